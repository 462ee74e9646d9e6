package com.umeng.common.ui.presenter.impl;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;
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

    /**
     * The first page of the lottery chosen now; an answer that comes after another lottery was chosen is dropped, as
     * the list then waits for that lottery's page.
     */
    @Override
    public void loadDataFromServer() {
        final String lottery = Constants.LOTTERY;
        mCommunitySDK.fetchRealTimeFeed(mType, new Listeners.SimpleFetchListener<FeedsResponse>() {
            @Override
            public void onStart() {
                mRefreshListener.onStart();
            }

            @Override
            public void onComplete(FeedsResponse response) {
                if (lottery == null || lottery.equals(Constants.LOTTERY)) {
                    mRefreshListener.onComplete(response);
                }
            }
        });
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
