/*
 * Builds the screen shared by the feed lists on top of BaseFragment. initWidgets finds the refresh
 * layout, list, post button and back-to-top button, then lets the subclass make its adapter.
 * BaseFragment attaches the presenter after that, and the presenter fills the adapter's list
 * through the MvpFeedView calls. A pull-down asks for the first page again. Reaching the end loads
 * the next page, or the local database when offline. The refresh, progress, tips and scroll
 * callbacks check isAdded first, so a call that comes while the fragment is not attached does
 * nothing.
 */
package com.umeng.common.ui.fragments;

import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.imageloader.UMImageLoader;
import com.umeng.comm.core.sdkmanager.ImageLoaderManager;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.adapters.CommonAdapter;
import com.umeng.common.ui.dialogs.CustomCommomDialog;
import com.umeng.common.ui.mvpview.MvpFeedView;
import com.umeng.common.ui.presenter.impl.FeedListPresenter;
import com.umeng.common.ui.widgets.BaseView;
import com.umeng.common.ui.widgets.RefreshLayout;
import com.umeng.common.ui.widgets.RefreshLvLayout;

import java.util.List;

/**
 * The base of the feed lists: a pull-to-refresh list of feeds (adapter T) loaded by a
 * FeedListPresenter, with a post button and a back-to-top button.
 */
public abstract class FeedListBaseFragment<P extends FeedListPresenter, T extends CommonAdapter<FeedItem, ?>>
        extends BaseFragment<List<FeedItem>, P> implements MvpFeedView {

    protected CustomCommomDialog mProcessDialog;
    protected RefreshLvLayout mRefreshLayout;
    protected ListView mFeedsListView;
    protected ImageView mPostBtn;
    protected ImageView mToTopBtn;
    protected LinearLayout mLinearLayout;
    protected BaseView mBaseView;
    protected T mFeedLvAdapter;
    /**
     * This loader is paused while the list moves and resumed when it settles (see
     * onScrollStateChanged).
     */
    protected UMImageLoader mImageLoader = ImageLoaderManager.getInstance().getCurrentSDK();
    /**
     * This is read once, when the fragment is constructed; nothing in this class updates it
     * afterwards.
     */
    protected CommUser mUser = CommConfig.getConfig().loginedUser;

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("umeng_comm_feeds_frgm_layout");
    }

    @Override
    protected void initWidgets() {
        // initViews runs first so that the list view exists when initAdapter sets the adapter on
        // it. The presenter is attached only after this method returns, so the adapter is ready
        // before the first load writes into it.
        initViews();
        initAdapter();
        // The spinner starts at once because attaching the presenter starts the first server load;
        // onRefreshEnd stops it.
        mRefreshLayout.setRefreshing(true);
        mProcessDialog = new CustomCommomDialog(getActivity(), ResFinder.getString("umeng_comm_logining"));
        // The layout need not contain this view, hence the null checks here and in onRefreshEnd.
        // It stays hidden until onRefreshEnd finds the adapter empty.
        mBaseView = (BaseView) mRootView.findViewById(ResFinder.getId("umeng_comm_baseview"));
        if (mBaseView != null) {
            mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));
            mBaseView.hideEmptyView();
        }
    }

    protected void initViews() {
        initRefreshView();
        mPostBtn = (ImageView) findViewById(ResFinder.getId("umeng_comm_new_post_btn"));
        mPostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mPresenter is null when createPresenters returns none. postFeed opens the post
                // screen, or broadcasts a login request if the user has not logged in.
                if (mPresenter != null) {
                    mPresenter.postFeed();
                }
            }
        });
        mToTopBtn = (ImageView) findViewById(ResFinder.getId("umeng_to_top_btn"));
        // The button stays hidden until onScroll sees the list past its fourth row.
        mToTopBtn.setVisibility(View.GONE);
        mToTopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
                // The button is hidden right away rather than on the next scroll callback.
                mToTopBtn.setVisibility(View.GONE);
            }
        });
        mLinearLayout = (LinearLayout) findViewById(ResFinder.getId("umeng_comm_ll"));
    }

    protected void initRefreshView() {
        mRefreshLayout = (RefreshLvLayout) findViewById(ResFinder.getId("umeng_comm_swipe_layout"));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // This reloads the first page; the presenter's refresh listener calls onRefreshEnd
                // to stop the spinner.
                mPresenter.loadDataFromServer();
            }
        });
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                loadMoreFeed();
            }
        });
        mRefreshLayout.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any state other than SCROLL_STATE_IDLE (touch scroll or fling) pauses image
                // loading.
                if (scrollState == SCROLL_STATE_IDLE) {
                    mImageLoader.resume();
                } else {
                    mImageLoader.pause();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mToTopBtn != null) {
                    // For example, firstVisibleItem 4 shows the button and 3 hides it.
                    mToTopBtn.setVisibility(firstVisibleItem > 3 ? View.VISIBLE : View.GONE);
                }
            }
        });
        // The list is looked up through the refresh layout that wraps it.
        mFeedsListView = mRefreshLayout.findRefreshViewById(ResFinder.getId("umeng_comm_feed_listview"));
        mRefreshLayout.setDefaultFooterView();
    }

    /**
     * Loads the next page: from the server, or from the local database when there is no network.
     */
    protected void loadMoreFeed() {
        // Offline, loadDataFromDB reads the cached feeds at once and appends only those not
        // already shown. No request is pending, so the loading footer is closed here.
        if (!DeviceUtils.isNetworkAvailable(getActivity())) {
            mPresenter.loadDataFromDB();
            mRefreshLayout.setLoading(false);
            return;
        }
        // When there is no next-page URL, fetchNextPageData only ends the refresh.
        mPresenter.fetchNextPageData();
    }

    /**
     * Loads the first page again, in place of the list shown.
     */
    public void loadDataFromServer() {
        if (mPresenter != null) {
            mPresenter.loadDataFromServer();
        }
    }

    /**
     * Makes the adapter (createListViewAdapter) and sets it on the list.
     */
    public abstract void initAdapter();

    protected abstract T createListViewAdapter();

    @Override
    public List<FeedItem> getBindDataSource() {
        // This is the adapter's own list, so presenters change what is shown by editing it and
        // then calling notifyDataSetChanged. It needs initAdapter to have run, because
        // mFeedLvAdapter is read without a null check.
        return mFeedLvAdapter.getDataSource();
    }

    @Override
    public void notifyDataSetChanged() {
        mFeedLvAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearListView() {
        // Unlike getBindDataSource, this tolerates an adapter that has not been made yet.
        if (mFeedLvAdapter != null) {
            getBindDataSource().clear();
            mFeedLvAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshStart() {
        // getResources would throw on a fragment that is not attached, so a late call is dropped.
        if (!isAdded()) {
            return;
        }
        // This sets the spinner's end position to 24dp converted to pixels for the screen; at
        // density 2.0 that is 48px.
        mRefreshLayout.setProgressViewOffset(false, 0, (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mRefreshLayout.setRefreshing(true);
    }

    @Override
    public void onRefreshEnd() {
        if (!isAdded()) {
            return;
        }
        mRefreshLayout.setRefreshing(false);
        // Both the pull-down spinner and the load-more footer are closed, since this one callback
        // ends either kind of request.
        mRefreshLayout.setLoading(false);
        if (mBaseView != null && mFeedLvAdapter != null) {
            // This is checked after the presenter has filled the list, so an empty answer shows
            // the "no feed" text.
            if (mFeedLvAdapter.isEmpty()) {
                mBaseView.showEmptyView();
            } else {
                mBaseView.hideEmptyView();
            }
        }
    }

    @Override
    public void showProgressBar() {
        if (isAdded()) {
            mProcessDialog.show();
        }
    }

    @Override
    public void hideProgressBar() {
        if (isAdded()) {
            mProcessDialog.dismiss();
        }
    }

    @Override
    public void showLoginView() {
    }

    @Override
    public void hideLoginView() {
    }

    @Override
    public void showVisitView() {
        if (isAdded()) {
            // true shows the guest tips and false removes them, as dealGuestMode chooses from the
            // answer's isVisit.
            mRefreshLayout.disposeLoginTipsView(true);
        }
    }

    @Override
    public void hideVisitView() {
        if (isAdded()) {
            mRefreshLayout.disposeLoginTipsView(false);
        }
    }

    @Override
    public void gotoPostFeedActivity() {
    }

    @Override
    public void scrollToTop() {
        if (isAdded()) {
            // setSelection(0) jumps to the first row without animation.
            mFeedsListView.setSelection(0);
        }
    }
}
