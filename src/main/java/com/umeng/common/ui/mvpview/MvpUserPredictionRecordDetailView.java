package com.umeng.common.ui.mvpview;

/**
 * The view of a list of prediction records that can be emptied.
 */
public interface MvpUserPredictionRecordDetailView extends MvpUserPredictionRecordInfoView {

    void clearListView();
}
