package com.miroren.zhushou.sdk;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

/**
 * The account server of the video screens (UrlConstants.serviceUrl). Each call posts params as JSON, with the
 * logged-in user's "access_token", and answers on the main thread.
 */
public interface AccountApi {
    /** Remote config newer than params' "version": {version, configItems [{key, value}]}. */
    void request(Context context, JSONObject params, ApiCallback callback);

    /** Login with the WeChat user's "encrypted_data". */
    void login(Context context, JSONObject params, ApiCallback callback);

    /** Login with "phoneNumber" and "password": the user as "data". */
    void login(Context context, JSONObject params, RequestCallback callback);

    /** The logged-in user's data (counts) as "data". */
    void fetchUserData(Context context, JSONObject params, RequestCallback callback);

    /** The logged-in user's gold coins, gold beans and coupons as "data". */
    void requestAccountInfo(Context context, JSONObject params, RequestCallback callback);

    /** Whether a newer version is offered ("result"), with its "updateSetting". */
    void checkUpdate(Context context, JSONObject params, ApiCallback2 callback);

    /** Deletes the logged-in user's account. */
    void cancelAccount(Context context, JSONObject params, ApiCallback2 callback);
}
