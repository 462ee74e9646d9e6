package com.miroren.zhushou.utils;

import android.content.Context;

/**
 * dp to pixels: the app's DensityUtils, under the name the video screens call.
 */
public class DensityUtils extends com.galtarex.util.DensityUtils {

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }
}
