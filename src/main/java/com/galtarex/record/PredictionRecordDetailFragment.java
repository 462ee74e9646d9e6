/*
 * Shows one user's prediction records in a list with pull-to-refresh and load-more. The setters
 * store filter values in fields, and createPresenters copies them into a new
 * PredictionRecordDetailPresenter, so a value set after the presenter exists does not reach it.
 * Pulling down calls loadDataFromServer and reaching the footer calls loadMoreData. The presenter
 * then reports back through the view methods here: it reads the adapter's list from
 * getBindDataSource, asks for redraws, and calls onRefreshEnd, which stops the indicators and
 * switches the empty view.
 */
package com.galtarex.record;

import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.mvpview.MvpUserPredictionRecordDetailView;
import com.umeng.common.ui.widgets.BaseView;
import com.umeng.common.ui.widgets.RefreshLayout;
import com.umeng.common.ui.widgets.RefreshLvLayout;

import java.util.List;

import org.json.JSONObject;

public class PredictionRecordDetailFragment extends
        BaseFragment<List<JSONObject>, PredictionRecordDetailPresenter>
        implements MvpUserPredictionRecordDetailView {

    private RefreshLvLayout mRefreshLayout;
    private ListView mListView;
    private PredictionRecordDetailAdapter mAdapter;


    CommUser mUser = null;
    String userId = null;
    String lottery = null;
    String serial = null;
    String serialFrom = null;
    String serialTo = null;
    String dateFrom = null;
    String dateEnd = null;
    Integer predictionTypeId = null;

    private BaseView mBaseView;

    /**
     * Also takes userId from the user. A null user leaves any earlier userId in place, and a later
     * setUserId call overrides it.
     */
    public void setUser(CommUser u){
        mUser = u;
        if (u != null) {
            userId = u.id;
        }
    }

    public void setLottery(String lottery){ this.lottery = lottery; }

    /**
     * Whichever of setUser or setUserId runs last decides the userId that the presenter receives.
     */
    public void setUserId(String userId){
        this.userId = userId;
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

    public void setDateFrom(String dateFrom){
        this.dateFrom = dateFrom;
    }

    public void setDateEnd(String dateEnd){
        this.dateEnd = dateEnd;
    }

    public void setPredictionTypeId(Integer predictionTypeId){
        this.predictionTypeId = predictionTypeId;
    }

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("user_prediction_record_detail_list_layout");
    }

    @Override
    protected PredictionRecordDetailPresenter createPresenters() {
        // Each filter field is copied here once. Filters that were never set reach the presenter
        // as null.
        PredictionRecordDetailPresenter predictionRecordDetailPresenter = new PredictionRecordDetailPresenter(this);
        predictionRecordDetailPresenter.setUser(mUser);
        predictionRecordDetailPresenter.setUserId(userId);
        predictionRecordDetailPresenter.setLottery(lottery);
        predictionRecordDetailPresenter.setPredictionTypeId(predictionTypeId);
        predictionRecordDetailPresenter.setSerial(serial);
        predictionRecordDetailPresenter.setSerialFrom(serialFrom);
        predictionRecordDetailPresenter.setSerialTo(serialTo);
        predictionRecordDetailPresenter.setDateFrom(dateFrom);
        predictionRecordDetailPresenter.setDateEnd(dateEnd);
        return predictionRecordDetailPresenter;
    }

    @Override
    protected void initWidgets() {
        mRefreshLayout = (RefreshLvLayout) findViewById(ResFinder
            .getId("user_prediction_record_detail_swipe_layout"));
        
        // Set up refresh listener
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down reloads from the server rather than appending.
                mPresenter.loadDataFromServer();
            }
        });
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // Scrolling to the footer asks the presenter for the next page of records.
                mPresenter.loadMoreData();
            }
        });
        // Support load more function
        mRefreshLayout.setDefaultFooterView();
        
        mListView = (ListView)findViewById(ResFinder.getId("user_prediction_record_detail_listview"));
        // 初始化适配器
        mAdapter = new PredictionRecordDetailAdapter(getActivity());
        // The list shows whatever the adapter holds. The presenter fills that same list through
        // getBindDataSource.
        mListView.setAdapter(mAdapter);

        // The empty view is looked up on the fragment's root view. Its text is set here once and
        // reused by every onRefreshEnd call.
        mBaseView = (BaseView) mRootView.findViewById(ResFinder.getId("umeng_comm_baseview"));
        // 设置与空白视图相关的属性
        mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));
    }

    @Override
    public void onRefreshStart() {
    }

    @Override
    public void onRefreshEnd() {
        // Both the refresh and the load indicator are cleared whichever action started. The empty
        // view then follows the adapter's item count, so a load that returns nothing shows it.
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoading(false);
        if(this.mAdapter.isEmpty()) {
            mBaseView.showEmptyView();
        } else {
            mBaseView.hideEmptyView();
        }
    }

    @Override
    public List<JSONObject> getBindDataSource() {
        // Returns the adapter's own list, so rows the presenter adds appear after a
        // notifyDataSetChanged call.
        return mAdapter.getDataSource();
    }

    @Override
    public void recordDataSetChange() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Update the local listview
     */
    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearListView() {
        // The null check lets this run before initWidgets has created the adapter.
        if(mAdapter != null){
            mAdapter.getDataSource().clear();
            mAdapter.notifyDataSetChanged();
        }
    }
}
