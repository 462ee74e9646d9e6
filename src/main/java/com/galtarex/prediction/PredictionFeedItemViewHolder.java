/*
 * Binds one community feed entry, with lottery prediction extras, into a list row and wires its
 * taps to likes, rewards, purchases, user pages and topic pages. The Context constructor finds the
 * widgets, attaches listeners and creates the presenters; setFeedItem then stores the item, hands
 * it to the presenter and the action dialog, and runs bindFeedItemData. That method fills the
 * header, images, forwarded-source block, prediction block, appended prediction block, counters
 * and like state. A holder can be bound again to a different item, so most steps set both the
 * shown and the hidden state of the views they touch. Listeners read the mFeedItem field at tap
 * time, so they act on the item bound last.
 */
package com.galtarex.prediction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtarex.pay.PredictionFeedBuyActivity;
import com.galtarex.pay.RewardUserFeedActivity;
import com.galtarex.user.UserPermissionsActivity;
import com.galtarex.util.ReadxmlByDom;
import com.galtarex.util.SerUtils;
import com.umeng.comm.common.ui.R;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.beans.ShareContent;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.listener.Listeners;
import com.umeng.comm.core.sdkmanager.ShareSDKManager;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.LocationFeedActivity;
import com.umeng.comm.ui.activities.TopicDetailActivity;
import com.umeng.comm.ui.activities.UserInfoActivity;
import com.umeng.comm.ui.adapters.FeedImageAdapter;
import com.umeng.comm.ui.gaolat.TimeUtil;
import com.umeng.comm.ui.presenter.impl.FeedContentPresenter;
import com.umeng.common.ui.adapters.viewholders.ViewHolder;
import com.umeng.common.ui.colortheme.ColorQueque;
import com.umeng.common.ui.dialogs.FeedListActionDialog;
import com.umeng.common.ui.emoji.EmojiTextView;
import com.umeng.common.ui.listener.FrinendClickSpanListener;
import com.umeng.common.ui.listener.TopicClickSpanListener;
import com.umeng.common.ui.mvpview.MvpFeedDetailActivityView;
import com.umeng.common.ui.mvpview.MvpLikeView;
import com.umeng.common.ui.presenter.impl.LikePresenter;
import com.umeng.common.ui.util.FeedViewRender;
import com.umeng.common.ui.util.UserTypeUtil;
import com.umeng.common.ui.util.ViewFinder;
import com.umeng.common.ui.widgets.NetworkImageView;
import com.umeng.common.ui.widgets.RoundBorderImageView;
import com.umeng.common.ui.widgets.WrapperGridView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Passes itself to LikePresenter's constructor and to the action dialog's attachView, so results
 * come back through the interface methods at the end of the class.
 */
public class PredictionFeedItemViewHolder extends ViewHolder implements MvpLikeView, MvpFeedDetailActivityView {
    /**
     * When false, setUserIcon skips the user-type badges and leaves their container untouched.
     */
    private boolean isShowMedals = true;
    private boolean mIsShowDistance = false;
    /**
     * Together with isMainListFlag, decides whether prediction types are filtered by
     * Constants.TYPEIDLIST: filtering happens only when isMainListFlag is true and isFeedDetail is
     * false.
     */
    private boolean isFeedDetail=false;
    private boolean isShowFavouriteView=false;
    private boolean isFromFeedDetailePage =false;
    private boolean isMainListFlag = false;

    public void setIsMainListFlag(boolean isMainListFlag) {
        this.isMainListFlag = isMainListFlag;
    }

    public boolean getIsMainListFlag() {
        return this.isMainListFlag;
    }

    /**
     * Any call also marks the holder as coming from the detail page, whether isShow is true or
     * false.
     */
    public void setShowFavouriteView(boolean isShow){
        isShowFavouriteView=isShow;
        isFromFeedDetailePage=true;
    }

    /**
     * dstxnb1 to dstxnb4 are the ranking badge backgrounds chosen by master ranking in
     * setBaseFeeditemInfo; all eight drawables are loaded once in inflateFromXML.
     */
    protected Drawable dstxnb1,dstxnb2,dstxnb3,dstxnb4,ktvipNameBqbg11,ktvipNameBqbg12,ktvipNameBqbg13,ktvipNameBqbg14;

    public RoundBorderImageView mProfileImgView;
    public EmojiTextView mFeedTextTv;
    public EmojiTextView addPredictionFeedTextTv;
    public TextView mTimeTv, mUserNameTv;
    public TextView predictionThePaidFeedContent, addPredictionThePaidFeedContent, user_vip_level_text;
    public Button predictionThePaidFeedMoney, addPredictionThePaidFeedMoney;
    public TextView mLocationTv, mForwardTextTv;
    public ImageView mLocationImgView, mFeedTypeImgView, mFeedLotteryTypeImgView, predictionIsVip,predictionIsBuy, addPredictionIsVip, addPredictionIsBuy;
    public WrapperGridView mImageGv, addPredictionFeedImageGv;
    public ViewStub mImageGvViewStub, addPredictionFeedImageGvViewStub;
    public View mShareBtn;
    public LinearLayout muserTypeContainer, predictionFeedLayout, predictionTextLayout, predictionFeedBuyLayout, addPredictionFeedLayout,
            addPredictionTextLayout, addPredictionFeedBuyLayout,userShState,userMasterTitleInfoLayout;
    public RelativeLayout mForwardLayout, mfeedTypeContainer, addPredictionFeedImageLayout, showMinSerialMessageLayout,feedInfo;
    public TextView mDistanceTextView,showMinSerialMessage;
    public TextView mRewardCountTextView;
    public TextView mLikeCountTextView;
    public TextView mCommentCountTextView;
    private static final String M = "m";

    protected FeedItem mFeedItem;
    public View mButtomLayout;
    /**
     * Passed to gotoUserInfoActivity when the avatar is tapped; null unless setContainerClass was
     * called.
     */
    private String mContainerClzName;
    /**
     * Cache of the simplified items built by buildTempFeed and buildAddTempFeed, keyed by feed id
     * and shared with whoever passed the map in; only the ArrayMap constructor sets it, and when
     * it is null nothing is cached.
     */
    private ArrayMap<String, FeedItem> mCacheArrayMap;

    FeedListActionDialog mActionDialog;
    LikePresenter mLikePresenter;
    FeedContentPresenter mPresenter;
    com.umeng.comm.core.listeners.Listeners.OnItemViewClickListener<FeedItem> mItemViewClickListener;

    /**
     * Creates a holder with no context, views or presenters; setFeedItem needs mPresenter and the
     * widgets, so initWidgets must have run with a context and view finder before the first bind.
     */
    public PredictionFeedItemViewHolder() {
    }

    /**
     * Keeps only the shared cache; the same setup requirement as the no-argument constructor
     * applies before binding.
     */
    public PredictionFeedItemViewHolder(ArrayMap arrayMap) {
        this.mCacheArrayMap = arrayMap;
    }

    public void setIsShowMedals(boolean isShowMedals) {
        this.isShowMedals = isShowMedals;
    }

    /**
     * The constructor that prepares the holder for binding: it sets the base-class context, root
     * view and view finder first, because initWidgets looks views up immediately.
     */
    public PredictionFeedItemViewHolder(Context context, View itemLayout) {
        mContext = context;
        itemView = itemLayout;
        mViewFinder = new ViewFinder(itemLayout);
        // Created here so setFeedItem can attach each item and this holder to it; the share button
        // only shows it.
        mActionDialog = new FeedListActionDialog(context);
        initWidgets();
    }

    @Override
    protected int getItemLayout() {
        // Resolves the row layout by resource name at run time through ResFinder.
        return ResFinder.getLayout("prediction_material_feed_lv_item");
    }

    @Override
    protected void initWidgets() {
        // Order matters: inflateFromXML assigns the widget fields that initEventHandle attaches
        // listeners to. The presenters come last; the listeners only touch mLikePresenter and
        // mPresenter when tapped, so creating them afterwards is enough.
        inflateFromXML();
        initEventHandle();
        initPresenters();
    }

    protected void initPresenters() {
        mPresenter = new FeedContentPresenter();
        mPresenter.attach(mContext);
        mLikePresenter = new LikePresenter(this);
        mLikePresenter.attach(mContext);
        // While the constructor runs mFeedItem is still null, so this passes null; the like
        // handler calls setFeedItem again with the current item before every post.
        mLikePresenter.setFeedItem(mFeedItem);
    }

    public void setContainerClass(String clz) {
        this.mContainerClzName = clz;
    }

    /**
     * 设置图片
     */
    protected void setupImageGridView() {
        // Null and empty image lists both go to hideImageGridView; otherwise showImageGridView
        // builds a fresh adapter for this item.
        if (mFeedItem.getImages() != null && mFeedItem.getImages().size() > 0) {
            showImageGridView();
        } else {
            hideImageGridView();
        }
    }

    public void showImageGridView() {
        // The forward layout hosts the image grid for both plain and forwarded feeds, so it must
        // be visible whenever there are images.
        mForwardLayout.setVisibility(View.VISIBLE);
        // A ViewStub inflates its layout the first time it is made visible, and its visibility is
        // no longer GONE afterwards, so the lookup of the grid and the scroll-bar flag happen once
        // per holder and later binds reuse mImageGv.
        if (mImageGvViewStub.getVisibility() == View.GONE) {
            mImageGvViewStub.setVisibility(View.VISIBLE);

            int id = ResFinder.getId("umeng_comm_msg_gridview");
            mImageGv = (WrapperGridView) findViewById(id);
            mImageGv.hasScrollBar = true;
        }

        mImageGv.setBackgroundColor(Color.TRANSPARENT);
        mImageGv.setVisibility(View.VISIBLE);
        // A new adapter on every bind keeps the images of a previously bound feed from lingering
        // in a reused row.
        FeedImageAdapter gridviewAdapter = new FeedImageAdapter(mContext);

        gridviewAdapter.addDatasOnly(mFeedItem.getImages());
        mImageGv.setAdapter(gridviewAdapter);
        mImageGv.updateColumns(3);
        mImageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads mFeedItem at tap time, so a tap opens the images of the item currently
                // bound, starting at the tapped position.
                mPresenter.jumpToImageBrowser(mFeedItem.getImages(), position);
            }
        });
    }

    /**
     * Does nothing before the grid has been inflated; once it exists, an empty adapter drops the
     * previous feed's images and the grid is hidden.
     */
    protected void hideImageGridView() {
        if (mImageGv != null) {
            mImageGv.setAdapter(new FeedImageAdapter(mContext));
            mImageGv.setVisibility(View.GONE);
        }
    }

    /**
     * 设置追加内容的图片
     */
    protected void setupAddFeedImageGridView(FeedItem feedItem) {
        // Same choice as setupImageGridView, applied to the appended feed's own image list.
        if (feedItem.getImages() != null && feedItem.getImages().size() > 0) {
            showAddFeedImageGridView(feedItem);
        } else {
            hideAddFeedImageGridView(feedItem);
        }
    }

    public void showAddFeedImageGridView(final FeedItem feedItem) {
        addPredictionFeedImageLayout = (RelativeLayout) findViewById(ResFinder.getId("add_feed_image_gv_layout"));
        // Looked up again on every call: once inflated, a ViewStub is removed from the view tree
        // and this lookup returns null, so the null check keeps the stub reference saved earlier,
        // whose visibility is then no longer GONE and skips a second inflation.
        ViewStub addStub = (ViewStub) findViewById(ResFinder.getId("add_feed_images_gv_viewstub"));
        if (addStub != null) {
            addPredictionFeedImageGvViewStub = addStub;
        }

        addPredictionFeedImageLayout.setVisibility(View.VISIBLE);
        if (addPredictionFeedImageGvViewStub.getVisibility() == View.GONE) {
            addPredictionFeedImageGvViewStub.setVisibility(View.VISIBLE);

            int id = ResFinder.getId("umeng_comm_msg_gridview2");
            addPredictionFeedImageGv = (WrapperGridView) findViewById(id);
            addPredictionFeedImageGv.hasScrollBar = true;
        }

        addPredictionFeedImageGv.setBackgroundColor(Color.TRANSPARENT);
        addPredictionFeedImageGv.setVisibility(View.VISIBLE);
        FeedImageAdapter gridviewAdapter = new FeedImageAdapter(mContext);

        gridviewAdapter.addDatasOnly(feedItem.getImages());
        addPredictionFeedImageGv.setAdapter(gridviewAdapter);
        addPredictionFeedImageGv.updateColumns(3);
        addPredictionFeedImageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Captures the appended feed passed in, so a tap opens that feed's images starting
                // at the tapped position.
                mPresenter.jumpToImageBrowser(feedItem.getImages(), position);
            }
        });
    }

    /**
     * Same reset as hideImageGridView, applied to the appended-content grid, and likewise a no-op
     * before that grid has been inflated.
     */
    protected void hideAddFeedImageGridView(final FeedItem feedItem) {
        if (addPredictionFeedImageGv != null) {
            addPredictionFeedImageGv.setAdapter(new FeedImageAdapter(mContext));
            addPredictionFeedImageGv.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves each widget by resource name; the prediction, appended-prediction and master-title
     * containers are looked up once here, while the per-slot views inside them are looked up again
     * on each bind in setBaseFeeditemInfo.
     */
    protected void inflateFromXML() {
        int feedTypeResId = ResFinder.getId("feed_type_img_btn");
        int userIconResId = ResFinder.getId("user_portrait_img_btn");
        int nameResId = ResFinder.getId("umeng_comm_msg_user_name");
        int textResId = ResFinder.getId("umeng_comm_msg_text");
        int timeResId = ResFinder.getId("umeng_comm_msg_time_tv");
        int locResId = ResFinder.getId("umeng_comm_msg_location");
        int locTextResId = ResFinder.getId("umeng_comm_msg_location_text");
        int gvStubResId = ResFinder.getId("umeng_comm_msg_images_gv_viewstub");
        int forwardgvResId = ResFinder.getId("forward_image_gv_layout");
        int forwardTextResId = ResFinder.getId("umeng_comm_forard_text_tv");
        int distanceTextResId = ResFinder.getId("umeng_comm_distance");
        int feedTypeIconContainerId = ResFinder.getId("feed_type_icon_container");
        int userTypeIconContainerId = ResFinder.getId("user_type_icon_container");
        int feedLotteryTypeImgViewId = ResFinder.getId("umeng_comm_lottery_type");

        mFeedTypeImgView = (ImageView) findViewById(feedTypeResId);
        mfeedTypeContainer = (RelativeLayout) findViewById(feedTypeIconContainerId);
        muserTypeContainer = (LinearLayout) findViewById(userTypeIconContainerId);
        mFeedTypeImgView = (ImageView) findViewById(feedTypeResId);
        mProfileImgView = (RoundBorderImageView) findViewById(userIconResId);
        mFeedLotteryTypeImgView = (ImageView) findViewById(feedLotteryTypeImgViewId);
        user_vip_level_text = (TextView) findViewById(ResFinder.getId("user_vip_level_text"));

        user_vip_level_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A logged-out user triggers a local broadcast with a login action string,
                    // leaving the login flow to whichever receiver handles it; a logged-in user
                    // opens UserPermissionsActivity with the current user. Any exception is
                    // printed and the tap is dropped.
                    if (!CommonUtils.isLogin(mContext)) {
                        Intent intentb = new Intent();
                        intentb.setAction("umeng.community.other.login");
                        LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).sendBroadcast(intentb);
                    } else {
                        CommUser user = CommConfig.getConfig().loginedUser;
                        Intent intent = new Intent(mContext, UserPermissionsActivity.class);
                        intent.putExtra("user", user);
                        mContext.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        mUserNameTv = (TextView) findViewById(nameResId);
        mFeedTextTv = (EmojiTextView) findViewById(textResId);
        mButtomLayout = findViewById(ResFinder.getId("umeng_comm_feed_action_layout"));
        mTimeTv = (TextView) findViewById(timeResId);
        mLocationImgView = (ImageView) findViewById(locResId);
        mLocationTv = (TextView) findViewById(locTextResId);
        mImageGvViewStub = (ViewStub) findViewById(gvStubResId);

        mForwardLayout = (RelativeLayout) findViewById(forwardgvResId);
        mForwardTextTv = (TextView) findViewById(forwardTextResId);

        mShareBtn = findViewById(ResFinder.getId("umeng_comm_dialog_btn"));
        mRewardCountTextView = (TextView) findViewById(ResFinder.getId("umeng_comm_reward_tv"));
        mLikeCountTextView = (TextView) findViewById(ResFinder.getId("umeng_comm_like_tv"));
        mCommentCountTextView = (TextView) findViewById(ResFinder.getId("umeng_comm_comment_tv"));
        mDistanceTextView = (TextView) findViewById(distanceTextResId);

        // The four ranking badge backgrounds, picked by ranking thresholds when the master-title
        // slots are filled.
        dstxnb1 = ResFinder.getDrawable("umeng_comm_members_dstx_rightbg1");
        dstxnb2 = ResFinder.getDrawable("umeng_comm_members_dstx_rightbg2");
        dstxnb3 = ResFinder.getDrawable("umeng_comm_members_dstx_rightbg3");
        dstxnb4 = ResFinder.getDrawable("umeng_comm_members_dstx_rightbg4");

        ktvipNameBqbg11 = ResFinder.getDrawable("umeng_comm_mypg_ktvip_name_bqbg11");
        ktvipNameBqbg12 = ResFinder.getDrawable("umeng_comm_mypg_ktvip_name_bqbg12");
        ktvipNameBqbg13 = ResFinder.getDrawable("umeng_comm_mypg_ktvip_name_bqbg13");
        ktvipNameBqbg14 = ResFinder.getDrawable("umeng_comm_mypg_ktvip_name_bqbg14");

        userShState = (LinearLayout) findViewById(ResFinder.getId("user_sh_state"));
        predictionFeedLayout = (LinearLayout) findViewById(ResFinder.getId("prediction_feed"));
        predictionTextLayout = (LinearLayout) findViewById(ResFinder.getId("prediction_text"));
        userMasterTitleInfoLayout = (LinearLayout) findViewById(ResFinder.getId("user_master_title_info_layout"));
        predictionFeedBuyLayout = (LinearLayout) findViewById(ResFinder.getId("prediction_feed_buy_layout"));
        predictionIsVip = (ImageView) findViewById(ResFinder.getId("prediction_is_vip"));
        predictionIsBuy = (ImageView) findViewById(ResFinder.getId("prediction_is_buy"));
        predictionThePaidFeedContent = (TextView) findViewById(ResFinder.getId("prediction_thePaidFeedContent"));
        predictionThePaidFeedMoney = (Button) findViewById(ResFinder.getId("prediction_thePaidFeedMoney"));

        addPredictionFeedLayout = (LinearLayout) findViewById(ResFinder.getId("add_prediction_feed"));
        addPredictionTextLayout = (LinearLayout) findViewById(ResFinder.getId("add_prediction_text"));
        addPredictionFeedTextTv = (EmojiTextView) findViewById(ResFinder.getId("add_feed_text"));
        addPredictionFeedImageLayout = (RelativeLayout) findViewById(ResFinder.getId("add_feed_image_gv_layout"));
        // Same lookups as for the main prediction block; showAddFeedImageGridView may replace this
        // stub reference on a later bind.
        addPredictionFeedImageGvViewStub = (ViewStub) findViewById(ResFinder.getId("add_feed_images_gv_viewstub"));
        addPredictionFeedBuyLayout = (LinearLayout) findViewById(ResFinder.getId("add_prediction_feed_buy_layout"));
        addPredictionIsVip = (ImageView) findViewById(ResFinder.getId("add_prediction_is_vip"));
        addPredictionIsBuy = (ImageView) findViewById(ResFinder.getId("add_prediction_is_buy"));
        addPredictionThePaidFeedContent = (TextView) findViewById(ResFinder.getId("add_prediction_thePaidFeedContent"));
        addPredictionThePaidFeedMoney = (Button) findViewById(ResFinder.getId("add_prediction_thePaidFeedMoney"));

        // feedInfo and showMinSerialMessageLayout are mutually exclusive: bindFeedItemData shows
        // one and hides the other depending on the item id.
        feedInfo = (RelativeLayout) findViewById(ResFinder.getId("feed_info"));
        showMinSerialMessageLayout = (RelativeLayout) findViewById(ResFinder.getId("show_min_serial_message_layout"));
        showMinSerialMessage = (TextView) findViewById(ResFinder.getId("show_min_serial_message"));


    }

    protected void initEventHandle() {
        // The reward listener sits in its own try, so a failure there is printed and the like and
        // location listeners are still attached.
        try {
            mRewardCountTextView.setOnClickListener(new Listeners.LoginOnViewClickListener() {
                @Override
                protected void doAfterLogin(View v) {
                    showRewardPage(mFeedItem);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        mLikeCountTextView.setOnClickListener(new Listeners.LoginOnViewClickListener() {

            @Override
            protected void doAfterLogin(View v) {
                clickAnima(mLikeCountTextView);

                // The presenter is given mFeedItem on each tap because the holder may have been
                // rebound since the last one; isLiked picks unlike versus like, and like() and
                // updateLikeView() below are the view callbacks for the result.
                mLikePresenter.setFeedItem(mFeedItem);
                if (mFeedItem.isLiked) {
                    mLikePresenter.postUnlike(mFeedItem.id);
                } else {
                    mLikePresenter.postLike(mFeedItem.id);
                }
            }
        });
        // mLocationClickListener is a field initializer, which Java runs before the constructor
        // body, so it already exists when the constructor reaches initWidgets.
        mLocationImgView.setOnClickListener(mLocationClickListener);
        mLocationTv.setOnClickListener(mLocationClickListener);
    }

    // 打开打赏页面
    private void showRewardPage(FeedItem mFeedItem) {
        Intent intent = new Intent(mContext, RewardUserFeedActivity.class);
        CommUser user = CommConfig.getConfig().loginedUser;
        intent.putExtra("REWARD_TYPE", Constants.REWARD_FEED);
        intent.putExtra("user", user);
        intent.putExtra("TO_USER", mFeedItem.creator);
        intent.putExtra("TO_FEED_ID", mFeedItem.id);
        mContext.startActivity(intent);
    }

    /**
     * Scales the view to 110% over 100 ms around its top-left corner, which ScaleAnimation uses
     * when no pivot is given; with no fill-after set, the view returns to its normal size when the
     * animation ends.
     */
    private void clickAnima(View view) {
        // 创建一个动画
        ScaleAnimation anim = new ScaleAnimation(1, 1.1f, 1, 1.1f);
        anim.setDuration(100);
        view.startAnimation(anim);
    }

    private View.OnClickListener mLocationClickListener = new Listeners.LoginOnViewClickListener() {
        @Override
        protected void doAfterLogin(View v) {
            // Opens LocationFeedActivity with whatever feed is bound at tap time.
            Intent intent = new Intent(mContext, LocationFeedActivity.class);
            intent.putExtra("feed", mFeedItem);
            mContext.startActivity(intent);
        }
    };

    /*
	 * 设置Activity中的shareBtn
	 */
    public void setShareActivity(final Activity activity) {
        // A tap shows the action dialog, which setFeedItem has already bound to the current item.
        mShareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActionDialog.show();
            }
        });
    }

    /**
     * For a forwarded feed the image comes from the source feed, and only the first image is
     * shared; the link falls back to the source feed's share link when this feed's own link is
     * empty. Title and body both use this feed's text.
     */
    private void shareToSns(final Activity activity) {
        // 分享数据准备
        ShareContent shareItem = new ShareContent();
        shareItem.mText = mFeedItem.text;
        List<ImageItem> imageItems = mFeedItem.imageUrls;

        if (mFeedItem.sourceFeed != null) {
            imageItems = mFeedItem.sourceFeed.imageUrls;
        }
        if (imageItems.size() > 0) {
            shareItem.mImageItem = imageItems.get(0);
        }
        shareItem.mTargetUrl = mFeedItem.shareLink;
        if (TextUtils.isEmpty(shareItem.mTargetUrl) && mFeedItem.sourceFeed != null) {
            shareItem.mTargetUrl = mFeedItem.sourceFeed.shareLink;
        }
        shareItem.mFeedId = mFeedItem.id;
        shareItem.mTitle = mFeedItem.text;
        ShareSDKManager.getInstance().getCurrentSDK().share(activity, shareItem);
    }

    /**
     * 设置feed item的数据
     */
    protected void bindFeedItemData() {
        // An item with an empty or null id binds nothing, so the row keeps whatever the previous
        // bind showed.
        if (TextUtils.isEmpty(this.mFeedItem.id)) {
            return;
        }
        // The id show_min_serial_message marks a placeholder item: its text is shown alone in the
        // message layout, the normal feed content is hidden, and nothing else is bound.
        if (this.mFeedItem.id.equals("show_min_serial_message")) {
            showMinSerialMessageLayout.setVisibility(View.VISIBLE);
            feedInfo.setVisibility(View.GONE);
            showMinSerialMessage.setText(this.mFeedItem.text);
            return;
        }
        // The placeholder state is reversed explicitly because a reused row may have shown the
        // message layout on its previous bind.
        showMinSerialMessageLayout.setVisibility(View.GONE);
        feedInfo.setVisibility(View.VISIBLE);
        // Runs before the forward/normal branch so that, for forwarded feeds,
        // setForwardViewVisibility can override the location visibility chosen inside
        // setBaseFeeditemInfo.
        setBaseFeeditemInfo();//用户基本信息：头像、用户名、会员称谓信息、正文、彩票、预测内容
        // Also runs before the branch: setCommFeedViewVisibility relies on it having already shown
        // the forward layout when there are images, and only hides that layout when there are
        // none.
        setupImageGridView();
        if (mFeedItem.sourceFeed != null) { // 转发微博
            setForwardViewVisibility(mFeedItem);
            setForwardItemData(mFeedItem);

        } else { // 普通微博显示时间、用户头像、用户名
            setCommFeedViewVisibility(mFeedItem);
        }
        // The reward label is built from virtualRewardUserCount; all three counters are passed
        // through CommonUtils.getLimitedCount before display.
        String mCount = CommonUtils.getLimitedCount(mFeedItem.virtualRewardUserCount);
        mRewardCountTextView.setText("¥ 打赏 " + mCount);
        // 点赞数
        String lcount = CommonUtils.getLimitedCount(mFeedItem.likeCount);
        mLikeCountTextView.setText(lcount);
        // 评论数
        String ccount = CommonUtils.getLimitedCount(mFeedItem.commentCount);
        mCommentCountTextView.setText(ccount);

        // Calling like() with the item's own id always passes its id check, so the like icon and
        // selected state are set to match isLiked.
        like(mFeedItem.id, mFeedItem.isLiked);


    }

    /**
     * Undoes the styling setForwardViewVisibility applies (padding, background, click listener,
     * forward text), since the same row can show a forwarded feed on one bind and a plain one on
     * the next.
     */
    private void setCommFeedViewVisibility(FeedItem feed) {

        mForwardLayout.setBackgroundColor(Color.TRANSPARENT);
        mForwardLayout.setPadding(0, 0, 0, 0);
        if (null != mImageGv)
            mImageGv.setPadding(0, 0, 0, 0);
        mForwardLayout.setOnClickListener(null);
        if (mForwardTextTv != null) {
            mForwardTextTv.setText("");
            mForwardTextTv.setOnClickListener(null);
            mForwardTextTv.setVisibility(View.GONE);
        }
        if (feed.getImages() == null || feed.getImages().size() == 0) {
            mForwardLayout.setVisibility(View.GONE);
        }

        // 此处也不用判断，都得显示
        mTimeTv.setVisibility(View.VISIBLE);
        mUserNameTv.setVisibility(View.VISIBLE);
        mProfileImgView.setVisibility(View.VISIBLE);

    }

    /**
     * 设置转发微博数据
     */
    private void setForwardItemData(FeedItem feed) {
        // && binds tighter than ||, so the source counts as deleted when its status is 2 or more
        // and this feed's status is not 7, or when its publishTime is empty regardless of status.
        // Called from bindFeedItemData, feed and mFeedItem are the same object. Example: source
        // status 3 with feed status 0 takes this branch; 0 is below 2, so the inner test fails and
        // the source row is deleted from the local database.
        if (feed.sourceFeed.status >= 2 && mFeedItem.status != 7 || isDeleted(feed.sourceFeed)) { // 转发的原微博被删除
            mForwardTextTv.setGravity(Gravity.CENTER);
            mForwardTextTv.setText(ResFinder.getString("umeng_comm_feed_deleted"));
            if (null != mImageGv) {
                mImageGv.setVisibility(View.GONE);
            }
            // The forward block is hidden entirely only when both this feed and its source have
            // status 2 or more; otherwise the deleted-feed text stays visible and the source feed
            // is removed from the local database.
            if (feed.status >= 2 && feed.sourceFeed.status >= 2 && mFeedItem.status != 7) {
                mForwardLayout.setVisibility(View.GONE);
            } else {
                deleteInvalidateFeed(feed.sourceFeed);
            }
        } else {
            mForwardTextTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            String text = feed.sourceFeed.text;
            // The creator's name is prefixed as an @ mention, and the creator is appended to a
            // copy of the source's atFriends so the prefix can be matched as a user; the copy
            // leaves the source feed's own list unchanged. Example: a creator named abc with text
            // hi gives @abc: hi.
            String atPrefix = "@" + feed.sourceFeed.creator.name + ": ";
            if (TextUtils.isEmpty(text)) {
                // Empty source text is replaced by a default forward string resource before the
                // prefix is added.
                text = ResFinder.getString("umeng_comm_forward_default_text");
            }
            text = atPrefix + text;
            List<CommUser> atFriends = new ArrayList<CommUser>(feed.sourceFeed.atFriends);
            atFriends.add(feed.sourceFeed.creator);
            // Topics come from the forwarding feed, not the source feed; topic and user spans open
            // TopicDetailActivity or UserInfoActivity on tap.
            FeedViewRender.parseTopicsAndFriends(null, mForwardTextTv, text, atFriends, feed.topics,
                    new TopicClickSpanListener() {

                        @Override
                        public void onClick(Topic topic) {
                            Intent intent = new Intent(mContext, TopicDetailActivity.class);
                            intent.putExtra("topic", topic);
                            mContext.startActivity(intent);

                        }
                    },
                    new FrinendClickSpanListener() {
                        @Override
                        public void onClick(CommUser user) {
                            Intent intent = new Intent(mContext, UserInfoActivity.class);
                            intent.putExtra("user", user);
                            mContext.startActivity(intent);
                        }
                    });
            if (null != mImageGv) {
                mImageGv.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 删除无效的Feed
     *
     * @param feed 本地的feed对象
     */
    protected void deleteInvalidateFeed(final FeedItem feed) {
        // Removes only the local database row for this id; the views are not changed here.
        DatabaseAPI.getInstance().getFeedDBAPI().deleteFeedFromDB(feed.id);
    }

    /**
     * 在转发内容前面加入@origin_user_name:
     */
    protected void atOriginFeedCreator(FeedItem feed) {
        String text = feed.text;
        String atPrefix = "@" + feed.creator.name + ": ";
        if (!text.contains(atPrefix)) {
            feed.text = atPrefix + text;
            feed.atFriends.add(feed.creator);
        }
    }

    /**
     * An empty or null publishTime is taken to mean the feed was deleted; no other field is
     * consulted.
     */
    private boolean isDeleted(FeedItem feed) {
        if (TextUtils.isEmpty(feed.publishTime)) {
            return true;
        }
        return false;
    }

    private void setForwardViewVisibility(final FeedItem feed) {

        mForwardLayout.setVisibility(View.VISIBLE);

        // 6 dp converted to pixels for the current screen density, applied on all four sides to
        // inset the forwarded block.
        int padding = CommonUtils.dip2px(mContext, 6);

        mForwardLayout.setPadding(padding, padding, padding, padding);

        // Both the frame and the forward text open the original feed through the presenter, using
        // mFeedItem as it is at tap time.
        mForwardLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.clickOriginFeedItem(mFeedItem);

            }
        });

        mForwardLayout.setBackgroundColor(ColorQueque.getColor("umeng_comm_feed_list_bg"));

        if (mForwardTextTv != null) {
            mForwardTextTv.setVisibility(View.VISIBLE);
            mForwardTextTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.clickOriginFeedItem(mFeedItem);
                }
            });
        }

        // Forwarded feeds never show a location, overriding the visibility setBaseFeeditemInfo set
        // from locationAddr earlier in the same bind.
        mLocationImgView.setVisibility(View.GONE);
        mLocationTv.setVisibility(View.GONE);

    }

    //自定义格式
    public SpannableString makeformatString(String contentText, List<String> stringStyleList) {
        SpannableString formatString = new SpannableString(contentText);
        try {
            if ("NightTheme".equals(Constants.theme)) {
                formatString.setSpan(new TextAppearanceSpan(mContext, R.style.order_remark_night), 0, contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                formatString.setSpan(new TextAppearanceSpan(mContext, R.style.order_remark_normal1), 0, contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            for (String stringStyle : stringStyleList) {
                String[] strs = stringStyle.split(",");
                int start = Integer.parseInt(strs[0]);
                int end = Integer.parseInt(strs[1]);
                formatString.setSpan(new TextAppearanceSpan(mContext, R.style.order_remark_emphasize), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatString;
    }

    /**
     * Fills the header for every feed (type icons, badges, avatar, name, VIP label, time, lottery
     * icon, body text, review state), then the prediction and appended-prediction blocks only when
     * type is 2, and finally location, body visibility and distance.
     */
    protected void setBaseFeeditemInfo() {
        setTypeIcon();
        setUserIcon();

        setupUserIcon(mProfileImgView, mFeedItem.creator);
        // nickName wins when non-empty; otherwise the account name is shown.
        if (!TextUtils.isEmpty(mFeedItem.creator.nickName)) {
            mUserNameTv.setText(mFeedItem.creator.nickName);
        } else {
            mUserNameTv.setText(mFeedItem.creator.name);
        }

        // Requires both vipRoleName and vipRoleId: the label shows the role name on a drawable
        // whose resource name ends with the role id. The two branches differ only in label
        // visibility, name colour and the value passed to setMbos.
        if (!TextUtils.isEmpty(mFeedItem.creator.vipRoleName) && !TextUtils.isEmpty(mFeedItem.creator.vipRoleId)) {
            user_vip_level_text.setVisibility(View.VISIBLE);
            user_vip_level_text.setText(mFeedItem.creator.vipRoleName);
            user_vip_level_text.setBackgroundDrawable(ColorQueque.getDrawable("gaolat_bt_user_ktvip_drawable" + mFeedItem.creator.vipRoleId));
            mUserNameTv.setTextColor(Color.parseColor("#ffc107"));
            mProfileImgView.setMbt(4);
            mProfileImgView.setMbos(0xffffc641);
        } else {
            user_vip_level_text.setVisibility(View.GONE);
            mUserNameTv.setTextColor(Color.parseColor("#323232"));
            mProfileImgView.setMbt(4);
            mProfileImgView.setMbos(0xff000000);
        }

        // publishTime must be a numeric string; Long.parseLong throws NumberFormatException on an
        // empty or non-numeric value, and nothing in this method catches it, so the exception
        // leaves bindFeedItemData.
        mTimeTv.setText(TimeUtil.getGaolatFormat(Long.valueOf(Long.parseLong(mFeedItem.publishTime))));

        if (mFeedLotteryTypeImgView != null) {
            try {

                mFeedLotteryTypeImgView.setVisibility(View.VISIBLE);
                // Lottery 1, 2 and 5 each pick their own icon; any other value keeps the default
                // assigned first, which is the same icon as 1. A failure loading the drawable
                // makes the icon INVISIBLE, so it keeps its space.
                Drawable mFeedLotteryTypeImgBg = ColorQueque.getDrawable("umeng_comm_lottery_qxc");
                if ("1".equals(mFeedItem.lottery)) {
                    mFeedLotteryTypeImgBg = ColorQueque.getDrawable("umeng_comm_lottery_qxc");
                } else if ("2".equals(mFeedItem.lottery)) {
                    mFeedLotteryTypeImgBg = ColorQueque.getDrawable("umeng_comm_lottery_plw");
                } else if ("5".equals(mFeedItem.lottery)) {
                    mFeedLotteryTypeImgBg = ColorQueque.getDrawable("umeng_comm_lottery_fc3d");
                }
                mFeedLotteryTypeImgView.setImageDrawable(mFeedLotteryTypeImgBg);

            } catch (Exception e) {
                mFeedLotteryTypeImgView.setVisibility(View.INVISIBLE);
            }
        }

        // The body is parsed from the simplified copy built by buildTempFeed, with newlines
        // removed and possibly taken from the shared cache, not from mFeedItem directly.
        FeedItem tempMsgItem = buildTempFeed();
        FeedViewRender.parseTopicsAndFriends(null, mFeedTextTv,tempMsgItem,
                new TopicClickSpanListener() {

                    @Override
                    public void onClick(Topic topic) {
                        Intent intent = new Intent(mContext, TopicDetailActivity.class);
                        intent.putExtra("topic", topic);
                        mContext.startActivity(intent);

                    }
                },
                new FrinendClickSpanListener() {
                    @Override
                    public void onClick(CommUser user) {
                        Intent intent = new Intent(mContext, UserInfoActivity.class);
                        intent.putExtra("user", user);
                        mContext.startActivity(intent);
                    }
                });

        // The review-state badge is hidden for status 0 and 7, and for status 1 only on a
        // prediction (type 2); every other combination shows it. Example: type 1 with status 1
        // shows the badge.
        if (mFeedItem.status == 0 || mFeedItem.status == 7 || (mFeedItem.type == 2 && mFeedItem.status == 1)) {
            userShState.setVisibility(View.GONE);
        } else {
            userShState.setVisibility(View.VISIBLE);
        }


        // Type 2 marks a prediction feed; any other type hides both prediction blocks and the
        // master-title row in the else branch at the end.
        if (mFeedItem.type == 2) {
            predictionFeedLayout.setVisibility(View.VISIBLE);

            try {
                // userMasterTitleInfo is a JSON array of objects with masterTitle,
                // predictionTypeName and ranking; at most the first three fill the slots
                // user_master_title_info1 to 3. Any JSON error, including a missing key or a
                // non-integer ranking, hides the whole row through the catch below.
                if (userMasterTitleInfoLayout != null && !TextUtils.isEmpty(mFeedItem.userMasterTitleInfo)) {
                    JSONArray array = new JSONArray(mFeedItem.userMasterTitleInfo);
                    if (array.length() > 0) {
                        userMasterTitleInfoLayout.setVisibility(View.VISIBLE);
                        for (int i = 1; i <= array.length() && i <= 3; i++) {
                            JSONObject obj = array.getJSONObject(i - 1);
                            LinearLayout user_master_title_info = (LinearLayout) findViewById(ResFinder.getId("user_master_title_info" + i));
                            user_master_title_info.setVisibility(View.VISIBLE);

                            TextView user_master_title = (TextView) findViewById(ResFinder.getId("user_master_title" + i));
                            user_master_title.setText(obj.getString("masterTitle"));

                            TextView user_master_type_name = (TextView) findViewById(ResFinder.getId("user_master_type_name" + i));
                            user_master_type_name.setText(obj.getString("predictionTypeName"));

                            TextView user_master_ranking = (TextView) findViewById(ResFinder.getId("user_master_ranking" + i));
                            user_master_ranking.setText(obj.getString("ranking"));

                                // Values below 6, including 0 and negatives, use dstxnb1; 6 to 10
                                // use dstxnb2; 11 to 15 use dstxnb3; 16 and above use dstxnb4.
                                // Example: ranking 12 fails the first two tests and gets dstxnb3.
                                if (obj.getInt("ranking") < 6) {
                                    user_master_ranking.setBackgroundDrawable(dstxnb1);
                                } else if (obj.getInt("ranking") < 11) {
                                    user_master_ranking.setBackgroundDrawable(dstxnb2);
                                } else if (obj.getInt("ranking") < 16) {
                                    user_master_ranking.setBackgroundDrawable(dstxnb3);
                                }else {
                                    user_master_ranking.setBackgroundDrawable(dstxnb4);
                                }
                            try{
                                // The JSON object is stored as the slot's tag;
                                // gotoListPageListener reads masterTitle back from it on tap.
                                user_master_title_info.setTag(obj);
                                user_master_title_info.setOnClickListener(gotoListPageListener);
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                        }

                        // Hides the slots past the array's length, counting down from 3. Example:
                        // a one-element array hides slots 3 and 2; three or more elements hide
                        // none.
                        for (int i = 3; i > array.length(); i--) {
                            LinearLayout user_master_title_info = (LinearLayout) findViewById(ResFinder.getId("user_master_title_info" + i));
                            user_master_title_info.setVisibility(View.GONE);
                        }

                    } else {
                        userMasterTitleInfoLayout.setVisibility(View.GONE);
                    }
                } else {
                    if (userMasterTitleInfoLayout != null) {
                        userMasterTitleInfoLayout.setVisibility(View.GONE);
                    }
                }
            } catch (Exception e) {
                if (userMasterTitleInfoLayout != null) {
                    userMasterTitleInfoLayout.setVisibility(View.GONE);
                }
                e.printStackTrace();
            }

            try {
                // A paid prediction, with isChargeFee equal to the string true, replaces the
                // prediction text with a teaser and a purchase button, and the bought and monthly
                // badges are hidden.
                if ("true".equals(mFeedItem.isChargeFee)) {
                    predictionTextLayout.setVisibility(View.GONE);
                    predictionFeedBuyLayout.setVisibility(View.VISIBLE);

                    List<String> stringStyleList = new ArrayList();
                    String contentText = mFeedItem.thePaidFeedContent;
                    // Only the first span pair sets the range, though every tag is removed.
                    // Subtracting 6, the length of the opening tag, turns the closing tag's
                    // position into an offset in the stripped text. Example: in ab<span>cd</span>
                    // start is 2 and end is 10, giving 2,4, which covers cd in abcd. A null
                    // thePaidFeedContent throws, and the catch at the end of this try skips the
                    // rest of the prediction block.
                    int start = contentText.indexOf("<span>");
                    int end = contentText.indexOf("</span>");
                    if (start >= 0 && end > 0) {
                        String stringStyle = start + "," + (end - 6);
                        stringStyleList.add(stringStyle);

                        contentText = contentText.replace("<span>", "").replace("</span>", "");
                        predictionThePaidFeedContent.setText(makeformatString(contentText, stringStyleList));
                    } else {
                        predictionThePaidFeedContent.setText(contentText);
                    }

                    // The button label embeds thePaidFeedMoney as received, with no number
                    // formatting.
                    String moneyText = "查看预测" + mFeedItem.thePaidFeedMoney + "金币";
                    predictionThePaidFeedMoney.setText(moneyText);
                    predictionThePaidFeedMoney.setOnClickListener(new Listeners.LoginOnViewClickListener() {

                        @Override
                        protected void doAfterLogin(View v) {
                            // Builds the purchase intent from the item bound at tap time: the
                            // logged-in user as payer, the creator as payee, the feed and its
                            // price in coins.
                            CommUser mUser = CommConfig.getConfig().loginedUser;
                            Intent intent = new Intent(mContext, PredictionFeedBuyActivity.class);
                            intent.putExtra("user", mUser);
                            CommUser payToUser = mFeedItem.creator;
                            intent.putExtra("payToUser", payToUser);
                            intent.putExtra("feed", mFeedItem);
                            intent.putExtra("payCoins", mFeedItem.thePaidFeedMoney);
                            mContext.startActivity(intent);
                        }
                    });
                    predictionIsBuy.setVisibility(View.GONE);
                    predictionIsVip.setVisibility(View.GONE);
                } else {
                    predictionTextLayout.setVisibility(View.VISIBLE);
                    predictionFeedBuyLayout.setVisibility(View.GONE);

                    // For unpaid content a monthly-subscription flag takes priority over a bought
                    // flag, so at most one badge is shown.
                    if ("true".equals(mFeedItem.isMasterMonthly)) {
                        predictionIsBuy.setVisibility(View.GONE);
                        predictionIsVip.setVisibility(View.VISIBLE);
                    } else if ("true".equals(mFeedItem.isBuyFeed)) {
                        predictionIsBuy.setVisibility(View.VISIBLE);
                        predictionIsVip.setVisibility(View.GONE);
                    } else {
                        predictionIsBuy.setVisibility(View.GONE);
                        predictionIsVip.setVisibility(View.GONE);
                    }
                }

                // All four type slots are hidden first so a reused row does not keep slots from an
                // earlier item with more types; the loop below shows only those with parsed data.
                LinearLayout predictionType1 = (LinearLayout) findViewById(ResFinder.getId("predictionType1"));
                LinearLayout predictionType2 = (LinearLayout) findViewById(ResFinder.getId("predictionType2"));
                LinearLayout predictionType3 = (LinearLayout) findViewById(ResFinder.getId("predictionType3"));
                LinearLayout predictionType4 = (LinearLayout) findViewById(ResFinder.getId("predictionType4"));

                predictionType1.setVisibility(View.GONE);
                predictionType2.setVisibility(View.GONE);
                predictionType3.setVisibility(View.GONE);
                predictionType4.setVisibility(View.GONE);

                TextView predictionSerial = (TextView) findViewById(ResFinder.getId("prediction_serial"));
                TextView predictionDate = (TextView) findViewById(ResFinder.getId("prediction_date"));
                TextView predictionYields = (TextView) findViewById(ResFinder.getId("prediction_yields"));
                TextView predictionLotteryNumber = (TextView) findViewById(ResFinder.getId("prediction_lottery_number"));

                // The lottery icon is looked up again and, unlike the header step, only set for 1,
                // 2 and 5; any other value keeps what the header step assigned.
                mFeedLotteryTypeImgView = (ImageView) findViewById(ResFinder.getId("umeng_comm_lottery_type"));
                // The text block's background follows the theme; the type loop below may set it
                // again per slot.
                if ("NightTheme".equals(Constants.theme)) {
                    predictionTextLayout.setBackgroundColor(0xff000000);
                } else {
                    predictionTextLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
                }
                if (mFeedLotteryTypeImgView != null) {
                    try {
                        if ("1".equals(mFeedItem.lottery)) {
                            mFeedLotteryTypeImgView.setVisibility(View.VISIBLE);
                            Drawable mFeedLotteryTypeImgBg = ColorQueque.getDrawable("umeng_comm_lottery_qxc");
                            mFeedLotteryTypeImgView.setImageDrawable(mFeedLotteryTypeImgBg);
                        } else if ("2".equals(mFeedItem.lottery)) {
                            mFeedLotteryTypeImgView.setVisibility(View.VISIBLE);
                            Drawable mFeedLotteryTypeImgBg = ColorQueque.getDrawable("umeng_comm_lottery_plw");
                            mFeedLotteryTypeImgView.setImageDrawable(mFeedLotteryTypeImgBg);
                        } else if ("5".equals(mFeedItem.lottery)) {
                            mFeedLotteryTypeImgView.setVisibility(View.VISIBLE);
                            Drawable mFeedLotteryTypeImgBg = ColorQueque.getDrawable("umeng_comm_lottery_fc3d");
                            mFeedLotteryTypeImgView.setImageDrawable(mFeedLotteryTypeImgBg);
                        }
                    } catch (Exception e) {
                        mFeedLotteryTypeImgView.setVisibility(View.INVISIBLE);
                    }

                }

                predictionSerial.setText("第" + mFeedItem.serial + "期");
                // Uses the same publishTime as the header time, formatted as a date by SerUtils.
                predictionDate.setText(SerUtils.transferLongToDate(Long.valueOf(Long.parseLong(mFeedItem.publishTime))));
                try {
                    // yields is a fraction shown as a rounded percentage; zero, negative, empty or
                    // unparsable values give empty text. Example: 0.456 times 100 is 45.600, which
                    // rounds half-up to 46 and is shown after the yield label as 46%.
                    if (!TextUtils.isEmpty(mFeedItem.yields)) {
                        BigDecimal yieldsTemp = new BigDecimal(mFeedItem.yields);
                        if (yieldsTemp.compareTo(BigDecimal.ZERO) <= 0) {
                            predictionYields.setText("");
                        } else {
                            predictionYields.setText("收益率:" + yieldsTemp.multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP) + "%");
                        }
                    } else {
                        predictionYields.setText("");
                    }
                } catch (Exception ex) {
                    predictionYields.setText("");
                }
                if (predictionLotteryNumber != null) {
                    if (TextUtils.isEmpty(mFeedItem.lotteryNumber)) {
                        predictionLotteryNumber.setText("");
                    } else {
                        try {
                            List<String> stringStyleList = new ArrayList();
                            String contentText = mFeedItem.lotteryNumber;
                            // The first 3 characters of the lottery number are emphasized when
                            // Constants.LOTTERY equals LOTTERY5, otherwise the first 4; a shorter
                            // number makes makeformatString's own catch return it without the
                            // emphasis.
                            if (Constants.LOTTERY.equals(Constants.LOTTERY5)) {
                                String stringStyle = "0,3";
                                stringStyleList.add(stringStyle);
                            } else {
                                String stringStyle = "0,4";
                                stringStyleList.add(stringStyle);
                            }
                            predictionLotteryNumber.setText(makeformatString(contentText, stringStyleList));
                            predictionLotteryNumber.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            predictionLotteryNumber.setText("");
                        }
                    }
                }

                // ReadxmlByDom turns rich_content into one map per prediction type with the keys
                // read below: title, titleTrue, jjzj with color, contentType, string,
                // stringStyleList and predictionTypeId. Entry i fills slot predictionType i, whose
                // views are looked up by building the id name from i; an exception anywhere aborts
                // the remaining slots through the outer catch.
                List<Map> bwXmlInfos = ReadxmlByDom.readStringXmlOut(mFeedItem.rich_content);

                for (int i = 1; i <= bwXmlInfos.size(); i++) {
                    LinearLayout predictionType = (LinearLayout) findViewById(ResFinder.getId("predictionType" + i));
                    TextView predictionTypeName = (TextView) findViewById(ResFinder.getId("predictionType" + i + "_type_name"));
                    TextView predictionTypeAccuracy = (TextView) findViewById(ResFinder.getId("predictionType" + i + "_accuracy"));
                    TextView predictionTypeContent1 = (TextView) findViewById(ResFinder.getId("predictionType" + i + "_content1"));
                    TextView predictionTypeContent2 = (TextView) findViewById(ResFinder.getId("predictionType" + i + "_content2"));

                    Map bwXmlInfo = bwXmlInfos.get(i - 1);
                    String titleStr = (String) bwXmlInfo.get("title");
                    predictionTypeName.setText(titleStr);
                    String titleTrue = (String) bwXmlInfo.get("titleTrue");
                    // A titleTrue of 1 colours the type name red; otherwise the name and the text
                    // block's background follow the theme.
                    if ("1".equals(titleTrue)) {
                        predictionTypeName.setTextColor(0xffff0000);
                    } else {
                        if ("NightTheme".equals(Constants.theme)) {
                            predictionTextLayout.setBackgroundColor(0xff000000);
                            predictionTypeName.setTextColor(0xffffffff);
                        } else {
                            predictionTextLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
                            predictionTypeName.setTextColor(Color.parseColor("#323232"));
                        }
                    }

                    // The accuracy label appears only when the map has a jjzj key; its text colour
                    // comes from the colour resource id stored under color.
                    if (bwXmlInfo.containsKey("jjzj")) {
                        predictionTypeAccuracy.setText((String) bwXmlInfo.get("jjzj"));
                        predictionTypeAccuracy.setTextColor(mContext.getResources().getColor((Integer) bwXmlInfo.get("color")));
                        predictionTypeAccuracy.setVisibility(View.VISIBLE);
                    } else {
                        predictionTypeAccuracy.setVisibility(View.GONE);
                    }

                    String contentType = (String) bwXmlInfo.get("contentType");
                    // contentType 1 uses the first content view and any other value the second;
                    // the other view is hidden so only one shows per slot.
                    if ("1".equals(contentType)) {
                        predictionTypeContent1.setText(makeformatString((String) bwXmlInfo.get("string"), (List) bwXmlInfo.get("stringStyleList")));
                        predictionTypeContent1.setVisibility(View.VISIBLE);
                        predictionTypeContent2.setVisibility(View.GONE);
                    } else {
                        predictionTypeContent2.setText(makeformatString((String) bwXmlInfo.get("string"), (List) bwXmlInfo.get("stringStyleList")));
                        predictionTypeContent2.setVisibility(View.VISIBLE);
                        predictionTypeContent1.setVisibility(View.GONE);
                    }
                    // Filtering applies only on the main list outside the detail page: a non-empty
                    // Constants.TYPEIDLIST shows just the types whose id it contains, and a null
                    // or empty list shows every type. Example: a list holding 3 hides a slot whose
                    // predictionTypeId is 5.
                    if (!this.isFeedDetail && this.isMainListFlag) {
                        String predictionTypeId = (String) bwXmlInfo.get("predictionTypeId");
                        if (Constants.TYPEIDLIST != null
                                && Constants.TYPEIDLIST.size() != 0) {
                            if (Constants.TYPEIDLIST.contains(predictionTypeId)) {
                                predictionType.setVisibility(View.VISIBLE);
                            } else {
                                predictionType.setVisibility(View.GONE);
                            }
                        } else {
                            predictionType.setVisibility(View.VISIBLE);
                        }
                    } else {
                        predictionType.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The appended prediction is shown only when addFeed exists with a non-empty id; it
            // repeats the main block's steps with the add_ view ids and mAddFeedItem, but sets no
            // lottery icon and no theme background before its type loop.
            if (mFeedItem.addFeed != null && !TextUtils.isEmpty(mFeedItem.addFeed.id)) {
                addPredictionFeedLayout.setVisibility(View.VISIBLE);
                // Held in a final local so the purchase listener keeps the appended item bound
                // here.
                final FeedItem mAddFeedItem = mFeedItem.addFeed;

                try {
                    if ("true".equals(mAddFeedItem.isChargeFee)) {
                        addPredictionTextLayout.setVisibility(View.GONE);
                        addPredictionFeedBuyLayout.setVisibility(View.VISIBLE);

                        List<String> stringStyleList = new ArrayList();
                        String contentText = mAddFeedItem.thePaidFeedContent;
                        int start = contentText.indexOf("<span>");
                        int end = contentText.indexOf("</span>");
                        if (start >= 0 && end > 0) {
                            String stringStyle = start + "," + (end - 6);
                            stringStyleList.add(stringStyle);

                            contentText = contentText.replace("<span>", "").replace("</span>", "");
                            addPredictionThePaidFeedContent.setText(makeformatString(contentText, stringStyleList));
                        } else {
                            addPredictionThePaidFeedContent.setText(contentText);
                        }

                        String moneyText = "查看预测" + mAddFeedItem.thePaidFeedMoney + "金币";
                        addPredictionThePaidFeedMoney.setText(moneyText);
                        addPredictionThePaidFeedMoney.setOnClickListener(new Listeners.LoginOnViewClickListener() {

                            @Override
                            protected void doAfterLogin(View v) {
                                CommUser mUser = CommConfig.getConfig().loginedUser;
                                Intent intent = new Intent(mContext, PredictionFeedBuyActivity.class);
                                intent.putExtra("user", mUser);
                                CommUser payToUser = mAddFeedItem.creator;
                                intent.putExtra("payToUser", payToUser);
                                intent.putExtra("feed", mAddFeedItem);
                                intent.putExtra("payCoins", mAddFeedItem.thePaidFeedMoney);
                                mContext.startActivity(intent);
                            }
                        });
                        addPredictionIsBuy.setVisibility(View.GONE);
                        addPredictionIsVip.setVisibility(View.GONE);
                    } else {
                        addPredictionTextLayout.setVisibility(View.VISIBLE);
                        addPredictionFeedBuyLayout.setVisibility(View.GONE);

                        if ("true".equals(mAddFeedItem.isMasterMonthly)) {
                            addPredictionIsBuy.setVisibility(View.GONE);
                            addPredictionIsVip.setVisibility(View.VISIBLE);
                        } else if ("true".equals(mAddFeedItem.isBuyFeed)) {
                            addPredictionIsBuy.setVisibility(View.VISIBLE);
                            addPredictionIsVip.setVisibility(View.GONE);
                        } else {
                            addPredictionIsBuy.setVisibility(View.GONE);
                            addPredictionIsVip.setVisibility(View.GONE);
                        }
                    }

                    // Same reset of all four slots as the main block, using the add_ prefixed ids.
                    LinearLayout predictionType1 = (LinearLayout) findViewById(ResFinder.getId("add_predictionType1"));
                    LinearLayout predictionType2 = (LinearLayout) findViewById(ResFinder.getId("add_predictionType2"));
                    LinearLayout predictionType3 = (LinearLayout) findViewById(ResFinder.getId("add_predictionType3"));
                    LinearLayout predictionType4 = (LinearLayout) findViewById(ResFinder.getId("add_predictionType4"));

                    predictionType1.setVisibility(View.GONE);
                    predictionType2.setVisibility(View.GONE);
                    predictionType3.setVisibility(View.GONE);
                    predictionType4.setVisibility(View.GONE);

                    TextView predictionSerial = (TextView) findViewById(ResFinder.getId("add_prediction_serial"));
                    TextView predictionDate = (TextView) findViewById(ResFinder.getId("add_prediction_date"));
                    TextView predictionYields = (TextView) findViewById(ResFinder.getId("add_prediction_yields"));
                    TextView predictionLotteryNumber = (TextView) findViewById(ResFinder.getId("add_prediction_lottery_number"));

                    predictionSerial.setText("第" + mAddFeedItem.serial + "期");
                    // The appended item's publishTime must also be numeric; a parse failure here
                    // is caught by the surrounding try and skips the rest of the appended block,
                    // including its text and images.
                    predictionDate.setText(SerUtils.transferLongToDate(Long.valueOf(Long.parseLong(mAddFeedItem.publishTime))));
                    try {
                        if (!TextUtils.isEmpty(mAddFeedItem.yields)) {
                            BigDecimal yieldsTemp = new BigDecimal(mAddFeedItem.yields);
                            if (yieldsTemp.compareTo(BigDecimal.ZERO) <= 0) {
                                predictionYields.setText("");
                            } else {
                                predictionYields.setText("收益率:" + yieldsTemp.multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP) + "%");
                            }
                        } else {
                            predictionYields.setText("");
                        }
                    } catch (Exception ex) {
                        predictionYields.setText("");
                    }
                    if (predictionLotteryNumber != null) {
                        if (TextUtils.isEmpty(mAddFeedItem.lotteryNumber)) {
                            predictionLotteryNumber.setText("");
                        } else {
                            try {
                                List<String> stringStyleList = new ArrayList();
                                String contentText = mAddFeedItem.lotteryNumber;
                                if (Constants.LOTTERY.equals(Constants.LOTTERY5)) {
                                    String stringStyle = "0,3";
                                    stringStyleList.add(stringStyle);
                                } else {
                                    String stringStyle = "0,4";
                                    stringStyleList.add(stringStyle);
                                }
                                predictionLotteryNumber.setText(makeformatString(contentText, stringStyleList));
                                predictionLotteryNumber.setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                predictionLotteryNumber.setText("");
                            }
                        }
                    }

                    // Parsed separately from the appended item's rich_content; slot filling and
                    // type filtering follow the same rules as the main block.
                    List<Map> bwXmlInfos = ReadxmlByDom.readStringXmlOut(mAddFeedItem.rich_content);
                    for (int i = 1; i <= bwXmlInfos.size(); i++) {
                        LinearLayout predictionType = (LinearLayout) findViewById(ResFinder.getId("add_predictionType" + i));
                        TextView predictionTypeName = (TextView) findViewById(ResFinder.getId("add_predictionType" + i + "_type_name"));
                        TextView predictionTypeAccuracy = (TextView) findViewById(ResFinder.getId("add_predictionType" + i + "_accuracy"));
                        TextView predictionTypeContent1 = (TextView) findViewById(ResFinder.getId("add_predictionType" + i + "_content1"));
                        TextView predictionTypeContent2 = (TextView) findViewById(ResFinder.getId("add_predictionType" + i + "_content2"));

                        Map bwXmlInfo = bwXmlInfos.get(i - 1);
                        String titleStr = (String) bwXmlInfo.get("title");
                        predictionTypeName.setText(titleStr);
                        String titleTrue = (String) bwXmlInfo.get("titleTrue");
                        if ("1".equals(titleTrue)) {
                            predictionTypeName.setTextColor(0xffff0000);
                        } else {
                            if ("NightTheme".equals(Constants.theme)) {
                                addPredictionTextLayout.setBackgroundColor(0xff000000);
                                predictionTypeName.setTextColor(0xffffffff);
                            } else {
                                addPredictionTextLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
                                predictionTypeName.setTextColor(Color.parseColor("#323232"));
                            }
                        }

                        if (bwXmlInfo.containsKey("jjzj")) {
                            predictionTypeAccuracy.setText((String) bwXmlInfo.get("jjzj"));
                            predictionTypeAccuracy.setTextColor(mContext.getResources().getColor((Integer) bwXmlInfo.get("color")));
                            predictionTypeAccuracy.setVisibility(View.VISIBLE);
                        } else {
                            predictionTypeAccuracy.setVisibility(View.GONE);
                        }

                        String contentType = (String) bwXmlInfo.get("contentType");
                        if ("1".equals(contentType)) {
                            predictionTypeContent1.setText(makeformatString((String) bwXmlInfo.get("string"), (List) bwXmlInfo.get("stringStyleList")));
                            predictionTypeContent1.setVisibility(View.VISIBLE);
                            predictionTypeContent2.setVisibility(View.GONE);
                        } else {
                            predictionTypeContent2.setText(makeformatString((String) bwXmlInfo.get("string"), (List) bwXmlInfo.get("stringStyleList")));
                            predictionTypeContent2.setVisibility(View.VISIBLE);
                            predictionTypeContent1.setVisibility(View.GONE);
                        }
                        if (!this.isFeedDetail && this.isMainListFlag) {
                            String predictionTypeId = (String) bwXmlInfo.get("predictionTypeId");
                            if (Constants.TYPEIDLIST != null
                                    && Constants.TYPEIDLIST.size() != 0) {
                                if (Constants.TYPEIDLIST.contains(predictionTypeId)) {
                                    predictionType.setVisibility(View.VISIBLE);
                                } else {
                                    predictionType.setVisibility(View.GONE);
                                }
                            } else {
                                predictionType.setVisibility(View.VISIBLE);
                            }
                        } else {
                            predictionType.setVisibility(View.VISIBLE);
                        }
                    }
                    // The appended text goes through buildAddTempFeed, cached under the appended
                    // feed's id in the same map as the main items.
                    FeedItem tempAddMsg = buildAddTempFeed();
                    FeedViewRender.parseTopicsAndFriends(null, addPredictionFeedTextTv,
                            tempAddMsg,
                            new TopicClickSpanListener() {

                                @Override
                                public void onClick(Topic topic) {
                                    Intent intent = new Intent(mContext, TopicDetailActivity.class);
                                    intent.putExtra("topic", topic);
                                    mContext.startActivity(intent);

                                }
                            },
                            new FrinendClickSpanListener() {

                                @Override
                                public void onClick(CommUser user) {
                                    Intent intent = new Intent(mContext, UserInfoActivity.class);
                                    intent.putExtra("user", user);
                                    mContext.startActivity(intent);
                                }
                            });
                    // Images for the appended content are set last, so any earlier exception in
                    // this try leaves the previous grid state in place.
                    setupAddFeedImageGridView(mAddFeedItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                addPredictionFeedLayout.setVisibility(View.GONE);
            }
        } else {
            predictionFeedLayout.setVisibility(View.GONE);
            addPredictionFeedLayout.setVisibility(View.GONE);
            if (userMasterTitleInfoLayout != null) {
                userMasterTitleInfoLayout.setVisibility(View.GONE);
            }
        }
        // The location row shows only for a non-empty locationAddr; for forwarded feeds
        // setForwardViewVisibility hides it again later in the same bind.
        if (TextUtils.isEmpty(mFeedItem.locationAddr)) {
            mLocationTv.setVisibility(View.GONE);
            mLocationImgView.setVisibility(View.GONE);
        } else {
            mLocationTv.setVisibility(View.VISIBLE);
            mLocationImgView.setVisibility(View.VISIBLE);
            mLocationTv.setText(mFeedItem.locationAddr);
        }
        // Only visibility depends on the raw text here; the content itself was handed to
        // parseTopicsAndFriends above.
        if (TextUtils.isEmpty(mFeedItem.text)) {
            mFeedTextTv.setVisibility(View.GONE);
        } else {
            mFeedTextTv.setVisibility(View.VISIBLE);
        }

        // Tapping the body asks the presenter to open the item that setFeedItem gave it.
        mFeedTextTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.clickFeedItem();
            }
        });

        // Distance is shown only after setShowDistance; the integer value is formatted by
        // CommonUtils.formatDistance.
        if (mIsShowDistance) {
            int distance = mFeedItem.distance;
            mDistanceTextView.setText(CommonUtils.formatDistance(distance));
        }
    }

    /**
     * Removes every newline character; carriage returns, tabs and spaces stay. Example: a,
     * newline, b becomes ab. A null text throws NullPointerException.
     */
    protected String replaceBlank(String text) {
        return text.replaceAll("\n", "");
    }

    /**
     * 创建一个临时的Feed, 用于解析#话题#和@好友
     */
    private FeedItem buildTempFeed() {
        // A cached entry for the id wins, so once an id is cached its text, topics and friends are
        // reused on later binds even if the item's fields change. Without a cache a new copy is
        // built on every bind. The copy shares the topics and atFriends lists with mFeedItem
        // rather than copying them.
        FeedItem tempMsg = null;
        if (mCacheArrayMap != null) {
            tempMsg = mCacheArrayMap.get(mFeedItem.id);
        }
        if (tempMsg == null) {

            tempMsg = new FeedItem();
            tempMsg.topics = mFeedItem.topics;
            tempMsg.atFriends = mFeedItem.atFriends;
            tempMsg.text = replaceBlank(mFeedItem.text);
            if (mCacheArrayMap != null) {
                mCacheArrayMap.put(mFeedItem.id, tempMsg);
            }
        }
        return tempMsg;
    }

    /**
     * Same as buildTempFeed for addFeed, keyed by the appended feed's id; its only caller runs it
     * after checking that addFeed is non-null with a non-empty id.
     */
    private FeedItem buildAddTempFeed() {
        FeedItem tempAddMsg = null;
        if (mCacheArrayMap != null) {
            tempAddMsg = mCacheArrayMap.get(mFeedItem.addFeed.id);
        }
        if (tempAddMsg == null) {

            tempAddMsg = new FeedItem();
            tempAddMsg.topics = mFeedItem.addFeed.topics;
            tempAddMsg.atFriends = mFeedItem.addFeed.atFriends;
            tempAddMsg.text = replaceBlank(mFeedItem.addFeed.text);
            if (mCacheArrayMap != null) {
                mCacheArrayMap.put(mFeedItem.addFeed.id, tempAddMsg);
            }
        }
        return tempAddMsg;
    }

    protected void setTypeIcon() {
        // Type 1 shows the announcement icon; other types make the icon INVISIBLE, so it keeps its
        // space.
        if (mFeedItem.type == 1) {
            Drawable imgBg = ColorQueque.getDrawable("umeng_comm_discuss_announce");
            mFeedTypeImgView.setVisibility(View.VISIBLE);
            mFeedTypeImgView.setImageDrawable(imgBg);
        } else {
            mFeedTypeImgView.setVisibility(View.INVISIBLE);
        }
        // Cleared on every bind because the pinned and featured icons are added as new child
        // views; without this a reused row would accumulate icons.
        mfeedTypeContainer.removeAllViews();
        if (mFeedItem.isTop == 1) {// 置顶

            ImageView dinImg = new ImageView(mContext);
            dinImg.setImageDrawable(ColorQueque.getDrawable("umeng_comm_weibo_ding"));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            mfeedTypeContainer.addView(dinImg, lp);
        }
        if (mFeedItem.tag == 1) {// 精华
            ImageView jingImg = new ImageView(mContext);
            jingImg.setImageDrawable(ColorQueque.getDrawable("umeng_comm_weibo_jing"));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // When both icons are present the featured one is aligned to the right edge; without a
            // rule RelativeLayout places both children at the top-left, on top of each other.
            if (mFeedItem.isTop == 1) {
                lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

            }
            mfeedTypeContainer.addView(jingImg, lp);
        }
    }

    private void setUserIcon() {
        if (isShowMedals) {

            UserTypeUtil.SetUserType(mContext, mFeedItem.creator, muserTypeContainer);
        }
    }

    /**
     * 设置用户的头像
     */
    private void setupUserIcon(NetworkImageView userIconImageView, final CommUser user) {
        // A missing user or view skips the avatar entirely, leaving the previous image and click
        // listener.
        if (user == null || userIconImageView == null) {
            return;
        }
        // The placeholder options are chosen from the user's gender before iconUrl is loaded.
        ImgDisplayOption option = ImgDisplayOption.getOptionByGender(user.gender);
        userIconImageView.setImageUrl(user.iconUrl, option);
        userIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes mContainerClzName as set by setContainerClass, and the constant 1, to the
                // presenter.
                mPresenter.gotoUserInfoActivity(user, mContainerClzName, 1);
            }
        });
    }

    /**
     * Entry point for each bind. The presenter and dialog receive the new item before
     * bindFeedItemData runs, because listeners set up there act through them; the dialog is
     * created on demand if it is missing.
     */
    public void setFeedItem(FeedItem feeditem) {
        this.mFeedItem = feeditem;
        mPresenter.setFeedItem(feeditem);
        if (mActionDialog == null) {
            mActionDialog = new FeedListActionDialog(mContext);
        }

        mActionDialog.setFeedItem(mFeedItem);
        mActionDialog.attachView(this);
        bindFeedItemData();
    }

    public FeedItem getFeedItem() {
        return mFeedItem;
    }


    public void hideActionButtons() {
    }

    /**
     * Reads the JSON object stored as the tapped slot's tag and compares masterTitle with five
     * fixed one-character titles. Each match opens PredictionListActivity with its own list-type
     * constant and the logged-in user, then writes 1 under a read-flag key made of a per-list
     * prefix plus Constants.LOTTERY in the default shared preferences; commit() writes
     * synchronously. Unmatched titles do nothing, and any exception is printed.
     */
    private View.OnClickListener gotoListPageListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                JSONObject obj;
                obj = (JSONObject) view.getTag();


                String masterTitle = obj.getString("masterTitle");
                if ("金".equals(masterTitle)) {
                    Intent intent = new Intent(mContext, PredictionListActivity.class);
                    CommUser mUser = CommConfig.getConfig().loginedUser;
                    intent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_JB);
                    intent.putExtra("user", mUser);
                    mContext.startActivity(intent);

                    SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(mContext);
                    SharedPreferences.Editor editor = setting.edit();
                    editor.putInt("PREDICTION_LIST_READ_JB" + Constants.LOTTERY, 1);
                    editor.commit();
                } else if ("红".equals(masterTitle)) {
                    Intent intent = new Intent(mContext, PredictionListActivity.class);
                    CommUser mUser = CommConfig.getConfig().loginedUser;
                    intent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_LH);
                    intent.putExtra("user", mUser);
                    mContext.startActivity(intent);

                    SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(mContext);
                    SharedPreferences.Editor editor = setting.edit();
                    editor.putInt("PREDICTION_LIST_READ_LH" + Constants.LOTTERY, 1);
                    editor.commit();
                } else if ("月".equals(masterTitle)) {
                    Intent intent = new Intent(mContext, PredictionListActivity.class);
                    CommUser mUser = CommConfig.getConfig().loginedUser;
                    intent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_YB);
                    intent.putExtra("user", mUser);
                    mContext.startActivity(intent);

                    SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(mContext);
                    SharedPreferences.Editor editor = setting.edit();
                    editor.putInt("PREDICTION_LIST_READ_YB" + Constants.LOTTERY, 1);
                    editor.commit();
                } else if ("周".equals(masterTitle)) {
                    Intent intent = new Intent(mContext, PredictionListActivity.class);
                    CommUser mUser = CommConfig.getConfig().loginedUser;
                    intent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_ZB);
                    intent.putExtra("user", mUser);
                    mContext.startActivity(intent);

                    SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(mContext);
                    SharedPreferences.Editor editor = setting.edit();
                    editor.putInt("PREDICTION_LIST_READ_ZB" + Constants.LOTTERY, 1);
                    editor.commit();
                }else if ("期".equals(masterTitle)) {
                    Intent intent = new Intent(mContext, PredictionListActivity.class);
                    CommUser mUser = CommConfig.getConfig().loginedUser;
                    intent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_QB);
                    intent.putExtra("user", mUser);
                    mContext.startActivity(intent);

                    SharedPreferences setting = PreferenceManager.getDefaultSharedPreferences(mContext);
                    SharedPreferences.Editor editor = setting.edit();
                    editor.putInt("PREDICTION_LIST_READ_QB" + Constants.LOTTERY, 1);
                    editor.commit();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * position is captured when this is called, so the caller must call it again whenever the
     * holder moves to another position; the listener is kept in a field and checked for null at
     * tap time.
     */
    public void setOnItemViewClickListener(final int position,
                                           com.umeng.comm.core.listeners.Listeners.OnItemViewClickListener<FeedItem> listener) {
        mItemViewClickListener = listener;
        mCommentCountTextView.setOnClickListener(new Listeners.LoginOnViewClickListener() {

            @Override
            protected void doAfterLogin(View v) {
                clickAnima(mCommentCountTextView);
                if (mItemViewClickListener != null) {

                    mItemViewClickListener.onItemClick(position, mFeedItem);
                }
            }
        });
    }

    /**
     * Forwards the listener to the like presenter, which is created once per holder and not
     * replaced by setFeedItem, so the listener survives rebinding.
     */
    public void setOnUpdateListener(com.umeng.comm.core.listeners.Listeners.OnResultListener listener) {
        mLikePresenter.setResultListener(listener);
    }

    /**
     * One-way switch: nothing in this class clears it, and once set the prediction type filtering
     * stays off for this holder.
     */
    public void setIsFeedDetail() {
        isFeedDetail=true;
    }

    @Override
    public void like(String feedId, boolean isLike) {
        // Ignores results for another feed id, since the holder may show a different item by the
        // time a like request completes. Otherwise it records isLike on the item and switches the
        // selected state and the pressed or normal like icon.
        if (!mFeedItem.id.equals(feedId)) {
            return;
        }
        // 更新mFeedItem
        mFeedItem.isLiked = isLike;
        mLikeCountTextView.setSelected(isLike);
        if (mFeedItem.isLiked) {
            mLikeCountTextView.setCompoundDrawablesWithIntrinsicBounds(ResFinder.getResourceId(
                    ResFinder.ResType.DRAWABLE, "umeng_comm_feed_detail_like_p"), 0, 0, 0);
        } else {
            mLikeCountTextView.setCompoundDrawablesWithIntrinsicBounds(ResFinder.getResourceId(
                    ResFinder.ResType.DRAWABLE, "umeng_comm_feed_detail_like_n"), 0, 0, 0);
        }
    }

    @Override
    public void updateLikeView(String feedId) {
        // 更新点赞数
        String lcount = CommonUtils.getLimitedCount(mFeedItem.likeCount);
        mLikeCountTextView.setText(lcount);
    }

    /**
     * Sets the flag read at the end of setBaseFeeditemInfo and makes the distance view visible at
     * once.
     */
    public void setShowDistance() {
        mIsShowDistance = true;
        mDistanceTextView.setVisibility(View.VISIBLE);
    }

    /**
     * These MvpFeedDetailActivityView callbacks are empty; among them the row reacts only to
     * favourite changes, and like results arrive through like() and updateLikeView().
     */
    @Override
    public void showLoading(boolean isLoading) {

    }

    @Override
    public void fetchDataComplete(FeedItem msgItem) {

    }

    @Override
    public void fetchFeedFaild() {

    }

    /**
     * 切换收藏状态
     */
    @Override
    public void favoriteFeedComplete(String feedId, boolean isFavourite) {
        // Updates the dialog's favourite button only when the result is for the feed currently
        // bound.
        if (feedId.equals(mFeedItem.id)) {
            mActionDialog.updateFavoriteBtnState();
        }
    }

    @Override
    public void forbidUserComplete() {

    }

    @Override
    public void loadMoreLike(List<Like> result) {

    }

    @Override
    public void deleteFeedSuccess() {

    }

    @Override
    public void cancelForbidUserComplete() {

    }
}
