package com.zhy.http.okhttp.callback;

import okhttp3.Call;

// Stand-in for okhttputils (com.zhy, not served): receives a request's text answer or its error.
public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id);
}
