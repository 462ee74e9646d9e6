/*
 * Login component contract: signs a user in or out and reports through LoginListener.
 */
package com.umeng.comm.core.login;

import android.content.Context;

/**
 * 登录组件
 */
public interface Loginable {
    void login(Context context, LoginListener listener);

    void logout(Context context, LoginListener listener);
}
