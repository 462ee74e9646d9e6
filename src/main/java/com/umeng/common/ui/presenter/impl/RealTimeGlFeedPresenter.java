package com.umeng.common.ui.presenter.impl;

import com.umeng.common.ui.mvpview.MvpFeedView;

/**
 * The stream of the newest feeds of all users, of one type ("normal" by default).
 */
public class RealTimeGlFeedPresenter extends FeedListPresenter {

    private String mType = "normal";

    public RealTimeGlFeedPresenter(MvpFeedView feedView) {
        super(feedView);
    }

    public void setTYPE(String type) {
        mType = type;
    }

    @Override
    public void loadDataFromServer() {
        mCommunitySDK.fetchRealTimeFeed(mType, mRefreshListener);
    }

    @Override
    public boolean isAddToFeedList() {
        return true;
    }

    @Override
    protected boolean isAddToPredictionFeedList() {
        return true;
    }
}
