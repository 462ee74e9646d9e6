/*
 * Describes one server request and hands it to a single executor shared by every Request.
 * Subclasses set the method and path in the constructor and may add object-derived fields in
 * prepareParams, which getParams runs once. The executor then calls getParams, generateUrl and
 * getHeaders, builds the response through createResponse using the class passed to perform or
 * performAsync, and reports through requestStart and requestComplete. performAsync or perform must
 * be called so the response class is set before createResponse runs.
 */
package com.umeng.comm.core.nets;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.dispatch.HttpRequestExecutor;
import com.umeng.comm.core.utils.GaolatUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个社区服务器请求。地址为服务器地址({@link GaolatUtil#getGaolatServerUrl()})加相对路径, 或路径本身为完整地址
 * (如服务器给出的下一页地址)。地址上总带 ak、access_token、当前彩种 lottery(统计参数 lottery 可换掉它, 设为 null
 * 时不带)及统计参数; 其余参数 GET/DELETE 时放在地址上,
 * POST/PUT 时放在表单中(有文件时为 multipart)。
 */
public class Request<T extends Response> {

    public enum HttpType {
        GET, POST, PUT, DELETE
    }

    /**
     * Static, so every request shares one executor and its response cache.
     */
    private static final HttpRequestExecutor sExecutor = new HttpRequestExecutor();

    protected HttpType mHttpType = HttpType.GET;
    protected String mPath;
    protected String mBaseUrl;
    protected RequestParams mParams = new RequestParams();
    protected Map<String, String> mHeaders = new HashMap<String, String>();
    /**
     * Insertion order is kept, so statistics parameters appear on the URL in the order they were
     * set.
     */
    protected Map<String, Object> mStatisticsParams = new LinkedHashMap<String, Object>();
    protected Listeners.FetchListener<? super T> mListener;
    protected boolean mShouldCache;
    private Class<T> mResponseClass;
    /**
     * Guards prepareParams so fields are added only once, however often getParams is called.
     */
    private boolean mPrepared;
    /**
     * Volatile because cancel may be called from the UI thread while a pool thread reads the flag.
     */
    private volatile boolean mCancel;

    public Request(String path) {
        this(HttpType.GET, path, null);
    }

    public Request(String path, Listeners.FetchListener<? super T> listener) {
        this(HttpType.GET, path, listener);
    }

    public Request(HttpType type, String path) {
        this(type, path, null);
    }

    public Request(HttpType type, String path, Listeners.FetchListener<? super T> listener) {
        mHttpType = type;
        mPath = path;
        mListener = listener;
    }

    public void addBodyParams(String key, Object value) {
        mParams.addBodyParam(key, value);
    }

    public void addFileParams(RequestParams.FilePair file) {
        // Files go straight into the shared RequestParams; any file switches a POST/PUT body to
        // multipart.
        mParams.mFiles.add(file);
    }

    /**
     * 统计参数总在地址上发送
     */
    public void setStatisticsParams(String key, Object value) {
        mStatisticsParams.put(key, value);
    }

    public void setHttpType(HttpType type) {
        mHttpType = type;
    }

    public HttpType getHttpType() {
        return mHttpType;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    /**
     * 允许代理或中间层缓存这一 GET 请求的应答
     */
    public void setShouldCache(boolean shouldCache) {
        mShouldCache = shouldCache;
    }

    public boolean shouldCache() {
        return mShouldCache;
    }

    public void setRequestListener(Listeners.FetchListener<? super T> listener) {
        mListener = listener;
    }

    public Map<String, String> getHeaders() {
        return mHeaders;
    }

    /**
     * 请求的地址, 带公共参数(含当前彩种)和统计参数
     */
    public String generateUrl() {
        String url = mPath;
        // Absolute paths such as a server-given next-page URL are used as is; relative ones get
        // mBaseUrl, or the server URL when mBaseUrl is unset.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = (mBaseUrl != null ? mBaseUrl : GaolatUtil.getGaolatServerUrl()) + url;
        }
        Map<String, Object> query = new LinkedHashMap<String, Object>();
        query.put("ak", Constants.UMENG_APPKEY);
        query.put("access_token", Constants.REQUEST_ACCESS_TOKEN);
        query.put("lottery", Constants.LOTTERY);
        // Added last, so a statistics key "lottery" replaces the current lottery in place, and a
        // null value for it drops the key because appendQuery skips nulls.
        query.putAll(mStatisticsParams);
        return appendQuery(url, query);
    }

    /**
     * 在地址后加上参数, 值为 null 的不加
     */
    public static String appendQuery(String url, Map<String, Object> params) {
        StringBuilder builder = new StringBuilder(url);
        // Continues an existing query string, so "list?page=2" plus {days: 7} becomes
        // "list?page=2&days=7".
        char separator = url.contains("?") ? '&' : '?';
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Null values are skipped entirely, not sent as the text "null".
            if (entry.getValue() == null) {
                continue;
            }
            builder.append(separator).append(encode(entry.getKey())).append('=')
                    .append(encode(paramValue(entry.getValue())));
            separator = '&';
        }
        return builder.toString();
    }

    /**
     * 参数值的文本, 列表以 "," 连接
     */
    public static String paramValue(Object value) {
        // Lists are joined before encoding, so [1, 2, 3] becomes "1,2,3", which is sent as
        // "1%2C2%2C3"; an empty list gives an empty value.
        if (value instanceof Iterable) {
            StringBuilder builder = new StringBuilder();
            for (Object item : (Iterable<?>) value) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(item);
            }
            return builder.toString();
        }
        return String.valueOf(value);
    }

    private static String encode(String text) {
        try {
            // URLEncoder form encoding turns spaces into "+"; UTF-8 is always supported, so the
            // catch is not expected to run.
            return java.net.URLEncoder.encode(text, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 子类在此加入由对象生成的参数; 发送前调用一次
     */
    protected void prepareParams() {
    }

    /**
     * 准备好的参数
     */
    public RequestParams getParams() {
        // Subclasses may put headers as well as params here, so getParams must run before headers
        // are read.
        if (!mPrepared) {
            mPrepared = true;
            prepareParams();
        }
        return mParams;
    }

    /**
     * 在后台线程发送, 结果在主线程交给监听器
     */
    public void performAsync(Class<T> responseClass) {
        // Stored before enqueueing because createResponse on the worker thread needs it.
        mResponseClass = responseClass;
        sExecutor.enqueue(this);
    }

    /**
     * 在当前线程发送并返回结果, 不通知监听器
     */
    public T perform(Class<T> responseClass) {
        mResponseClass = responseClass;
        return sExecutor.perform(this);
    }

    /**
     * 由应答的 json(可为 null)创建应答对象
     */
    public T createResponse(JSONObject json) {
        try {
            // getConstructor only finds public constructors, so a private or missing (JSONObject)
            // constructor ends in the IllegalStateException below.
            return mResponseClass.getConstructor(JSONObject.class).newInstance(json);
        } catch (Exception e) {
            throw new IllegalStateException(mResponseClass + " needs a public (JSONObject) constructor", e);
        }
    }

    public void requestStart() {
        if (mListener != null) {
            mListener.onStart();
        }
    }

    @SuppressWarnings("unchecked")
    public void requestComplete(Response response) {
        if (mListener != null) {
            // The cast is unchecked; the executor is expected to pass the object built by
            // createResponse.
            mListener.onComplete((T) response);
        }
    }

    public void cancel() {
        // Only sets the flag; whether a request already sent is stopped depends on whoever checks
        // isCancel.
        mCancel = true;
    }

    public boolean isCancel() {
        return mCancel;
    }
}
