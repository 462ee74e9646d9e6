/*
 * Lists the prediction feeds posted by one user, optionally narrowed by lottery and serial range.
 * The arguments or the setters fill mUser and the lottery and serial fields, and createPresenters
 * copies them into a PostedPredictionFeedPresenter. They must therefore be set before the
 * presenter is built: later setter calls do not reach it, and only reloadDataFromServer changes
 * its lottery. initAdapter installs a filter that keeps only new items by that user. initViews
 * hides the post button and forwards scroll-direction changes to an optional listener, and
 * deletions are reported to an optional OnDeleteListener.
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
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.common.ui.util.Filter;
import com.umeng.common.ui.widgets.BaseView;

import java.util.Iterator;
import java.util.List;

/**
 * 用户发布的预测Feed列表
 */
public class PostedPredictionFeedsFragment extends PredictionFeedListFragment<PostedPredictionFeedPresenter> {

    /**
     * Held so that reloadDataFromServer can reach the presenter; it stays null until
     * createPresenters runs.
     */
    PostedPredictionFeedPresenter postedPredictionFeedPresenter = null;
    private OnDeleteListener mDeleteListener;
    // 列表滚动方向变化时的回调
    private Listeners.OnResultListener mListener = null;
    private BaseView mBaseView;
    private String lottery;
    private String serial;
    private String serialFrom;
    private String serialTo;

    public PostedPredictionFeedsFragment() {
        // Keeps this instance, and the fields set through the setters, across configuration
        // changes instead of building a new fragment.
        setRetainInstance(true);
    }

    public void setLottery(String lottery) {
        this.lottery = lottery;
    }

    public String getLottery(){
        return lottery;
    }

    public void setSerial(String _serial) {
        serial = _serial;
    }

    public void setSerialFrom(String serialFrom) {
        this.serialFrom = serialFrom;
    }

    public void setSerialTo(String serialTo) {
        this.serialTo = serialTo;
    }

    @Override
    public void setArguments(Bundle bundle) {
        try {

            // Any exception here, such as one from a null bundle, is printed and swallowed, and
            // super.setArguments still runs with the same bundle. A missing key sets its field to
            // null, which overwrites any value set earlier through a setter.
            mUser = (CommUser) (bundle.getParcelable("user"));

            lottery = bundle.getString(Constants.TAG_LOTTERY);
            serial = bundle.getString(Constants.TAG_SERIAL);
            serialFrom = bundle.getString(Constants.TAG_SERIAL_FROM);
            serialTo = bundle.getString(Constants.TAG_SERIAL_TO);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.setArguments(bundle);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mPostBtn.setVisibility(View.GONE);

        // The listener is checked only here, so it must be set before initViews runs or scroll
        // changes are never forwarded.
        if (mListener != null)
            mRefreshLayout.setOnScrollDirectionListener(new Listeners.OnResultListener() {

                @Override
                public void onResult(int code) {
                    int firstVisibleIndex = mFeedsListView.getFirstVisiblePosition();
                    int headerViewsCount = mFeedsListView.getHeaderViewsCount();
                    // Code 1 is forwarded whenever the first visible row is at or past the header
                    // count, but code 0 only when it equals that count. With one header and row 3
                    // first visible, 1 is forwarded and 0 is dropped.
                    if ((code == 1 && firstVisibleIndex >= headerViewsCount) || // 自己有一个头部
                            (code == 0 && firstVisibleIndex == headerViewsCount)) { // 自己有一个头部
                        mListener.onResult(code);
                    }
                }
            });
        // Adds 6dp of top spacing while still letting rows scroll through that padding.
        mFeedsListView.setClipToPadding(false);
        mFeedsListView.setPadding(0, CommonUtils.dip2px(getActivity(), 6), 0, 0);
    }

    /**
     * 获取Presenter
     */
    @Override
    protected PostedPredictionFeedPresenter createPresenters() {
        postedPredictionFeedPresenter = new PostedPredictionFeedPresenter(this);
        // mUser must be non-null here, set from the user argument or through setCurrentUser, or
        // this line throws.
        postedPredictionFeedPresenter.setId(mUser.id);
        postedPredictionFeedPresenter.setCommUser(mUser);
        postedPredictionFeedPresenter.setLottery(lottery);
        postedPredictionFeedPresenter.setSerial(serial);
        postedPredictionFeedPresenter.setSerialFrom(serialFrom);
        postedPredictionFeedPresenter.setSerialTo(serialTo);
        return postedPredictionFeedPresenter;
    }

    public void reloadDataFromServer(String _lottery){
        // Valid only after createPresenters has run. It changes the presenter's lottery but not
        // this fragment's lottery field.
        postedPredictionFeedPresenter.setLottery(_lottery);

        postedPredictionFeedPresenter.loadDataFromServer();
    }

    @Override
    protected void showPostButtonWithAnim() {
    }

    /**
     * 用于创建一个fragment对象
     * 
     * @return PostedPredictionFeedsFragment 返回一个对象
     */
    public static PostedPredictionFeedsFragment newInstance() {
        PostedPredictionFeedsFragment postedFeedsFragment = new PostedPredictionFeedsFragment();
        return postedFeedsFragment;
    }

    /**
     * 覆写该方法，只保留当前用户发布且尚未在列表中的Feed
     */
    @Override
    public void initAdapter() {
        setFeedFilter(new Filter<FeedItem>() {

            @Override
            public List<FeedItem> doFilte(List<FeedItem> origin) {
                // Removes items in place from the passed list and returns that same list. For
                // example, with mUser.id u1, an incoming item by u1 that the adapter lacks is
                // kept. An item by u2, or a u1 item already in the list, is removed. The contains
                // check relies on FeedItem.equals.
                Iterator<FeedItem> mIterator = origin.iterator();

                while (mIterator.hasNext()) {
                    FeedItem item = mIterator.next();
                    if (item.creator.id.equals(mUser.id)
                            && !mFeedLvAdapter.getDataSource().contains(item)) {
                        continue;
                    } else {
                        mIterator.remove();
                    }
                }
                return origin;
            }
        });
        super.initAdapter();
    }


    @Override
    public void onRefreshStart() {
        try {
            // Moves the spinner's end position to 24dp from the top. Any exception here is
            // swallowed, so a failure to show the spinner is ignored.
            mRefreshLayout.setProgressViewOffset(false, 0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                            .getDisplayMetrics()));
            // 显示一个刷新的小圈圈，这是SwipeRefresh控件自带的，
            // 这个小圈圈需要下拉刷新触发的时候才会显示
            // setRefreshing(true)表示程序内部主动触发下拉刷新动作
            mRefreshLayout.setRefreshing(true);
        } catch (Exception e) {
        }
    }

    public void setCurrentUser(CommUser currentLoginUser ) {
        mUser = currentLoginUser;
    }

    @Override
    protected void updateAfterDelete(FeedItem feedItem) {
        super.updateAfterDelete(feedItem);
        // The parent's handling runs first, and then the optional listener is told which feed was
        // removed.
        if (mDeleteListener != null) {
            mDeleteListener.onDelete(feedItem);
        }
    }

    public void setOnDeleteListener(OnDeleteListener listener) {
        mDeleteListener = listener;
    }

    public static interface OnDeleteListener {
        void onDelete(BaseBean baseBean);
    }

    public void setOnAnimationResultListener(Listeners.OnResultListener listener) {
        mListener = listener;
    }

    /**
     * 执行列表回到顶部的动作。
     */
    public void executeScrollToTop() {
        // Scrolls only when more than 10 rows are above the view; at position 10 or less nothing
        // happens.
        if(mFeedsListView.getFirstVisiblePosition() > 10) {
            mFeedsListView.smoothScrollToPosition(0);
        }

    }
}
