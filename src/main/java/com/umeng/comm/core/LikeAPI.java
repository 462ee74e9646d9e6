package com.umeng.comm.core;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.SimpleResponse;

/**
 * 点赞相关的接口
 */
public interface LikeAPI {

    /**
     * 给帖子点赞(isLike 为 false 时取消点赞)
     */
    public void likeFeed(String feedId, boolean isLike, Listeners.SimpleFetchListener<SimpleResponse> listener);
}
