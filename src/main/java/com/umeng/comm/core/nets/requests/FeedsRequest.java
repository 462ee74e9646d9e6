/*
 * GET for posts of followed users; a source param added with addBodyParams is sent on the query.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedsResponse;

/**
 * 关注的人的帖子(参数 source=friends 时为好友的帖子)
 */
public class FeedsRequest extends Request<FeedsResponse> {

    public FeedsRequest(Listeners.FetchListener<FeedsResponse> listener) {
        super(HttpType.GET, "v2/feeds/followings", listener);
    }
}
