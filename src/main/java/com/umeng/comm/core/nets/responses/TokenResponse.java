/*
 * Reads the upload token from the reply. getToken returns it, or an empty string when the key is
 * missing.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * 图片上传的 token: "token"
 */
public class TokenResponse extends Response {

    private String mToken = "";

    public TokenResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected void parseJsonObject() {
        // optString gives an empty string for an absent key, so mToken is never null.
        mToken = mJsonObject.optString("token");
    }

    public String getToken() {
        return mToken;
    }
}
