package com.miroren.zhushou.utils;

import android.content.Context;

import com.miroren.lottery.util.LotteryUtil;

/**
 * The loading dialog and version of the video screens: the app's (LotteryUtil), under the names they call.
 */
public class LoadingDialogUtils extends LotteryUtil {

    public static void show(Context context, String title, String content) {
        popLoadingDialog(context, title, content);
    }

    public static void showLoading(Context context, String title, String content) {
        popLoadingDialog(context, title, content);
    }

    public static void dismiss() {
        dismissLoadingDialog();
    }

    public static void dismissLoading() {
        dismissLoadingDialog();
    }

    public static int getVersionCode() {
        return getAppVersion();
    }
}
