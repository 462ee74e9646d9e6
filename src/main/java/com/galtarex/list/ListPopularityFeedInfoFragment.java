/*
 * Shows a pull-to-refresh list of popularity entries, stored as JSON objects, and leaves all
 * loading to a ListPopularityFeedInfoPresenter. The arguments bundle supplies the user, list type,
 * lottery, date, serial, count and page type, and these are copied into the presenter. That
 * happens when the presenter is first built, or on every later setArguments call, which also
 * rebuilds the widgets and re-attaches the presenter. The presenter drives the screen through the
 * view callbacks: it changes the adapter's live list got from getBindDataSource, then calls
 * recordDataSetChange and onRefreshEnd. A swipe-down reloads from the server, load-more asks for
 * the next page, and the adapter's comment click opens the feed detail screen.
 */
package com.galtarex.list;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.PredictionFeedDetailActivity;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.mvpview.MvpUserPredictionRecordDetailView;
import com.umeng.common.ui.widgets.BaseView;
import com.umeng.common.ui.widgets.RefreshLayout;
import com.umeng.common.ui.widgets.RefreshLvLayout;

import java.util.List;

import org.json.JSONObject;

public class ListPopularityFeedInfoFragment extends BaseFragment<List<JSONObject>, ListPopularityFeedInfoPresenter> implements MvpUserPredictionRecordDetailView {
    private ListView mListView;
    private RefreshLvLayout mRefreshLayout;
    private BaseView mBaseView;
    private ListPopularityFeedInfoAdapter mAdapter;
    /**
     * 跳转到此主页的User
     */
    CommUser mUser = null;

    /**
     * Query values read from the arguments. They stay null only if reading the bundle throws
     * before reaching them, because Bundle.getInt yields 0 for a missing key.
     */
    Integer listType = null;
    String lottery = null;
    String dateFrom = null;
    Integer serial = null;
    Integer count = null;
    String pageType = null;

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("prediction_list_popularity_feed_info_layout");
    }

    @Override
    protected ListPopularityFeedInfoPresenter createPresenters() {
        Bundle mBundle = null;
        try {
            // getArguments can return null; the next line then throws, the catch swallows it, and
            // the presenter is built with every value still null.
            mBundle = getArguments();
            // Guarded by containsKey so mUser stays null when no user was passed.
            if(mBundle.containsKey("LIST_USER")) mUser = (CommUser) mBundle.getParcelable("LIST_USER");

            // The key "LIST_TYPE " includes the trailing space and must match the caller's key
            // exactly, or listType becomes 0.
            listType = mBundle.getInt("LIST_TYPE ");
            lottery = mBundle.getString("LIST_LOTTERY");
            dateFrom = mBundle.getString("LIST_DATEFROM");
            serial = mBundle.getInt("LIST_SERIAL");
            count = mBundle.getInt("LIST_COUNT");
            pageType = mBundle.getString("LIST_PAGE_TYPE");
        } catch (Exception e){
            e.printStackTrace();
        }
        // All setters run before the presenter is returned, so its first load already sees every
        // query value.
        ListPopularityFeedInfoPresenter presenter = new ListPopularityFeedInfoPresenter(this);
        presenter.setUser(mUser);
        presenter.setListType(listType);
        presenter.setLottery(lottery);
        presenter.setDateFrom(dateFrom);
        presenter.setSerial(serial);
        presenter.setCount(count);
        presenter.setPageType(pageType);
        return presenter;
    }

    @Override
    public void setArguments(Bundle mBundle) {
        super.setArguments(mBundle);
        // On the first call there is no presenter yet, so one is built from the new bundle; on
        // later calls the existing presenter is updated in place instead.
        if(null != mPresenter){
            try {
                mUser = (CommUser) mBundle.getParcelable("LIST_USER");
                listType = mBundle.getInt("LIST_TYPE ");
                lottery = mBundle.getString("LIST_LOTTERY");
                dateFrom = mBundle.getString("LIST_DATEFROM");
                serial = mBundle.getInt("LIST_SERIAL");
                count = mBundle.getInt("LIST_COUNT");
                pageType = mBundle.getString("LIST_PAGE_TYPE");

                mPresenter.setUser((CommUser) mBundle.getParcelable("LIST_USER"));
                mPresenter.setListType(mBundle.getInt("LIST_TYPE "));
                mPresenter.setLottery(mBundle.getString("LIST_LOTTERY"));
                mPresenter.setDateFrom(mBundle.getString("LIST_DATEFROM"));
                mPresenter.setSerial(mBundle.getInt("LIST_SERIAL"));
                mPresenter.setCount(mBundle.getInt("LIST_COUNT"));
                mPresenter.setPageType(mBundle.getString("LIST_PAGE_TYPE"));
            } catch (Exception e){
                e.printStackTrace();
            }
            // Uses the mBaseView found by an earlier initWidgets; initWidgets then finds the views
            // again and installs a fresh, empty adapter.
            mBaseView.showLoadingView();
            initWidgets();
            // attach registers the presenter's broadcast receivers, so the earlier ones are
            // released first on every reuse.
            mPresenter.detach();
            mPresenter.attach(getContext());
        } else {
            // super.setArguments has already stored the bundle, so createPresenters reads these
            // same arguments through getArguments.
            mPresenter = createPresenters();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container,
                savedInstanceState);

        return view;
    }

    @Override
    protected void initWidgets() {
        // Pull-down runs a full reload and the bottom load listener asks the presenter for the
        // next page; both end through onRefreshEnd.
        mRefreshLayout = (RefreshLvLayout) findViewById(ResFinder.getId("prediction_list_popularity_feed_info_swipe_layout"));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadDataFromServer();
            }
        });
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                mPresenter.loadMoreData();
            }
        });
        mRefreshLayout.setDefaultFooterView();

        // 初始化ListView
        mListView = (ListView) findViewById(ResFinder
                .getId("prediction_list_popularity_feed_info_listview"));
        // A new adapter, and so a new backing list, is created on each call; getBindDataSource
        // returns this list from then on.
        mAdapter = new ListPopularityFeedInfoAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        //设置点击监听
        mAdapter.setCommentClickListener(new Listeners.OnItemViewClickListener<FeedItem>() {

            @Override
            public void onItemClick(int position, FeedItem item) {
                try {
                    // A null item shows a failure dialog instead of opening the detail screen.
                    if (null == item) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), AlertDialog.THEME_HOLO_LIGHT);
                        final AlertDialog alertDialog = builder.create();
                        alertDialog.setMessage("获取帖子信息失败");
                        alertDialog.show();
                    }
                    else {
                        // Passes the tapped FeedItem under "feed", together with two true flags,
                        // to the detail activity.
                        Intent intent = new Intent(getActivity(), PredictionFeedDetailActivity.class);
                        intent.putExtra("feed", item);
                        intent.putExtra("is_comment", true);
                        intent.putExtra("is_scroll", true);
                        getActivity().startActivity(intent);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Looked up through mRootView; the empty text and loading view set here are what
        // onRefreshEnd and onRefreshStart switch.
        mBaseView = (BaseView) mRootView.findViewById(ResFinder.getId("umeng_comm_baseview"));
        mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));
        mBaseView.setLoadingView(mRootView.findViewById(ResFinder.getId("loadingTextView")));
    }

    @Override
    public void onRefreshEnd() {
        // Both spinners are stopped because this single callback ends a pull-to-refresh as well as
        // a load-more.
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoading(false);
        mBaseView.hideLoadingView();
        Log.d("onRefreshEnd", "end....");

        // Checked after the data change, so the empty view appears only when the last load left
        // the adapter with no rows.
        if (mAdapter.isEmpty()) {
            mBaseView.showEmptyView();
        }else{
            mBaseView.hideEmptyView();
        }
    }

    @Override
    public List<JSONObject> getBindDataSource() {
        // Returns the adapter's live list, which the presenter changes directly; each call also
        // shows the loading view, and onRefreshEnd later hides it.
        mBaseView.showLoadingView();
        return mAdapter.getDataSource();
    }

    @Override
    public void recordDataSetChange() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearListView() {
        // Null-checked because the presenter can call this before initWidgets has created the
        // adapter.
        if(null != mAdapter) {
            mAdapter.getDataSource().clear();
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefreshStart() {
        Log.d("onRefreshStart", "begin....");
        mBaseView.showLoadingView();
    }
}
