/*
 * Combines login and nine feature interfaces (feed, user, topic, comment, like, location,
 * recommend, search, album) into one contract, and adds SDK start-up, opening the community,
 * generic next-page fetching and config access. Every method here returns void except getConfig.
 * Most report results through a listener whose type parameter fixes the response class. Several
 * methods restate parent signatures with @Override so the whole call surface can be read from this
 * one interface. Implementers write a single method body for each such signature, and that one
 * body serves both this interface and the parent.
 */
package com.umeng.comm.core;

import android.content.Context;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.Loginable;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;

import org.json.JSONObject;

/**
 * 友盟微社区组件对外提供的API
 * 
 * 
 */
public interface CommunitySDK extends Loginable, FeedAPI, UserAPI, TopicAPI, CommentAPI, LikeAPI, LocationAPI,
        RecommendAPI, SearchAPI, AlbumAPI {

    /**
     * 初始化社区sdk
     * 
     * @param context
     */
    public void initSDK(Context context);

    /**
     * 直接进入友盟微社区
     * 
     * @param context
     */
    public void openCommunity(Context context);

    /**
     * 获取下一页内容
     *
     * @param nextPageUrl
     *            下一页的请求Url
     */
    public <T extends Response> void fetchNextPageData(String nextPageUrl, Class<T> type,
            Listeners.FetchListener<T> listener);

    /**
     * 获取配置信息
     */
    public CommConfig getConfig();

    @Override
    public void getNextSerial(String serialKey,Listeners.SimpleFetchListener<SimpleResponse> listener);

    /**
     * Same signature as FeedAPI.getSystemConfig. The three identifying strings go in as separate
     * arguments, not as a JSON object, unlike the phone-account group below.
     */
    @Override
    public void getSystemConfig(String appName, String appVer, String appCode,
                                Listeners.SimpleFetchListener<JsonResponse> listener);

    /**
     * Begins a run of UserAPI restatements. Each takes a Context and a caller-built JSONObject
     * request and answers through a JsonResponse listener, so request and reply field names are
     * settled between caller and implementation, not by these types.
     */
    @Override
    public void getPhoneNumberVerify(Context context, JSONObject jsonObject,Listeners.SimpleFetchListener<JsonResponse>  listener);

    /**
     * Parameter names differ from UserAPI (jsonRequest versus jsonObject), which does not matter
     * for overriding; only the types and their order must match.
     */
    @Override
    public void phoneNumberLogin(Context context, JSONObject jsonRequest,Listeners.SimpleFetchListener<JsonResponse>  listener);

    /**
     * Requests a verification code. Its request shape is the same Context, JSONObject and listener
     * trio as its neighbours, so the compiler cannot catch a request meant for another call.
     */
    @Override
    public void getPhoneVerifiCode(Context context, JSONObject jsonObject,Listeners.SimpleFetchListener<JsonResponse>  listener);

    @Override
    public void firstSetPassword(Context context, JSONObject jsonObject,Listeners.SimpleFetchListener<JsonResponse>  listener);

    /**
     * Binding variant that takes a token inside the JSON request; its sibling below uses the same
     * parameter types.
     */
    @Override
    public void bindingPhoneNumberByToken(Context context, JSONObject jsonObject,Listeners.SimpleFetchListener<JsonResponse>  listener);

    /**
     * Because the parameter lists are identical, passing the wrong JSON payload to this call or
     * the token variant above compiles without error.
     */
    @Override
    public void bindingPhoneNumber(Context context, JSONObject jsonObject,Listeners.SimpleFetchListener<JsonResponse>  listener);

    /**
     * Registration restated from UserAPI with the same Context, JSONObject and listener
     * parameters.
     */
    @Override
    public void userPhoneRegister(Context context, JSONObject jsonObject,Listeners.SimpleFetchListener<JsonResponse>  listener);

    /**
     * Restated from UserAPI; the reply arrives as raw JSON in a JsonResponse for the caller to
     * parse.
     */
    @Override
    public void userPhoneRetrievePd(Context context, JSONObject jsonObject,Listeners.SimpleFetchListener<JsonResponse>  listener);

    /**
     * Merge call restated from UserAPI; the variant below keeps the same parameter types.
     */
    @Override
    public void userInfoMerge(Context context, JSONObject jsonObject,Listeners.SimpleFetchListener<JsonResponse>  listener);

    /**
     * Differs from userInfoMerge only by name, so the chosen method alone decides which server
     * operation runs.
     */
    @Override
    public void userInfoMergeByNewWx(Context context, JSONObject jsonObject,Listeners.SimpleFetchListener<JsonResponse>  listener);

    /**
     * Restated from UserAPI with the shared JSON-request shape.
     */
    @Override
    public void getPosterList(Context context, JSONObject jsonObject,Listeners.SimpleFetchListener<JsonResponse>  listener);

    /**
     * Restated from UserAPI; any lookup key travels inside the JSON request, not as a typed
     * argument.
     */
    @Override
    public void getUserInfoByUnionId(Context context, JSONObject jsonObject,Listeners.SimpleFetchListener<JsonResponse>  listener);

    /**
     * Restated from UserAPI with the same parameter shape as the other JSON-request calls.
     */
    @Override
    public void getGaolatUserDefaultLoginCode(Context context, JSONObject jsonObject,Listeners.SimpleFetchListener<JsonResponse>  listener);

    public void getKjxgxxJson(Context context, JSONObject jsonObject,Listeners.SimpleFetchListener<JsonResponse>  listener);

}
