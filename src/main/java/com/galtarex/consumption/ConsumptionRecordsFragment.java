/*
 * Lists the current user's consumption records with pull-to-refresh and load-more. setArguments
 * reads the user and the order type, createPresenters hands both to a ConsumptionRecordsPresenter,
 * and initWidgets wires the refresh gestures to that presenter. The presenter adds records to the
 * list it gets from getBindDataSource. It then calls recordDataSetChange and onRefreshEnd to
 * redraw the rows and settle the spinners and the empty view.
 */
package com.galtarex.consumption;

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

public class ConsumptionRecordsFragment extends BaseFragment<List<JSONObject>, ConsumptionRecordsPresenter> implements MvpUserBillInfoView {


    private RefreshLvLayout mRefreshLayout;
    private ListView mListView;
    private ConsumptionRecordsAdapter mAdapter;
    private BaseView mBaseView;
    CommUser mUser = null;
    String userId = null;
    Integer orderType = null;


    /**
     * 当前用户
     * @param user
     */
    public void setUser(CommUser user) {
        mUser = user;
        userId = user.id;

    }

    @Override
    public void setArguments(Bundle arguments) {
        try {
            mUser = (CommUser) arguments.getParcelable("user");
            // Bundle.getInt yields 0 when the key is absent, so orderType is then 0 rather than
            // null. If arguments is null, the catch leaves both fields as they were.
            orderType =  arguments.getInt("LIST_TYPE ");
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        super.setArguments(arguments);
    }

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("user_bill_list_info");
    }

    @Override
    protected ConsumptionRecordsPresenter createPresenters() {
        // Reads mUser and orderType, so setArguments must have run first. The type goes to the
        // presenter as its decimal string, so 2 becomes "2".
        ConsumptionRecordsPresenter presenter = new ConsumptionRecordsPresenter(this);
        presenter.setUser(mUser);
        presenter.setOrderType(orderType.toString());
        return presenter;

    }

    @Override
    protected void initWidgets() {
        mRefreshLayout = (RefreshLvLayout) findViewById(ResFinder.getId("my_bill_info_swipe_layout"));


        // A pull-down reloads the first page. Reaching the footer asks for the next page, which
        // the presenter ends at once when no next page is marked.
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

        mListView = (ListView) findViewById(ResFinder.getId("my_bill_info_listview"));
        mAdapter = new ConsumptionRecordsAdapter(getActivity());
        // The adapter gets the user held now, and a later setCurrentUser changes only this
        // fragment's field.
        mAdapter.setUser(mUser);
        mListView.setAdapter(mAdapter);
        mBaseView = (BaseView) mRootView.findViewById(ResFinder.getId("umeng_comm_baseview"));
        mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));
    }



    @Override
    public void onRefreshStart() {

    }

    @Override
    public void onRefreshEnd() {
        // This one callback ends both a refresh and a load-more, so both spinners are stopped. The
        // empty view then follows whether the adapter holds any rows.
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoading(false);
        if (mAdapter.isEmpty()) {
            mBaseView.showEmptyView();
        } else {
            mBaseView.hideEmptyView();
        }

    }

    @Override
    public List<JSONObject> getBindDataSource() {
        // The presenter adds records straight into the list returned here, then calls
        // recordDataSetChange to redraw.
        return mAdapter.getDataSource();
    }

    @Override
    public void recordDataSetChange() {
        mAdapter.notifyDataSetChanged();
    }

    public void setCurrentUser(CommUser user) {
        mUser = user;
    }
}
