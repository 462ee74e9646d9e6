/*
 * Loads one of several ranked prediction lists from the community SDK into a record view, choosing
 * the SDK call by listType and throttling requests with a ten-second SharedPreferences cache keyed
 * on every query parameter. The setters configure the query before loadDataFromServer runs, and
 * the keys are built from whatever values are set at call time. attach registers four receivers
 * and detach unregisters them: feed-update broadcasts patch matching rows in place, hide/show
 * broadcasts only redraw, and login or logout zero the cache timestamp and reload. Fetched items
 * are filtered against the view's bound list and inserted at its head.
 */
package com.galtarex.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtarex.util.ToastUtils;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.constants.StringUtil;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.mvpview.MvpUserPredictionRecordDetailView;
import com.umeng.common.ui.presenter.BaseFragmentPresenter;
import com.umeng.common.ui.util.BroadcastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parameterised with List<JSONObject>, the same row type the view exposes through
 * getBindDataSource, so every result is handled as raw JSON rows.
 */
public class ListUserInfoPresenter extends BaseFragmentPresenter<List<JSONObject>> {

    /**
     * Set to true in each list callback once the response passes the SDK response check.
     */
    private boolean isRefreshing;
    /**
     * Paging URL read by loadMoreData; it is assigned only in deliveryResponse2, and while it is
     * empty loadMoreData just ends the refresh.
     */
    String nextPage;
    CommUser mUser = null;
    /**
     * Selects the SDK call in loadDataFromServer: 0 JinBang, 1 LianHong, 2 Month, 3 Week, 4
     * Serial; any other value, null included, sends no request. All fields from here to orderByKey
     * go into the cache keys, with null written as the text "null".
     */
    Integer listType = null;
    String lottery = null;
    Integer predictionTypeId = null;
    String dateFrom = null;
    Integer serial = null;
    Integer count = null;
    String pageType = null;
    Integer feedCount = null;
    String orderByKey = null;

    /**
     * 接收登录用户广播
     */
    private BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
        // Registered through LocalBroadcastManager for the login-success action; each delivery
        // forces a reload that bypasses the ten-second throttle.
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("FeedListPresenter", "接收到用户登录的广播");
            afterUserLogin();
        }
    };

    /**
     * 接收用户退出登录广播
     */
    private BroadcastUtils.DefalutReceiver mLogoutReceiver = new BroadcastUtils.DefalutReceiver() {
        // Receives the user broadcasts registered via registerUserBroadcast; after the base
        // handling, only TYPE_USER_LOGOUT triggers a reload, and other user broadcast types are
        // ignored here.
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("FeedListPresenter", "接收到用户退出登录的广播");
            super.onReceive(context, intent);
            BroadcastUtils.BROADCAST_TYPE type = getType(intent);
            if (type == BroadcastUtils.BROADCAST_TYPE.TYPE_USER_LOGOUT) {
                afterUserLogout();
            }
        }
    };

    /**
     * Owner of the bound row list; every result path writes into its data source and then tells it
     * to redraw and end the refresh.
     */
    MvpUserPredictionRecordDetailView mRecordView;

    /**
     * The view is the only constructor argument; the context used by the broadcast and preference
     * code comes later through attach.
     */
    public ListUserInfoPresenter(MvpUserPredictionRecordDetailView recordView) {
        this.mRecordView = recordView;
    }

    public void setUser(CommUser mUser) {
        this.mUser = mUser;
    }

    public void setListType(Integer listType) {
        this.listType = listType;
    }

    @Override
    public void setLottery(String lottery) {
        this.lottery = lottery;
    }

    public void setPredictionTypeId(Integer predictionTypeId) {
        this.predictionTypeId = predictionTypeId;
    }

    public void setDateFrom(String dateFrom) {
        this.dateFrom = dateFrom;
    }

    public void setSerial(Integer serial) {
        this.serial = serial;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public void setFeedCount(Integer feedCount) {
        this.feedCount = feedCount;
    }

    public void setOrderByKey(String orderByKey) {
        this.orderByKey = orderByKey;
    }

    /**
     * Listens for the "LIST_FEED_HIDE_OR_SHOW_CHANGE" action and only asks the view to redraw,
     * leaving the row data untouched.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mRecordView.notifyDataSetChanged();
        }
    };


    /**
     * Receivers are registered after the base attach and stay active until detach, so attach and
     * detach are expected to be called in pairs.
     */
    @Override
    public void attach(Context context) {
        super.attach(context);
        registerBroadcast();
    }

    /**
     * Undoes every registration made in registerBroadcast.
     */
    @Override
    public void detach() {
        upRegisterBroadcast();
    }

    /**
     * Keeps rows in step with feed edits made elsewhere: the updated FeedItem is matched against
     * each row's "thePaidFeedId", and rows without that key are skipped.
     */
    protected BroadcastUtils.DefalutReceiver mFeedReceiver = new BroadcastUtils.DefalutReceiver() {

        @Override
        public void onReceiveUpdateFeed(Intent intent) {
            if (mRecordView != null) {
                boolean hasChange = false;
                try {
                    FeedItem item = getFeed(intent);
                    List<JSONObject> items = mRecordView.getBindDataSource();
                    for (JSONObject myItem : items) {
                        // Only the first matching row is patched, because the loop breaks after
                        // copying the six purchase and reward fields; a JSONException ends the
                        // scan and no redraw happens.
                        if (myItem.has("thePaidFeedId") && item.id.equals(myItem.getString("thePaidFeedId"))) {
                            myItem.put("is_charge_fee", item.isChargeFee);
                            myItem.put("is_buy_feed", item.isBuyFeed);
                            myItem.put("is_master_Monthly", item.isMasterMonthly);
                            myItem.put("virtualBuyFeedCount", item.virtualBuyFeedCount);
                            myItem.put("virtualRewardUserCount", item.virtualRewardUserCount);
                            myItem.put("realRewardUserCount", item.realRewardUserCount);
                            hasChange = true;
                            break;
                        }
                    }
                    // The redraw is skipped when no row matched, so unrelated feed updates cost
                    // nothing on screen.
                    if (hasChange) {
                        mRecordView.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * The feed and user receivers go through BroadcastUtils with mContext, while the hide/show and
     * login receivers use LocalBroadcastManager with the application context.
     */
    private void registerBroadcast() {
        BroadcastUtils.registerFeedUpdateBroadcast(mContext, mFeedReceiver);
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("LIST_FEED_HIDE_OR_SHOW_CHANGE");
        LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).registerReceiver(mReceiver, filter2);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("umeng.community.login.success");
        LocalBroadcastManager.getInstance(ResFinder.getApplicationContext())
                .registerReceiver(mLoginReceiver, intentFilter);
        BroadcastUtils.registerUserBroadcast(mContext, mLogoutReceiver);
    }

    /**
     * The first two unregistrations sit outside the try, so an exception from either one leaves
     * detach; a failure on the login or logout receiver is only logged as a warning.
     */
    private void upRegisterBroadcast() {
        BroadcastUtils.unRegisterBroadcast(mContext, mFeedReceiver);
        BroadcastUtils.unRegisterBroadcast(ResFinder.getApplicationContext(), mReceiver);
        try {
            BroadcastUtils.unRegisterBroadcast(ResFinder.getApplicationContext(), mLoginReceiver);
            BroadcastUtils.unRegisterBroadcast(mContext, mLogoutReceiver);
        } catch (Exception e) {
            Log.w("unRegisterBroadcast", e.getMessage());
        }
    }

    /**
     * Login and logout both route through fetchDataFromServerByLogin so the list reflects the new
     * session immediately instead of waiting out the cache window.
     */
    protected void afterUserLogin() {
        fetchDataFromServerByLogin();
    }

    protected void afterUserLogout() {
        fetchDataFromServerByLogin();
    }

    /**
     * The key must match loadDataFromServer's timeKey character for character; storing 0 makes
     * currentTimeMillis minus the stamp far exceed 10000, so the next load goes to the network.
     */
    protected void fetchDataFromServerByLogin() {
        String timeKey = "loadDataFromServerTime,t:"+listType+",l:"+lottery+",p:"+predictionTypeId
                +",d:"+dateFrom+",s:"+serial+",c:"+count+",pt:"+pageType+",fc:"+feedCount+",ok:"+orderByKey;
        SharedPreferences predictionSettingPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = predictionSettingPreference.edit();
        editor.putLong(timeKey,  0l);
        // apply updates the in-memory preferences at once, so the getLong in loadDataFromServer
        // already sees 0 even though the disk write is asynchronous.
        editor.apply();
        loadDataFromServer();
    }

    /**
     * Builds a new list of the incoming items whose "id" is absent from the bound list; duplicates
     * inside newItems itself are not compared with each other. For example, new ids [a,b,c]
     * against bound [b] give [a,c].
     */
    private List<JSONObject> removeExsitItems(JSONArray newItems) {
        List<JSONObject> resultList = new ArrayList<JSONObject>();
        List<JSONObject> baseList = mRecordView.getBindDataSource();
        try {
            for (int index = 0; index < newItems.length(); index++) {
                JSONObject json = (JSONObject) newItems.get(index);
                String id = json.getString("id");
                boolean has = false;
                for (int index2 = 0; index2 < baseList.size(); index2++) {
                    JSONObject bJson = baseList.get(index2);
                    String idBase = bJson.getString("id");
                    if (id.equals(idBase)) {
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    resultList.add(json);
                    // A server-supplied listSeq is kept; otherwise the row gets its 1-based
                    // position among kept items, so in the [a,c] example a gets 1 and c gets 2.
                    if (!json.has("listSeq")) {
                        json.put("listSeq", resultList.size());
                    }
                    json.put("listType", listType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultList;
    }

    @Override
    public void loadDataFromServer() {
        try {
            if (!Constants.LOTTERY.equals(lottery)) {
                return;
            }
            // The view is cleared before both the cache path and the network path, so either one
            // refills it.
            mRecordView.clearListView();
            String timeKey = "loadDataFromServerTime,t:"+listType+",l:"+lottery+",p:"+predictionTypeId
                    +",d:"+dateFrom+",s:"+serial+",c:"+count+",pt:"+pageType+",fc:"+feedCount+",ok:"+orderByKey;
            String dataKey = "loadDataFromServerData,t:"+listType+",l:"+lottery+",p:"+predictionTypeId
                    +",d:"+dateFrom+",s:"+serial+",c:"+count+",pt:"+pageType+",fc:"+feedCount+",ok:"+orderByKey;
            final SharedPreferences predictionSettingPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
            long loadDataFromServerTime = predictionSettingPreference.getLong(timeKey, 0l);
            // 10000 ms is the throttle window: with a stamp at T, a call at T+4000 reads the
            // cache, while one at T+12000 goes to the network. When no cache string exists, the
            // method returns with the view left cleared.
            if(System.currentTimeMillis() - loadDataFromServerTime < 10000l) {
                Log.i("ListUserInfoPresenter", timeKey + ", 获取太频繁，从缓存取！");
                String infoListStr = predictionSettingPreference.getString(dataKey, null);
                if(!StringUtil.isEmpty(infoListStr)) {
                    JSONArray infoList = new JSONArray(infoListStr);
                    deliveryResponse(infoList, false);
                }
                return;
            }
            // The stamp is written before the request is sent, so a request that fails still holds
            // off further network loads for ten seconds.
            SharedPreferences.Editor editor = predictionSettingPreference.edit();
            editor.putLong(timeKey,  System.currentTimeMillis());
            editor.apply();
            // The null check comes first because comparing the Integer with 0 unboxes it, which
            // would throw on null.
            if(listType!=null && listType==0) {
                // Only the JinBang call takes feedCount and orderByKey; the other four callbacks
                // repeat the same response handling.
                mCommunitySDK.predictionJinBangList(lottery, predictionTypeId, count,
                        pageType, feedCount, orderByKey, new Listeners.SimpleFetchListener<SimpleResponse>() {
                            @Override
                            public void onComplete(SimpleResponse response) {
                                // When handleResponseCheck returns true, the response is rejected:
                                // the refresh ends and nothing is cached.
                                if (NetworkUtils.handleResponseCheck(response)) { mRecordView.onRefreshEnd(); return; }
                                isRefreshing = true;
                                try {
                                    JSONObject jsonInfo = response.mJsonObject;
                                    // A body carrying both error_code and err_msg shows its
                                    // message as a toast; a body with neither an error nor "items"
                                    // changes nothing and leaves the refresh running.
                                    if(jsonInfo!=null && jsonInfo.has("error_code") && jsonInfo.has("err_msg")) {
                                        mRecordView.onRefreshEnd();
                                        ToastUtils.showShort(mContext, jsonInfo.getString("err_msg"));
                                    } else if (jsonInfo!=null && jsonInfo.has("items")) {
                                        JSONArray infoList = jsonInfo.getJSONArray("items");
                                        deliveryResponse(infoList, false);
                                        SharedPreferences.Editor editor = predictionSettingPreference.edit();
                                        // Only a successful "items" array is cached under dataKey,
                                        // and that string is what the throttle path parses back.
                                        editor.putString(dataKey, infoList.toString());
                                        editor.apply();
                                        Log.i("ListUserInfoPresenter", "获取的数据存到缓存:dataKey = " + timeKey);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else if(listType!=null && listType==1) {
                // Takes no dateFrom, feedCount or orderByKey.
                mCommunitySDK.predictionLianHongList(lottery, predictionTypeId, count,
                        pageType, new Listeners.SimpleFetchListener<SimpleResponse>() {
                            @Override
                            public void onComplete(SimpleResponse response) {
                                if (NetworkUtils.handleResponseCheck(response)) { mRecordView.onRefreshEnd(); return; }
                                isRefreshing = true;
                                try {
                                    JSONObject jsonInfo = response.mJsonObject;
                                    if(jsonInfo!=null && jsonInfo.has("error_code") && jsonInfo.has("err_msg")) {
                                        mRecordView.onRefreshEnd();
                                        ToastUtils.showShort(mContext, jsonInfo.getString("err_msg"));
                                    } else if (jsonInfo!=null && jsonInfo.has("items")) {
                                        JSONArray infoList = jsonInfo.getJSONArray("items");
                                        deliveryResponse(infoList, false);
                                        SharedPreferences.Editor editor = predictionSettingPreference.edit();
                                        editor.putString(dataKey, infoList.toString());
                                        editor.apply();
                                        Log.i("ListUserInfoPresenter", "获取的数据存到缓存:dataKey = "+timeKey);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else if(listType!=null && listType==2) {
                // Month and week lists are the only calls that pass dateFrom.
                mCommunitySDK.predictionMonthList(lottery, predictionTypeId, dateFrom, count, pageType,
                        new Listeners.SimpleFetchListener<SimpleResponse>() {
                            @Override
                            public void onComplete(SimpleResponse response) {
                                if (NetworkUtils.handleResponseCheck(response)) { mRecordView.onRefreshEnd(); return; }
                                isRefreshing = true;
                                try {
                                    JSONObject jsonInfo = response.mJsonObject;
                                    if (jsonInfo != null && jsonInfo.has("error_code") && jsonInfo.has("err_msg")) {
                                        mRecordView.onRefreshEnd();
                                        ToastUtils.showShort(mContext, jsonInfo.getString("err_msg"));
                                    } else if (jsonInfo != null && jsonInfo.has("items")) {
                                        JSONArray infoList = jsonInfo.getJSONArray("items");
                                        deliveryResponse(infoList, false);
                                        SharedPreferences.Editor editor = predictionSettingPreference.edit();
                                        editor.putString(dataKey, infoList.toString());
                                        editor.apply();
                                        Log.i("ListUserInfoPresenter", "获取的数据存到缓存:dataKey = "+timeKey);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else if(listType!=null && listType==3) {
                // Same parameters as the month list, with a different SDK call.
                mCommunitySDK.predictionWeekList(lottery, predictionTypeId, dateFrom, count, pageType,
                        new Listeners.SimpleFetchListener<SimpleResponse>() {
                            @Override
                            public void onComplete(SimpleResponse response) {
                                if (NetworkUtils.handleResponseCheck(response)) { mRecordView.onRefreshEnd(); return; }
                                isRefreshing = true;
                                try {
                                    JSONObject jsonInfo = response.mJsonObject;
                                    if(jsonInfo!=null && jsonInfo.has("error_code") && jsonInfo.has("err_msg")) {
                                        mRecordView.onRefreshEnd();
                                        ToastUtils.showShort(mContext, jsonInfo.getString("err_msg"));
                                    } else if (jsonInfo!=null && jsonInfo.has("items")) {
                                        JSONArray infoList = jsonInfo.getJSONArray("items");
                                        deliveryResponse(infoList, false);
                                        SharedPreferences.Editor editor = predictionSettingPreference.edit();
                                        editor.putString(dataKey, infoList.toString());
                                        editor.apply();
                                        Log.i("ListUserInfoPresenter", "获取的数据存到缓存:dataKey = "+timeKey);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else if(listType!=null && listType==4) {
                // The only call that passes serial.
                mCommunitySDK.predictionSerialList(lottery, predictionTypeId, serial, count, pageType,
                        new Listeners.SimpleFetchListener<SimpleResponse>() {
                            @Override
                            public void onComplete(SimpleResponse response) {
                                if (NetworkUtils.handleResponseCheck(response)) { mRecordView.onRefreshEnd(); return; }
                                isRefreshing = true;
                                try {
                                    JSONObject jsonInfo = response.mJsonObject;
                                    if(jsonInfo!=null && jsonInfo.has("error_code") && jsonInfo.has("err_msg")) {
                                        mRecordView.onRefreshEnd();
                                        ToastUtils.showShort(mContext, jsonInfo.getString("err_msg"));
                                    } else if (jsonInfo!=null && jsonInfo.has("items")) {
                                        JSONArray infoList = jsonInfo.getJSONArray("items");
                                        deliveryResponse(infoList, false);
                                        SharedPreferences.Editor editor = predictionSettingPreference.edit();
                                        editor.putString(dataKey, infoList.toString());
                                        editor.apply();
                                        Log.i("ListUserInfoPresenter", "获取的数据存到缓存:dataKey = "+timeKey);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Next-page results go through deliveryResponse, so they are de-duplicated and placed at the
     * head of the list, not the tail.
     */
    @Override
    public void loadMoreData() {
        if (TextUtils.isEmpty(nextPage)) {
            mRecordView.onRefreshEnd();
            return;
        } else {
            mCommunitySDK.fetchNextPageData(nextPage, SimpleResponse.class, new Listeners.SimpleFetchListener<SimpleResponse>() {
                @Override
                public void onComplete(SimpleResponse response) {
                    // A rejected response returns here without calling onRefreshEnd.
                    if (NetworkUtils.handleResponseCheck(response)) return;
                    try {
                        JSONArray infoList = response.mJsonObject.getJSONArray("items");
                        deliveryResponse(infoList, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Inserts the filtered rows at index 0 ahead of the existing ones: bound [x,y] with new [a,x]
     * becomes [a,x,y]. It then signals the data change and ends the refresh.
     */
    private void deliveryResponse(JSONArray infoList, boolean append) {
        mRecordView.getBindDataSource().addAll(0, removeExsitItems(infoList));
        mRecordView.recordDataSetChange();
        mRecordView.onRefreshEnd();
    }

    /**
     * Unlike deliveryResponse, this one reads JsonResponse rows, filters them by "serial", and
     * manages nextPage. Appending adds rows at the end and always takes the new page URL; a
     * refresh prepends and sets nextPage only when none is stored, so paging position survives a
     * refresh.
     */
    private void deliveryResponse2(JsonResponse response, boolean append) {
        if (NetworkUtils.handleResponseAll(response)) {
            mRecordView.onRefreshEnd();
            return;
        }
        if (append) {
            mRecordView.getBindDataSource().addAll(removeExsitItems2(response.result));
            nextPage = response.nextPageUrl;
        } else {
            mRecordView.getBindDataSource().addAll(0, removeExsitItems2(response.result));
            if (TextUtils.isEmpty(nextPage)) {
                nextPage = response.nextPageUrl;
            }
        }
        mRecordView.recordDataSetChange();
        mRecordView.onRefreshEnd();
    }

    /**
     * Filters the given list in place and returns that same list object. A row is dropped when its
     * integer "serial" equals one in the bound list, and an exception leaves the list partly
     * filtered.
     */
    private List<JSONObject> removeExsitItems2(List<JSONObject> newItems) {
        List<JSONObject> baseList = mRecordView.getBindDataSource();
        try {
            for (int index = 0; index < newItems.size(); index++) {
                JSONObject json = newItems.get(index);
                Integer serial = json.getInt("serial");
                for (int index2 = 0; index2 < baseList.size(); index2++) {
                    JSONObject bJson = baseList.get(index2);
                    Integer serialBase = bJson.getInt("serial");
                    if (serial.equals(serialBase)) {
                        newItems.remove(index);
                        // Stepping back after a removal makes sure the element that shifted into
                        // the freed slot is checked: with [s1,s2,s3] and s2 bound, s2 is removed,
                        // index returns to 0 and then s3 is checked at index 1.
                        index--;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return newItems;
    }

}
