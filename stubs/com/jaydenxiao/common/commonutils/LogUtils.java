package com.jaydenxiao.common.commonutils;

import android.util.Log;

// Stand-in for the jaydenxiao common library's log helper (not served): logs only after
// logInit(true).
public class LogUtils {
    private static final String TAG = "LogUtils";
    private static boolean enabled;

    public static void logInit(boolean debug) {
        enabled = debug;
    }

    public static void logd(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    public static void loge(String message) {
        if (enabled) {
            Log.e(TAG, message);
        }
    }
}
