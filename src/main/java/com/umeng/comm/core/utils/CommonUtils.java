/*
 * Shared helpers for the community, centred on the login state. That state lives in CommConfig's
 * loginedUser and in Constants.REQUEST_ACCESS_TOKEN, and getLoginUser refills both from the user
 * LoginHelper saved whenever the in-memory user has no id. isLogin, checkLoginAndFireCallback and
 * makeUrl all read the state through getLoginUser. cleanCurrentUserCache and logout empty the
 * memory, the token and the saved file together, so nothing is restored afterwards. The remaining
 * methods turn sizes, counts and distances into pixels or display text.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.impl.CommunitySDKImpl;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.LoginResponse;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * 社区的通用工具: 登录状态、尺寸换算、数字显示
 */
public final class CommonUtils {

    /** 游客访问的次数, 0 表示不是游客 */
    public static int visitNum = 0;

    /** 网页可按类名打开的页面: 带着登录用户打开的账户、购买和"我的"页面 */
    public static final List<String> WEB_PAGE_ACTIVITIES = Arrays.asList("com.galtarex.user.UserPermissionsActivity",
            "com.galtarex.user.MyUserAccountInfoActivity", "com.galtarex.user.MyBillInfoActivity",
            "com.galtarex.user.MyCouponInfoActivity", "com.galtarex.user.MyConsumptionRecordsActivity",
            "com.galtarex.user.MyIncomeActivity", "com.galtarex.pay.BuyCoinActivity", "com.galtarex.pay.BuyMasertVipActivity",
            "com.umeng.comm.ui.activities.MyFavoritesActivity", "com.umeng.comm.ui.activities.MyPurchaseFeedActivity");

    private CommonUtils() {
    }

    /**
     * Rounds half up through DeviceUtils: at density 2.0, 10.3dp gives 20.6 + 0.5 = 21.1, which
     * the cast makes 21.
     */
    public static int dip2px(Context context, float dp) {
        return DeviceUtils.dp2px(context, dp);
    }

    public static int px2dip(Context context, float px) {
        // The inverse of dip2px: 45px at density 3.0 gives 15 + 0.5 = 15.5, cast to 15. The cast
        // truncates toward zero, so negative inputs do not round the same way.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 当前登录的用户, 内存中没有时读取保存的用户; 未登录时 id 为空
     */
    public static CommUser getLoginUser(Context context) {
        CommConfig config = CommConfig.getConfig();
        // The saved user is read only when memory holds no id and a Context is available, so after
        // a process restart the first call restores the login from preferences.
        if (TextUtils.isEmpty(config.loginedUser.id) && context != null) {
            CommUser saved = LoginHelper.loadUser(context);
            if (saved != null) {
                config.loginedUser = saved;
                // The restored token is copied as well, so requests made after the restore carry
                // it.
                Constants.REQUEST_ACCESS_TOKEN = saved.token;
            }
        }
        return config.loginedUser;
    }

    public static boolean isLogin(Context context) {
        // May read preferences through getLoginUser on its first call.
        return !TextUtils.isEmpty(getLoginUser(context).id);
    }

    /**
     * 已登录时直接回调成功(errCode 0); 否则先登录, 以登录的状态码回调。没有 Context 时无法登录, 回调 errCode 40000。
     */
    public static void checkLoginAndFireCallback(Context context,
            final Listeners.SimpleFetchListener<LoginResponse> listener) {
        // Already logged in: onComplete fires at once with errCode 0 and the current user, and
        // onStart is not called.
        if (isLogin(context)) {
            listener.onComplete(loginResponse(0, CommConfig.getConfig().loginedUser));
        } else if (context == null) {
            listener.onComplete(loginResponse(40000, null));
        } else {
            // Otherwise the login flow runs; its onStart is passed on, and its status code and
            // user are wrapped into a LoginResponse.
            CommunitySDKImpl.getInstance().login(context, new LoginListener() {
                @Override
                public void onStart() {
                    listener.onStart();
                }

                @Override
                public void onComplete(int stCode, CommUser userInfo) {
                    listener.onComplete(loginResponse(stCode, userInfo));
                }
            });
        }
    }

    private static LoginResponse loginResponse(int errCode, CommUser user) {
        // Built on an empty JSONObject, so only errCode and result carry meaning for the listener.
        LoginResponse response = new LoginResponse(new JSONObject());
        response.errCode = errCode;
        response.result = user;
        return response;
    }

    /**
     * 登录的用户与保存的用户不同时, 需清除缓存数据
     */
    public static boolean isCleanCacheData(Context context, CommUser user) {
        CommUser saved = LoginHelper.loadUser(context);
        // With no saved user there is nothing to clear, and the method returns false; otherwise
        // the ids decide, so logging in again as the same user keeps the cache.
        return saved != null && !saved.id.equals(user.id);
    }

    /**
     * 清除当前用户的登录信息
     */
    public static void cleanCurrentUserCache(Context context) {
        // Memory, token and the saved preferences are all reset, because a file left behind would
        // let getLoginUser restore the user on its next call.
        CommConfig.getConfig().loginedUser = new CommUser();
        Constants.REQUEST_ACCESS_TOKEN = "";
        // commit writes synchronously, so a load right after this sees the empty file.
        SharePrefUtils.getSharePrefEdit(context, LoginHelper.USER_PREF).edit().clear().commit();
    }

    public static void logout() {
        // Relies on ResFinder.initContext having been called, since its stored application Context
        // is used to reach the preferences.
        cleanCurrentUserCache(ResFinder.getApplicationContext());
    }

    /**
     * 确保社区组件已初始化
     */
    public static void injectComponentImpl(Context context) {
        // Called only for its side effect; the returned SDK instance is dropped.
        CommunityFactory.getCommSDK(context);
    }

    /**
     * 数量的显示, 超过 9999 显示为 "9999+"
     */
    public static String getLimitedCount(int count) {
        // For example, 10000 gives "9999+" and 9999 gives "9999".
        return count > 9999 ? "9999+" : String.valueOf(count);
    }

    /**
     * 距离(米)的显示: 不足 1000 米以米为单位, 否则以公里为单位保留一位小数
     */
    public static String formatDistance(int meters) {
        // For example, 999 gives "999m" and 1500 gives "1.5km". String.format uses the default
        // locale, so the decimal mark may be a comma.
        return meters < 1000 ? meters + "m" : String.format("%.1fkm", meters / 1000f);
    }

    /**
     * 网页地址是否在应用自己的网站上; 登录用户的 id 和 access_token 只加在这些地址后
     */
    public static boolean isAppWebUrl(String url) {
        // Relative or unparsable addresses have no host and yield false. The match needs the
        // leading dot, so only subdomains of the suffix count.
        String host = Uri.parse(url).getHost();
        return host != null && host.endsWith(".toolbox.example");
    }

    /**
     * 在网页地址后加上客户端、版本、彩种和(应用自己网站上的)登录用户的参数
     */
    public static String makeUrl(String url, int version, JSONObject config, Context context) {
        // Null or empty input comes back unchanged.
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        // The separator follows what is already in the address: "page" becomes
        // "page?client=newApp&version=5&lottery=..." and "page?x=1" becomes "page?x=1&client=...".
        builder.append(url.contains("?") ? "&" : "?").append("client=newApp&version=").append(version)
                .append("&lottery=").append(Constants.LOTTERY);
        // The user id and token are added only when both checks pass, so addresses on other hosts
        // never receive them.
        if (isLogin(context) && isAppWebUrl(url)) {
            builder.append("&userId=").append(getLoginUser(context).id)
                    .append("&access_token=").append(Constants.REQUEST_ACCESS_TOKEN);
        }
        return builder.toString();
    }
}
