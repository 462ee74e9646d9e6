package com.miroren.zhushou.sdk;

import com.alibaba.fastjson.JSONObject;

/**
 * Callback of an account server call that tells the outcome apart: onSuccess on the main thread with the answer when
 * its err_code is 200, onFailure with the error message otherwise (also when no answer came).
 */
public interface ApiCallback2 {
    void onStart();

    void onSuccess(int code, JSONObject response);

    void onFailure(String errMsg);
}
