/*
 * Reports a post as spam by POSTing its id as target_id, set in the constructor.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.SimpleResponse;

/**
 * 举报帖子
 */
public class FeedSpammerRequest extends Request<SimpleResponse> {

    public FeedSpammerRequest(String feedId, Listeners.FetchListener<SimpleResponse> listener) {
        super(HttpType.POST, "v2/spammer/feed", listener);
        addBodyParams("target_id", feedId);
    }
}
