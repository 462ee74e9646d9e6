/*
 * Shows the income (commission) detail list. setArguments reads the user and list type from the
 * bundle, createPresenters builds an IncomePresenter from them, and initWidgets wires pull-down
 * refresh to loadDataFromServer and bottom loading to loadMoreData. The presenter merges fetched
 * records into the list returned by getBindDataSource, then calls recordDataSetChange and
 * onRefreshEnd. onRefreshEnd stops both spinners and switches the empty view on or off.
 * createPresenters needs orderType already set by setArguments.
 */
package com.galtarex.income;

import android.os.Bundle;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.mvpview.MvpUserBillInfoView;
import com.umeng.common.ui.widgets.BaseView;
import com.umeng.common.ui.widgets.RefreshLayout;
import com.umeng.common.ui.widgets.RefreshLvLayout;

import java.util.List;

import org.json.JSONObject;

/**
 * 文件描述：佣金明细列表
 */
public class IncomeFragment
        extends BaseFragment<List<JSONObject>, IncomePresenter>
        implements MvpUserBillInfoView {
    private ListView mListView;
    private RefreshLvLayout mRefreshLayout;
    private BaseView mBaseView;
    private IncomeAdapter mAdapter;
    CommUser mUser = null;
    String userId = null;
    Integer orderType = null;

    public void setUser(CommUser user) {
        this.mUser = user;
        userId = user.id;
    }

    @Override
    public void setArguments(Bundle arguments) {
        try {
            // Any exception while reading the bundle is printed and swallowed, leaving the fields
            // as they were, and super.setArguments still runs.
            mUser = arguments.getParcelable("user");
            // Bundle.getInt returns 0 when this exact key is absent, so orderType becomes 0 rather
            // than null whenever the bundle itself exists.
            orderType = arguments.getInt("LIST_TYPE ");

        } catch(Exception e){
            e.printStackTrace();
        }
        super.setArguments(arguments);
    }

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("user_bill_list_info");
    }

    @Override
    protected IncomePresenter createPresenters() {
        IncomePresenter mPresenter = new IncomePresenter(this);
        mPresenter.setUser(mUser);
        // The order type reaches the presenter as text, so 0 becomes "0".
        mPresenter.setOrderType(orderType.toString());

        return mPresenter;
    }

    @Override
    protected void initWidgets() {
        mRefreshLayout = (RefreshLvLayout)findViewById(ResFinder.getId("my_bill_info_swipe_layout"));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down refetches from offset 0, while onLoad below continues from the
                // presenter's running offset.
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
        mListView = (ListView)findViewById(ResFinder.getId("my_bill_info_listview"));
        mAdapter = new IncomeAdapter(getActivity());
        // The adapter hands this mUser to every holder it creates, and a later setUser or
        // setCurrentUser on the fragment does not reach the adapter.
        mAdapter.setUser(mUser);
        mListView.setAdapter(mAdapter);
        mBaseView = (BaseView)mRootView.findViewById(ResFinder.getId("umeng_comm_baseview"));
        mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));
    }

    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onRefreshEnd() {
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoading(false);
        // This runs after the presenter has merged new records, so the empty view reflects the
        // list after the fetch.
        if (mAdapter.isEmpty()) {
            mBaseView.showEmptyView();
        } else {
            mBaseView.hideEmptyView();
        }
    }

    @Override
    public List<JSONObject> getBindDataSource() {
        // The presenter adds to and inserts into whatever list this returns, then calls
        // recordDataSetChange to redraw.
        return mAdapter.getDataSource();
    }

    @Override
    public void recordDataSetChange() {
        mAdapter.notifyDataSetChanged();
    }


    public void setCurrentUser(CommUser user) {
        // Unlike setUser, this leaves userId unchanged.
        this.mUser = user;
    }
}
