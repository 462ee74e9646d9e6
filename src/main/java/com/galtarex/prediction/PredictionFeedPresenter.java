/*
 * Drives loading of a prediction feed list for an MvpFeedView, extending FeedListPresenter with
 * filter fields (list type, feed type, prediction type ids, serial, charge flag) that are passed
 * to each fetch. The setters for type, feedType, predictionTypeIds and serial call
 * setIsNeedRemoveOldFeeds when the value changes, under the per-setter null rules below.
 * loadDataFromServer clears the view, marks isRefreshing and picks one of three CommunitySDK
 * fetches by type, routing start and completion to mRefreshListener.
 */
package com.galtarex.prediction;

import android.text.TextUtils;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.common.ui.mvpview.MvpFeedView;
import com.umeng.common.ui.presenter.impl.FeedListPresenter;

public class PredictionFeedPresenter extends FeedListPresenter {
	Integer type = Constants.PREDICTION_RANK;
	String feedType = "2";
	String predictionTypeIds = null;
	String serial = null;
	String serialFrom = null;
	String serialTo = null;
	String isChargeFlag = null;

	private boolean isRefreshing;

	public PredictionFeedPresenter(MvpFeedView feedView) {
		super(feedView);
	}

	public void setTYPE(Integer type){
		if(!this.type.equals(type)){
			setIsNeedRemoveOldFeeds();
		}
		this.type = type;
	}
	public Integer getTYPE(){
		return this.type;
	}
	public void setFeedType(String feedType){
		if(!this.feedType.equals(feedType)){
			setIsNeedRemoveOldFeeds();
		}
		this.feedType = feedType;
	}
	public String getFeedType(){
		return this.feedType;
	}
	public void setPredictionTypeIds(String predictionTypeIds){
		// A null current value always counts as a change, so the first call flags removal even for
		// the same input; empty input is stored as null, so the call after an empty value flags
		// again.
		if(this.predictionTypeIds == null||(!this.predictionTypeIds.equals(predictionTypeIds))){
			setIsNeedRemoveOldFeeds();
		}
		if(TextUtils.isEmpty(predictionTypeIds)){
			this.predictionTypeIds = null;
		}else{
			this.predictionTypeIds = predictionTypeIds;
		}
	}
	public String getPredictionTypeIds(){
		return this.predictionTypeIds;
	}
	public void setSerial(String serial){
		// The first serial set on a null field does not flag removal; only a later change does.
		if(this.serial != null && !this.serial.equals(serial)){
			setIsNeedRemoveOldFeeds();
		}
		this.serial = serial;
	}
	public String getSerial(){
		return this.serial;
	}
	public void setSerialFrom(String serialFrom){
		this.serialFrom = serialFrom;
	}
	public String getSerialFrom(){
		return this.serialFrom;
	}
	public void setSerialTo(String serialTo){
		this.serialTo = serialTo;
	}
	public String getSerialTo(){
		return this.serialTo;
	}
	public String getIsChargeFlag(){return this.isChargeFlag; }
	public void setIsChargeFlag(String isChargeFlag){this.isChargeFlag = isChargeFlag; }

	public void loadDataFromServer(Integer type) {
		setTYPE(type);
		loadDataFromServer();
	}

	@Override
	public void loadDataFromServer() {
		mFeedView.clearListView();
		isRefreshing = true;
		// Each fetch runs only when serial is set; with serial null, or a type other than 0, 1 or
		// 2, nothing is fetched and isRefreshing stays true after the list is cleared.
		if(type == 0&&serial != null){
			// Only the rank fetch clears the feed comparator before loading.
			setFeedCompartator(null);
			mCommunitySDK.fetchPredictionFeedRank("normal",feedType,predictionTypeIds,serial,isChargeFlag,new Listeners.SimpleFetchListener<FeedsResponse>() {
				@Override
				public void onStart() {
					mRefreshListener.onStart();
				}
				@Override
				public void onComplete(FeedsResponse response) {
					isRefreshing = false;
					mRefreshListener.onComplete(response);
				}
			});
		}else if(type == 1&&serial != null){
			mCommunitySDK.fetchPredictionFeedStream("normal",feedType,predictionTypeIds,serial,isChargeFlag,new Listeners.SimpleFetchListener<FeedsResponse>() {
				@Override
				public void onStart() {
					mRefreshListener.onStart();
				}
				@Override
				public void onComplete(FeedsResponse response) {
					isRefreshing = false;
					mRefreshListener.onComplete(response);
				}
			});
		}else if(type == 2&&serial != null){
			// Type 2 needs a logged-in user; otherwise the login view is shown and no fetch
			// starts. fetchDataFromServerByLogin reruns the whole load.
			if (!CommonUtils.isLogin(mContext)) {
				mFeedView.showLoginView();
			}else{
				mCommunitySDK.fetchPredictionFeedFriends("normal",feedType,predictionTypeIds,serial,isChargeFlag,new Listeners.SimpleFetchListener<FeedsResponse>() {
					@Override
					public void onStart() {
						mRefreshListener.onStart();
					}
					@Override
					public void onComplete(FeedsResponse response) {
						isRefreshing = false;
						mRefreshListener.onComplete(response);
					}
				});
			}
		}
	}

	//加载更多
	@Override
	public void loadMoreData(){
		super.loadMoreData();
	}

	@Override
	public void loadDataFromDB(){

	}

	@Override
	protected void fetchDataFromServerByLogin() {
		loadDataFromServer();
	}

	@Override
	protected boolean isAddToPredictionFeedList(){
		// Types 1 and 2 report true; type 0 reports false.
		return type == 1 || type == 2;
	}

	public boolean isRefreshing() {
		return isRefreshing;
	}
}
