/*
 * Loads ranked lists of JSONObject rows for a prediction record view and keeps them current.
 * loadDataFromServer picks one of five SDK list calls by listType and allows at most one request
 * per 10 seconds for each filter combination, using timestamps in the default SharedPreferences.
 * It caches each result's items there and passes them through deliveryResponse, which drops rows
 * already bound (compared by id) and puts the rest at the top of the list. Receivers registered in
 * attach and removed in detach redraw rows on visibility or feed changes. After login or logout
 * they zero the stored timestamp to force a fresh load. The setters should run before loading,
 * since the filter values form the cache keys.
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
 * 神算子列表
 */
public class ListMiracleInfoPresenter extends BaseFragmentPresenter<List<JSONObject>> {
    private boolean isRefreshing;
    CommUser mUser = null;
    /**
     * Chooses which SDK list call loadDataFromServer makes: values 0 through 4 each map to one
     * call, and null or any other value sends no request.
     */
    Integer listType = null;
    /**
     * loadDataFromServer returns at once unless this equals Constants.LOTTERY.
     */
    String lottery = null;
    /**
     * Every filter below is part of both cache keys, but each call uses only some of them:
     * dateFrom for types 2 and 3, serial for type 4, and feedCount and orderByKey for type 0.
     */
    Integer predictionTypeId = null;
    String dateFrom = null;
    Integer serial = null;
    Integer count = null;
    String pageType = null;
    Integer feedCount = null;
    String orderByKey = null;


    /**
     * The view receives the refresh callbacks and also owns the bound data list, which the dedupe
     * and feed-update code read and change in place.
     */
    public ListMiracleInfoPresenter(MvpUserPredictionRecordDetailView view) {
        super();
        mRecordView = view;
    }

    public void setUser(CommUser user) {
        this.mUser = user;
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

    MvpUserPredictionRecordDetailView mRecordView;
    /**
     * Assigned only in deliveryResponse2; while it is empty, loadMoreData just ends the refresh.
     */
    String nextPage;

    @Override
    public void attach(Context context) {
        super.attach(context);

        // Receivers are added on each attach and removed in detach, so attach and detach calls
        // should be paired.
        registerBroadcast();
    }

    /**
     * Reacts to the local login-success action registered below and forces a server reload through
     * afterUserLogin.
     */
    private BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("FeedListPresenter", "接收到用户登录的广播");
            afterUserLogin();
        }
    };

    private BroadcastUtils.DefalutReceiver mLogoutReceiver = new BroadcastUtils.DefalutReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("FeedListPresenter", "接收到用户退出登录的广播");
            super.onReceive(context, intent);
            // Only the logout type triggers a reload; any other user broadcast type is ignored.
            BroadcastUtils.BROADCAST_TYPE type = getType(intent);
            if (type == BroadcastUtils.BROADCAST_TYPE.TYPE_USER_LOGOUT) {
                afterUserLogout();
            }
        }

    };

    /**
     * 列表中Feed隐藏或显示变化的广播接收器
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A visibility change needs only a redraw, since the bound data is not touched.
            mRecordView.notifyDataSetChanged();
        }
    };

    /**
     * Feed update的广播接收器，对于点赞、评论和分享等操作对更新在这里监听处理
     */
    protected BroadcastUtils.DefalutReceiver mFeedReceiver = new BroadcastUtils.DefalutReceiver() {

        // 接收Feed更新的广播接收器
        @Override
        public void onReceiveUpdateFeed(Intent intent) {
            // 更新列表操作
            if (mRecordView != null) {
                boolean hasChange = false;
                try {
                    FeedItem item = this.getFeed(intent);
                    List<JSONObject> items = mRecordView.getBindDataSource();
                    // Only rows that carry thePaidFeedId can match. The first row whose value
                    // equals the updated feed's id gets the six payment and reward fields copied
                    // in, and the loop stops there, so a later row with the same id is not
                    // updated.
                    for (JSONObject myItem : items) {
                        if (!myItem.has("thePaidFeedId"))
                            continue;
                        if (item.id.equals(myItem.getString("thePaidFeedId"))) {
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
                    // The view is redrawn only when a row changed, so updates for feeds that are
                    // not in this list cost nothing.
                    if (hasChange) {
                        mRecordView.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    public void detach() {
        upRegisterBroadcast();
    }


    private void registerBroadcast() {
        BroadcastUtils.registerFeedUpdateBroadcast(mContext, mFeedReceiver);
        IntentFilter filter = new IntentFilter();
        filter.addAction("LIST_FEED_HIDE_OR_SHOW_CHANGE");
        // The hide/show and login receivers use LocalBroadcastManager on the application context,
        // while the feed and logout receivers go through BroadcastUtils with mContext.
        LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).registerReceiver(
                mReceiver, filter);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("umeng.community.login.success");
        LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).registerReceiver(
                mLoginReceiver, filter2);

        BroadcastUtils.registerUserBroadcast(mContext, mLogoutReceiver);
    }

    private void upRegisterBroadcast() {
        BroadcastUtils.unRegisterBroadcast(mContext, mFeedReceiver);
        BroadcastUtils.unRegisterBroadcast(ResFinder.getApplicationContext(), mReceiver);
        // Removing the login and logout receivers is wrapped so that an exception is logged as a
        // warning instead of leaving detach; the two removals above are not guarded.
        try {
            BroadcastUtils.unRegisterBroadcast(ResFinder.getApplicationContext(), mLoginReceiver);
            BroadcastUtils.unRegisterBroadcast(mContext, mLogoutReceiver);
        } catch (Exception e) {
            Log.w("unRegisterBroadcast", e.getMessage());
        }
    }

    /**
     * 主要用于当用户登录成功后向服务器获取最新的数据列表 子类根据自身的需求可重写该函数
     *
     */
    protected void afterUserLogin() {

        fetchDataFromServerByLogin();
    }

    /**
     * 主要用于当用户退出登录后向服务器获取最新的数据列表 子类根据自身的需求可重写该函数
     *
     */
    protected void afterUserLogout() {

        // Login and logout both use the same forced reload.
        fetchDataFromServerByLogin();
    }

    protected void fetchDataFromServerByLogin() {
        // This key must match, character for character, the timeKey built in loadDataFromServer,
        // or the reset below writes a different preference and the 10-second limit still applies.
        // Unset filters appear as the text null, e.g. ",s:null".
        String timeKey = "miracleLoadDataFromServerTime,t:"+ listType + ",l:" + lottery
                + ",p:" + predictionTypeId + ",d:" + dateFrom + ",s:" + serial + ",c:" + count + ",pt:" + pageType
                + ",fc:" + feedCount + ",ok:" + orderByKey;

        final SharedPreferences predictionSettingPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
        SharedPreferences.Editor editor = predictionSettingPreference.edit();
        // 清零上次请求时间，使下次加载直接请求服务器
        editor.putLong(timeKey,0);
        editor.apply(); //提交修改

        // With the stored time now 0, the elapsed time seen by loadDataFromServer is far above 10
        // seconds, so it goes to the network.
        loadDataFromServer();
    }

    /**
     * 去除已经在列表中存在的item
     *
     * @param itemsArry 需要判断的item..
     * @return 返回已经被去除的list
     */
    private List<JSONObject> removeExsitItems(JSONArray itemsArry) {

        List<JSONObject> resultList = new ArrayList<>();
        // 获取列表中的数据集
        List<JSONObject> baseList = mRecordView.getBindDataSource();
        try {
            // Each incoming item is compared by its string id against every bound row, costing
            // incoming size times list size. Two equal ids inside the incoming array are both
            // kept, because the bound list is not changed during the loop.
            for (int i = 0; i < itemsArry.length(); i++) {
                JSONObject json = (JSONObject) itemsArry.get(i);
                String id = json.getString("id");
                boolean has = false;
                for (int j = 0; j < baseList.size(); j++) {
                    JSONObject bJson = baseList.get(j);
                    String idBase = bJson.getString("id");
                    if (id.equals(idBase)) {
                        has = true;
                        break;
                    }
                }
                if (!has) {
                    resultList.add(json);
                    if (!json.has("listSeq"))
                        json.put("listSeq", resultList.size());
                    json.put("listType", listType);

                }
            }
        } catch (Exception e) {
            // Any failure, such as an item with no id, stops the scan and returns only the items
            // kept so far.
            e.printStackTrace();
        }
        return resultList;
    }

    /**
     * 向服务器请求获取数据，10秒内重复请求时从缓存取
     */
    @Override
    public void loadDataFromServer() {
        try {
            // Nothing happens, not even clearing the list, unless lottery equals
            // Constants.LOTTERY; a null lottery also returns here.
            if (!Constants.LOTTERY.equals(lottery))
                return;
            // 刷新前清空记录
            mRecordView.clearListView();
            // The time and data keys share one suffix built from every filter field, so each
            // filter combination has its own timestamp and its own cached copy.
            String timeKey = "miracleLoadDataFromServerTime,t:"+ listType + ",l:" + lottery
                    + ",p:" + predictionTypeId + ",d:" + dateFrom + ",s:" + serial + ",c:" + count + ",pt:" + pageType
                    + ",fc:" + feedCount + ",ok:" + orderByKey;

            String dataKey = "miracleLoadDataFromServerData,t:"+ listType + ",l:" + lottery
                    + ",p:" + predictionTypeId + ",d:" + dateFrom + ",s:" + serial + ",c:" + count + ",pt:" + pageType
                    + ",fc:" + feedCount + ",ok:" + orderByKey;
            final SharedPreferences predictionSettingPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
            long loadDataFromServerTime = predictionSettingPreference.getLong(timeKey, 0);
            // For example, a stored time of 1,000,000 ms and a current time of 1,004,000 ms give
            // 4,000 < 10,000, so the cache is used; a stored 0 never passes this test. The list
            // was already cleared above, so a missing cached string leaves it empty.
            if (System.currentTimeMillis() - loadDataFromServerTime < 10 * 1000) {
                Log.i("ListMiracleInfoPresenter", timeKey + ", 获取太频繁，从缓存取！");
                String infoListStr = predictionSettingPreference.getString(dataKey, null);
                if (!StringUtil.isEmpty(infoListStr)) {
                    deliveryResponse(new JSONArray(infoListStr), false);
                }
                return;
            } else {
                // The timestamp is written before the request is sent. A failed or slow request
                // therefore still blocks new requests for 10 seconds, and those calls fall back to
                // whatever was cached earlier.
                SharedPreferences.Editor editor = predictionSettingPreference.edit();
                // 记录本次请求时间，单位毫秒
                editor.putLong(timeKey, System.currentTimeMillis());
                editor.apply(); //提交修改
            }
            // A null listType or a value outside 0 to 4 sends nothing, though the list has already
            // been cleared and the timestamp written.
            if (listType != null && listType == 0) {
                mCommunitySDK.predictionJinBangList(lottery, predictionTypeId, count, pageType, feedCount, orderByKey,
                        new Listeners.SimpleFetchListener<SimpleResponse>() {
                            @Override
                            public void onComplete(SimpleResponse response) {
                                // When handleResponseCheck returns true, the callback stops with
                                // no delivery and no onRefreshEnd call.
                                if (NetworkUtils.handleResponseCheck(response))
                                    return;
                                isRefreshing = true;
                                try {

                                    JSONObject jsonInfo = response.mJsonObject;
                                    // An error_code together with err_msg is shown as a toast.
                                    // Otherwise an items array is delivered and stored as a JSON
                                    // string under dataKey for the throttled path. A response with
                                    // neither changes nothing.
                                    if (jsonInfo != null && jsonInfo.has("error_code") && jsonInfo.has("err_msg")) {
                                        ToastUtils.showShort(mContext, jsonInfo.getString("err_msg"));
                                    } else if(jsonInfo != null && jsonInfo.has("items")){
                                        JSONArray infoList = jsonInfo.getJSONArray("items");
                                        deliveryResponse(infoList, false);
                                        SharedPreferences.Editor editor = predictionSettingPreference.edit();
                                        editor.putString(dataKey, infoList.toString());
                                        editor.apply(); //提交修改
                                        Log.i("ListMiracleInfoPresenter", "获取的数据存到缓存:dataKey = " + timeKey);

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else if (listType != null && listType == 1) {
                // Handled the same way as type 0; this call takes neither feedCount nor
                // orderByKey.
                mCommunitySDK.predictionLianHongList(lottery, predictionTypeId, count, pageType,
                        new Listeners.SimpleFetchListener<SimpleResponse>() {
                            @Override
                            public void onComplete(SimpleResponse response) {
                                if (NetworkUtils.handleResponseCheck(response))
                                    return;
                                isRefreshing = true;
                                try {

                                    JSONObject jsonInfo = response.mJsonObject;
                                    if (jsonInfo != null && jsonInfo.has("error_code") && jsonInfo.has("err_msg")) {
                                        ToastUtils.showShort(mContext, jsonInfo.getString("err_msg"));
                                    } else if(jsonInfo != null && jsonInfo.has("items")){
                                        JSONArray infoList = jsonInfo.getJSONArray("items");
                                        deliveryResponse(infoList, false);
                                        SharedPreferences.Editor editor = predictionSettingPreference.edit();
                                        editor.putString(dataKey, infoList.toString());
                                        editor.apply(); //提交修改
                                        Log.i("ListMiracleInfoPresenter", "获取的数据存到缓存:dataKey = " + timeKey);

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else if (listType != null && listType == 2) {
                // Handled the same way as type 0, with dateFrom passed and no feedCount or
                // orderByKey.
                mCommunitySDK.predictionMonthList(lottery, predictionTypeId, dateFrom, count, pageType,
                        new Listeners.SimpleFetchListener<SimpleResponse>() {
                            @Override
                            public void onComplete(SimpleResponse response) {
                                if (NetworkUtils.handleResponseCheck(response))
                                    return;
                                isRefreshing = true;
                                try {

                                    JSONObject jsonInfo = response.mJsonObject;
                                    if (jsonInfo != null && jsonInfo.has("error_code") && jsonInfo.has("err_msg")) {
                                        ToastUtils.showShort(mContext, jsonInfo.getString("err_msg"));
                                    } else if(jsonInfo != null && jsonInfo.has("items")){
                                        JSONArray infoList = jsonInfo.getJSONArray("items");
                                        deliveryResponse(infoList, false);
                                        SharedPreferences.Editor editor = predictionSettingPreference.edit();
                                        editor.putString(dataKey, infoList.toString());
                                        editor.apply(); //提交修改
                                        Log.i("ListMiracleInfoPresenter", "获取的数据存到缓存:dataKey = " + timeKey);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else if (listType != null && listType == 3) {
                // Handled the same way as type 2, passing dateFrom.
                mCommunitySDK.predictionWeekList(lottery, predictionTypeId, dateFrom, count, pageType,
                        new Listeners.SimpleFetchListener<SimpleResponse>() {
                            @Override
                            public void onComplete(SimpleResponse response) {
                                if (NetworkUtils.handleResponseCheck(response))
                                    return;
                                isRefreshing = true;
                                try {

                                    JSONObject jsonInfo = response.mJsonObject;
                                    if (jsonInfo != null && jsonInfo.has("error_code") && jsonInfo.has("err_msg")) {
                                        ToastUtils.showShort(mContext, jsonInfo.getString("err_msg"));
                                    } else if(jsonInfo != null && jsonInfo.has("items")){
                                        JSONArray infoList = jsonInfo.getJSONArray("items");
                                        deliveryResponse(infoList, false);
                                        SharedPreferences.Editor editor = predictionSettingPreference.edit();
                                        editor.putString(dataKey, infoList.toString());
                                        editor.apply(); //提交修改
                                        Log.i("ListMiracleInfoPresenter", "获取的数据存到缓存:dataKey = " + timeKey);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            } else if (listType != null && listType == 4) {
                // Handled the same way as type 0, with serial passed in place of feedCount and
                // orderByKey.
                mCommunitySDK.predictionSerialList(lottery,predictionTypeId,serial,count,pageType,
                        new Listeners.SimpleFetchListener<SimpleResponse>() {
                            @Override
                            public void onComplete(SimpleResponse response) {
                                if (NetworkUtils.handleResponseCheck(response))
                                    return;
                                isRefreshing = true;
                                try {
                                    JSONObject jsonInfo = response.mJsonObject;

                                    if (jsonInfo != null && jsonInfo.has("error_code") && jsonInfo.has("err_msg")) {
                                        ToastUtils.showShort(mContext, jsonInfo.getString("err_msg"));
                                    } else if(jsonInfo != null && jsonInfo.has("items")){
                                        JSONArray infoList = jsonInfo.getJSONArray("items");
                                        deliveryResponse(infoList, false);
                                        SharedPreferences.Editor editor = predictionSettingPreference.edit();
                                        editor.putString(dataKey, infoList.toString());
                                        editor.apply(); //提交修改
                                        Log.i("ListMiracleInfoPresenter", "获取的数据存到缓存:dataKey = " + timeKey);

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }

        } catch (Exception e) {
            // Any exception while building keys, reading the cache or parsing the cached JSON is
            // printed, and the load ends with no further view callback.
            e.printStackTrace();
        }

    }

    /**
     * 向服务器请求下一页数据.
     */
    @Override
    public void loadMoreData() {
        // With no next-page link, the refresh indicator is closed and nothing is fetched.
        if (TextUtils.isEmpty(nextPage)) {
            mRecordView.onRefreshEnd();
            return;
        }
        mCommunitySDK.fetchNextPageData(nextPage, SimpleResponse.class,
                new Listeners.SimpleFetchListener<SimpleResponse>() {
                    @Override
                    public void onComplete(SimpleResponse response) {
                        if (NetworkUtils.handleResponseCheck(response))
                            return;
                        try {
                            JSONArray infoList = response.mJsonObject.getJSONArray("items");
                            // Next-page items take the same dedupe path and are inserted at the
                            // top of the list, just as first-page results are.
                            deliveryResponse(infoList, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 处理数据返回后的内容: 去除已存在的item后插入到列表头部.
     *
     * @param infoList 新增的数据
     * @param append    未使用
     */
    private void deliveryResponse(JSONArray infoList, boolean append) {
        // 移除已存在的数据
        mRecordView.getBindDataSource().addAll(0, removeExsitItems(infoList));
        // Both view calls run even when dedupe left nothing to insert.
        mRecordView.recordDataSetChange();
        mRecordView.onRefreshEnd();
    }

    /**
     * 处理数据返回后的内容: 去除已存在的item后添加到列表中.
     *
     * @param response 服务器返回的数据
     * @param append    true表明插入到列表的底部做为"更多"信息，false表明插入到头部
     */
    private void deliveryResponse2(JsonResponse response, boolean append) {
        // When handleResponseAll returns true, only the refresh end is signalled and the list is
        // left untouched.
        if (NetworkUtils.handleResponseAll(response)) {
            mRecordView.onRefreshEnd();
            return;
        }
        // Appending replaces nextPage with the response's link, moving the cursor forward.
        // Prepending sets it only while it is still empty, so a refresh at the top keeps the link
        // already held.
        if (append) {
            mRecordView.getBindDataSource().addAll(removeExsitItems2(response.result));
            nextPage = response.nextPageUrl;
        } else {
            mRecordView.getBindDataSource().addAll(0, removeExsitItems2(response.result));
            if (TextUtils.isEmpty(nextPage))
                nextPage = response.nextPageUrl;
        }
        mRecordView.recordDataSetChange();
        mRecordView.onRefreshEnd();
    }


    /**
     * 去除已经在列表中存在的item
     *
     * @param infoList 需要判断的item
     * @return 返回已经被去除的list
     */
    private List<JSONObject> removeExsitItems2(List<JSONObject> infoList) {
        // 获取列表中的数据集
        List<JSONObject> baseList = mRecordView.getBindDataSource();
        // 由于循环是从前面往后, 因此每次移除一条的时候均应该将 i--
        try {
            // Trace with incoming [serial 5, serial 6] and serial 5 already bound: index 0 is
            // removed, i goes to -1 and then back to 0, so serial 6 is checked at its new index.
            // The caller's list is changed in place and returned.
            for (int i = 0; i < infoList.size(); i++) {
                JSONObject json = infoList.get(i);
                Integer serial = json.getInt("serial");
                for (int j = 0; j < baseList.size(); j++) {
                    JSONObject bJson = baseList.get(j);
                    Integer serialBase = bJson.getInt("serial");
                    if (serial.equals(serialBase)) {
                        infoList.remove(i);
                        i--;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            // An item or row without an int serial throws and ends the scan; items not yet checked
            // are returned unfiltered.
            e.printStackTrace();
        }

        return infoList;
    }

}
