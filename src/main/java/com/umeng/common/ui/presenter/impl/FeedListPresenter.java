package com.umeng.common.ui.presenter.impl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.umeng.comm.core.beans.BaseBean;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.common.ui.mvpview.MvpFeedView;
import com.umeng.common.ui.presenter.BaseFragmentPresenter;
import com.umeng.common.ui.util.BroadcastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loads a list of feeds into a {@link MvpFeedView}: the first page on attach and on refresh, the
 * next pages on demand, and keeps the list in step with the feeds posted, changed or deleted
 * elsewhere. Subclasses give the request in {@link #loadDataFromServer()}.
 */
public abstract class FeedListPresenter extends BaseFragmentPresenter<List<FeedItem>> {

    protected MvpFeedView mFeedView;
    protected String mNextPageUrl;
    /** The id of the user whose feeds the list shows, if it is one user's list. */
    protected String mId;
    protected CommUser mUser;
    /** Set when the query changed: the next answer replaces the list instead of adding to it. */
    protected AtomicBoolean isNeedRemoveOldFeeds = new AtomicBoolean(false);
    protected Listeners.OnResultListener mOnResultListener;
    private Comparator<FeedItem> mComparator;

    public FeedListPresenter(MvpFeedView feedView) {
        mFeedView = feedView;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setCommUser(CommUser user) {
        mUser = user;
    }

    public void setOnResultListener(Listeners.OnResultListener listener) {
        mOnResultListener = listener;
    }

    public void setIsNeedRemoveOldFeeds() {
        isNeedRemoveOldFeeds.set(true);
    }

    /**
     * The order of the list after new feeds are added; null keeps the order of the answers.
     */
    public void setFeedCompartator(Comparator<FeedItem> comparator) {
        mComparator = comparator;
    }

    @Override
    public void attach(Context context) {
        super.attach(context);
        BroadcastUtils.registerFeedBroadcast(mContext, mFeedReceiver);
        BroadcastUtils.registerUserBroadcast(mContext, mUserReceiver);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mLoginReceiver,
                new IntentFilter("umeng.community.login.success"));
    }

    @Override
    public void detach() {
        BroadcastUtils.unRegisterBroadcast(mContext, mFeedReceiver);
        BroadcastUtils.unRegisterBroadcast(mContext, mUserReceiver);
        BroadcastUtils.unRegisterBroadcast(mContext, mLoginReceiver);
    }

    /**
     * Handles the answer of the first page: it goes to the head of the list.
     */
    protected Listeners.FetchListener<FeedsResponse> mRefreshListener =
            new Listeners.SimpleFetchListener<FeedsResponse>() {

                @Override
                public void onStart() {
                    mFeedView.onRefreshStart();
                }

                @Override
                public void onComplete(FeedsResponse response) {
                    if (NetworkUtils.handleResponseAll(response)) {
                        mFeedView.onRefreshEnd();
                        return;
                    }
                    if (Constants.IS_CLEAR_DATA_AFTER_REFRESH || TextUtils.isEmpty(mNextPageUrl)
                            || isNeedRemoveOldFeeds.get()) {
                        mNextPageUrl = response.nextPageUrl;
                    }
                    beforeDeliveryFeeds(response);
                    int news = appendFeedItemsToHeader(response.result);
                    if (mOnResultListener != null) {
                        mOnResultListener.onResult(news);
                    }
                    saveDataToDB(response.result);
                    dealGuestMode(response.isVisit);
                    mFeedView.onRefreshEnd();
                }
            };

    /**
     * Empties the list before a first page that replaces it.
     */
    protected void beforeDeliveryFeeds(FeedsResponse response) {
        if (Constants.IS_CLEAR_DATA_AFTER_REFRESH || isNeedRemoveOldFeeds.get()) {
            isNeedRemoveOldFeeds.set(false);
            mFeedView.getBindDataSource().clear();
        }
    }

    /**
     * Puts the feeds that the list does not hold yet at its head.
     *
     * @return how many were added
     */
    protected int appendFeedItemsToHeader(List<FeedItem> feedItems) {
        List<FeedItem> news = removeExistFeeds(feedItems);
        mFeedView.getBindDataSource().addAll(0, news);
        sortAndNotify();
        return news.size();
    }

    /**
     * Puts the feeds that the list does not hold yet at its end.
     */
    protected void appendFeedItems(List<FeedItem> feedItems) {
        mFeedView.getBindDataSource().addAll(removeExistFeeds(feedItems));
        sortAndNotify();
    }

    private List<FeedItem> removeExistFeeds(List<FeedItem> feedItems) {
        List<FeedItem> bound = mFeedView.getBindDataSource();
        List<FeedItem> news = new ArrayList<FeedItem>();
        for (FeedItem item : feedItems) {
            if (!bound.contains(item) && !news.contains(item)) {
                news.add(item);
            }
        }
        return news;
    }

    private void sortAndNotify() {
        if (mComparator != null) {
            Collections.sort(mFeedView.getBindDataSource(), mComparator);
        }
        mFeedView.notifyDataSetChanged();
    }

    /**
     * Fetches the page after the last one; without one, only ends the refresh.
     */
    public void fetchNextPageData() {
        if (TextUtils.isEmpty(mNextPageUrl)) {
            mFeedView.onRefreshEnd();
            return;
        }
        mCommunitySDK.fetchNextPageData(mNextPageUrl, FeedsResponse.class,
                new Listeners.SimpleFetchListener<FeedsResponse>() {

                    @Override
                    public void onComplete(FeedsResponse response) {
                        mFeedView.onRefreshEnd();
                        if (NetworkUtils.handleResponseAll(response)) {
                            return;
                        }
                        mNextPageUrl = response.nextPageUrl;
                        appendFeedItems(response.result);
                        saveDataToDB(response.result);
                    }
                });
    }

    @Override
    public void loadMoreData() {
        fetchNextPageData();
    }

    @Override
    public void loadDataFromDB() {
        loadFeedsFromDB(null);
    }

    /**
     * Adds the feeds kept in the local database to the list, only those of the given user unless
     * uid is null.
     */
    protected void loadFeedsFromDB(String uid) {
        List<FeedItem> items = new ArrayList<FeedItem>();
        Cursor cursor = null;
        try {
            cursor = DatabaseAPI.getInstance().getReadableDatabase().rawQuery(
                    "SELECT data FROM entity WHERE type = ?", new String[] {FeedItem.class.getSimpleName()});
            while (cursor.moveToNext()) {
                FeedItem item = BaseBean.fromBytes(cursor.getBlob(0));
                if (item != null && (uid == null || uid.equals(item.creator.id))) {
                    items.add(item);
                }
            }
        } catch (Exception e) {
            Log.e("FeedListPresenter", "loadFeedsFromDB: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        appendFeedItems(items);
        mFeedView.onRefreshEnd();
    }

    protected void saveDataToDB(List<FeedItem> feedItems) {
        try {
            for (FeedItem item : feedItems) {
                DatabaseAPI.getInstance().getFeedDBAPI().saveFeedToDB(item);
            }
        } catch (Exception e) {
            Log.e("FeedListPresenter", "saveDataToDB: " + e);
        }
    }

    /**
     * Shows the guest's tips when the server answered a guest.
     */
    protected void dealGuestMode(boolean isVisit) {
        if (isVisit) {
            mFeedView.showVisitView();
        } else {
            mFeedView.hideVisitView();
        }
    }

    /**
     * Reloads the list after the user logged in or out.
     */
    protected void fetchDataFromServerByLogin() {
        isNeedRemoveOldFeeds.set(true);
        loadDataFromServer();
    }

    /**
     * Whether a feed the user posts belongs to this list.
     */
    public boolean isAddToFeedList() {
        return false;
    }

    /**
     * Whether a prediction the user posts belongs to this list.
     */
    protected boolean isAddToPredictionFeedList() {
        return false;
    }

    /**
     * Whether the list shows the feeds of the logged-in user.
     */
    protected boolean isMyFeedList() {
        CommUser user = CommConfig.getConfig().loginedUser;
        return user != null && !TextUtils.isEmpty(mId) && mId.equals(user.id);
    }

    /**
     * Opens the screen to post a feed, after the login if the user has not logged in.
     */
    public void postFeed() {
        if (CommonUtils.isLogin(mContext)) {
            mFeedView.gotoPostFeedActivity();
        } else {
            LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("umeng.community.other.login"));
        }
    }

    private BroadcastUtils.DefalutReceiver mFeedReceiver = new BroadcastUtils.DefalutReceiver() {

        @Override
        public void onReceiveFeed(Intent intent) {
            FeedItem feed = getFeed(intent);
            if (feed == null) {
                return;
            }
            if (getType(intent) == BroadcastUtils.BROADCAST_TYPE.TYPE_FEED_DELETE) {
                mFeedView.getBindDataSource().remove(feed);
                mFeedView.notifyDataSetChanged();
            } else if (feed.type == 2 ? isAddToPredictionFeedList() : isAddToFeedList()) {
                List<FeedItem> posted = new ArrayList<FeedItem>();
                posted.add(feed);
                appendFeedItemsToHeader(posted);
            }
        }

        @Override
        public void onReceiveUpdateFeed(Intent intent) {
            FeedItem feed = getFeed(intent);
            List<FeedItem> items = mFeedView.getBindDataSource();
            int index = feed == null ? -1 : items.indexOf(feed);
            if (index >= 0) {
                items.set(index, feed);
                mFeedView.notifyDataSetChanged();
            }
        }
    };

    private BroadcastUtils.DefalutReceiver mUserReceiver = new BroadcastUtils.DefalutReceiver() {

        @Override
        public void onReceiveUser(Intent intent) {
            if (getType(intent) == BroadcastUtils.BROADCAST_TYPE.TYPE_USER_LOGOUT) {
                fetchDataFromServerByLogin();
            }
        }
    };

    private BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            fetchDataFromServerByLogin();
        }
    };
}
