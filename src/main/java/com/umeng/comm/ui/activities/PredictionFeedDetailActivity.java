/*
 * Shows one feed's detail inside a FeedDetailFragment, with a title bar for going back, more
 * actions and favoriting. The intent supplies either a bare feed id or a parcelled FeedItem. With
 * a bare id, no fragment is built until the presenter's fetch calls fetchDataComplete; a parcelled
 * item builds the fragment at once and is then refreshed by the same fetch. The presenter handles
 * fetch and favorite requests and reports back through the MVP view callbacks. A registered
 * broadcast receiver rebuilds the fragment when an update for the same feed id arrives.
 */
package com.umeng.comm.ui.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listener.Listeners;
import com.umeng.comm.core.sdkmanager.ShareSDKManager;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastMsg;
import com.umeng.comm.ui.fragments.FeedDetailFragment;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.dialogs.FeedActionDialog;
import com.umeng.common.ui.mvpview.MvpFeedDetailActivityView;
import com.umeng.common.ui.mvpview.MvpFeedDetailView;
import com.umeng.common.ui.presenter.impl.PredictionFeedDetailActivityPresenter;
import com.umeng.common.ui.util.BroadcastUtils;
import com.umeng.common.ui.widgets.BaseView;
import com.umeng.common.ui.widgets.CommentEditTextHalf;

public class PredictionFeedDetailActivity extends BaseFragmentActivity implements View.OnClickListener,
    MvpFeedDetailView, MvpFeedDetailActivityView {
    PredictionFeedDetailActivityPresenter mActivityPresenter;
    FeedItem mFeedItem;
    FeedActionDialog mActionDialog;
    private BaseView mBaseView;
    private View mCommentLayout;
    private CommentEditTextHalf mCommentEditText;
    private String mFeedId = "";
    private View mRootView;
    private View mFavoriteImg;
    FeedDetailFragment mFeedFrgm;
    private ViewTreeObserver.OnGlobalLayoutListener mGlobalLayoutListener;
    private ImageButton mRefreshButton;
    /**
     * Built on the first missing-feed failure and reused afterwards.
     */
    AlertDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The presenter and the views must exist before initFeed, which calls the presenter and
        // sets mFavoriteImg. Any exception during setup is only printed, and the activity stays
        // open.
        try {
            super.onCreate(savedInstanceState);
            CommunityFactory.getCommSDK(getApplicationContext());

            setContentView(ResFinder.getLayout("umeng_comm_prediction_feed_detail"));
            // A failure while injecting components is ignored so the rest of setup still runs.
            try {
                CommonUtils.injectComponentImpl(getApplicationContext());
            } catch (Exception e) {
            }
            setFragmentContainerId(ResFinder.getId("umeng_comm_prediction_feed_container"));
            mActivityPresenter = new PredictionFeedDetailActivityPresenter(this);
            mActivityPresenter.attach(this);
            initViews();
            Intent intent = getIntent();
            initFeed(intent);
            BroadcastUtils.registerFeedUpdateBroadcast(this, mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When a new intent is delivered to this instance, the feed is reloaded from that intent's
     * extras.
     */
    @Override
    final protected void onNewIntent(Intent paramIntent) {
        super.onNewIntent(paramIntent);
        initFeed(paramIntent);

    }

    private void initFeed(Intent intent) {
        // Sets the loader used to rebuild parcelled objects, such as the FeedItem, from the
        // extras.
        intent.setExtrasClassLoader(ImageItem.class.getClassLoader());
        Bundle extras = intent.getExtras();
        // Without extras nothing is loaded, no new action dialog is made and the favorite icon
        // keeps its state.
        if (extras == null) {
            return;
        }
        mActionDialog = new FeedActionDialog(this);
        // A bare id is only recorded here, and the fragment is built later in fetchDataComplete. A
        // parcelled feed is used at once: its optional comment_id is copied into the item's extra
        // data, and is_comment makes the fragment show comments. If both keys are present, the id
        // wins.
        if (extras.containsKey("feed_id")) {
            mActivityPresenter.setExtraData(extras);
            mFeedId = extras.getString("feed_id");
            mActionDialog.setFeedId(mFeedId);
        } else if (extras.containsKey("feed")) {
            mFeedItem = (FeedItem) extras.getParcelable("feed");
            mFeedId = mFeedItem.id;
            mActionDialog.setFeedItem(mFeedItem);
            if (extras.containsKey("comment_id")) {
                mFeedItem.extraData.putString("comment_id", extras.getString("comment_id"));
            }
            initFragment(mFeedItem);
            if (extras.containsKey("is_comment")) {
                mFeedFrgm.mIsShowComment = true;
            }
        }
        // Both paths fetch by id, so a parcelled feed is refreshed from the presenter too. The
        // deleted check applies only when an item is already held.
        fetchFeedInfo(mRootView);
        checkFeedItem();
        mActionDialog.attachView(this);
        // The favorite icon follows isCollected; with only an id the held item may still be null,
        // so the icon starts unselected.
        if (mFeedItem != null && mFeedItem.isCollected) {
            mFavoriteImg.setSelected(true);
        } else {
            mFavoriteImg.setSelected(false);

        }
    }

    private void checkFeedItem() {
        // Status 2 and above means deleted, except 4 and 7
        if (mFeedItem != null && (mFeedItem.status >= 2 && mFeedItem.status != 4 && mFeedItem.status != 7)) {
            ToastMsg.showShortMsgByResName("umeng_comm_feed_deleted");
            finish();
        }
    }

    private void initViews() {
        initTitleLayout();
        mRootView = findViewById(ResFinder.getId("umeng_comm_feed_detail_root"));
        mBaseView = (BaseView) findViewById(ResFinder.getId("umeng_comm_baseview"));
        mBaseView.forceLayout();

        // When a comment layout is present, a touch on the fragment container hides that layout
        // and the keyboard and consumes the touch. Otherwise the touch passes on.
        findViewById(ResFinder.getId("umeng_comm_prediction_feed_container")).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mCommentLayout != null) {
                    mCommentLayout.setVisibility(View.GONE);
                    hideInputMethod(mCommentEditText);
                    return true;
                }
                return false;
            }
        });
    }

    private void fetchFeedInfo(View errorView) {
        mActivityPresenter.fetchFeedWithId(mFeedId);
    }

    private boolean isValidFeedItem(FeedItem item) {
        // fetchDataComplete drops any result that fails this check, whether null or with an empty
        // id, with no other effect.
        return item != null && !TextUtils.isEmpty(item.id);
    }

    private void initFragment(FeedItem item) {
        // A null item shows a message dialog whose button finishes the activity. The dialog is
        // created once and reused on later failures.
        if (item == null) {

            if (dialog == null) {
                dialog = new AlertDialog.Builder(PredictionFeedDetailActivity.this, AlertDialog.THEME_HOLO_LIGHT).setMessage("获取帖子信息失败！")
                                                                                                                 .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                                                                                     @Override
                                                                                                                     public void onClick(
                                                                                                                         DialogInterface dialog,
                                                                                                                         int which) {
                                                                                                                         finish();
                                                                                                                     }
                                                                                                                 }).create();
            }
            dialog.show();
            return;
        }
        // Each call builds a new fragment from the item, gives it the current intent's extras as
        // arguments and replaces the one in the container. This is how a broadcast update rebuilds
        // the whole detail view.
        mFeedFrgm = FeedDetailFragment.newFeedDetailFragment(item);
        mFeedFrgm.setArguments(getIntent().getExtras());
        replaceFragment(mFeedFrgm);
    }

    private void initTitleLayout() {
        findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(this);
        View moreView = findViewById(ResFinder.getId("umeng_comm_title_more_btn"));
        moreView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mActionDialog.show();
            }
        });
        // The favorite button chooses cancel or add from the held item's isCollected flag and does
        // nothing until an item is loaded. favoriteFeedComplete then updates that flag, which
        // decides the next toggle.
        findViewById(ResFinder.getId("umeng_comm_title_favorite_btn")).setOnClickListener(new Listeners.LoginOnViewClickListener() {
            @Override
            protected void doAfterLogin(View v) {
                if (mFeedItem == null) {
                    return;
                }
                if (mFeedItem.isCollected) {
                    mActivityPresenter.cancelFavoritesFeed();
                } else {
                    mActivityPresenter.favoritesFeed();
                }
            }
        });
        mFavoriteImg = findViewById(ResFinder.getId("umeng_comm_favourite_img"));

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResFinder.getId("umeng_comm_title_back_btn")) {
            finish();
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. An update is applied only when its
     * feed id equals mFeedId; it then replaces the held item and rebuilds the fragment.
     */
    private BroadcastUtils.DefalutReceiver mReceiver = new BroadcastUtils.DefalutReceiver() {

        @Override
        public void onReceiveUpdateFeed(Intent intent) {
            // 对比Feed_id
            FeedItem feedItem = getFeed(intent);
            if (feedItem.id.equals(mFeedId)) {
                mFeedItem = feedItem;
                initFragment(mFeedItem);
            }
        }
    };

    @Override
    protected void onStop() {
        super.onStop();
        mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(mGlobalLayoutListener);
    }

    // MVP_View
    @Override
    public void deleteFeedSuccess() {
        finish();
    }

    @Override
    public void fetchLikesComplete(String nextPageUrl) {

    }

    @Override
    public void fetchCommentsComplete() {

    }

    @Override
    public void showAllComment(boolean isShowAllComment) {

    }

    @Override
    public void showOwnerComment(boolean isShowOwnerComment) {

    }

    @Override
    public void showLoading(boolean isLoading) {

    }

    /**
     * A valid result builds the fragment only if none exists yet, as on the id-only path, and also
     * hands the item to the action dialog. Once a fragment exists, the result is pushed into it,
     * and mFeedItem keeps the earlier object.
     */
    @Override
    public void fetchDataComplete(FeedItem body) {
        if (isValidFeedItem(body)) {
            if (mFeedFrgm == null) {
                mFeedItem = body;
                mActionDialog.setFeedItem(mFeedItem);
                initFragment(mFeedItem);
            } else {
                mFeedFrgm.updateFeedItem(body);
            }
        }
    }

    @Override
    public void forbidUserComplete() {

    }

    @Override
    public void cancelForbidUserComplete() {

    }

    @Override
    public void fetchFeedFaild() {

    }

    /**
     * Keeps the icon, the held item's flag and the action dialog's button in step, so the next
     * favorite click sends the opposite request.
     */
    @Override
    public void favoriteFeedComplete(String feedId, boolean isFavorited) {
        mFavoriteImg.setSelected(isFavorited);
        mFeedItem.isCollected = isFavorited;
        mActionDialog.updateFavoriteBtnState();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d("", "onBackPressed:" + getClass().getSimpleName());
        finish();
    }

    /**
     * Forwards every activity result to the share SDK currently in use so its share flows can
     * complete.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ShareSDKManager.getInstance().getCurrentSDK().onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Unregisters the receiver registered in onCreate before the base teardown runs.
     */
    @Override
    protected void onDestroy() {
        BroadcastUtils.unRegisterBroadcast(this, mReceiver);
        super.onDestroy();
    }
}
