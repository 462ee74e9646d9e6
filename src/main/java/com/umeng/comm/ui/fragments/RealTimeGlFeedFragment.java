/*
 * Builds a feed fragment whose RealTimeGlFeedPresenter is created with the chosen feed type, adds
 * a tappable search header to the feed list, and flashes a short tip when the presenter reports a
 * count through mListener. The feed type must be set before createPresenters runs, because it is
 * only read there. initAdapter inflates the header and finds mTipView before the base adapter
 * setup, so the tip view exists before any result can arrive. The tip fades in and then chains
 * into a delayed fade-out that hides it. When more items are requested and no network is
 * available, the local database is used instead.
 */
package com.umeng.comm.ui.fragments;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.SearchActivity;
import com.umeng.common.ui.presenter.impl.RealTimeGlFeedPresenter;

/**
 * 全局实时互动平台的Fragment
 */
public class RealTimeGlFeedFragment extends PostBtnAnimFragment<RealTimeGlFeedPresenter> {

    private View headerView;
    private TextView mTipView;

    /**
     * Passed to the presenter's setTYPE only inside createPresenters, so changing it afterwards
     * does not affect a presenter that already exists.
     */
    private String feedType = "normal";
    /**
     * Stays false until setUserVisibleHint(true), so result counts that arrive while the fragment
     * is hidden show no tip.
     */
    private boolean isShowToast = false;

    public void setFeedType(String feedType) {
        this.feedType = feedType;
    }

    @Override
    protected RealTimeGlFeedPresenter createPresenters() {
        super.createPresenters();
        RealTimeGlFeedPresenter presenter = new RealTimeGlFeedPresenter(this);
        presenter.setTYPE(feedType);
        // Sends the presenter's result count to mListener, which picks the tip text and starts the
        // tip animation.
        presenter.setOnResultListener(mListener);
        return presenter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isShowToast = isVisibleToUser;
    }

    /**
     * 显示tips动画
     */
    private void showNewFeedTips() {
        mTipView.setVisibility(View.VISIBLE);
        // The tip fades from 0.2 to full opacity over 400 ms, and setFillAfter keeps it opaque
        // until the fade-out chained in onAnimationEnd replaces the animation.
        Animation showAnimation = new AlphaAnimation(0.2f, 1.0f);
        showAnimation.setDuration(400);
        showAnimation.setFillAfter(true);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismissNewFeedTips();
            }
        });
        mTipView.startAnimation(showAnimation);
    }

    /**
     * 让tips动画消失
     */
    private void dismissNewFeedTips() {
        Animation animation = new AlphaAnimation(1.0f, 0.0f);
        // Holds the tip for 800 ms before a 500 ms fade to transparent, so it stays visible about
        // 1.3 s after the fade-in ends and is then set to GONE.
        animation.setStartOffset(800);
        animation.setDuration(500);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mTipView.setVisibility(View.GONE);
            }
        });
        mTipView.startAnimation(animation);
    }

    @Override
    protected void loadMoreFeed() {
        // When offline, the refresh indicator is stopped and more items come from the database;
        // when online, the next page is fetched.
        if (!DeviceUtils.isNetworkAvailable(getActivity())) {
            onRefreshEnd();
            mPresenter.loadDataFromDB(); // 从数据库中加载更多
        } else {
            mPresenter.fetchNextPageData();
        }
    }

    @SuppressWarnings("all")
    @Override
    public void initAdapter() {
        // The header is inflated with no parent, then added to the list by initSwitchView before
        // super.initAdapter runs.
        headerView = LayoutInflater.from(getActivity())
                .inflate(ResFinder.getLayout("umeng_comm_search_header_view"),
                        null);
        initSwitchView();
        mTipView = (TextView) headerView.findViewById(ResFinder
                .getId("umeng_comm_feeds_tips"));
        super.initAdapter();
    }

    /**
     * 初始化选择跳转控件
     */
    public void initSwitchView() {
        this.headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A header tap opens SearchActivity only while CommonUtils.visitNum is 0; any
                // other value ignores the tap.
                if (CommonUtils.visitNum == 0) {
                    Intent intent = new Intent(getActivity(), SearchActivity.class);
                    getActivity().startActivity(intent);
                }
            }
        });
        // The header is added as not selectable, so taps reach only its own click listener and not
        // the list's item handling.
        mFeedsListView.addHeaderView(headerView, null, false);
    }


    private Listeners.OnResultListener mListener = new Listeners.OnResultListener() {

        @Override
        public void onResult(int nums) {
            // When the fragment is not visible, the method returns without changing the text. A
            // count of 0 or less shows the no-new-feed text and any positive count (for example 3)
            // shows the new-feed text; either way the tip animation runs.
            if (!isShowToast) {
                return;
            }
            if (nums <= 0) {
                mTipView.setText(ResFinder.getString("umeng_comm_no_newfeed_tips"));
            } else {
                mTipView.setText(ResFinder.getString("umeng_comm_newfeed_tips"));
            }
            showNewFeedTips();
        }
    };

    /**
     * Sets the feed type right after construction, before createPresenters can read it.
     */
    public static RealTimeGlFeedFragment newRealTimeGlFeedFragment(String feedType) {
        RealTimeGlFeedFragment realTimeGlFeedFragment = new RealTimeGlFeedFragment();
        realTimeGlFeedFragment.setFeedType(feedType);
        return realTimeGlFeedFragment;
    }

    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        super.onDestroy();
    }
}
