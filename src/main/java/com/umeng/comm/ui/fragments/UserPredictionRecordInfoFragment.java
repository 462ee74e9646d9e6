/*
 * Shows one user's own prediction posts as a refreshable list, filtered by the lottery and serial
 * values set on the fragment. The setters store these values, and createPresenters copies them,
 * with the user from setCurrentUser, into a PostedPredictionFeedPresenter. The parent list
 * fragment's initWidgets, initViews and initAdapter hooks are overridden here. They hide the post
 * button, forward scroll-direction events to an optional listener, and filter incoming feeds
 * before they reach the adapter. Delete events go through the parent first and then to an optional
 * OnDeleteListener.
 */
package com.umeng.comm.ui.fragments;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.galtarex.prediction.PostedPredictionFeedPresenter;
import com.galtarex.prediction.PredictionFeedAdapter;
import com.galtarex.prediction.PredictionFeedListFragment;
import com.umeng.comm.core.beans.BaseBean;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.dialogs.CustomCommomDialog;
import com.umeng.common.ui.util.Filter;
import com.umeng.common.ui.widgets.BaseView;

import java.util.Iterator;
import java.util.List;

/**
 * 对单个用户content下的所有feed的显示。
 * 
 */
public class UserPredictionRecordInfoFragment extends PredictionFeedListFragment<PostedPredictionFeedPresenter> {
    /**
     * Stays null until createPresenters runs, so reloadDataFromServer, onRefreshStart2 and
     * onRefreshEnd2 must not be called before then.
     */
    PostedPredictionFeedPresenter postedPredictionFeedPresenter = null;

    private String lottery;//彩种
    
    private String serial;//期号
    
    private String serialFrom;//期号
    
    private String serialTo;//期号
    /**
     * The filter values are read only inside createPresenters, so setting them after the presenter
     * exists does not change it. reloadDataFromServer is the one path that changes the lottery
     * later.
     */
    public void setLottery(String lottery){
    	this.lottery = lottery;
    }
    public void setSerial(String serial){
    	this.serial = serial;
    }
    
    public void setSerialFrom(String serialFrom){
    	this.serialFrom = serialFrom;
    }
    
    public void setSerialTo(String serialTo){
    	this.serialTo = serialTo;
    }
    public UserPredictionRecordInfoFragment(){
    	// Keeps this instance across activity re-creation, so the stored filter values and
    	// presenter survive a configuration change.
    	setRetainInstance(true);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
    /**
     * 删除回调
     */
    public interface OnDeleteListener {
        public void onDelete(BaseBean deleted);
    }
    private BaseView mBaseView;
    private OnDeleteListener mDeleteListener;

    protected void initViews() {
        super.initViews();
        // 隐藏发表按钮
    	mPostBtn.setVisibility(View.GONE);
        // The scroll listener is attached only if setOnAnimationResultListener was called before
        // initViews runs.
        if (mListener != null) {
            mRefreshLayout.setOnScrollDirectionListener(new Listeners.OnResultListener() {

                @Override
                public void onResult(int status) {
                    int firstVis = mFeedsListView.getFirstVisiblePosition();
                    int headerCount = mFeedsListView.getHeaderViewsCount();
                    // A status of 1 is forwarded whenever the first visible row is at or past the
                    // headers. A status of 0 is forwarded only when the first visible row is
                    // exactly the first item after the headers. For example, with 1 header, status
                    // 0 passes at position 1 but not at position 3.
                    if ((status == 1 && firstVis >= headerCount)
                            || (status == 0 && firstVis == headerCount)) {
                        mListener.onResult(status);
                    }
                }
            });
        }
        // With clipping off, rows scroll into the 6dp top padding instead of being cut at it.
        mFeedsListView.setClipToPadding(false);
        mFeedsListView.setPadding(0, CommonUtils.dip2px(getActivity(), 6.0F), 0, 0);
    }

    protected PostedPredictionFeedPresenter createPresenters() {
        postedPredictionFeedPresenter = new PostedPredictionFeedPresenter(this);
        // mUser must already be set, usually through setCurrentUser; otherwise reading its id
        // throws.
        postedPredictionFeedPresenter.setId(mUser.id);
        postedPredictionFeedPresenter.setCommUser(mUser);
        postedPredictionFeedPresenter.setLottery(lottery);
        postedPredictionFeedPresenter.setSerial(serial);
        postedPredictionFeedPresenter.setSerialFrom(serialFrom);
        postedPredictionFeedPresenter.setSerialTo(serialTo);
        return postedPredictionFeedPresenter;
    }
    
    /**
     * Only the presenter's lottery changes here; serial and range keep the values copied at
     * creation.
     */
    public void reloadDataFromServer(String lottery){
    	postedPredictionFeedPresenter.setLottery(lottery);
    	postedPredictionFeedPresenter.loadDataFromServer();
    }

    @Override
    public void initWidgets() {
        super.initWidgets();

        /* 初始化View */
        initViews();
        initAdapter();
        // Refreshing is switched on here and switched off again only if the base view is found in
        // the layout.
        mRefreshLayout.setRefreshing(true);
        mProcessDialog = new CustomCommomDialog(getActivity(),
                ResFinder.getString("umeng_comm_logining"));
        mBaseView = (BaseView) mRootView.findViewById(ResFinder
                .getId("umeng_comm_baseview"));
        if (mBaseView != null) {
            mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));
            mBaseView.hideEmptyView();
            mRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 刷新完成
     */
    public void onRefreshEnd2() {
    	postedPredictionFeedPresenter.onRefreshEnd();
    }

    /**
     * 刷新开始
     */
    public void onRefreshStart2() {
    	postedPredictionFeedPresenter.onRefreshStart();
    }

    /**
     * 初始化显示"发布按钮"的动画效果
     */
    protected void showPostButtonWithAnim() {
        // 此页面不显示发布按钮，屏蔽父类showPostButtonWithAnim()方法
    }

    public static UserPredictionRecordInfoFragment newInstance() {
    	UserPredictionRecordInfoFragment postedFeedsFragment = new UserPredictionRecordInfoFragment();
    	
        return postedFeedsFragment;
    }

    /**
     * 过滤出用户自己post且尚未显示的Feed
     */
    @SuppressWarnings("unchecked")
    @Override
    public void initAdapter() {
        // The filter must be set before super.initAdapter so that the adapter is built with it.
        setFeedFilter(new Filter<FeedItem>() {

            @Override
            public List<FeedItem> doFilte(List<FeedItem> originItems) {
                Iterator<FeedItem> it = originItems.iterator();
                // Removes entries from the given list in place and returns that same list. A feed
                // is dropped if another user created it or if the adapter already holds an equal
                // item. For example, 3 incoming feeds with 1 foreign and 1 already shown leave 1.
                while (it.hasNext()) {
                    FeedItem feed = it.next();
                    if (!feed.creator.id.equals(mUser.id)
                            || mFeedLvAdapter.getDataSource().contains(feed)) {
                        it.remove();
                    }
                }
                return originItems;
            }
        });
        super.initAdapter();
    }

    /**
     * 刷新开始，显示刷新进度。
     */
    public void onRefreshStart() {
        try {
            // Moves the spinner 24dp down from the top. Any exception, such as one from
            // getResources when the fragment is detached, is swallowed and leaves refresh state
            // unchanged.
            mRefreshLayout.setProgressViewOffset(false, 0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, this.getResources().getDisplayMetrics()));
            mRefreshLayout.setRefreshing(true);
        } catch (Exception e) {
        }
    }
    public void setCurrentUser(CommUser user) {
        this.mUser = user;
    }

    protected void updateAfterDelete(FeedItem feed) {
        // The parent updates the list first, so the listener sees the list after the removal.
        super.updateAfterDelete(feed);
        if (mDeleteListener != null) {
            mDeleteListener.onDelete(feed);
        }
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        this.mDeleteListener = listener;
    }

    private Listeners.OnResultListener mListener = null;

    public void setOnAnimationResultListener(Listeners.OnResultListener listener) {
        this.mListener = listener;
    }

    public void executeScrollToTop() {
        int firstVisiblePosition = mFeedsListView.getFirstVisiblePosition();
        // Scrolls only when more than 10 rows are above the view. Near the top the call does
        // nothing.
        if (firstVisiblePosition > 10) {
            mFeedsListView.smoothScrollToPosition(0);
        }
    }

}
