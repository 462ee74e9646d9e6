/*
 * Sends a like or an unlike of one feed through the community SDK and, once the answer is
 * accepted, updates the held feed, broadcasts the change and tells the view and the optional
 * result listener. postLike and postUnlike both call one private method that differs only in the
 * flag. The held feed is changed only if setFeedItem was called before the answer arrives.
 */
package com.umeng.common.ui.presenter.impl;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.common.ui.mvpview.MvpLikeView;
import com.umeng.common.ui.presenter.BasePresenter;
import com.umeng.common.ui.util.BroadcastUtils;

/**
 * Likes a feed or takes the like back, and tells the view.
 */
public class LikePresenter extends BasePresenter {

    private final MvpLikeView mLikeView;
    private FeedItem mFeedItem;
    private Listeners.OnResultListener mResultListener;

    public LikePresenter(MvpLikeView likeView) {
        mLikeView = likeView;
    }

    public void setFeedItem(FeedItem feedItem) {
        mFeedItem = feedItem;
    }

    /**
     * Told after a like was changed.
     */
    public void setResultListener(Listeners.OnResultListener listener) {
        mResultListener = listener;
    }

    public void postLike(String feedId) {
        postLike(feedId, true);
    }

    public void postUnlike(String feedId) {
        postLike(feedId, false);
    }

    private void postLike(final String feedId, final boolean isLike) {
        mCommunitySDK.likeFeed(feedId, isLike, new Listeners.SimpleFetchListener<SimpleResponse>() {
            @Override
            public void onComplete(SimpleResponse response) {
                if (NetworkUtils.handleResponseAll(response)) {
                    return;
                }
                // The feed is changed only when the ids match and the state really flips. For
                // example, with likeCount 5 and isLiked false, a like gives 6 and true; a second
                // like answer then finds isLiked true and leaves 6.
                if (mFeedItem != null && feedId.equals(mFeedItem.id) && mFeedItem.isLiked != isLike) {
                    mFeedItem.isLiked = isLike;
                    mFeedItem.likeCount += isLike ? 1 : -1;
                    BroadcastUtils.sendFeedUpdateBroadcast(mContext, mFeedItem);
                }
                // The view is told even when no held feed matched, so it can update its own row.
                mLikeView.like(feedId, isLike);
                mLikeView.updateLikeView(feedId);
                if (mResultListener != null) {
                    // Called with 0 after every accepted answer.
                    mResultListener.onResult(0);
                }
            }
        });
    }
}
