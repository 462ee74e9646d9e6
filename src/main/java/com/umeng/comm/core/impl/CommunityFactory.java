/*
 * Returns the SDK singleton, first recording the app context and screen width when a context is
 * given.
 */
package com.umeng.comm.core.impl;

import android.content.Context;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.ResFinder;

/**
 * 取得 CommunitySDK, 同时记下应用的 Context
 */
public final class CommunityFactory {

    private CommunityFactory() {
    }

    /**
     * A null context skips all setup but still returns the singleton. ResFinder is initialized
     * before DeviceUtils reads its application context.
     */
    public static CommunitySDK getCommSDK(Context context) {
        if (context != null) {
            ResFinder.initContext(context);
            DeviceUtils.context = ResFinder.getApplicationContext();
            Constants.SCREEN_WIDTH = DeviceUtils.getScreenSize(context).x;
        }
        return CommunitySDKImpl.getInstance();
    }
}
