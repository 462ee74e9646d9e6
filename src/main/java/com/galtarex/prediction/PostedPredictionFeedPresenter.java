/*
 * Loads and shows the current user's own posted predictions. loadDataFromServer asks the community
 * SDK for the user prediction timeline, filtered by the inherited mId, lottery and serial range
 * fields, and passes mRefreshListener as the callback. That listener does the refresh work: it
 * stops early on a handled response, otherwise it clears each item's top flag and settles the
 * next-page URL. It then adds an end-of-list message item when needed, prepends the items to the
 * list, reports how many were new, saves them to the database, updates guest mode and ends the
 * refresh indicator.
 */
package com.galtarex.prediction;

import android.text.TextUtils;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.constants.StringUtil;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.common.ui.mvpview.MvpFeedView;

import java.util.Iterator;
import java.util.List;

public class PostedPredictionFeedPresenter extends PredictionFeedPresenter {
    public PostedPredictionFeedPresenter(MvpFeedView fv) {
        super(fv);
    }
    protected Listeners.FetchListener<FeedsResponse> mRefreshListener =
            new Listeners.SimpleFetchListener<FeedsResponse>() {

                @Override
                public void onStart() {
                    mFeedView.onRefreshStart();
                }


                @Override
                public void onComplete(FeedsResponse response) {
                    // When handleResponseAll returns true the response counts as already handled,
                    // so the only step taken is stopping the refresh indicator and nothing is
                    // added or saved.
                    if (NetworkUtils.handleResponseAll(response)) {
                        mFeedView.onRefreshEnd();
                        return;
                    }
                    List<FeedItem> newFeedItems = response.result;
                    // Sets isTop to 0 on every returned item, so no item in this list keeps a
                    // pinned state from the server.
                    for (FeedItem item : newFeedItems) {
                        item.isTop = 0;
                    }
                    // 刷新后清空旧数据时直接采用新的下一页地址，否则仅在尚无下一页地址且需要移除旧数据时采用
                    if (Constants.IS_CLEAR_DATA_AFTER_REFRESH) {
                        mNextPageUrl = response.nextPageUrl;
                    } else if (TextUtils.isEmpty(mNextPageUrl) && isNeedRemoveOldFeeds.get()) {
                        mNextPageUrl = response.nextPageUrl;
                    }
                    beforeDeliveryFeeds(response);
                    //如果已经没有更多，显示提示信息
                    if (StringUtil.isEmpty(mNextPageUrl) && !StringUtil.isEmpty(response.endMessage)) {
                        // A synthetic item with the fixed id "show_min_serial_message" carries the
                        // end message. It is added after beforeDeliveryFeeds, so it is also
                        // prepended and saved to the database along with the real items.
                        FeedItem endMesItem = new FeedItem();
                        endMesItem.id = "show_min_serial_message";
                        endMesItem.text = response.endMessage;
                        newFeedItems.add(endMesItem);
                    }
                    // appendFeedItemsToHeader returns a count, which is passed unchanged to the
                    // optional result listener.
                    int news = appendFeedItemsToHeader(newFeedItems);
                    if (mOnResultListener != null) {
                        mOnResultListener.onResult(news);
                    }
                    //保存数据到数据库中
                    saveDataToDB(newFeedItems);
                    dealGuestMode(response.isVisit);
                    mFeedView.onRefreshEnd();
                }
            };
    @Override
    public void loadDataFromServer() {
        mCommunitySDK.fetchUserPredictionTimeLine(mId, lottery, serial, serialFrom, serialTo, mRefreshListener);

    }

    public void onRefreshStart(){
        mFeedView.onRefreshStart();
    }
    public void onRefreshEnd(){
        mFeedView.onRefreshEnd();
    }

    /**
     * Left empty, so a fetch triggered by login does nothing for this list.
     */
    @Override
    protected void fetchDataFromServerByLogin() {

    }
    @Override
    public void loadDataFromDB() {
        loadFeedsFromDB(mId);
    }

    @Override
    public boolean isAddToFeedList() {
        // Whether new items join this list depends only on isMyFeedList.
        return isMyFeedList();
    }

}
