package com.jaydenxiao.common.baseapp;

import android.app.Application;
import android.content.Context;

// Stand-in for the jaydenxiao common library's application (not served): keeps the application
// context for the library's helpers (SPUtils).
public class BaseApplication extends Application {
    private static BaseApplication baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
    }

    public static Context getAppContext() {
        return baseApplication;
    }
}
