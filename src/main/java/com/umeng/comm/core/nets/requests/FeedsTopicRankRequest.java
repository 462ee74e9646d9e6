/*
 * GET for ranked hot posts within one topic; topic_id and days are added by the caller and sent on
 * the query.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedsResponse;

/**
 * 话题下热门帖子的日榜、周榜(参数 topic_id, days)
 */
public class FeedsTopicRankRequest extends Request<FeedsResponse> {

    public FeedsTopicRankRequest(Listeners.FetchListener<FeedsResponse> listener) {
        super(HttpType.GET, "v2/topic/hot_feeds", listener);
    }
}
