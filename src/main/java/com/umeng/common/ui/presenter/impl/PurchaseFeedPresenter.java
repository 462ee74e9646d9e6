/*
 * Fills a feed list with the user's bought feeds of the lottery given at construction, passing the
 * answers to the inherited refresh listener.
 */
package com.umeng.common.ui.presenter.impl;

import com.umeng.common.ui.mvpview.MvpFeedView;

/**
 * The feeds the user bought, of one lottery.
 */
public class PurchaseFeedPresenter extends FeedListPresenter {

    public PurchaseFeedPresenter(String lottery, MvpFeedView feedView) {
        super(feedView);
        this.lottery = lottery;
    }

    @Override
    public void loadDataFromServer() {
        mCommunitySDK.getUserPurchase(lottery, mRefreshListener);
    }
}
