/*
 * Static helpers for testing strings and feed image URLs.
 */
package com.umeng.comm.core.constants;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;

/**
 * 字符串工具
 */
public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 帖子的图片是否都已上传(地址为 http 或 https 地址)
     */
    public static boolean isHttpFeed(FeedItem feed) {
        for (ImageItem item : feed.imageUrls) {
            if (item.originImageUrl == null || !item.originImageUrl.startsWith("http")) {
                return false;
            }
        }
        return true;
    }
}
