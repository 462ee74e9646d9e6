/*
 * Builds a list dialog of actions on one feed and carries them out through the community SDK. show
 * offers add to favourites or remove from favourites according to isCollected, then report, then
 * delete only for the feed's creator. doAction maps the tapped label back to its action. Requests
 * use mFeedId, so they work when only the id is known. After a successful favourite change, a held
 * FeedItem is updated and broadcast, and the attached view, if any, is told.
 */
package com.umeng.common.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ToastMsg;
import com.umeng.common.ui.mvpview.MvpFeedDetailActivityView;
import com.umeng.common.ui.util.BroadcastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The actions on one feed: add it to or remove it from the favourites, report it, and delete it
 * when it is the user's own. The attached view is told the results.
 */
public class FeedListActionDialog {

    /**
     * The labels also act as action keys: doAction compares the tapped label with these constants.
     */
    private static final String FAVORITE = "收藏";
    private static final String CANCEL_FAVORITE = "取消收藏";
    private static final String REPORT = "举报";
    private static final String DELETE = "删除";

    protected final Context mContext;
    protected FeedItem mFeedItem;
    /**
     * The id is kept apart from the feed so actions work with the id alone.
     */
    protected String mFeedId;
    private MvpFeedDetailActivityView mView;
    private AlertDialog mDialog;

    public FeedListActionDialog(Context context) {
        mContext = context;
    }

    public void setFeedItem(FeedItem feedItem) {
        mFeedItem = feedItem;
        // Passing null keeps the previous id.
        mFeedId = feedItem == null ? mFeedId : feedItem.id;
    }

    public void attachView(MvpFeedDetailActivityView view) {
        mView = view;
    }

    public void show() {
        final List<String> actions = new ArrayList<String>();
        // With no feed item, the dialog offers to add the feed to favourites.
        boolean collected = mFeedItem != null && mFeedItem.isCollected;
        actions.add(collected ? CANCEL_FAVORITE : FAVORITE);
        actions.add(REPORT);
        CommUser me = CommConfig.getConfig().loginedUser;
        // Delete is offered only when a feed is loaded, a user is logged in and that user's id
        // equals the creator's id.
        if (mFeedItem != null && me != null && me.id.equals(mFeedItem.creator.id)) {
            actions.add(DELETE);
        }
        mDialog = new AlertDialog.Builder(mContext).setItems(actions.toArray(new String[0]),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes the same list the labels came from, so the tapped row maps
                        // to its label.
                        doAction(actions.get(which));
                    }
                }).setNegativeButton("取消", null).create();
        mDialog.show();
    }

    /**
     * Shows the favourite action of the feed's present state.
     */
    public void updateFavoriteBtnState() {
        // Only a dialog that is showing is rebuilt; dismissing and showing again rebuilds its
        // items from the current isCollected.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            show();
        }
    }

    private void doAction(String action) {
        if (FAVORITE.equals(action) || CANCEL_FAVORITE.equals(action)) {
            // For example, tapping the remove label gives false, so cancelFavoriteFeed is called
            // and, on success, isCollected becomes false.
            final boolean favorite = FAVORITE.equals(action);
            Listeners.SimpleFetchListener<SimpleResponse> listener = new Listeners.SimpleFetchListener<SimpleResponse>() {
                @Override
                public void onComplete(SimpleResponse response) {
                    if (NetworkUtils.handleResponseAll(response)) {
                        return;
                    }
                    // The local flag changes only after the server reports success.
                    if (mFeedItem != null) {
                        mFeedItem.isCollected = favorite;
                        BroadcastUtils.sendFeedUpdateBroadcast(mContext, mFeedItem);
                    }
                    if (mView != null) {
                        // The view is told by id, so it is notified even when no feed object is
                        // held.
                        mView.favoriteFeedComplete(mFeedId, favorite);
                    }
                }
            };
            if (favorite) {
                CommunityFactory.getCommSDK(mContext).favoriteFeed(mFeedId, listener);
            } else {
                CommunityFactory.getCommSDK(mContext).cancelFavoriteFeed(mFeedId, listener);
            }
        } else if (REPORT.equals(action)) {
            CommunityFactory.getCommSDK(mContext).spammerFeed(mFeedId, new Listeners.SimpleFetchListener<SimpleResponse>() {
                @Override
                public void onComplete(SimpleResponse response) {
                    // A toast is shown only on success; on failure the callback does nothing more
                    // after handleResponseAll.
                    if (!NetworkUtils.handleResponseAll(response)) {
                        ToastMsg.showShortMsgByResName("umeng_comm_report_success");
                    }
                }
            });
        } else if (DELETE.equals(action)) {
            CommunityFactory.getCommSDK(mContext).deleteFeed(mFeedId, new Listeners.CommListener() {
                @Override
                public void onComplete(Response response) {
                    if (NetworkUtils.handleResponseAll(response)) {
                        return;
                    }
                    // Other screens and the view are told only after the server confirms the
                    // deletion.
                    BroadcastUtils.sendFeedDeleteBroadcast(mContext, mFeedItem);
                    if (mView != null) {
                        mView.deleteFeedSuccess();
                    }
                }
            });
        }
    }
}
