/*
 * Builds result as a CommUser from the whole reply object, the same way LoginResponse does.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommUser;

import org.json.JSONObject;

/**
 * 用户资料: 应答顶层即该用户(键见 CommUser(JSONObject))
 */
public class ProfileResponse extends AbsResponse<CommUser> {

    public ProfileResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected void parseJsonObject() {
        result = new CommUser(mJsonObject);
    }
}
