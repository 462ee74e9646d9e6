package com.umeng.common.ui.mvpview;

import org.json.JSONObject;

import java.util.List;

/**
 * The view of a user's prediction records.
 */
public interface MvpUserPredictionRecordInfoView {

    void onRefreshStart();

    void onRefreshEnd();

    List<JSONObject> getBindDataSource();

    void recordDataSetChange();

    void notifyDataSetChanged();
}
