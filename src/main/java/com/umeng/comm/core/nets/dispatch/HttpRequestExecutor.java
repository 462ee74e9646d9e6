/*
 * Sends a Request over okhttp, either on the calling thread through perform or on the thread pool
 * through enqueue. fetchJson prepares the params, builds the URL, and puts params into the query
 * for GET/DELETE or into a body for the other methods; it then sends, parses the body as JSON and,
 * for GET requests marked cacheable, stores successful replies keyed by the full URL. Any failure
 * returns the cached JSON or null. The result goes to buildResponse.
 */
package com.umeng.comm.core.nets.dispatch;

import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.RequestParams;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ThreadPoolUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

/**
 * 以 HTTP 发送请求(okhttp), 在线程池中异步执行。没有得到 json 应答且无缓存时, 应答对象由 null 创建(errCode 为
 * {@link Response#NO_RESPONSE})。
 */
public class HttpRequestExecutor extends RequestExecutor {

    /**
     * One client for every request; connections wait at most 15 seconds and reads 30 seconds.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    /** 当前请求的标识, 以 X-Request-Id 头发送 */
    private static volatile String sRequestId = "";

    /** 允许缓存的 GET 请求: 地址 -> 应答 */
    private final Map<String, JSONObject> mCache = new ConcurrentHashMap<String, JSONObject>();

    static void setRequestId(String requestId) {
        sRequestId = requestId;
    }

    @Override
    public <T extends Response> void enqueue(Request<T> request) {
        ThreadPoolUtils.getInstance().getThreadPoolExecutor().execute(new RequestRunnable(this, request));
    }

    @Override
    public <T extends Response> T perform(Request<T> request) {
        return buildResponse(request, fetchJson(request));
    }

    private JSONObject fetchJson(Request<?> request) {
        // Must come first: prepareParams may add headers, such as Authorization, that are copied
        // below.
        RequestParams params = request.getParams();
        String url = request.generateUrl();
        String method = request.getHttpType().name();
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        // The types in the case labels get a body built from the params; the default case sends
        // none.
        switch (HttpTypeOrdinalMap.httpTypeSwitch[request.getHttpType().ordinal()]) {
            case 1: // PUT
            case 2: // POST
                builder.method(method, createBody(params));
                break;
            default: // GET, DELETE
                // Params follow the common query parameters; the final URL, params included, is
                // also the cache key.
                url = Request.appendQuery(url, params.getBodyParams());
                builder.method(method, null);
                break;
        }
        // Caching applies only to GET, even if shouldCache is set on another method.
        boolean cacheable = request.shouldCache() && request.getHttpType() == Request.HttpType.GET;
        builder.url(url).header("X-Request-Id", sRequestId);
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // try-with-resources closes the response and its body after it is read.
        try (okhttp3.Response response = sClient.newCall(builder.build()).execute()) {
            JSONObject json = new JSONObject(response.body().string());
            // A non-2xx reply with a JSON body is still returned but never cached.
            if (cacheable && response.isSuccessful()) {
                mCache.put(url, json);
            }
            return json;
        } catch (IOException | JSONException | RuntimeException e) {
            Log.e("HttpRequestExecutor", method + " " + url + " failed: " + e);
            // For a cacheable GET whose URL answered before, the last good JSON is returned;
            // otherwise null, which gives an errCode of NO_RESPONSE.
            return cacheable ? mCache.get(url) : null;
        }
    }

    private static RequestBody createBody(RequestParams params) {
        // Without files the params go as a URL-encoded form; with files the body is multipart.
        if (params.getFiles().isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, Object> entry : params.getBodyParams().entrySet()) {
                if (entry.getValue() != null) {
                    form.add(entry.getKey(), Request.paramValue(entry.getValue()));
                }
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, Object> entry : params.getBodyParams().entrySet()) {
            if (entry.getValue() != null) {
                multipart.addFormDataPart(entry.getKey(), Request.paramValue(entry.getValue()));
            }
        }
        for (RequestParams.FilePair file : params.getFiles()) {
            // Each file part uses its field name as the file name and the generic binary type.
            multipart.addFormDataPart(file.name, file.name,
                    RequestBody.create(MediaType.parse("application/octet-stream"), file.data));
        }
        return multipart.build();
    }
}
