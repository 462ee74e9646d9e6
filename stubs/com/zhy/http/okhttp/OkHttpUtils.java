/*
 * Builds each GET from its URL with the params added in order as query parameters, runs it on the
 * shared client (a default one is made on first use if initClient was not called) and posts every
 * callback to the main looper.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

// Stand-in for okhttputils (com.zhy, not served): GET requests built in a chain, run by the
// okhttp 3 client handed in by initClient, answers delivered on the main thread.
public class OkHttpUtils {
    private static OkHttpClient client;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void initClient(OkHttpClient okHttpClient) {
        client = okHttpClient;
    }

    static synchronized OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static class GetBuilder {
        private String url;
        private final Map<String, String> params = new LinkedHashMap<>();
        private CacheControl cacheControl;

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public GetBuilder addParams(String key, String value) {
            params.put(key, value);
            return this;
        }

        public GetBuilder cacheControl(CacheControl cacheControl) {
            this.cacheControl = cacheControl;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(this);
        }
    }

    public static class RequestCall {
        private final GetBuilder builder;

        RequestCall(GetBuilder builder) {
            this.builder = builder;
        }

        private Call newCall() {
            HttpUrl.Builder url = HttpUrl.get(builder.url).newBuilder();
            for (Map.Entry<String, String> param : builder.params.entrySet()) {
                url.addQueryParameter(param.getKey(), param.getValue());
            }
            Request.Builder request = new Request.Builder().url(url.build());
            if (builder.cacheControl != null) {
                request.cacheControl(builder.cacheControl);
            }
            return getClient().newCall(request.build());
        }

        /** Sends the request and waits for the answer, which the caller closes. */
        public Response execute() throws IOException {
            return newCall().execute();
        }

        /** Sends the request; a bad URL, a failed call or a status other than 2xx goes to onError. */
        public void execute(final StringCallback callback) {
            final Call call;
            try {
                call = newCall();
            } catch (final RuntimeException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(null, e, 0);
                    }
                });
                return;
            }
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call c, IOException e) {
                    deliverError(call, e);
                }

                @Override
                public void onResponse(Call c, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response's code is : " + response.code());
                        }
                        final String body = response.body().string();
                        MAIN.post(new Runnable() {
                            @Override
                            public void run() {
                                // The id handed to callbacks is always 0 here, since this builder
                                // has no id setter as the library's has.
                                callback.onResponse(body, 0);
                            }
                        });
                    } catch (IOException e) {
                        deliverError(call, e);
                    } finally {
                        response.close();
                    }
                }

                private void deliverError(final Call call, final Exception e) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, 0);
                        }
                    });
                }
            });
        }
    }
}
