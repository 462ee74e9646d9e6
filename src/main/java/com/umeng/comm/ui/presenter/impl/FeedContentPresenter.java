/*
 * Turns clicks in a feed row into activity launches. A feed, or the feed it forwards, opens its
 * detail screen; a picture opens a web view of its original image URL; an author opens the user's
 * profile. clickFeedItem opens the feed stored by setFeedItem, so setFeedItem must come first.
 * Every launch goes through startActivity, which adds the new-task flag when the context is not an
 * activity.
 */
package com.umeng.comm.ui.presenter.impl;

import android.content.Intent;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.ui.activities.FeedDetailActivity;
import com.umeng.comm.ui.activities.PredictionFeedDetailActivity;
import com.umeng.comm.ui.activities.UserInfoActivity;
import com.umeng.common.ui.presenter.BasePresenter;

import java.util.List;

/**
 * The clicks in a feed's row: the feed, the feed it forwards, its pictures, its author.
 */
public class FeedContentPresenter extends BasePresenter {

    private FeedItem mFeedItem;

    public void setFeedItem(FeedItem feedItem) {
        mFeedItem = feedItem;
    }

    public void clickFeedItem() {
        openFeedDetail(mFeedItem);
    }

    /**
     * Opens the feed that feed forwards.
     */
    public void clickOriginFeedItem(FeedItem feed) {
        // A feed that forwards nothing does nothing.
        if (feed.sourceFeed != null) {
            openFeedDetail(feed.sourceFeed);
        }
    }

    private void openFeedDetail(FeedItem feed) {
        // Type 2 feeds open the prediction detail screen, as in FeedListFragment.
        Intent intent = new Intent(mContext, feed.type == 2 ? PredictionFeedDetailActivity.class
                : FeedDetailActivity.class);
        intent.putExtra("feed", feed);
        startActivity(intent);
    }

    /**
     * Shows the picture at position in the web view.
     */
    public void jumpToImageBrowser(List<ImageItem> images, int position) {
        Intent intent = new Intent();
        // The target is named by a string, so the class is resolved only when the intent is
        // started.
        intent.setClassName(mContext, "com.umeng.common.ui.activities.WebViewActivity");
        // position must be a valid index into images, or get throws.
        intent.putExtra("url", images.get(position).originImageUrl);
        startActivity(intent);
    }

    public void gotoUserInfoActivity(CommUser user, String containerClass, int fromFlag) {
        Intent intent = new Intent(mContext, UserInfoActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("type_class", containerClass);
        intent.putExtra("fromFlag", fromFlag);
        startActivity(intent);
    }

    private void startActivity(Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context that is
        // not an activity.
        if (!(mContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}
