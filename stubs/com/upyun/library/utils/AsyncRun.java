package com.upyun.library.utils;

import android.os.Handler;
import android.os.Looper;

// Stand-in for the upyun upload SDK (not served): runs a task on the main thread.
public class AsyncRun {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void run(Runnable task) {
        MAIN.post(task);
    }
}
