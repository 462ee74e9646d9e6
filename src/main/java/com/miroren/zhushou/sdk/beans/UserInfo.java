package com.miroren.zhushou.sdk.beans;

import com.umeng.comm.core.beans.CommUser;

import org.json.JSONObject;

/**
 * The logged-in user of the account server: the community's user (same accounts, same user JSON), under the names
 * the video screens read.
 */
public class UserInfo extends CommUser {

    public UserInfo(JSONObject json) {
        super(json);
    }

    public String getUserId() {
        return id;
    }

    public String getNickname() {
        return name;
    }

    public String getAvatarUrl() {
        return iconUrl;
    }
}
