/*
 * Shows a pull-down-to-refresh, pull-up-to-load-more list of JSON records, filtered by a user and
 * other values passed in a Bundle. The filter values are copied into fields and handed to a
 * ListUserInfoPresenter. Refresh and load gestures call into the presenter. getBindDataSource
 * exposes the adapter's own list, and the callback methods redraw the list and switch between the
 * loading, empty and filled states. setArguments can be called again on a live fragment to swap
 * the filters in place.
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
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.R;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.mvpview.MvpUserPredictionRecordDetailView;
import com.umeng.common.ui.util.ViewFinder;
import com.umeng.common.ui.widgets.BaseView;
import com.umeng.common.ui.widgets.RefreshLayout;
import com.umeng.common.ui.widgets.RefreshLvLayout;

import java.util.List;

import org.json.JSONObject;

public class ListUserInfoFragment extends BaseFragment<List<JSONObject>, ListUserInfoPresenter> implements
		MvpUserPredictionRecordDetailView {
	private RefreshLvLayout mRefreshLayout;
	private ListView mListView;
	private ListUserInfoAdapter mAdapter;
	private BaseView mBaseView;

	/**
	 * Filter values mirrored from the arguments; they stay null until a Bundle is read
	 * successfully.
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
		return ResFinder.getLayout("prediction_list_user_info_layout");
	}

	@Override
	protected ListUserInfoPresenter createPresenters() {
		try {
			// Bundle.getInt returns 0 for a missing key, so the Integer fields become 0 rather
			// than null. Only a failure such as a null Bundle leaves them null, and the presenter
			// is still built with whatever was read. Keys are matched exactly, including the
			// trailing space in the list-type key.
			Bundle b = getArguments();
			mUser = b.getParcelable("LIST_USER");
			listType = b.getInt("LIST_TYPE ");
			lottery = b.getString("LIST_LOTTERY");
			predictionTypeId = b.getInt("LIST_PREDICTION_TYPE_ID");
			dateFrom = b.getString("LIST_DATEFROM");
			serial = b.getInt("LIST_SERIAL");
			count = b.getInt("LIST_COUNT");
			pageType = b.getString("LIST_PAGE_TYPE");
			feedCount = b.getInt(Constants.TAG_FEED_COUNT);
			orderByKey = b.getString(Constants.TAG_ORDER_BY_KEY);
			
		} catch (Exception ex){
			ex.printStackTrace();
		}
		ListUserInfoPresenter p = new ListUserInfoPresenter(this);
		p.setUser(mUser);
		p.setListType(listType);
		p.setLottery(lottery);
		p.setPredictionTypeId(predictionTypeId);
		p.setDateFrom(dateFrom);
		p.setSerial(serial);
		p.setCount(count);
		p.setPageType(pageType);
		p.setFeedCount(feedCount);
		p.setOrderByKey(orderByKey);
		return p;
			
	}
	
	@Override
	public void setArguments(Bundle b){
		// Stores the Bundle first so that createPresenters, which reads getArguments, sees the new
		// values when no presenter exists yet.
		super.setArguments(b);
		// 更改所有筛选条件
		if(mPresenter!=null) {
			try {
				mUser = b.getParcelable("LIST_USER");
				listType = b.getInt("LIST_TYPE ");
				lottery = b.getString("LIST_LOTTERY");
				predictionTypeId = b.getInt("LIST_PREDICTION_TYPE_ID");
				dateFrom = b.getString("LIST_DATEFROM");
				serial = b.getInt("LIST_SERIAL");
				count = b.getInt("LIST_COUNT");
				pageType = b.getString("LIST_PAGE_TYPE");
				feedCount = b.getInt(Constants.TAG_FEED_COUNT);
				orderByKey = b.getString(Constants.TAG_ORDER_BY_KEY);
				
				// Values are read from the Bundle a second time instead of from the fields just
				// set.
				mPresenter.setUser(b.getParcelable("LIST_USER"));
				mPresenter.setListType(b.getInt("LIST_TYPE "));
				mPresenter.setLottery(b.getString("LIST_LOTTERY"));
				mPresenter.setPredictionTypeId(b.getInt("LIST_PREDICTION_TYPE_ID"));
				mPresenter.setDateFrom(b.getString("LIST_DATEFROM"));
				mPresenter.setSerial(b.getInt("LIST_SERIAL"));
				mPresenter.setCount(b.getInt("LIST_COUNT"));
				mPresenter.setPageType(b.getString("LIST_PAGE_TYPE"));
				mPresenter.setFeedCount(b.getInt(Constants.TAG_FEED_COUNT));
				mPresenter.setOrderByKey(b.getString(Constants.TAG_ORDER_BY_KEY));
				
			} catch (Exception ex){
				ex.printStackTrace();
			}
			// Runs even when reading the Bundle failed part-way, so the presenter is re-attached
			// with whichever setters completed.
			mPresenter.attach(getContext());
		} else mPresenter = createPresenters();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// mRootView must exist before initWidgets, which looks up the error view directly in it.
		mRootView = inflater.inflate(R.layout.prediction_list_user_info_layout, null);
		mViewFinder = new ViewFinder(mRootView);
		
		initWidgets();
		return super.onCreateView(inflater, container, savedInstanceState);
	}


	@Override
	protected void initWidgets() {
		mRefreshLayout = (RefreshLvLayout) findViewById(ResFinder.getId("prediction_list_user_info_swipe_layout"));
		// 设置下拉刷新监听
		mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pulling down reloads from the server.
				mPresenter.loadDataFromServer();
			}
		});

		// 设置上拉加载更多监听
		mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
			@Override
			public void onLoad() {
				// Reaching the list end asks the presenter for the next page.
				mPresenter.loadMoreData();
			}
		});

		// 设置加载更多视图
		mRefreshLayout.setDefaultFooterView();
		
		mListView = (ListView) findViewById(ResFinder.getId("prediction_list_user_info_listview"));
		mAdapter = new ListUserInfoAdapter(getActivity());
		mListView.setAdapter(mAdapter);
		
		// 初始化错误视图
		mBaseView = (BaseView) mRootView.findViewById(ResFinder.getId("umeng_comm_baseview"));
		mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));
		mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));
		mBaseView.setLoadingView(mRootView.findViewById(ResFinder.getId("loadingTextView")));
		// The loading view stays visible until recordDataSetChange or onRefreshEnd hides it.
		mBaseView.showLoadingView();
	}

	@Override
	public void onRefreshStart() {
		// ignore
	}

	@Override
	public void onRefreshEnd() {
		// One end callback serves both refresh and load-more, so both indicators are cleared.
		mRefreshLayout.setRefreshing(false);
		mRefreshLayout.setLoading(false);
		// 隐藏加载视图
		mBaseView.hideLoadingView();
		// For example, a reload that returns no records leaves the adapter empty, so the no-feed
		// text is shown.
		if (mAdapter.isEmpty()) {
			mBaseView.showEmptyView();
		} else {
			mBaseView.hideEmptyView();
		}
	}

	@Override
	public List<JSONObject> getBindDataSource() {
		// Returns the adapter's list object itself, so edits made through it appear after a notify
		// call.
		return mAdapter.getDataSource();
	}

	@Override
	public void recordDataSetChange() {
		mAdapter.notifyDataSetChanged();
		// 隐藏加载视图
		mBaseView.hideLoadingView();

	}

	@Override
	public void notifyDataSetChanged() {
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void clearListView() {
		// The adapter is created only in initWidgets, so a call before the view exists does
		// nothing.
		if (mAdapter != null) {
			mAdapter.getDataSource().clear();
			mAdapter.notifyDataSetChanged();
		}

	}
	
}
