/*
 * Loads a popularity list for one lottery, serial, count and page type from the community SDK and
 * puts the JSON items into the view's list, with a short cache kept in SharedPreferences.
 * loadDataFromServer clears the view. If the last fetch for the same parameter key was under 10
 * seconds ago, it replays the cached JSON array; otherwise it stores the time, calls
 * predictionPopularityList and caches the returned items. deliveryResponse drops items whose "id"
 * is already shown, tags the new ones, puts them at the front and ends the refresh. attach
 * registers four receivers and detach unregisters them; a login or logout resets the stored time
 * to force a network reload.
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

public class ListPopularityFeedInfoPresenter extends BaseFragmentPresenter<List<JSONObject>> {
    /**
     * 跳转到此主页的User
     */
    CommUser mUser = null;

    /**
     * Query values set by the fragment; lottery, dateFrom, serial, count and pageType also make up
     * the cache keys.
     */
    Integer listType = null;
    String lottery = null;
    String dateFrom = null;
    Integer serial = null;
    Integer count = null;
    String pageType = null;

    private boolean isRefreshing;
    /**
     * URL of the next page; while it is empty, loadMoreData only ends the spinner.
     */
    String nextPage;
    MvpUserPredictionRecordDetailView mRecordView;

    /**
     * Registered with the application's LocalBroadcastManager for "umeng.community.login.success".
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
            BroadcastUtils.BROADCAST_TYPE type = getType(intent);
            // The user broadcast receiver gets several types; only TYPE_USER_LOGOUT causes a
            // reload.
            if(type == BroadcastUtils.BROADCAST_TYPE.TYPE_USER_LOGOUT){
                afterUserLogout();
            }
        }
    };

    /**
     * 帖子隐藏/显示状态改变的广播
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Redraws only; the list contents are not changed for a hide/show broadcast.
            mRecordView.notifyDataSetChanged();
        }
    };

    /**
     * 监听帖子刷新的广播
     */
    protected BroadcastUtils.DefalutReceiver mFeedReceiver = new BroadcastUtils.DefalutReceiver() {

        @Override
        public void onReceiveUpdateFeed(Intent intent) {
            if (mRecordView == null) {
                return;
            }
            // Copies the updated feed's paid and reward fields into the first entry whose
            // "thePaidFeedId" equals the feed id, then stops looking.
            try{
                FeedItem item = getFeed(intent);
                List<JSONObject>  myItems = mRecordView.getBindDataSource();
                boolean isChange = false;
                for (JSONObject myItem : myItems) {
                    if (myItem.has("thePaidFeedId") && item.id.equals(myItem.getString("thePaidFeedId"))) {
                        myItem.put("is_charge_fee",item.isChargeFee);
                        myItem.put("is_buy_feed",item.isBuyFeed);
                        myItem.put("is_master_Monthly", item.isMasterMonthly);
                        myItem.put("virtualBuyFeedCount",item.virtualBuyFeedCount);
                        myItem.put("virtualRewardUserCount",item.virtualRewardUserCount);
                        myItem.put("realRewardUserCount",item.realRewardUserCount);
                        isChange = true;
                        break;
                    }
                }
                // The redraw happens only when an entry matched.
                if(isChange) mRecordView.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    public ListPopularityFeedInfoPresenter(MvpUserPredictionRecordDetailView recordView) {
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

    @Override
    public void attach(Context context) {
        super.attach(context);
        registerBroadcast();
    }

    @Override
    public void detach() {
        upRegisterBroadcast();
    }

    /**
     * 注册广播
     */
    private void registerBroadcast() {
        // Feed and user broadcasts go through BroadcastUtils with mContext, while the hide/show
        // and login receivers use the application context's LocalBroadcastManager;
        // upRegisterBroadcast unregisters each receiver with the same context.
        BroadcastUtils.registerFeedUpdateBroadcast(mContext, mFeedReceiver);
        // 注册广播，监听帖子隐藏/显示状态改变的广播
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("LIST_FEED_HIDE_OR_SHOW_CHANGE");
        LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).registerReceiver(mReceiver,
                mFilter);

        // 注册广播，处理登陆后刷新的广播
        IntentFilter filterLogin = new IntentFilter();
        filterLogin.addAction("umeng.community.login.success");
        LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).registerReceiver(mLoginReceiver,
                filterLogin);

        // 注册广播，监听用户退出广播
        BroadcastUtils.registerUserBroadcast(mContext, mLogoutReceiver);
    }

    private void upRegisterBroadcast() {
        BroadcastUtils.unRegisterBroadcast(mContext, mFeedReceiver);

        BroadcastUtils.unRegisterBroadcast(ResFinder.getApplicationContext(), mReceiver);

        // A failure while unregistering the login or logout receiver is logged, not thrown.
        try {
            BroadcastUtils.unRegisterBroadcast(ResFinder.getApplicationContext(), mLoginReceiver);
            BroadcastUtils.unRegisterBroadcast(mContext, mLogoutReceiver);
        } catch (Exception e) {
            Log.w("unRegisterBroadcast", e.getMessage());
        }

    }

    /**
     * 登陆成功后调用
     */
    protected void afterUserLogin() {
        fetchDataFromServerByLogin();
    }

    /**
     * 从服务器返回数据
     */
    protected void fetchDataFromServerByLogin() {
        // Must be built exactly like timeKey in loadDataFromServer. For example, lottery "X",
        // serial 3, count 10 and nulls elsewhere give
        // "popularityLoadDataFromServerTime,l:X,d:null,s:3,c:10,pt:null". Writing 0 makes the
        // elapsed time far above 10 seconds, so the following load skips the cache.
        String timeKey = "popularityLoadDataFromServerTime" + ",l:" + lottery + ",d:" + dateFrom + ",s:" + serial + ",c:" + count + ",pt:" + pageType;
        //存储到基本设置信息中: 最后一次获取最新的时间(ms)
        SharedPreferences predictionSettingPreference = PreferenceManager.getDefaultSharedPreferences(mContext);

        //更新时间
        SharedPreferences.Editor editor = predictionSettingPreference.edit();
        editor.putLong(timeKey, 0);
        editor.apply();

        loadDataFromServer();
    }

    /**
     * 从服务器返回数据
     */
    protected void afterUserLogout() {
        fetchDataFromServerByLogin();
    }

    /**
     * 删除已存在的数据
     * @param newItems
     * @return
     */
    private List<JSONObject> removeExsitItems(JSONArray newItems) {
        // Compares every new item's "id" with every shown item's "id", so the cost grows with the
        // product of the two sizes.
        List<JSONObject> resultList = new ArrayList<>();
        List<JSONObject> baseList = mRecordView.getBindDataSource();
        try {
            for (int index = 0; index < newItems.length(); index++) {
                // An element that is not a JSONObject, or one with no "id", throws; the catch
                // returns the items kept up to that point.
                JSONObject json = (JSONObject)newItems.get(index);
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
                    // listSeq is the 1-based position among kept items and is set only when
                    // absent. For example, with three new items where the second is already shown,
                    // the first gets 1 and the third gets 2. listType is always overwritten.
                    if(!json.has("listSeq")) json.put("listSeq",resultList.size());
                    json.put("listType",listType);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return resultList;
    }

    @Override
    public void loadDataFromServer() {
        try{
            // Any lottery other than Constants.LOTTERY returns without touching the view.
            if(!Constants.LOTTERY.equals(lottery)) {
                return;
            }
            // The list is cleared before both the cache and the network paths, so each reload
            // rebuilds it from scratch.
            mRecordView.clearListView();
            String timeKey = "popularityLoadDataFromServerTime" + ",l:" + lottery + ",d:" + dateFrom + ",s:" + serial + ",c:" + count + ",pt:" + pageType;
            String dataKey = "popularityLoadDataFromServerData" + ",l:" + lottery + ",d:" + dateFrom + ",s:" + serial + ",c:" + count + ",pt:" + pageType;
            //存储到基本设置信息中: 最后一次获取最新的时间(ms)
            SharedPreferences predictionSettingPreference = PreferenceManager.getDefaultSharedPreferences(mContext);
            long loadDataFromServerTime = predictionSettingPreference.getLong(timeKey, 0);
            // For example, a stored time of 1,000,000 ms and a current time of 1,005,000 ms give
            // 5,000 < 10,000, so the cached array is replayed; nothing is delivered if nothing is
            // cached.
            if (System.currentTimeMillis() - loadDataFromServerTime < 10*1000) {
                Log.i("ListPopularityFeedInfoPresenter", timeKey + ", 获取太频繁,从缓存取！");
                String infoListStr = predictionSettingPreference.getString(dataKey, null);
                if (!StringUtil.isEmpty(infoListStr)) {
                    JSONArray infoList = new JSONArray(infoListStr);
                    deliveryResponse(infoList, false);
                }
                return;
            } else {
                //更新时间
                SharedPreferences.Editor editor = predictionSettingPreference.edit();
                // The time is stored before the request goes out, so a second call within 10
                // seconds uses the cache even if this request has not returned.
                editor.putLong(timeKey, System.currentTimeMillis());
                editor.apply();
            }
            mCommunitySDK.predictionPopularityList(lottery, serial, count, pageType, new Listeners.SimpleFetchListener<SimpleResponse>() {
                @Override
                public void onComplete(SimpleResponse response) {
                    // When handleResponseCheck returns true, the response is not used and only the
                    // refresh is ended.
                    if (NetworkUtils.handleResponseCheck(response)) {
                        mRecordView.onRefreshEnd();
                        return;
                    }
                    isRefreshing = true;

                    try {
                        JSONObject jsonInfo = response.mJsonObject;
                        // 只有错误代码时
                        if (null != jsonInfo && jsonInfo.has("error_code") && jsonInfo.has("err_msg")) {
                            ToastUtils.showShort(mContext, jsonInfo.getString("err_msg"));
                            mRecordView.onRefreshEnd();
                        // 有返回数据时显示信息,并存储到缓存
                        } else if (null != jsonInfo && jsonInfo.has("items")) {
                            JSONArray infoList = jsonInfo.getJSONArray("items");
                            deliveryResponse(infoList, false);

                            SharedPreferences.Editor editor = predictionSettingPreference.edit();
                            // Saved under dataKey so that the within-10-seconds path can replay
                            // exactly this array.
                            editor.putString(dataKey, infoList.toString());
                            editor.apply();

                            Log.i("ListPopularityFeedInfoPresenter", "获取的数据存到缓存:dataKey = " + timeKey);
                        } else {
                            mRecordView.onRefreshEnd();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void loadMoreData() {
        if (TextUtils.isEmpty(nextPage)) {
            mRecordView.onRefreshEnd();
            return;
        }
        // Fetches the page at nextPage and passes its "items" array through the same deduplicating
        // delivery.
        mCommunitySDK.fetchNextPageData(nextPage, SimpleResponse.class, new Listeners.SimpleFetchListener<SimpleResponse>() {

            @Override
            public void onComplete(SimpleResponse response) {
                if (NetworkUtils.handleResponseCheck(response)) {
                    return;
                }
                try {
                    JSONArray infoList = response.mJsonObject.getJSONArray("items");
                    deliveryResponse(infoList, false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void deliveryResponse(JSONArray infoList, boolean append) {
        // The append flag is not read; new items always go to the front of the list.
        mRecordView.getBindDataSource().addAll(0, removeExsitItems(infoList));
        // 更新数据源
        mRecordView.recordDataSetChange();
        // 通知View刷新结束
        mRecordView.onRefreshEnd();
    }

    private void deliveryResponse2(JsonResponse json, boolean append) {
        if (NetworkUtils.handleResponseAll(json)) {
            mRecordView.onRefreshEnd();
            return;
        }
        // Appended pages replace nextPage. A front insert sets nextPage only when it is still
        // empty, so the paging position survives a refresh.
        if (append) {
            mRecordView.getBindDataSource().addAll(removeExsitItems2(json.result));
            nextPage = json.nextPageUrl;
        } else {
            mRecordView.getBindDataSource().addAll(0, removeExsitItems2(json.result));
            if (TextUtils.isEmpty(nextPage)) {
                nextPage = json.nextPageUrl;
            }
        }
        // 更新数据源
        mRecordView.recordDataSetChange();
        // 通知View刷新结束
        mRecordView.onRefreshEnd();
    }

    /**
     * 删除已存在的数据
     * @param newItems
     * @return
     */
    private List<JSONObject> removeExsitItems2(List<JSONObject> newItems) {
        // Removes duplicates from newItems in place, matched by "serial". The index is stepped
        // back after a removal so the next element, which moved into the freed slot, is not
        // skipped. For example, with serials [5, 7, 9] where 7 is shown, the result is [5, 9].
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
                        index--;
                        break;
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return newItems;
    }
}
