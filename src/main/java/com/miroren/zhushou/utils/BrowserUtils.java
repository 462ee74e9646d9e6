package com.miroren.zhushou.utils;

import android.content.Context;
import android.text.TextUtils;

import com.privanix.paintpad.utils.MyUtils;

/**
 * Browser and phone number helpers of the video screens: the app's MyUtils, under the names they call.
 */
public class BrowserUtils extends MyUtils {

    public static boolean isPhoneNumber(String number) {
        return isMobileNo(number);
    }

    public static void openUrl(Context context, String url) {
        openBrowser(context, url);
    }

    public static void openInBrowser(Context context, String url) {
        openBrowser(context, url);
    }

    /** The avatar address to load: "" for none. */
    public static String processAvatarUrl(String url) {
        return TextUtils.isEmpty(url) ? "" : url.trim();
    }
}
