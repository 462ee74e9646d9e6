/*
 * Sends the current user's profile by PUT as form fields, read from the user object when params
 * are prepared, not at construction.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;

/**
 * 修改当前用户的资料
 */
public class UpdateProfileRequest extends Request<Response> {

    private final CommUser mUser;

    public UpdateProfileRequest(CommUser user, Listeners.CommListener listener) {
        super(HttpType.PUT, "v2/user/profile", listener);
        mUser = user;
    }

    @Override
    protected void prepareParams() {
        mParams.addBodyParam("name", mUser.name);
        // Only MALE maps to 1; any other gender, null included, is sent as 0.
        mParams.addBodyParam("gender", mUser.gender == CommUser.Gender.MALE ? 1 : 0);
        mParams.addBodyParam("age", mUser.age);
        // Null or empty custom text is left out.
        if (!TextUtils.isEmpty(mUser.customField)) {
            mParams.addBodyParam("custom", mUser.customField);
        }
    }
}
