package com.miroren.zhushou.sdk;

import com.alibaba.fastjson.JSONObject;

/**
 * Callback of an account server call: onStart before the request goes out, onResult on the main thread with the
 * server's answer (its err_code tells success from failure), or with null when no answer came.
 */
public interface RequestCallback {
    void onStart();

    void onResult(int code, JSONObject response);
}
