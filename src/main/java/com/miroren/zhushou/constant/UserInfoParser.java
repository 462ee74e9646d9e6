package com.miroren.zhushou.constant;

import com.alibaba.fastjson.JSONObject;
import com.miroren.zhushou.sdk.beans.UserInfo;

import org.json.JSONException;

/**
 * Reads the stored login answer ("loginUserInfo", the user JSON of the account server) into a UserInfo.
 */
public class UserInfoParser {

    public static UserInfo parse(JSONObject json) {
        try {
            return new UserInfo(new org.json.JSONObject(json.toJSONString()));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
