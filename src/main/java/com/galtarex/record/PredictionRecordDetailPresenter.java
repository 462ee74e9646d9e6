/*
 * Fetches a user's prediction record detail rows as JSON objects through the community SDK and
 * merges them into the list that the bound view owns. The setters fill the query filters.
 * loadDataFromServer clears the view and requests the first page, and loadMoreData follows the
 * stored next-page URL. Both hand their response to deliveryResponse, which drops rows whose
 * "serial" is already shown, moves the paging cursor, may add an end-message row, then inserts the
 * rows and refreshes the view. attach registers feed-update, login and logout receivers and detach
 * removes them; a login or logout reloads the first page.
 */
package com.galtarex.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.StringUtil;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.mvpview.MvpUserPredictionRecordDetailView;
import com.umeng.common.ui.presenter.BaseFragmentPresenter;
import com.umeng.common.ui.util.BroadcastUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PredictionRecordDetailPresenter extends BaseFragmentPresenter<List<JSONObject>> {

    /**
     * Both sink and source: getBindDataSource returns the live list that deliveryResponse filters
     * against and then writes into directly.
     */
    MvpUserPredictionRecordDetailView mRecordView;
    /**
     * URL of the following page taken from the last response; when null or empty, loadMoreData
     * only stops the loading indicator.
     */
    String nextPage;
    CommUser mUser = null;
    String lottery = null;
    String userId = null;
    /**
     * These filters go to getUserRecordDetail in declaration order; any left null is passed as
     * null.
     */
    Integer predictionTypeId = null;
    String serial = null;
    String serialFrom = null;
    String serialTo = null;
    String dateFrom = null;
    String dateEnd = null;
    private boolean isRefreshing;

    public PredictionRecordDetailPresenter(MvpUserPredictionRecordDetailView view) {
        mRecordView = view;
    }

    /**
     * userId is copied only from a non-null user, so passing null keeps whatever userId was set
     * before. Without a userId, loadDataFromServer does nothing.
     */
    public void setUser(CommUser user) {
        this.mUser = user;
        if (user != null) {
            this.userId = user.id;
        }
    }

    @Override
    public void setLottery(String lottery) {
        this.lottery = lottery;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPredictionTypeId(Integer predictionTypeId) {
        this.predictionTypeId = predictionTypeId;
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

    @Override
    public void attach(Context context) {
        super.attach(context);
        registerBroadcast();
    }
    /**
     * Undoes registerBroadcast, so it must follow a matching attach.
     */
    @Override
    public void detach() {
        unRegisterBroadcast();
    }

    /**
     * Removes in place every new row whose integer "serial" equals one already in the view's list.
     * After a removal, i is stepped back so the shifted next row is not skipped. Example: new
     * serials [5, 6] with 5 already shown removes index 0, sets i to -1, and the loop then checks
     * 6 at index 0. A row lacking an integer "serial" in either list throws, and from that point
     * the rest of newItems is returned unchecked.
     */
    private List<JSONObject> removeExsitItems(List<JSONObject> newItems) {

        List<JSONObject> baseList = mRecordView.getBindDataSource();
        try {
            for (int i = 0; i < newItems.size(); i++) {
                JSONObject json = newItems.get(i);
                Integer serial = json.getInt("serial");
                for (int j = 0; j < baseList.size(); j++) {
                    JSONObject bJson = baseList.get(j);
                    Integer serialBase = bJson.getInt("serial");

                    if(serial.equals(serialBase)) {
                        newItems.remove(i);
                        i--;
                        break;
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
        // With no userId, nothing is cleared or requested.
        if (this.userId != null) {
            // Cleared before the request so the first page replaces the old rows instead of adding
            // to them.
            mRecordView.clearListView();

            mCommunitySDK.getUserRecordDetail(userId, lottery, predictionTypeId, serial, serialFrom, serialTo, dateFrom, dateEnd, new Listeners.SimpleFetchListener<JsonResponse>() {
                @Override
                public void onComplete(JsonResponse response) {
                    isRefreshing = true;
                    deliveryResponse(response, false);
                }
            });
        }

    }

    @Override
    public void loadMoreData() {
        if (TextUtils.isEmpty(nextPage)) {
            mRecordView.onRefreshEnd();
            return;
        }
        mCommunitySDK.fetchNextPageData(nextPage, JsonResponse.class, new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onComplete(JsonResponse jsonResponse) {
                deliveryResponse(jsonResponse, true);
            }
        });
    }

    /**
     * Shared by both loaders; append is true for a next page and false for a first-page reload.
     */
    private void deliveryResponse(JsonResponse response, boolean append) {
        // When handleResponseAll reports the response as handled, there are no rows to merge and
        // only the refresh indicator stops.
        if (NetworkUtils.handleResponseAll(response)) {
            mRecordView.onRefreshEnd();
        } else {
            List<JSONObject> newItems = response.result;
            newItems = removeExsitItems(newItems);


            // A next page always replaces the cursor, and an empty URL ends paging. A reload replaces
            // the cursor too, since the list restarts from page one.
            if (append)
                nextPage = response.nextPageUrl;
            else {
                nextPage = response.nextPageUrl;
            }
            // 没有下一页时添加结束信息
            try {
                // An end row is added only when paging has ended and the server sent an
                // endMessage. The row has an "id" but no "serial".
                if ((StringUtil.isEmpty(nextPage) == true)
                        && (StringUtil.isEmpty(response.endMessage) == false)) {
                    JSONObject endMesItem = new JSONObject();
                    endMesItem.put("id", "show_min_serial_message");
                    endMesItem.put("endMessage", response.endMessage);
                    newItems.add(endMesItem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Next pages go to the end of the list. A reload is inserted at index 0, ahead of
            // anything still in the list.
            if (append) {
                mRecordView.getBindDataSource().addAll(newItems);
            } else {
                mRecordView.getBindDataSource().addAll(0, newItems);
            }
            mRecordView.recordDataSetChange();

            // Called on every path so the refresh and loading indicators always stop once a
            // response arrives.
            mRecordView.onRefreshEnd();
        }
    }
    /**
     * The login receiver listens through LocalBroadcastManager on the application context for a
     * fixed action string. The feed and user receivers go through BroadcastUtils on mContext.
     */
    private void registerBroadcast() {
        BroadcastUtils.registerFeedUpdateBroadcast(mContext, mFeedReceiver);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("umeng.community.login.success");
        LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).registerReceiver(
                mLoginReceiver, filter2);
        BroadcastUtils.registerUserBroadcast(mContext, mLogoutReceiver);
    }
    /**
     * Each receiver is unregistered with the same context it was registered with. Failures for the
     * login and logout receivers are only logged as warnings.
     */
    private void unRegisterBroadcast() {
        BroadcastUtils.unRegisterBroadcast(mContext, mFeedReceiver);

        try {
            BroadcastUtils.unRegisterBroadcast(ResFinder.getApplicationContext(),mLoginReceiver);
            BroadcastUtils.unRegisterBroadcast(mContext,mLogoutReceiver);
        } catch (Exception e ) {
            Log.w("unRegisterBroadcast", e.getMessage());
        }
    }

    protected void afterUserLogin() {
        fetchDataFromServerByLogin();
    }
    protected void afterUserLogout() {
        fetchDataFromServerByLogin();
    }
    /**
     * Both login and logout end here, so a change of account reloads the first page with the
     * current filters.
     */
    protected void fetchDataFromServerByLogin() {
        loadDataFromServer();
    }
    private BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("FeedListPresenter", "接收到用户登录的广播");
            afterUserLogin();
        }
    };
    /**
     * super.onReceive runs first, then only a TYPE_USER_LOGOUT broadcast triggers a reload; other
     * user broadcast types are ignored.
     */
    private BroadcastUtils.DefalutReceiver mLogoutReceiver  = new BroadcastUtils.DefalutReceiver() {
        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            Log.d("FeedListPresenter", "接收到用户退出登录的广播");
            super.onReceive(context, intent);
            BroadcastUtils.BROADCAST_TYPE type = getType(intent);
            if(type == BroadcastUtils.BROADCAST_TYPE.TYPE_USER_LOGOUT) {
                afterUserLogout();
            }
        }
    };

    /**
     * 动态更新时的广播接收器
     */
    protected BroadcastUtils.DefalutReceiver mFeedReceiver = new BroadcastUtils.DefalutReceiver() {
        // Finds the first row whose "feedId" equals the updated feed's id and copies its three
        // charge and purchase flags into that row. The view is redrawn only if such a row matched.
        @Override
        public void onReceiveUpdateFeed(Intent intent) {
            if(mRecordView != null) {
                boolean hasChange = false;
                try {
                    FeedItem item = getFeed(intent);
                    List<JSONObject> items = mRecordView.getBindDataSource();
                    for (JSONObject myItem : items) {
                        if (myItem.has("feedId") && myItem.getString("feedId").equals(item.id)) {
                            myItem.put("charge_fee",item.isChargeFee);
                            myItem.put("buy_feed",item.isBuyFeed);
                            myItem.put("master_monthly",item.isMasterMonthly);
                            hasChange = true;
                            break;
                        }
                    }

                    if(hasChange) {
                        mRecordView.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

    };
}
