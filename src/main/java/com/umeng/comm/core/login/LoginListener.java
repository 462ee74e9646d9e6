package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

/**
 * 登录、注销的回调
 */
public interface LoginListener {
    void onStart();

    /**
     * @param stCode 状态码, 登录组件以 200 表示成功, 社区服务器以 0 表示成功
     * @param userInfo 登录的用户
     */
    void onComplete(int stCode, CommUser userInfo);
}
