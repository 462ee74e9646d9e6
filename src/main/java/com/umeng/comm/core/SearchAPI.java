package com.umeng.comm.core;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;

/**
 * 搜索相关的接口
 */
public interface SearchAPI {

    /**
     * 搜索内容含有关键字的帖子
     */
    public void searchFeed(String keyword, Listeners.FetchListener<FeedsResponse> listener);
}
