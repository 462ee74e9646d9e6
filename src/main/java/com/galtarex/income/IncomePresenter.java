/*
 * Loads the income records for IncomeFragment through mCommunitySDK.getLookMyFeed and merges them
 * into the view's bound list. loadDataFromServer fetches offset 0 and inserts the results at the
 * front. loadMoreData fetches from start and appends, but only after a full page has set nextPage.
 * deliveryResponse parses the array, drops records whose id is already shown, updates the paging
 * state, and then tells the view to redraw and end its refresh.
 */
package com.galtarex.income;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.common.ui.mvpview.MvpUserBillInfoView;
import com.umeng.common.ui.presenter.BaseFragmentPresenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的推广Presenter
 *
 */
public class IncomePresenter extends BaseFragmentPresenter<List<JSONObject>> {
    private boolean isRefreshing;
    MvpUserBillInfoView mRecordView;
    /**
     * This is the offset for the next load-more call and grows by the length of each full page
     * that advances it.
     */
    Integer start;
    /**
     * A non-empty value marks that another page may exist, and loadMoreData checks only emptiness.
     */
    String nextPage;
    CommUser mUser = null;
    String userId = null;
    String orderType = null;

    public void setUser(CommUser user) {
        this.mUser = user;
        userId = user.id;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public IncomePresenter(MvpUserBillInfoView view) {
        start = 0;
        mRecordView = view;
    }
    /**
     * For each incoming record, this scans the bound list for an equal "id" string and removes the
     * incoming record on a match. The i-- keeps the index on the element that slid into the freed
     * slot: with incoming a, b, c and shown b, b is dropped at i=1 and c is checked next. If
     * either record lacks "id", the inner catch keeps the incoming record. The list passed in is
     * changed in place and returned.
     */
    private List<JSONObject> removeExsitItems(List<JSONObject> items) {
        List<JSONObject> mbindItems = mRecordView.getBindDataSource();
        try{
            if (items.size() > 0) {

                if (items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        JSONObject item = items.get(i);
                        try {
                            Iterator<JSONObject> iterator = mbindItems.iterator();
                            while (iterator.hasNext()) {
                                JSONObject bitem = iterator.next();
                                String id = item.getString("id");
                                String bid = bitem.getString("id");
                                if (id.equals(bid)) {
                                    items.remove(item);
                                    i--;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return items;
    }
    @Override
    public void loadDataFromServer() {
        mCommunitySDK.getLookMyFeed(0, new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onComplete(JsonResponse response) {
                isRefreshing = false;
                // false inserts this first page ahead of the rows already shown instead of
                // replacing them.
                deliveryResponse(response, false);
            }
        });
    }

    @Override
    public void loadMoreData() {
        // While nextPage is empty (initially null), a load-more request just ends the spinner.
        if (TextUtils.isEmpty(nextPage)) {
            mRecordView.onRefreshEnd();
        } else {
            mCommunitySDK.getLookMyFeed(start, new Listeners.SimpleFetchListener<JsonResponse>() {
                @Override
                public void onComplete(JsonResponse response) {
                    isRefreshing = false;
                    deliveryResponse(response, true);
                }
            });
        }
    }

    private void deliveryResponse(JsonResponse response, boolean isAddToLast) {

        try {
            JSONObject object = response.mJsonObject;
            // A response without the list still notifies the view and ends the refresh. A
            // JSONException ends the refresh without notifying the view.
            if (object != null && object.has("userThepaidfeedPurchaseRecordList") ) {
                JSONArray userBillList = object.getJSONArray("userThepaidfeedPurchaseRecordList");
                List<JSONObject> items = new ArrayList<JSONObject>();
                for (int i = 0; i < userBillList.length(); i++) {
                    items.add((JSONObject) userBillList.get(i));
                }
                if (isAddToLast) {
                    // A load-more appends after the existing rows, while a refresh inserts at
                    // index 0.
                    mRecordView.getBindDataSource().addAll(removeExsitItems(items));
                } else {
                    mRecordView.getBindDataSource().addAll(0, removeExsitItems(items));
                }

                //判断是否到底了
                if (userBillList.length() >= Constants.COUNT) {
                    if (isAddToLast || start == 0) {
                        start = start + userBillList.length();
                    }
                    nextPage = "hasNextPage";
                } else {
                    nextPage = null;
                }
            }
        } catch(JSONException e){
            e.printStackTrace();
            mRecordView.onRefreshEnd();
            return;
        }

        mRecordView.recordDataSetChange();
        mRecordView.onRefreshEnd();
    }
}
