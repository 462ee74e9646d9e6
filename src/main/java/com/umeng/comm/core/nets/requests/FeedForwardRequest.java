/*
 * Forwards a post: POST with the id of the post being forwarded and the new text.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedItemResponse;

/**
 * 转发帖子: 新帖的内容和被转发的原帖
 */
public class FeedForwardRequest extends Request<FeedItemResponse> {

    private FeedItem mNewFeed;

    public FeedForwardRequest(Listeners.FetchListener<FeedItemResponse> listener) {
        super(HttpType.POST, "v2/feed/forward", listener);
    }

    public void setNewFeed(FeedItem newFeed) {
        mNewFeed = newFeed;
    }

    @Override
    protected void prepareParams() {
        // Forwarding a forward targets its source: a new feed with sourceFeed uses the source's
        // id, otherwise its own. setNewFeed must be called first or this throws.
        FeedItem origin = mNewFeed.sourceFeed != null ? mNewFeed.sourceFeed : mNewFeed;
        mParams.addBodyParam("feed_id", origin.id);
        mParams.addBodyParam("content", mNewFeed.text);
    }
}
