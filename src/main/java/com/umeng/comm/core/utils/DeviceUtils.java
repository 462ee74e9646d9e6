/*
 * Static helpers for screen density, screen size and the active network, plus a shared application
 * Context.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

/**
 * 设备信息工具
 */
public final class DeviceUtils {

    /** 应用的 Context, 由社区 SDK 初始化时设置 */
    public static Context context;

    private DeviceUtils() {
    }

    public static Context getContext() {
        return context;
    }

    public static int dp2px(Context context, float dp) {
        // Rounds half up: at density 1.5, 7dp gives 10.5 + 0.5 = 11.0, which the cast makes 11.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Point getScreenSize(Context context) {
        // Width and height in pixels, as the Context's resources report them.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Requires a connected network, not just an existing one.
        return info != null && info.isConnected();
    }

    /**
     * @return {接入方式, 子类型}, 接入方式为 "Wi-Fi"、"2G/3G" 或 "Unknown"
     */
    public static String[] getNetworkAccessMode(Context context) {
        // Both slots default to "Unknown" and stay that way when offline or when the network is
        // neither Wi-Fi nor mobile.
        String[] mode = {"Unknown", "Unknown"};
        NetworkInfo info = getActiveNetwork(context);
        if (info != null && info.isConnected()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                mode[0] = "Wi-Fi";
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                mode[0] = "2G/3G";
                // Only mobile networks fill the subtype; Wi-Fi leaves the second slot as
                // "Unknown".
                mode[1] = info.getSubtypeName();
            }
        }
        return mode;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated the same as having no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
