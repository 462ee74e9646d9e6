/*
 * Holds one shared manager with no default, so getCurrentSDK returns null until the app registers
 * and selects a Loginable.
 */
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.login.Loginable;

/**
 * 登录组件的管理, 应用须注册自己的登录实现
 */
public class LoginSDKManager extends SDKManager<Loginable> {

    private static final LoginSDKManager sInstance = new LoginSDKManager();

    private LoginSDKManager() {
        super(null);
    }

    public static LoginSDKManager getInstance() {
        return sInstance;
    }
}
