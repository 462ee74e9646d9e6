/*
 * GET for a user's profile; a non-empty uid is sent as fuid.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.ProfileResponse;

/**
 * 用户资料: 以 fuid 指定用户, 或以 source 和 source_uid 指定
 */
public class UserProfileRequest extends Request<ProfileResponse> {

    public UserProfileRequest(String uid, Listeners.FetchListener<ProfileResponse> listener) {
        super(HttpType.GET, "v2/user/profile", listener);
        // With no uid, the caller must add source and source_uid itself.
        if (!TextUtils.isEmpty(uid)) {
            addBodyParams("fuid", uid);
        }
    }
}
