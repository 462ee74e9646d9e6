/*
 * Shows a pull-to-refresh list of JSONObject records for parameters passed in the fragment
 * arguments: user, list type, lottery, prediction type, start date, serial, count, page type, feed
 * count and sort key. These are copied into a ListMiracleInfoPresenter. Pull-down and load-more
 * gestures call the presenter's loadDataFromServer and loadMoreData. The presenter answers through
 * the view callbacks, which refresh the adapter and switch the loading and empty views. The
 * adapter's data list is shared: getBindDataSource hands it out and clearListView empties it.
 */
package com.galtarex.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.mvpview.MvpUserPredictionRecordDetailView;
import com.umeng.common.ui.widgets.BaseView;
import com.umeng.common.ui.widgets.RefreshLayout;
import com.umeng.common.ui.widgets.RefreshLvLayout;

import java.util.List;

import org.json.JSONObject;

public class ListMiracleInfoFragment extends BaseFragment<List<JSONObject>, ListMiracleInfoPresenter> implements
        MvpUserPredictionRecordDetailView {

    /**
     * 友盟提供的列表SwipeRefreshLayout封装
     */
    private RefreshLvLayout mRefreshLayout;

    private ListView mListView;

    /**
     * 列表适配器
     */
    private ListMiracleInfoAdapter mAdapter;

    private BaseView mBaseView;

    /**
     * Boxed types, so each field stays null until the arguments are read successfully.
     */
    CommUser mUser = null;
    Integer listType = null;
    String lottery = null;
    Integer predictionTypeId = null;
    String dateFrom = null;
    Integer serial = null;
    Integer count = null;
    String pageType = null;
    Integer feedCount = null;
    String orderByKey = null;

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("prediction_list_miracle_info_layout");
    }

    @Override
    protected ListMiracleInfoPresenter createPresenters() {
        // 创建Presenter
        Log.i("ListMiracleInfoFragment","createPresenters#################################################");
        // With no arguments set, bundle is null, so the first read throws into the catch and every
        // field stays null when passed to the presenter.
        Bundle bundle = getArguments();
        try{
            mUser = bundle.getParcelable("LIST_USER");
            // The key includes a trailing space, so callers must store the value under exactly
            // that string. getInt returns 0 for a missing key, so the Integer fields get 0 rather
            // than null.
            listType = bundle.getInt("LIST_TYPE ");
            lottery = bundle.getString("LIST_LOTTERY");
            predictionTypeId = bundle.getInt("LIST_PREDICTION_TYPE_ID");
            dateFrom = bundle.getString("LIST_DATEFROM");
            serial = bundle.getInt("LIST_SERIAL");
            count = bundle.getInt("LIST_COUNT");
            pageType = bundle.getString("LIST_PAGE_TYPE");
            feedCount = bundle.getInt(Constants.TAG_FEED_COUNT);
            orderByKey = bundle.getString(Constants.TAG_ORDER_BY_KEY);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The presenter is given this fragment as its view, which receives its callbacks.
        ListMiracleInfoPresenter listMiracleInfoPresenter = new ListMiracleInfoPresenter(this);
        listMiracleInfoPresenter.setUser(mUser);
        listMiracleInfoPresenter.setListType(listType);
        listMiracleInfoPresenter.setLottery(lottery);
        listMiracleInfoPresenter.setPredictionTypeId(predictionTypeId);
        listMiracleInfoPresenter.setDateFrom(dateFrom);
        listMiracleInfoPresenter.setSerial(serial);
        listMiracleInfoPresenter.setCount(count);
        listMiracleInfoPresenter.setPageType(pageType);
        listMiracleInfoPresenter.setFeedCount(feedCount);
        listMiracleInfoPresenter.setOrderByKey(orderByKey);
        return listMiracleInfoPresenter;
    }



    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // On the first call mPresenter is null, so only createPresenters runs. It reads
        // getArguments, which super.setArguments has just stored; this is why the super call comes
        // first.
        if (null != mPresenter) {
            try {
                mUser = args.getParcelable("LIST_USER");
                listType = args.getInt("LIST_TYPE ");
                lottery = args.getString("LIST_LOTTERY");
                predictionTypeId = args.getInt("LIST_PREDICTION_TYPE_ID");
                dateFrom = args.getString("LIST_DATEFROM");
                serial = args.getInt("LIST_SERIAL");
                count = args.getInt("LIST_COUNT");
                pageType = args.getString("LIST_PAGE_TYPE");
                feedCount = args.getInt(Constants.TAG_FEED_COUNT);
                orderByKey = args.getString(Constants.TAG_ORDER_BY_KEY);

                // The presenter is set from args directly, not from the fields above, so both read
                // the same keys.
                mPresenter.setUser((CommUser) args.getParcelable("LIST_USER"));
                mPresenter.setListType(args.getInt("LIST_TYPE "));
                mPresenter.setLottery(args.getString("LIST_LOTTERY"));
                mPresenter.setPredictionTypeId(args.getInt("LIST_PREDICTION_TYPE_ID"));
                mPresenter.setDateFrom(args.getString("LIST_DATEFROM"));
                mPresenter.setSerial(args.getInt("LIST_SERIAL"));
                mPresenter.setCount(args.getInt("LIST_COUNT"));
                mPresenter.setPageType(args.getString("LIST_PAGE_TYPE"));
                mPresenter.setFeedCount(args.getInt(Constants.TAG_FEED_COUNT));
                mPresenter.setOrderByKey(args.getString(Constants.TAG_ORDER_BY_KEY));
            } catch (Exception e) {
                e.printStackTrace();
            }


            // initWidgets builds a new adapter, so the list starts empty again before attach is
            // called with the current context.
            initWidgets();
            mPresenter.attach(getContext());
        } else {
            mPresenter = createPresenters();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initWidgets() {
        // 设置列表SwipeRefreshLayout上下拉刷新的监听
        mRefreshLayout = (RefreshLvLayout) findViewById(ResFinder.getId("prediction_list_miracle_info_swipe_layout"));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down asks the presenter to load from the server again.
                mPresenter.loadDataFromServer();
            }
        });
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                // Reaching the list footer asks the presenter for the next page.
                mPresenter.loadMoreData();
            }
        });
        mRefreshLayout.setDefaultFooterView();

        mListView = (ListView) findViewById(ResFinder.getId("prediction_list_user_info_listview"));
        // A new adapter is created on every initWidgets call, which replaces the list's earlier
        // data.
        mAdapter = new ListMiracleInfoAdapter(getActivity());
        mListView.setAdapter(mAdapter);


        // The loading text stays visible until onRefreshEnd or recordDataSetChange hides it.
        mBaseView = (BaseView) mRootView.findViewById(ResFinder.getId("umeng_comm_baseview"));
        mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));
        mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));
        mBaseView.setLoadingView(mRootView.findViewById(ResFinder.getId("loadingTextView")));
        mBaseView.showLoadingView();


    }

    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onRefreshEnd() {
        // Both the pull-down spinner and the load-more footer are stopped, since either gesture
        // could have started the request.
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoading(false);
        mBaseView.hideLoadingView();
        // Runs after loading, so a request that leaves zero items shows the "no feed" text instead
        // of a blank list.
        if (mAdapter.isEmpty()) {
            mBaseView.showEmptyView();
        } else {
            mBaseView.hideEmptyView();
        }
    }

    @Override
    public List<JSONObject> getBindDataSource() {
        // clearListView clears this same list and then notifies the adapter, so it is the
        // adapter's own list. Edits made through it show after a notify call.
        return mAdapter.getDataSource();
    }

    @Override
    public void recordDataSetChange() {
        mAdapter.notifyDataSetChanged();
        // Unlike notifyDataSetChanged, this also hides the loading view so that the first results
        // replace the loading text.
        mBaseView.hideLoadingView();
    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearListView() {
        // Guards against calls made before initWidgets has created the adapter.
        if (null != mAdapter) {
            Log.i("ListMiracleInfoFragment", "清空列表，重新装载数据！");
            mAdapter.getDataSource().clear();
            mAdapter.notifyDataSetChanged();
        }
    }
}
