package com.umeng.common.ui.mvpview;

import com.umeng.comm.core.beans.FeedItem;

import java.util.List;

/**
 * The view of a feed list.
 */
public interface MvpFeedView {

    void onRefreshStart();

    void onRefreshEnd();

    /** The list the view shows; presenters add to it and then call notifyDataSetChanged. */
    List<FeedItem> getBindDataSource();

    void notifyDataSetChanged();

    void clearListView();

    void showProgressBar();

    void hideProgressBar();

    void showLoginView();

    void hideLoginView();

    void showVisitView();

    void hideVisitView();

    void gotoPostFeedActivity();

    void scrollToTop();
}
