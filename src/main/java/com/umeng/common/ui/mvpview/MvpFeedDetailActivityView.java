package com.umeng.common.ui.mvpview;

import com.umeng.comm.core.beans.FeedItem;

/**
 * The view of a feed's detail screen, told the results of the actions on the feed.
 */
public interface MvpFeedDetailActivityView {

    void deleteFeedSuccess();

    void showLoading(boolean isLoading);

    void fetchFeedFaild();

    void fetchDataComplete(FeedItem feedItem);

    void favoriteFeedComplete(String feedId, boolean isFavorited);

    void forbidUserComplete();

    void cancelForbidUserComplete();
}
