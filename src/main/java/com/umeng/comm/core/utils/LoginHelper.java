/*
 * Makes a user the current login, persists it and reads it back later. loginSuccess updates
 * CommConfig, the request token and the preferences file, and loadUser decodes that file for
 * CommonUtils.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.umeng.comm.core.beans.BaseBean;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.constants.Constants;

/**
 * 保存登录成功的用户
 */
public final class LoginHelper {

    /** 保存登录用户的配置文件, 键 "id" 为用户 id, "user" 为用户对象 */
    static final String USER_PREF = "umeng_comm_user_info";

    private LoginHelper() {
    }

    /**
     * 设为当前登录用户并保存, 其 token 用于之后的请求
     */
    public static void loginSuccess(Context context, CommUser user, Source source) {
        if (source != null) {
            // A null source keeps whatever source the user already has.
            user.source = source;
        }
        CommConfig.getConfig().loginedUser = user;
        // An empty token leaves the previous request token in place.
        if (!TextUtils.isEmpty(user.token)) {
            Constants.REQUEST_ACCESS_TOKEN = user.token;
        }
        // The user is serialized by BaseBean and Base64-encoded without line breaks. commit writes
        // synchronously, so a loadUser right after this sees the new user.
        SharePrefUtils.getSharePrefEdit(context, USER_PREF).edit()
                .putString("id", user.id)
                .putString("user", Base64.encodeToString(BaseBean.toBytes(user), Base64.NO_WRAP))
                .commit();
    }

    /**
     * 读取保存的登录用户, 没有时返回 null
     */
    static CommUser loadUser(Context context) {
        String data = SharePrefUtils.getSharePrefEdit(context, USER_PREF).getString("user", "");
        // An absent or empty entry means there is no saved user. Decoding must use the same
        // NO_WRAP flag as the write.
        return TextUtils.isEmpty(data) ? null : BaseBean.<CommUser>fromBytes(Base64.decode(data, Base64.NO_WRAP));
    }
}
