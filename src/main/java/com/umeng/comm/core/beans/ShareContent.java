/*
 * Plain holder for the content of a shared post. Unlike the beans, it is not a BaseBean and all
 * its fields start null.
 */
package com.umeng.comm.core.beans;

/**
 * 分享到社交平台的内容
 */
public class ShareContent {
    public String mTitle;
    public String mText;
    public String mTargetUrl;
    public String mFeedId;
    public ImageItem mImageItem;
}
