/*
 * Wraps the parent's shake callback so that each shake is reported, and a single onChuQian follows
 * on the main thread once shaking has paused for CHUQIAN_DELAY ms.
 */
package com.miroren.caishen;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 求签的摇一摇监听：每次摇动回调 onShake，停止摇动 CHUQIAN_DELAY 毫秒后出签（onChuQian）。
 */
public class ShakeQiuqianListener extends ShakeListener {

    private static final long CHUQIAN_DELAY = 1500;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private Runnable mChuQian;

    public ShakeQiuqianListener(Context context) {
        super(context);
    }

    public void setOnShakeListener(final OnShakeListener listener) {
        mChuQian = new Runnable() {
            @Override
            public void run() {
                listener.onChuQian();
            }
        };
        super.setOnShakeListener(new ShakeListener.OnShakeListener() {
            @Override
            public void onShake() {
                listener.onShake();
                // Removing and then reposting restarts the countdown, so shakes at 0, 1000 and
                // 2000 ms give a single onChuQian at 3500 ms.
                mHandler.removeCallbacks(mChuQian);
                mHandler.postDelayed(mChuQian, CHUQIAN_DELAY);
            }
        });
    }

    @Override
    public void stop() {
        super.stop();
        // Cancels any pending onChuQian, so none arrives after stopping.
        mHandler.removeCallbacks(mChuQian);
    }

    public interface OnShakeListener extends ShakeListener.OnShakeListener {
        void onChuQian();
    }
}
