/*
 * Opens a named SharedPreferences file in private mode; callers call edit() on the result
 * themselves when they write.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具
 */
public final class SharePrefUtils {

    private SharePrefUtils() {
    }

    public static SharedPreferences getSharePrefEdit(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
