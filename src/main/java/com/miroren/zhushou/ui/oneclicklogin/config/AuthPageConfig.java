/*
 * Contract for an auth page setup: configure it, react to resume, then release.
 */
package com.miroren.zhushou.ui.oneclicklogin.config;

public interface AuthPageConfig {

    /**
     * 配置授权页
     */
    void configAuthPage();

    void onResume();

    /**
     * 释放资源
     */
    void release();
}
