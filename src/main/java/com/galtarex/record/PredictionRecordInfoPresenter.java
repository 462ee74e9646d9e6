/*
 * Loads a user's prediction records as JSON objects into the view's bound list and keeps that list
 * in step with feed updates. loadDataFromServer fetches the first page for the current lottery and
 * user id and inserts it at the front. loadMoreData follows nextPage and appends. Both pass
 * through deliveryResponse, which drops items whose predictionTypeId is already bound, updates
 * nextPage and ends the view's refresh state. attach registers a feed-update receiver and detach
 * unregisters it, and setUser and setLottery should run before loading, since the request reads
 * userId and lottery.
 */
package com.galtarex.record;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.common.ui.mvpview.MvpUserPredictionRecordInfoView;
import com.umeng.common.ui.presenter.BaseFragmentPresenter;
import com.umeng.common.ui.util.BroadcastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 为{@link MvpUserPredictionRecordInfoView}加载用户预测记录的Presenter
 * 
 */
public class PredictionRecordInfoPresenter extends BaseFragmentPresenter<List<JSONObject>> {

    /**
     * Next-page URL from the server; when it is null or empty, loadMoreData makes no request and
     * only ends the refresh.
     */
    String nextPage;

    /**
     * 当前查看的用户
     */
    CommUser mUser = null;
    String lottery = null;
    MvpUserPredictionRecordInfoView mRecordView;
    String userId = null;

    private boolean isRefreshing;

    public PredictionRecordInfoPresenter(MvpUserPredictionRecordInfoView recordInfoView){
        this.mRecordView = recordInfoView;
    }

    @Override
    public void attach(Context context) {
        super.attach(context);
        registerBroadcast();
    }

    @Override
    public void detach() {
        unRegisterBroadcast();
    };
    
    public void setUser(CommUser user) {
        this.mUser = user;
        // user must be non-null; its id is kept separately because loadDataFromServer sends userId
        // rather than mUser.
        this.userId = mUser.id;
    }

    @Override
    public void setLottery(String string) {
        this.lottery = string;
    }
    
    /**
     * Filters newItems in place against the bound list by predictionTypeId and returns that same
     * list. After a removal, index is stepped back so the element that shifted into the slot is
     * checked next: removing index 2 of 5 moves the old index 3 to index 2. A record without an
     * integer predictionTypeId throws a JSONException, which ends the filtering and returns the
     * list as filtered up to that point.
     */
    private List<JSONObject> removeExsitItems(List<JSONObject> newItems) {
        List<JSONObject> bindItems = mRecordView.getBindDataSource();
        try {
			if (newItems.size() > 0) {
			    if (newItems.size() > 0) {
			        for (int index=0;index<newItems.size();index++) {
			            JSONObject item = newItems.get(index);
			            for (JSONObject bitem : bindItems) {
			                Integer predictionTypeId = item.getInt("predictionTypeId");
			                Integer bPredictionTypeId = bitem.getInt("predictionTypeId");
			                if (predictionTypeId.equals(bPredictionTypeId)) {
			                    newItems.remove(item);
			                    index--;
			                    break;
			                }
			            }
			        }
			    }
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
        return newItems;
    }

    @Override
    public void loadDataFromServer() {
    	// The first page is requested for the current lottery and user id; its results are
    	// inserted ahead of the existing records.
    	mCommunitySDK.getUserRecord(lottery, userId, new Listeners.SimpleFetchListener<JsonResponse>(){

			@Override
			public void onComplete(JsonResponse response) {
				isRefreshing = false;
				deliveryResponse(response, false);
			}
    	});
    }

    @Override
    public void loadMoreData() {
        // 当nextPage为空时，就没必要向服务器请求数据，并且取消刷新状态。
        if (TextUtils.isEmpty(nextPage)) {
            mRecordView.onRefreshEnd();
            return;
        }
        mCommunitySDK.fetchNextPageData(this.nextPage, JsonResponse.class, new
                Listeners.SimpleFetchListener<JsonResponse>() {

                    @Override
                    public void onComplete(JsonResponse response) {
                        isRefreshing = false;
                        deliveryResponse(response, true);
                    }

                });
    }
    
    /**
     * If handleResponseAll returns true, nothing is added and only the refresh state is ended.
     * Otherwise new items are deduplicated first, then appended for load-more or inserted at index
     * 0 for a refresh.
     */
    private void deliveryResponse(JsonResponse response, boolean appendToLast) {
        if (NetworkUtils.handleResponseAll(response)) {
            mRecordView.onRefreshEnd();
            return;
        }
        if (appendToLast) {
            // 加到现有数据后面
            mRecordView.getBindDataSource().addAll(removeExsitItems(response.result));
            // On append, nextPage is always replaced, even by an empty value, and an empty value
            // stops further paging.
            nextPage = response.nextPageUrl;
        } else {
            // 加到数据的前面
            mRecordView.getBindDataSource().addAll(0, removeExsitItems(response.result));
            // 只有还没有下一页地址时才记录
            if (TextUtils.isEmpty(nextPage)) {
                nextPage = response.nextPageUrl;
            }
        }
        // The view is told the data changed before its pull-up or pull-down state is reset.
        mRecordView.recordDataSetChange();
        // 恢复上拉或者下拉操作
        mRecordView.onRefreshEnd();
    }

    /**
     * 注册广播接收者
     */
    private void registerBroadcast() {
        BroadcastUtils.registerFeedUpdateBroadcast(mContext, mFeedReceiver);
    }

    /**
     * 注销广播接收者
     */
    private void unRegisterBroadcast() {
        BroadcastUtils.unRegisterBroadcast(mContext, mFeedReceiver);
    }

    /**
     * Copies the charge, purchase and monthly flags of the updated feed onto the first bound
     * record whose feedId matches. The view is refreshed only when a record matched.
     */
    protected BroadcastUtils.DefalutReceiver mFeedReceiver = new BroadcastUtils.DefalutReceiver() {
        /**
         * 这里其实就是使得当前页面的内存缓存中的cache中FeedItem和新的FeedItem一致
         */
        public void onReceiveUpdateFeed(Intent intent) {
            if (mRecordView != null) {
                boolean hasChange = false;
                try {
                    FeedItem item = getFeed(intent);
                    List<JSONObject> items = mRecordView.getBindDataSource();
                    for (JSONObject myItem : items) {
                        // The has check skips records that carry no feedId, and the break means
                        // only the first match is updated.
                        if (myItem.has("feedId") && myItem.getString("feedId").equals(item.id)) {
                            myItem.put("charge_fee", item.isChargeFee);
                            myItem.put("buy_feed", item.isBuyFeed);
                            myItem.put("master_monthly", item.isMasterMonthly);
                            hasChange = true;
                            break;
                        }
                    }
                    if (hasChange) {
                        mRecordView.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
    };
}
