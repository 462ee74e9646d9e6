package com.galtarex.prediction;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import com.umeng.common.ui.presenter.impl.FeedListPresenter;

public abstract class PredictionPostBtnAnimFragment<P extends FeedListPresenter> extends
        PredictionFeedListFragment<P> {
	
	/**
	 * The last Y offset of scroll up or down gesture
	 */
	private int mLastScrollY = 0;
	/**
	 * currentStatus: 1.Normal 2.Show, 3.Dismiss
	 */
	private transient int currentStatus = STATUS_NORMAL;
	/**
	 * isExecutingAnim
	 */
	private transient boolean isExecutingAnim = false;
	
	/**
	 * Initialize the refresh view and set the up gesture listener
	 */
	@Override
	protected void initRefreshView() {
		super.initRefreshView();
		
		mFeedsListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				checkWhetherExecuteAnimation(event);
				return false;
			}
		});
		// Evaluate the slop to see whether the scrolling distance is too small
		mSlop = ViewConfiguration.get(getActivity()).getScaledTouchSlop() / 4;
	}
	
	
	/**
	 * Provide the list with its own adapter
	 */
	@Override
	protected PredictionFeedAdapter createListViewAdapter() {
	    PredictionFeedAdapter predictionFeedAdapter = new PredictionFeedAdapter(getActivity());
		// Mark as Feed list
        predictionFeedAdapter.setIsMainListFlag(true);
		return predictionFeedAdapter;
	}

	/**
	 * Record the last Y offset when scrolling upward/downward , whether execute
	 * the Animation or not and which animation if needed.
	 */
	private void checkWhetherExecuteAnimation(MotionEvent event) {
		int y = (int) event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Record the first Y offset of up gesture
			this.mLastScrollY = y;
			break;
		case MotionEvent.ACTION_MOVE:
			// Fall through to start the animation
		case MotionEvent.ACTION_CANCEL:
			// Calculate the scroll up/down offset
			int scrollOffset = this.mLastScrollY - y;
			this.mLastScrollY = y;

			if (Math.abs(scrollOffset) < this.mSlop) {
				break;
			}

			// Start the dismiss or show animation
			if (scrollOffset > 0) {
				executeAnimation(false);
			} else {
				executeAnimation(true);
			}
			break;
		}
	}

	/**
	 * The implementation of the up and down animation
	 * 
	 * @param isShow
	 *            true to show the post button, false to dismiss it.
	 *            isExecutingAnim prevents reentering executeAnimation before
	 *            the running animation has finished
	 */
	private void executeAnimation(boolean isShow) {

		// 如果列表已经显示在顶部,那么隐藏回到顶部按钮
		View first_view = mFeedsListView.getChildAt(0);
		if (first_view != null && first_view.getTop() == 0) {
			mToTopBtn.setVisibility(View.GONE);
		} else {
			mToTopBtn.setVisibility(View.VISIBLE);
		}

		// 如果当前listview是一条数据都没有,那么不需要隐藏发帖按钮
		if (isListViewEmpty()) {
			return;
		}

		if (this.isExecutingAnim
				|| (isShow && this.currentStatus == STATUS_SHOW)
				|| (!isShow && this.currentStatus == STATUS_DISMISS))
			return;

		// Start animation
		final boolean show = isShow;
		this.isExecutingAnim = true;

		// The dismiss offset
		int dismissOffset = ((FrameLayout.LayoutParams) this.mPostBtn.getLayoutParams()).bottomMargin
				+ this.mPostBtn.getHeight();

		Animation translateAnimation;
		if (show) {
			translateAnimation = new TranslateAnimation(0, 0, dismissOffset, 0);
			preferentialActivitiesLayout.setVisibility(View.VISIBLE);
		} else {
			translateAnimation = new TranslateAnimation(0, 0, 0, dismissOffset);
			preferentialActivitiesLayout.setVisibility(View.GONE);
		}

		translateAnimation.setDuration(300);
		translateAnimation.setFillAfter(true);

		translateAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				isExecutingAnim = false;
				if (show)
					currentStatus = STATUS_SHOW;
				else
					currentStatus = STATUS_DISMISS;

				mPostBtn.setClickable(show);
			}
		});
		this.mPostBtn.startAnimation(translateAnimation);
	}

	/**
	 * 判断mainListView是否有数据，是否要显示发布按钮
	 * 
	 * @return true if the list only holds header and footer views
	 */
	private boolean isListViewEmpty() {
		int listViewCount = mFeedsListView.getAdapter().getCount();
		int listViewHeaderCount = mFeedsListView.getHeaderViewsCount()
				+ mFeedsListView.getFooterViewsCount();
		if (listViewCount == listViewHeaderCount) {
			return true;
		}
		return false;
	}

	private static final int STATUS_NORMAL = 1;
	private static final int STATUS_SHOW = 2;
	private static final int STATUS_DISMISS = 3;

	private int mSlop;
}
