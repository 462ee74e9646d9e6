/*
 * Loads pages of the user's consumption records through mCommunitySDK.getMyConsumption and merges
 * them into the view's bound list. loadDataFromServer asks for offset 0 and prepends what comes
 * back. loadMoreData asks for the offset in start and appends, but only while nextPage shows that
 * the last page was full. Both callbacks go through deliveryResponse, which drops records whose id
 * is already shown, updates start and nextPage, and tells the view to redraw and end its refresh.
 * setOrderType supplies the type sent with every request.
 */
package com.galtarex.consumption;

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

public class ConsumptionRecordsPresenter extends BaseFragmentPresenter<List<JSONObject>> {

    /**
     * 是否还有下一页的标记
     */
    String  nextPage;
    CommUser mUser = null;
    String userId = null;
    String orderType = null;
    /**
     * Offset of the next page to request. It changes only in deliveryResponse and is never reset,
     * so a refresh after paging keeps it.
     */
    Integer start=0;
    MvpUserBillInfoView mRecordView;

    public ConsumptionRecordsPresenter(MvpUserBillInfoView  view) {
        mRecordView = view;
    }


    /**
     * 当前用户
     * @param user
     */
    public void setUser(CommUser user) {
        mUser = user;
        userId = user.id;
    }
    /**
     * 账单类型
     * @param type
     */
    public void setOrderType(String type)
    {
        orderType =  type;
    }



    @Override
    public void loadDataFromServer() {
        // Always asks from offset 0 with the stored order type. Records already shown are filtered
        // out when the reply arrives.
        mCommunitySDK.getMyConsumption( orderType,0,new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onComplete(JsonResponse response) {
                isRefreshing = false;
                deliveryResponse(response, false);
            }
        });
    }

    @Override
    public void loadMoreData() {
        // nextPage is null before any full page has arrived and after a short one. In those cases
        // load-more only stops the spinners and sends no request.
        if (TextUtils.isEmpty(nextPage)) {
            mRecordView.onRefreshEnd();
            return;
        }

        mCommunitySDK.getMyConsumption(orderType,this.start,new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onComplete(JsonResponse response) {
                isRefreshing = false;
                deliveryResponse(response, true);
            }
        });

    }

    private boolean isRefreshing;


    /**
     * Drops items already shown, then prepends them on refresh or appends them on load more. A
     * response without userConsumptionList still ends the refresh. A JSONException ends the
     * refresh without a data-set change.
     */
    private void deliveryResponse(JsonResponse response, boolean isAppend) {
        try {
            JSONObject jsonData = response.mJsonObject;
            if (jsonData != null && jsonData.has("userConsumptionList")) {

                // 解析得到消费记录数组
                JSONArray billJson = jsonData.getJSONArray("userConsumptionList");

                // The array is copied into a list so removeExsitItems can delete from it in place.
                List<JSONObject> consumptionList = new ArrayList<>();
                for (int i = 0; i < billJson.length(); ++i) {
                    JSONObject item = (JSONObject) billJson.get(i);
                    consumptionList.add(item);
                }

                List<JSONObject> reConsumptionList;
                if (isAppend) { // 加到列表末尾
                    reConsumptionList = removeExsitItems(consumptionList);
                    mRecordView.getBindDataSource().addAll(reConsumptionList);
                } else { // 加到列表头
                    reConsumptionList = removeExsitItems(consumptionList);
                    // On refresh the new records go to the top in server order, ahead of those
                    // already listed.
                    mRecordView.getBindDataSource().addAll(0, reConsumptionList);
                }

                // A full page means more may follow. start grows by the raw count before
                // duplicates are removed, so a page of 20 loaded at the end moves start from 40 to
                // 60. A refresh reads the first page and moves start only from 0.
                if(billJson.length()>=Constants.COUNT)
                {
                    if (isAppend || this.start == 0) {
                        this.start = this.start +billJson.length();
                    }
                    // 标记还有下一页
                    String nextPage = "hasNextPage";
                    this.nextPage = nextPage;
                }

                else
                {
                    this.nextPage = null;
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
            mRecordView.onRefreshEnd();
            return;
        }
        mRecordView.recordDataSetChange();
        mRecordView.onRefreshEnd();
    }

    /**
     * 删除已经获取的item
     *
     * @param bills
     * @return
     */
    private List<JSONObject> removeExsitItems(List<JSONObject> bills) {
        // Removes from bills, in place, each record whose "id" matches any record already bound,
        // and returns that same list.
        List<JSONObject>  bindBills = mRecordView.getBindDataSource();
        try {

            // If either list is empty, nothing is compared and bills comes back whole.
            if (bills.size() > 0 && bindBills.size() > 0) {
                for (int i = 0; i < bills.size(); i++) {

                    JSONObject billItem = bills.get(i);

                    // A record on either side without "id" throws here. The catch keeps the new
                    // record and moves on to the next one.
                    try {
                        for (JSONObject bindBillItem : bindBills) {
                            String id = billItem.getString("id");
                            String bindId = bindBillItem.getString("id");

                            if (id.equals(bindId)) {
                                bills.remove(billItem);
                                // Stepping i back keeps the element that slid into the removed
                                // slot. For ids [a, b, c] with b already shown, b goes at i 1, i
                                // returns to 0, and the loop's ++ lands on c.
                                i = i - 1;
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bills;
    }

}
