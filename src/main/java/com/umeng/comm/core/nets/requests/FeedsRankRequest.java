/*
 * GET for ranked hot posts; callers add days with addBodyParams, which goes onto the query.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedsResponse;

/**
 * 热门帖子的日榜、周榜(参数 days)
 */
public class FeedsRankRequest extends Request<FeedsResponse> {

    public FeedsRankRequest(Listeners.FetchListener<FeedsResponse> listener) {
        super(HttpType.GET, "v2/feeds/hot", listener);
    }
}
