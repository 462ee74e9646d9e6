package com.umeng.umverify.model;

import org.json.JSONException;
import org.json.JSONObject;

// Stand-in for the Umeng one-tap login SDK (not served): the answer of a token request.
public class UMTokenRet {
    private String code;
    private String token;

    public static UMTokenRet fromJson(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        UMTokenRet ret = new UMTokenRet();
        ret.code = object.optString("code");
        ret.token = object.optString("token", null);
        return ret;
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
