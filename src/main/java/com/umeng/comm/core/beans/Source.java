/*
 * Platforms an account can come from. CommunitySDKImpl.login uses platform sign-in when a user's
 * source is non-null.
 */
package com.umeng.comm.core.beans;

/**
 * 用户帐号的来源平台
 */
public enum Source {
    SELF_ACCOUNT, WEIXIN, QQ, SINA
}
