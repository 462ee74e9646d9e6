package com.miroren.zhushou.utils;

import android.content.Context;

/**
 * Toasts of the video screens: the app's ToastUtils, under the names they call.
 */
public class ToastUtils extends com.galtarex.util.ToastUtils {

    public static void show(Context context, String msg) {
        showShort(context, msg);
    }

    public static void showToast(Context context, String msg) {
        showShort(context, msg);
    }

    public static void showError(Context context, String msg) {
        showLong(context, msg);
    }
}
