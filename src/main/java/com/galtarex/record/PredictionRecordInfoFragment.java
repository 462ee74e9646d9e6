/*
 * Shows, for one user and lottery, a pull-to-refresh list of per-prediction-type records and acts
 * as the view for PredictionRecordInfoPresenter. The user, lottery and serial/date filters come
 * from the arguments bundle or from setters. createPresenters and initWidgets re-read the user and
 * lottery from the arguments when lottery is still empty, and they pass only those two on to the
 * presenter and adapter. Pull and load gestures call the presenter, which reads and writes the
 * adapter's list through getBindDataSource. onRefreshEnd stops both indicators and shows or hides
 * the empty view.
 */
package com.galtarex.record;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.UserInfoActivity;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.mvpview.MvpUserPredictionRecordInfoView;
import com.umeng.common.ui.widgets.BaseView;
import com.umeng.common.ui.widgets.RefreshLayout;
import com.umeng.common.ui.widgets.RefreshLvLayout;

import java.util.List;

import org.json.JSONObject;

public class PredictionRecordInfoFragment extends BaseFragment<List<JSONObject>, PredictionRecordInfoPresenter>
    implements MvpUserPredictionRecordInfoView {

    private ListView mListView;
    private PredictionRecordInfoAdapter mAdapter;
    private BaseView mBaseView;
    private RefreshLvLayout mRefreshLayout;

    CommUser mUser = null;
    protected Activity mActivity = null;
    private Listeners.OnResultListener mListener = null;
    String userId = null;
    String lottery = null;
    String serial = null;
    String serialFrom = null;
    String serialTo = null;
    String dateFrom = null;
    String dateEnd = null;
    Integer predictionTypeId = null;

    /**
     * The user must not be null, since its id is read here.
     */
    public void setUser(CommUser user) {
        this.mUser = user;
        userId = mUser.id;
    }
    public void setLottery(String lottery) {
        this.lottery = lottery;
    }
    public String getLottery() {
        return lottery;
    }
    public void setUserId(String userId) {
        this.userId = userId;
    }
    public void setSerial(String serial) {
        this.serial = serial;
    }
    public void setSerialFrom(String serialFrom) {
        this.serialFrom = serialFrom;
    }
    public void setSerialTo(String serialTo) {
        this.serialTo = serialTo;
    }
    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }
    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }
    public void setPredictionTypeId(Integer predictionTypeId) {
        this.predictionTypeId = predictionTypeId;
    }

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("user_prediction_record_info");
    }

    @Override
    public void setArguments(Bundle bundle) {
        try {
            this.mUser = bundle.getParcelable("user");
            this.lottery = bundle.getString(Constants.TAG_LOTTERY);
            this.serial = bundle.getString(Constants.TAG_SERIAL);
            this.serialFrom = bundle.getString(Constants.TAG_SERIAL_FROM);
            this.serialTo = bundle.getString(Constants.TAG_SERIAL_TO);
            this.dateFrom = bundle.getString(Constants.TAG_DATE_FROM);
            this.dateEnd = bundle.getString(Constants.TAG_DATE_END);
        }catch(Exception e) {
            e.printStackTrace();
        }
        super.setArguments(bundle);
    }

    @Override
    protected PredictionRecordInfoPresenter createPresenters() {
        // Falls back to the arguments when no lottery was set; the arguments bundle must then be
        // non-null.
        if(TextUtils.isEmpty(lottery) == true ) {
            Bundle bundle = getArguments();
            mUser = bundle.getParcelable("user");
            lottery = bundle.getString(Constants.TAG_LOTTERY);
        }
        PredictionRecordInfoPresenter presenter = new PredictionRecordInfoPresenter(this);
        presenter.setUser(mUser);
        presenter.setLottery(lottery);
        return presenter;
    }

    @Override
    protected void initWidgets() {
        if(TextUtils.isEmpty(lottery) == true ) {
            Bundle bundle = getArguments();
            mUser = bundle.getParcelable("user");
            lottery = bundle.getString(Constants.TAG_LOTTERY);
        }
        // A pull refresh reloads the first page, and reaching the footer requests the next page
        // through the presenter's stored cursor.
        mRefreshLayout = (RefreshLvLayout) findViewById(ResFinder.getId("user_prediction_record_info_swipe_layout"));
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

        mListView = (ListView) findViewById(ResFinder.getId("user_prediction_record_info_listview"));
        // The user and lottery are given to the adapter before setAdapter, so the first holders
        // already carry them.
        mAdapter = new PredictionRecordInfoAdapter(getActivity());
        mAdapter.setUser(mUser);
        mAdapter.setLottery(lottery);
        mListView.setAdapter(mAdapter);

        mBaseView = (BaseView) mRootView.findViewById(ResFinder.getId("umeng_comm_baseview"));
        mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));

        // Installed only if setOnAnimationResultListener was called before initWidgets. Status 1
        // is forwarded whenever the first visible row is at or past the headers; status 0 is
        // forwarded only when it is exactly the first row after them. Example: with one header,
        // status 0 is forwarded only when the first visible position is 1.
        if(mListener != null){
            mRefreshLayout.setOnScrollDirectionListener(new Listeners.OnResultListener() {
                @Override
                public void onResult(int status) {
                    int firstVisible = mListView.getFirstVisiblePosition();
                    int headerCount = mListView.getHeaderViewsCount();
                    if(status == 1 && firstVisible >= headerCount
                            || status == 0 && firstVisible == headerCount){
                        mListener.onResult(status);
                    }
                }
            });
        }
    }

    @Override
    public void onRefreshEnd() {
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoading(false);
        // The emptiness is checked after the presenter has merged the rows, so an empty first page
        // shows the empty view.
        if (mAdapter.isEmpty()){
            mBaseView.showEmptyView();
        } else {
            mBaseView.hideEmptyView();
        }
    }

    @Override
    public void onRefreshStart() {

    }

    /**
     * Returns the adapter's live list, not a copy, so the presenter's add, addAll and row edits
     * change what the adapter shows.
     */
    @Override
    public List<JSONObject> getBindDataSource() {
        return mAdapter.getDataSource();
    }

    @Override
    public void recordDataSetChange() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged(){
        mAdapter.notifyDataSetChanged();
    }

    public void setCurrentUser(CommUser mUser) {
        this.mUser = mUser;
    }


    public void setActivity(UserInfoActivity activity) {
        this.mActivity = activity;
    }

    public void setOnAnimationResultListener(Listeners.OnResultListener listener){
        this.mListener = listener;
    }
}
