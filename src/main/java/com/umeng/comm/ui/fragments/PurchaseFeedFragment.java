/*
 * Lists purchased feeds with the post button hidden, 6dp of top padding and medals turned off in
 * the adapter. The lottery must be set through setLottery before createPresenters runs, because it
 * is passed once into the PurchaseFeedPresenter constructor.
 */
package com.umeng.comm.ui.fragments;

import android.view.View;

import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.common.ui.presenter.impl.FeedListPresenter;
import com.umeng.common.ui.presenter.impl.PurchaseFeedPresenter;

/**
 * 用于显示已经购买的消息列表
 * 
 */
public class PurchaseFeedFragment extends FeedListFragment<FeedListPresenter> {
	

	private String lottery = null;

	public void setLottery(String _lottery) {
		lottery = _lottery;
	}

	@Override
	protected FeedListPresenter createPresenters() {
		return new PurchaseFeedPresenter(lottery, this);
	}
	

	@Override
	protected void initWidgets() {
		super.initWidgets();

		mPostBtn.setVisibility(View.GONE);

		mFeedsListView.setClipToPadding(false);
		mFeedsListView.setPadding(0, CommonUtils.dip2px(getActivity(), 6), 0, 0);
	}
	
	@Override
	public void initAdapter() {
		super.initAdapter();
		mFeedLvAdapter.setShowMedals(false);
	}
}
