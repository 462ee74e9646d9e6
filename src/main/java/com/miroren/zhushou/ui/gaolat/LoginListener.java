/*
 * Callbacks a login UI uses to report a platform login's result, or a login by id and password.
 */
package com.miroren.zhushou.ui.gaolat;

import com.umeng.socialize.bean.SHARE_MEDIA;

public interface LoginListener {
    /**
     * 操作即后处理
     * @param platform
     * @param success
     */
    void afterLogin(SHARE_MEDIA platform, boolean success);
    void selectLoginWithGaolatId(String gaolatId, String pw);

}
