/*
 * Shows a short Toast of a string resource by posting it to the main thread.
 */
package com.umeng.comm.core.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 按字符串资源名显示 Toast, 可在任意线程调用
 */
public final class ToastMsg {

    private ToastMsg() {
    }

    public static void showShortMsgByResName(String resName) {
        final String msg = ResFinder.getString(resName);
        // A missing resource gives "", and then nothing is shown.
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Toast needs a Looper thread, so the show runs on the main thread whichever thread
        // called.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Uses the Context stored by ResFinder.initContext, so that Context must already
                // be set.
                Toast.makeText(ResFinder.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
