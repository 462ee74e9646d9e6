/*
 * Reads and writes long values in the app's default SharedPreferences.
 */
package com.miroren.zhushou.ui;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Times kept in the default preferences of the app.
 */
public class SharedPreferencesUtil {

    public static long getLong(Context context, String key) {
        // A key that was never written reads as 0.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0L);
    }

    public static void setLong(Context context, String key, long value) {
        // commit writes synchronously and returns only after the write has finished.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).commit();
    }
}
