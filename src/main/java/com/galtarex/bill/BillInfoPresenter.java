/*
 * Loads the user's bill list page by page into the view's data list. loadDataFromServer reads from
 * offset 0 and adds new records at the top. loadMoreData reads from start and adds them at the
 * bottom, but only while nextPage is non-empty. deliveryResponse turns "userBillList" into a list
 * and drops records whose "id" is already shown. It then updates start and nextPage and tells the
 * view to redraw and end its refresh. The filters, and above all a non-null orderType, must be set
 * before loading, since each request calls orderType.toString().
 */
package com.galtarex.bill;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.common.ui.mvpview.MvpUserBillInfoView;
import com.umeng.common.ui.presenter.BaseFragmentPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillInfoPresenter extends BaseFragmentPresenter<List<JSONObject>> {

    private boolean isRefreshing;

    CommUser mUser = null;
    String userId = null;
    String type = null;
    String startTime = null;
    String endTime = null;
    Integer orderType = null;



    /**
     * The offset sent by loadMoreData. It grows only in deliveryResponse, by the size of each full
     * page.
     */
    Integer start = 0;


    MvpUserBillInfoView mRecordView;
    /**
     * Non-null only when the last page came back full. It is the sole signal that loadMoreData
     * should send a request.
     */
    String nextPage;


    public BillInfoPresenter(MvpUserBillInfoView view) {
        mRecordView = view;
    }


    public void setUser(CommUser user) {
        mUser = user;
        userId = mUser.id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOrderType(Integer orderType) {
        this.orderType = orderType;
    }

    /**
     * Removes from items, in place, each record whose "id" matches one already shown. For example,
     * shown ids {a, b} and incoming ids {b, c} leave {c}.
     */
    private List<JSONObject> removeExsitItems(List<JSONObject> items) {
        List<JSONObject> bindedItems = mRecordView.getBindDataSource();
        try {
            // This is the same list object; no copy is made.
            List<JSONObject> bindedItems_clone = bindedItems;

            if (items.size() > 0) {

                if (items.size() > 0) {
                    for (int i = 0; i < items.size(); i++) {
                        JSONObject item = items.get(i);
                        try {
                            for (JSONObject object_clone: bindedItems_clone) {
                                String itemId = item.getString("id");
                                String objectId = object_clone.getString("id");
                                if (itemId.equals(objectId)) {
                                    items.remove(item);
                                    // Stepping i back after the removal makes the next pass read
                                    // the element that shifted into slot i.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    @Override
    public void loadDataFromServer() {
        // A refresh always asks for the first page.
        mCommunitySDK.getUserBill(type,startTime,endTime,orderType.toString(),0,
                new Listeners.SimpleFetchListener<JsonResponse>() {
                    @Override
                    public void onComplete(JsonResponse response) {
                        isRefreshing = false;
                        deliveryResponse(response, false);
                    }
                });
    }

    @Override
    public void loadMoreData() {
        // When there is no next page, the load-more indicator is stopped without sending a
        // request.
        if (TextUtils.isEmpty(nextPage)) {
            mRecordView.onRefreshEnd();
            return;
        }
        mCommunitySDK.getUserBill(type,startTime,endTime,orderType.toString(),start,
                new Listeners.SimpleFetchListener<JsonResponse>() {
                    @Override
                    public void onComplete(JsonResponse response) {
                        isRefreshing = false;
                        deliveryResponse(response, true);
                    }
                });
    }

    private void deliveryResponse(JsonResponse response, boolean isLoadMore) {
        try {
            // If the response has no "userBillList", the data is left as it is, but the view is
            // still redrawn and its refresh ended.
            if (response.mJsonObject != null && response.mJsonObject.has("userBillList")) {
                JSONObject responseJsonObject = response.mJsonObject;
                JSONArray responseArray = responseJsonObject.getJSONArray("userBillList");
                List<JSONObject> objects = new ArrayList<>();
                for (int i = 0 ; i < responseArray.length() ; i++){
                    JSONObject object = (JSONObject) responseArray.get(i);
                    objects.add(object);
                }
                    if (isLoadMore) {
                    mRecordView.getBindDataSource().addAll(removeExsitItems(objects));
                } else {
                    // A refresh puts new records at the top, ahead of ones shown earlier, while a
                    // load-more adds them at the end.
                    mRecordView.getBindDataSource().addAll(0, removeExsitItems(objects));
                }

                // A full page may have more after it. Getting COUNT items moves start forward by
                // COUNT (a refresh, which reads the first page, only from 0), while a shorter page
                // ends paging.
                if (responseArray.length() >= Constants.COUNT) {
                    if (isLoadMore || start == 0) {
                        start += responseArray.length();
                    }
                    nextPage = "hasNextPage";
                } else {
                    nextPage = null;
                }
            }
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            mRecordView.onRefreshEnd();
            return;
        }
        mRecordView.recordDataSetChange();
        mRecordView.onRefreshEnd();
    }
}
