/*
 * Loads one feed for a detail screen and adds it to or removes it from the user's favourites
 * through the community SDK. fetchFeedWithId stores the id and, on a good answer, the feed itself.
 * favoritesFeed and cancelFavoritesFeed reuse that id, so a fetch must come first; once the server
 * accepts, they mark the stored feed and broadcast it. setExtraData must be called before the
 * fetch for the extras to go with it.
 */
package com.umeng.common.ui.presenter.impl;

import android.os.Bundle;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.common.ui.mvpview.MvpFeedDetailActivityView;
import com.umeng.common.ui.presenter.BasePresenter;
import com.umeng.common.ui.util.BroadcastUtils;

/**
 * Loads the feed of a detail screen and adds it to or removes it from the favourites.
 */
public class PredictionFeedDetailActivityPresenter extends BasePresenter {

    private final MvpFeedDetailActivityView mView;
    private Bundle mExtraData;
    private String mFeedId;
    private FeedItem mFeedItem;

    public PredictionFeedDetailActivityPresenter(MvpFeedDetailActivityView view) {
        mView = view;
    }

    /**
     * The screen's extras, handed on with the request of the feed.
     */
    public void setExtraData(Bundle extras) {
        mExtraData = extras;
    }

    public void fetchFeedWithId(String feedId) {
        // The id is kept before the request, so a favourite call made while the feed is still
        // loading already targets this feed.
        mFeedId = feedId;
        mView.showLoading(true);
        mCommunitySDK.fetchFeedWithId(feedId, mExtraData, new Listeners.SimpleFetchListener<FeedItemResponse>() {
            @Override
            public void onComplete(FeedItemResponse response) {
                // Loading ends before the check, so the spinner is hidden on failure as well as on
                // success. A good answer without a feed counts as a failure.
                mView.showLoading(false);
                if (NetworkUtils.handleResponseAll(response) || response.result == null) {
                    mView.fetchFeedFaild();
                    return;
                }
                mFeedItem = response.result;
                mView.fetchDataComplete(mFeedItem);
            }
        });
    }

    public void favoritesFeed() {
        favorite(true);
    }

    public void cancelFavoritesFeed() {
        favorite(false);
    }

    private void favorite(final boolean isFavorite) {
        // The id is read when the call is made, so the view is told about that feed even if
        // another fetch changed mFeedId before the answer came.
        final String feedId = mFeedId;
        Listeners.SimpleFetchListener<SimpleResponse> listener = new Listeners.SimpleFetchListener<SimpleResponse>() {
            @Override
            public void onComplete(SimpleResponse response) {
                if (NetworkUtils.handleResponseAll(response)) {
                    return;
                }
                // The stored feed is null until a fetch has succeeded; in that case only the view
                // is told.
                if (mFeedItem != null) {
                    mFeedItem.isCollected = isFavorite;
                    BroadcastUtils.sendFeedUpdateBroadcast(mContext, mFeedItem);
                }
                mView.favoriteFeedComplete(feedId, isFavorite);
            }
        };
        if (isFavorite) {
            mCommunitySDK.favoriteFeed(feedId, listener);
        } else {
            mCommunitySDK.cancelFavoriteFeed(feedId, listener);
        }
    }
}
