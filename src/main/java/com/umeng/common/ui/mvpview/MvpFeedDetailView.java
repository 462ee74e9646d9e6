package com.umeng.common.ui.mvpview;

/**
 * The view of a feed's likes and comments.
 */
public interface MvpFeedDetailView {

    void fetchLikesComplete(String nextPageUrl);

    void fetchCommentsComplete();

    void showAllComment(boolean isShowAllComment);

    void showOwnerComment(boolean isShowOwnerComment);
}
