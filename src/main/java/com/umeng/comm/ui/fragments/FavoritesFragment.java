/*
 * Lists the user's favourite feeds of one lottery without a post button. setLottery has to be
 * called before createPresenters, because the value is copied into the presenter there. Each load
 * also reads the field again.
 */
package com.umeng.comm.ui.fragments;

import android.view.View;

import com.umeng.common.ui.presenter.impl.FeedListPresenter;

/**
 * The feeds the user added to the favourites, of one lottery (setLottery before it is shown).
 */
public class FavoritesFragment extends FeedListFragment<FeedListPresenter> {

    private String lottery;

    public void setLottery(String lottery) {
        this.lottery = lottery;
    }

    @Override
    protected FeedListPresenter createPresenters() {
        FeedListPresenter presenter = new FeedListPresenter(this) {
            @Override
            public void loadDataFromServer() {
                // The lottery is read from the field at load time.
                mCommunitySDK.fetchFavoritesFeed(lottery, mRefreshListener);
            }
        };
        presenter.setLottery(lottery);
        return presenter;
    }

    @Override
    protected void initWidgets() {
        super.initWidgets();
        mPostBtn.setVisibility(View.GONE);
    }
}
