package com.miroren.zhushou.ui.oneclicklogin;

public class Constant {

    /**
     * 授权页样式；调用方以 "theme" 传入序号：6 为 CUSTOM_XML（一键登录），7 为 CUSTOM_XML1（一键绑定手机）
     */
    public enum UI_TYPE {
        FULL_PORT,
        FULL_LAND,
        DIALOG_PORT,
        DIALOG_LAND,
        DIALOG_BOTTOM,
        CUSTOM_VIEW,
        CUSTOM_XML,
        CUSTOM_XML1
    }
}
