package com.jaydenxiao.common.commonutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jaydenxiao.common.baseapp.BaseApplication;

// Stand-in for the jaydenxiao common library's preference helper (not served): reads and writes
// the default shared preferences of the application (BaseApplication), whatever context is given.
public class SPUtils {

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext());
    }

    public static String getSharedStringData(Context context, String key) {
        return prefs().getString(key, "");
    }

    public static String getSharedStringData(Context context, String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void setSharedStringData(Context context, String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getSharedBooleanData(Context context, String key) {
        return prefs().getBoolean(key, false);
    }

    public static void setSharedBooleanData(Context context, String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static long getSharedlongData(Context context, String key) {
        return prefs().getLong(key, 0L);
    }

    public static void setSharedlongData(Context context, String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }
}
