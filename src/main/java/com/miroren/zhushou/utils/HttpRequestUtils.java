/*
 * Sends a GET request asynchronously and passes a successful body to a Handler, which runs it on
 * that handler's looper thread.
 */
package com.miroren.zhushou.utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Plain HTTP requests whose answer goes to a Handler.
 */
public class HttpRequestUtils {

    /**
     * One default client shared by all calls.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /** GETs url; a successful answer's body goes to handler as message what, under "result" of its data. */
    public static void requestGet(final Handler handler, String url, final int what) {
        // The okhttp callbacks run on its own threads; the Handler is how the body reaches the
        // caller's thread.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Failures are only logged; the handler gets no message, so the caller hears
                // nothing.
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Non-2xx answers are dropped in the same way; the return still passes through
                    // the finally block that closes the response.
                    if (!response.isSuccessful()) {
                        return;
                    }
                    // The message is obtained from the handler, so the handler is already its
                    // target.
                    Message msg = handler.obtainMessage(what);
                    Bundle data = new Bundle();
                    // string() reads the entire body into memory.
                    data.putString("result", response.body().string());
                    msg.setData(data);
                    handler.sendMessage(msg);
                } finally {
                    // Closing releases the connection on every path.
                    response.close();
                }
            }
        });
    }
}
