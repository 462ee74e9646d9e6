package com.umeng.common.ui.mvpview;

import org.json.JSONObject;

import java.util.List;

/**
 * The view of a list of bill rows.
 */
public interface MvpUserBillInfoView {

    void onRefreshStart();

    void onRefreshEnd();

    List<JSONObject> getBindDataSource();

    void recordDataSetChange();
}
