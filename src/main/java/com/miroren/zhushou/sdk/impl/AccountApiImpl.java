/*
 * Sends each AccountApi call as an asynchronous JSON POST and hands the answer to one of three
 * callback shapes on the main thread. Every public method only names a path and calls the post
 * overload that matches its callback type. post calls onStart at once on the caller's thread. send
 * then copies the params, adds the stored token and enqueues the request on the shared
 * OkHttpClient, and deliver posts the parsed answer to the main looper. Only the ApiCallback2
 * overload reads err_code; the other two pass the status code and body through unchanged.
 */
package com.miroren.zhushou.sdk.impl;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miroren.zhushou.constant.UrlConstants;
import com.miroren.zhushou.sdk.AccountApi;
import com.miroren.zhushou.sdk.ApiCallback;
import com.miroren.zhushou.sdk.ApiCallback2;
import com.miroren.zhushou.sdk.RequestCallback;
import com.jaydenxiao.common.commonutils.SPUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * AccountApi over HTTP (okhttp): POSTs the params as JSON to UrlConstants.webServerUrl + path, adding the stored
 * "accesstoken" as "access_token", and hands the JSON answer (null when none came) to the main thread.
 */
public class AccountApiImpl implements AccountApi {

    /**
     * Content type of every request body.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client for every instance and call, so connections are pooled; after a 15 s connect or
     * 30 s read timeout, okhttp reports an IOException and the caller gets code -1 with a null
     * answer.
     */
    private static final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    /**
     * Answers are posted here so that callbacks can touch views.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set lazily by getInstance, under the class lock.
     */
    private static AccountApiImpl instance;

    private final Context context;

    /** What is done with the answer on the main thread. */
    private interface Answer {
        void on(int code, JSONObject response);
    }

    private AccountApiImpl(Context context) {
        // Kept as the application context so an instance never holds on to a caller's activity; it
        // is used only to read the stored token.
        this.context = context.getApplicationContext();
    }

    /**
     * Returns a fresh instance on every call, not the one getInstance caches.
     */
    public static AccountApi create(Context context) {
        return new AccountApiImpl(context);
    }

    /**
     * synchronized so two first callers cannot both create an instance; only the first caller's
     * context is kept.
     */
    public static synchronized AccountApi getInstance(Context context) {
        if (instance == null) {
            instance = new AccountApiImpl(context);
        }
        return instance;
    }

    @Override
    public void request(Context context, JSONObject params, ApiCallback callback) {
        // The context argument of every public method is unused; the path is appended to
        // webServerUrl.
        post("config", params, callback);
    }

    @Override
    public void login(Context context, JSONObject params, ApiCallback callback) {
        post("login", params, callback);
    }

    @Override
    public void login(Context context, JSONObject params, RequestCallback callback) {
        // Both login overloads post to the same path and differ only in how the answer is handed
        // back.
        post("login", params, callback);
    }

    @Override
    public void fetchUserData(Context context, JSONObject params, RequestCallback callback) {
        post("userData", params, callback);
    }

    @Override
    public void requestAccountInfo(Context context, JSONObject params, RequestCallback callback) {
        post("accountInfo", params, callback);
    }

    @Override
    public void checkUpdate(Context context, JSONObject params, ApiCallback2 callback) {
        post("checkUpdate", params, callback);
    }

    @Override
    public void cancelAccount(Context context, JSONObject params, ApiCallback2 callback) {
        post("cancel", params, callback);
    }

    private void post(String path, JSONObject params, final ApiCallback callback) {
        // onStart runs synchronously, before the request is enqueued, so a loading state is shown
        // before any answer can arrive.
        callback.onStart();
        send(path, params, new Answer() {
            @Override
            public void on(int code, JSONObject response) {
                // The answer is passed on as it is: code is the HTTP status or -1, and response is
                // null on network failure or an unparsable body.
                callback.onSuccess(code, response);
            }
        });
    }

    private void post(String path, JSONObject params, final RequestCallback callback) {
        callback.onStart();
        send(path, params, new Answer() {
            @Override
            public void on(int code, JSONObject response) {
                callback.onResult(code, response);
            }
        });
    }

    private void post(String path, JSONObject params, final ApiCallback2 callback) {
        callback.onStart();
        send(path, params, new Answer() {
            @Override
            public void on(int code, JSONObject response) {
                // Integer.valueOf(200).equals(...) also copes with a missing err_code, where
                // getInteger returns null. For example, {"err_code":200} goes to onSuccess,
                // {"err_code":401,"err_msg":"x"} gives onFailure("x"), and no answer gives the
                // fixed network-error text. An answer that lacks err_msg gives onFailure(null).
                if (response != null && Integer.valueOf(200).equals(response.getInteger("err_code"))) {
                    callback.onSuccess(code, response);
                } else {
                    callback.onFailure(response == null ? "网络错误" : response.getString("err_msg"));
                }
            }
        });
    }

    private void send(String path, JSONObject params, final Answer answer) {
        // The token is added to a copy, so the caller's params object never gains an access_token
        // key.
        JSONObject body = params.clone();
        String token = SPUtils.getSharedStringData(context, "accesstoken");
        // An access_token the caller supplies wins; when no token is stored, the body goes out
        // without one.
        if (!TextUtils.isEmpty(token) && !body.containsKey("access_token")) {
            body.put("access_token", token);
        }
        // The path is appended directly to webServerUrl, with no separator added.
        Request request = new Request.Builder().url(UrlConstants.webServerUrl + path)
                .post(RequestBody.create(JSON_TYPE, body.toJSONString())).build();
        // enqueue runs the call on okhttp's threads, so both callbacks below run off the main
        // thread, which is why they go through deliver.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any IOException, such as no connection or a timeout, becomes code -1 and a null
                // answer.
                deliver(answer, -1, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                JSONObject json = null;
                try {
                    // Non-2xx bodies are parsed as well, and the status goes separately. A body
                    // that is not JSON leaves json null after the stack trace is printed.
                    json = JSON.parseObject(response.body().string());
                } catch (RuntimeException | IOException e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the connection even when reading the body fails.
                    response.close();
                }
                deliver(answer, response.code(), json);
            }
        });
    }

    private static void deliver(final Answer answer, final int code, final JSONObject response) {
        // Each answer is a single post to the main queue, so callbacks run in the order in which
        // requests finished.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                answer.on(code, response);
            }
        });
    }
}
