package com.miroren.zhushou.sdk;

import com.alibaba.fastjson.JSONObject;

/**
 * Callback of an account server call: onStart before the request goes out, onSuccess on the main thread with the
 * server's answer (its err_code tells success from failure), or with null when no answer came.
 */
public interface ApiCallback {
    void onStart();

    void onSuccess(int code, JSONObject response);
}
