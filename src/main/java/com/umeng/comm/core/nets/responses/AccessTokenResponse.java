/*
 * Reads the access token from the reply and, on success, stores it globally.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * 获取 access token 的结果: "access_token", 成功时成为之后请求的 token
 */
public class AccessTokenResponse extends Response {

    public String token = "";

    public AccessTokenResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected void parseJsonObject() {
        token = mJsonObject.optString("access_token");
        if (errCode == 0 && token.length() > 0) {
            // Stored globally, so each later generateUrl sends it; a failed or empty reply keeps
            // the old token.
            Constants.REQUEST_ACCESS_TOKEN = token;
        }
    }
}
