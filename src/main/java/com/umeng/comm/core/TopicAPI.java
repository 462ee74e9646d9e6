package com.umeng.comm.core;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;

/**
 * 话题相关的接口
 */
public interface TopicAPI {

    /**
     * 关注话题(isFollow 为 false 时取消关注)
     */
    public void followTopic(String topicId, boolean isFollow, Listeners.SimpleFetchListener<SimpleResponse> listener);

    /**
     * 获取用户关注的话题, 见 "items"
     */
    public void fetchFollowedTopics(String uid, Listeners.FetchListener<JsonResponse> listener);
}
