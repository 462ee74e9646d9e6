/*
 * Builds result as a CommUser from the whole top-level reply object, which is the logged-in user.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommUser;

import org.json.JSONObject;

/**
 * 登录的结果: 应答顶层即登录的用户(键见 CommUser(JSONObject)), 其 "token" 为之后请求的 access token
 */
public class LoginResponse extends AbsResponse<CommUser> {

    public LoginResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected void parseJsonObject() {
        result = new CommUser(mJsonObject);
    }
}
