/*
 * Hosts a pull-to-refresh list of the user's bills. The filter values and the user given through
 * the setters are copied into a BillInfoPresenter when the base fragment creates its presenter.
 * Pulling down calls loadDataFromServer, and reaching the list's end calls loadMoreData. The
 * presenter adds records straight into the adapter's list from getBindDataSource, then calls
 * recordDataSetChange and onRefreshEnd. onRefreshEnd stops both indicators and toggles the empty
 * view.
 */
package com.galtarex.bill;

import android.app.Activity;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtarex.user.MyBillInfoActivity;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.mvpview.MvpUserBillInfoView;
import com.umeng.common.ui.widgets.BaseView;
import com.umeng.common.ui.widgets.RefreshLayout;
import com.umeng.common.ui.widgets.RefreshLvLayout;

import java.util.List;

import org.json.JSONObject;

public class BillInfoFragment extends BaseFragment<List<JSONObject>, BillInfoPresenter> implements
        MvpUserBillInfoView {

    CommUser mUser = null;
    protected Activity mActivity = null;


    private RefreshLvLayout mRefreshLayout;
    private BillInfoAdapter mAdapter;
    private ListView mListView;
    private BaseView mBaseView;
    private Listeners.OnResultListener mListener = null;



    String userId = null;
    String type = null;
    String startTime = null;
    String endTime = null;
    Integer orderType = null;




    /**
     * The user must not be null, because its id is read straight away.
     */
    public void setUser(CommUser user) {
        mUser = user;
        userId = mUser.id;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }


    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("user_bill_list_info");
    }

    @Override
    protected BillInfoPresenter createPresenters() {
        // Copies the filters as they stand right now, so setters called after this point do not
        // reach the presenter. mUser must already be set, since the presenter's setUser reads its
        // id. userId is not passed on; the presenter takes it from the user.
        BillInfoPresenter presenter = new BillInfoPresenter(this);
        presenter.setUser(mUser);
        presenter.setType(type);
        presenter.setStartTime(startTime);
        presenter.setEndTime(endTime);
        presenter.setOrderType(orderType);

        return presenter;
    }

    @Override
    protected void initWidgets() {
        mRefreshLayout = (RefreshLvLayout) findViewById(ResFinder
                .getId("my_bill_info_swipe_layout"));
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull-down reloads from offset 0, and the presenter puts any records not yet
                // shown at the top of the list.
                mPresenter.loadDataFromServer();
            }
        });

        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {

            @Override
            public void onLoad() {
                // Scrolling to the end requests the next page. If the last page was short, the
                // presenter just ends loading.
                mPresenter.loadMoreData();
            }
        });
        mRefreshLayout.setDefaultFooterView();

        mListView = (ListView) findViewById(ResFinder.getId("my_bill_info_listview"));
        mAdapter = new BillInfoAdapter(getActivity());
        // The adapter stores this user and passes it to each row it creates, and each row passes
        // it on to the detail screen.
        mAdapter.setUser(mUser);
        mListView.setAdapter(mAdapter);
        mBaseView = (BaseView) mRootView.findViewById(ResFinder.getId("umeng_comm_baseview"));
        mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));
    }

    @Override
    public void onRefreshEnd() {
        // A refresh and a load-more both finish through this one callback, so both indicators are
        // cleared whichever one ran.
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoading(false);
        // The empty view is chosen from the adapter's rows after the update. With no records, it
        // shows the "umeng_comm_no_feed" text.
        if (mAdapter.isEmpty()) {
            mBaseView.showEmptyView();
        } else {
            mBaseView.hideEmptyView();
        }

    }

    @Override
    public List<JSONObject> getBindDataSource() {
        // Returns the adapter's live list rather than a copy. The presenter changes it in place,
        // so recordDataSetChange must follow any change to it.
        return mAdapter.getDataSource();
    }

    @Override
    public void recordDataSetChange() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefreshStart() {

    }


    /**
     * Unlike setUser, this sets only mUser and leaves userId unchanged.
     */
    public void setCurrentUser(CommUser user) {
        mUser = user;
    }

    public void setActivity(MyBillInfoActivity activity) {
        mActivity = activity;
    }

    public void setOnAnimationResultListener(Listeners.OnResultListener listener) {
        this.mListener = listener;
    }


}
