/*
 * Converts between dp and pixels using the display density, and reads the current display size in
 * pixels.
 */
package com.miroren.zhushou.ui.oneclicklogin;

import android.content.Context;
import android.util.DisplayMetrics;

public class AppUtils {

    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5, which is 28.
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The same rounding in reverse: 28 px at 2.75 gives 10.18 + 0.5, which is 10.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getPhoneWidthPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The current display metrics, so the width follows the present orientation.
        return metrics.widthPixels;
    }

    public static int getPhoneHeightPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
