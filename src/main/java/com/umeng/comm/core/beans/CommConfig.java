package com.umeng.comm.core.beans;

/**
 * 社区的全局配置及当前登录用户
 */
public class CommConfig {

    private static final CommConfig sConfig = new CommConfig();

    /** 当前登录的用户, 未登录时 id 为空 */
    public CommUser loginedUser = new CommUser();
    public MessageCount mMessageCount = new MessageCount();
    public CommUser.USERNAME_RULE mRule = CommUser.USERNAME_RULE.DEFAULT;
    public CommUser.USERNAME_LEN_RULE mUserNameLenRule = CommUser.USERNAME_LEN_RULE.DEFAULT;
    /** 帖子标题的最大长度 */
    public int mFeedTitleLen = 30;

    private CommConfig() {
    }

    public static CommConfig getConfig() {
        return sConfig;
    }

    /**
     * 图片上传策略: 0 先取 token 再传到文件代理服务器, 图片地址以 ";" 连接; 1 传到又拍云, 图片地址以 json 发送
     */
    public static int getUploadPolicy() {
        return 1;
    }
}
