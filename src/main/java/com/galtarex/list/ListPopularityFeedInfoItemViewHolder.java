/*
 * Renders one popularity-list feed row: the author header, the text, the image grid, an optional
 * forwarded post, a lottery prediction card with an optional appended prediction, buyer avatars,
 * rank marks and, for the first-ranked row, a promotional banner. The two-argument constructor
 * resolves the views and attaches a FeedContentPresenter and a LikePresenter. setFeedItem then
 * stores the FeedItem, passes it to the presenter and the action dialog, and calls
 * bindFeedItemData. That method fans out to setBaseFeeditemInfo, the grid setup and either the
 * forward layout or the plain layout. A holder is rebound to different feeds, so many bind steps
 * set both the shown and the hidden state of a view. Clicks either start activities through
 * mContext or hand off to mPresenter.
 */
package com.galtarex.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.TypedValue;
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
import com.galtarex.prediction.PredictionListActivity;
import com.galtarex.user.UserPermissionsActivity;
import com.galtarex.util.ReadxmlByDom;
import com.galtarex.util.SerUtils;
import com.miroren.lottery.common.util.MyUtils;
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
import com.umeng.comm.ui.activities.FeedDetailActivity;
import com.umeng.comm.ui.activities.LocationFeedActivity;
import com.umeng.comm.ui.activities.TopicDetailActivity;
import com.umeng.comm.ui.activities.UserInfoActivity;
import com.umeng.comm.ui.adapters.FeedImageAdapter;
import com.umeng.comm.ui.gaolat.TimeUtil;
import com.umeng.comm.ui.presenter.impl.FeedContentPresenter;
import com.umeng.common.ui.activities.WebViewActivity;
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
import com.umeng.common.ui.widgets.RoundImageView;
import com.umeng.common.ui.widgets.WrapperGridView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Feed内容布局，包含头像，用户名，feed内容,转发内容。
 */
public class ListPopularityFeedInfoItemViewHolder extends ViewHolder implements
		MvpLikeView, MvpFeedDetailActivityView {

	private static final String TAG = "m";

	/**
	 * 描述：此模块包含以下这些布局结构：
	 * 
	 * <pre>
	 * |--------------------------------------------------|	 
	 * |HEADER  |Name|           |Time|Star/Crown/Location| 
	 * |--User--------------------------------------------|
	 * |  img   |                                         |
	 * |--Text--|Distance                                 |
	 * |--ImgView-------------------------------|ShareBtn-|
	 * | 	 	 			Images			      |		    |
	 * |--ForwardView---------------------------|	        |
	 * |--<ImgView--------------------------->--|---------|
	 */

	/**
	 * 帖子p-type区域
	 */
	public RelativeLayout mfeedTypeContainer;

	/**
	 * 用户身份站长名士等信息
	 */
	public LinearLayout muserTypeContainer;

	/**
	 * 用户信息区域
	 */
	public LinearLayout userInfoLayout;

	/**
	 * 用户头像
	 */
	public RoundBorderImageView mProfileImgView;
	/**
	 * Distance from the logged-in user. It is filled during binding only after setShowDistance has
	 * set mIsShowDistance and made this view visible.
	 */
	public TextView mDistanceTextView;
	/**
	 * Feed类型图标
	 */
	public ImageView mFeedTypeImgView;

	/**
	 * 彩种类型图标
	 */
	public ImageView mFeedLotteryTypeImgView;
	/**
	 * VIP等级
	 */
	public TextView user_vip_level_text;

	/**
	 * 用户名
	 */
	public TextView mUserNameTv;

	/**
	 * 帖子内容
	 */
	public EmojiTextView mFeedTextTv;

	public LinearLayout showMoreLayout;

	/**
	 * 展开全文
	 */
	public TextView showMoreText;
	/**
	 * 发表时间
	 */
	public TextView mTimeTv;

	/**
	 * 位置图标
	 */
	public ImageView mLocationImgView;

	/**
	 * 位置信息
	 */
	public TextView mLocationTv;

	/**
	 * 帖子图片区域的ViewStub
	 */
	public ViewStub mImageGvViewStub;

	/**
	 * 转发帖子内容的区域
	 */
	public RelativeLayout mForwardLayout;

	/**
	 * 转发帖子内容区域
	 */
	public TextView mForwardTextTv;

	/**
	 * Inflated lazily from mImageGvViewStub by showImageGridView, so it stays null until a feed
	 * with images is bound. The other methods null-check it before touching it.
	 */
	public WrapperGridView mImageGv;
	/**
	 * Grid for the appended prediction's images. It is created the first time
	 * showAddFeedImageGridView inflates its stub and is reused on later binds.
	 */
	public WrapperGridView addPredictionFeedImageGv;
	public RelativeLayout addPredictionFeedImageLayout;
	public ViewStub addPredictionFeedImageGvViewStub;
	/**
	 * Views of the main prediction card. predictionTextLayout holds the free prediction. For a
	 * charged feed, predictionFeedBuyLayout replaces it with its content text and price button.
	 * predictionIsBuy and predictionIsVip are badges for bought feeds and monthly feeds.
	 */
	public LinearLayout predictionTextLayout;
	public LinearLayout predictionFeedLayout;
	public LinearLayout addPredictionFeedLayout;
	public EmojiTextView addPredictionFeedTextTv;
	public LinearLayout addPredictionTextLayout;
	public LinearLayout predictionFeedBuyLayout;
	public ImageView predictionIsBuy;
	public ImageView predictionIsVip;
	public TextView predictionThePaidFeedContent;
	public Button predictionThePaidFeedMoney;

	/**
	 * These play the same roles as the prediction* views above, but for the appended prediction
	 * shown under the main card.
	 */
	public LinearLayout addPredictionFeedBuyLayout;
	public ImageView addPredictionIsBuy;
	public ImageView addPredictionIsVip;
	public TextView addPredictionThePaidFeedContent;
	public Button addPredictionThePaidFeedMoney;
	/**
	 * 分享按钮
	 */
	public View mShareBtn;

	/**
	 * A listSeq of 1 to 3 shows rankIcon with a medal drawable. Any other non-null listSeq shows
	 * its number in rankSeq. A null listSeq hides both.
	 */
	public ImageView rankIcon;
	public TextView rankSeq;
	/**
	 * Banner image inside preferentialActivitiesLayout. initAdvertisingSpace sets its URL only for
	 * the first-ranked row and only inside the configured time window.
	 */
	private NetworkImageView userGaolatHuodongHf;
	/**
	 * 帖子 Item 数据源 { @link FeedItem }
	 */
	protected FeedItem mFeedItem;
	protected JSONObject mItem;

	/**
	 * Shows the creator's virtualRewardCount followed by a fixed label. When the count is null,
	 * the text is not touched, so it keeps whatever the previous bind set.
	 */
	public TextView virtualRewardCount;

	/**
	 * 审核状态标识
	 */
	public LinearLayout userShState;

	/**
	 * 帖子对某个帖子的请求，即赞和取消赞。
	 */
	LikePresenter mLikePresenter;

	/**
	 * 描述：在MVP结构中协调数据 Model和界面 View之间的关联
	 */
	FeedContentPresenter mPresenter;

	/**
	 * 是否显示用户的勋章等级信息。
	 */
	private boolean isShowMedals = true;

	/**
	 * 分享或者其他action的时候弹出的dialog
	 */
	FeedListActionDialog mActionDialog;

	/**
	 * 是否在Feed详情页
	 */
	private boolean isFeedDetail = false;

	/**
	 * Set only by setShowDistance and never reset to false, so once enabled, every later bind of
	 * this holder writes the distance text.
	 */
	private boolean mIsShowDistance = false;

	/**
	 * Per-feed cache of the lightweight FeedItem copies that the topic and friend parser consumes,
	 * keyed by feed id. It is the caller's map as passed to the ArrayMap constructor. When it is
	 * null, buildTempFeed and buildAddTempFeed build a fresh copy on every bind.
	 */
	private ArrayMap<String, FeedItem> mCacheArrayMap;

	/**
	 * Forwarded to mPresenter.gotoUserInfoActivity when the author area is clicked. It stays null
	 * until setContainerClass is called.
	 */
	private String mContainerClzName;

	public void setIsFeedDetail() {
		isFeedDetail = true;
	}

	public void setIsShowMedals(boolean isShow) {
		isShowMedals = isShow;
	}

	/**
	 * 构建一个PopularityFeedItem
	 * 
	 * @param context
	 *            上下文
	 * @param itemView
	 *            View
	 */
	public ListPopularityFeedInfoItemViewHolder(Context context, View itemView) {
		// Context, root view and finder are set before initWidgets, because view lookup and the
		// presenters' attach calls run inside it and read these fields.
		mContext = context;
		this.itemView = itemView;
		mViewFinder = new ViewFinder(itemView);
		// Created here once per holder. setFeedItem creates another one only if this field is
		// still null, as with the other constructors.
		mActionDialog = new FeedListActionDialog(context);
		initWidgets();
	}

	/**
	 * Leaves the context, the views and both presenters unset. setFeedItem dereferences
	 * mPresenter, so an instance built this way cannot be bound as it stands.
	 */
	public ListPopularityFeedInfoItemViewHolder() {}

	/**
	 * Only stores the cache map. Like the no-argument form, it resolves no views and creates no
	 * presenters.
	 */
	public ListPopularityFeedInfoItemViewHolder(ArrayMap arrayMap) {
		mCacheArrayMap = arrayMap;
	}

	/**
	 * The row layout is resolved by resource name at runtime through ResFinder instead of through
	 * a generated R field.
	 */
	@Override
	protected int getItemLayout() {
		return ResFinder
				.getLayout("umeng_comm_popularity_feed_lv_item");
	}

	@Override
	protected void initWidgets() {
		// Views must exist before the presenters are created. Both happen once per holder, while
		// per-feed state arrives later through setFeedItem.
		inflateFromXML();
		initPresenters();
	}

	/**
	 * 创建Presenter
	 */
	protected void initPresenters() {
		// 处理帖子事件请求。
		mPresenter = new FeedContentPresenter();
		mPresenter.attach(mContext);

		// 处理赞和取消赞等相关请求
		mLikePresenter = new LikePresenter(this);
		mLikePresenter.attach(mContext);
		// At construction mFeedItem has not been assigned yet, so the like presenter receives null
		// here. setFeedItem later updates mPresenter and the dialog, but not this presenter.
		mLikePresenter.setFeedItem(mFeedItem);
	}

	public void setContainerClass(String clzName) {
		mContainerClzName = clzName;
	}

	/**
	 * 设置帖子内容的box，Feed图片以及分享的Feed内容。
	 */
	protected void setupImageGridView() {
		// A null image list and an empty one both take the hide path. That path also clears a grid
		// left over from a previously bound feed.
		if (mFeedItem.getImages() != null && mFeedItem.getImages().size() > 0) {
			showImageGridView();
		} else {
			hideImageGridView();
		}
	}

	/**
	 * 展示图片的girdView
	 */
	public void showImageGridView() {
		// 显示转发的Image
		this.mForwardLayout.setVisibility(View.VISIBLE);
		// The first VISIBLE call on a ViewStub inflates its layout. Later calls are applied to the
		// inflated view. The grid therefore can only be found by id after this line.
		mImageGvViewStub.setVisibility(View.VISIBLE);
		int imageGvResId = ResFinder.getId("umeng_comm_msg_gridview");
		mImageGv = (WrapperGridView) findViewById(imageGvResId);
		mImageGv.hasScrollBar = true;
		mImageGv.setBackgroundColor(Color.TRANSPARENT);// 设置布局背景颜色
		mImageGv.setVisibility(View.VISIBLE);

		// The adapter receives the current feed's image list, and the grid is fixed at three
		// columns. A tap passes that same list and the tapped position to the presenter's image
		// browser. For example, tapping the second thumbnail sends index 1.
		FeedImageAdapter gridviewAdapter = new FeedImageAdapter(mContext);
		gridviewAdapter.addDatasOnly(mFeedItem.getImages());
		mImageGv.setAdapter(gridviewAdapter);
		mImageGv.updateColumns(3);// 设置列数
		// 处理点击之后，大图显示等事件的响应
		mImageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
					long id) {
				mPresenter.jumpToImageBrowser(mFeedItem.getImages(), pos);
			}
		});
	}

	/**
	 * 隐藏图片的gridview
	 */
	protected void hideImageGridView() {
		// An empty adapter replaces the old one so that a recycled grid holds no images of the
		// previous feed.
		if (mImageGv != null) {// 隐藏转发的Image
			mImageGv.setAdapter(new FeedImageAdapter(mContext));
			mImageGv.setVisibility(View.GONE);
		}
		// Hiding a stub that was never inflated does not inflate it, so feeds without images never
		// create the grid.
		mImageGvViewStub.setVisibility(View.GONE);
	}

	/**
	 * 设置追加帖子的图片区域。
	 */
	protected void setupAddFeedImageGridView(final FeedItem feedItem) {
		if (feedItem.getImages() != null && feedItem.getImages().size() > 0) {
			showAddFeedImageGridView(feedItem);
		} else {
			hideAddFeedImageGridView(feedItem);
		}
	}

	/**
	 * 展示图片的girdView
	 */
	public void showAddFeedImageGridView(final FeedItem feedItem) {
		// The stub is looked up again on every call. The inflate branch runs only while the stub
		// is still found and GONE. After that, the addPredictionFeedImageGv set by that earlier
		// call is reused.
		addPredictionFeedImageLayout = (RelativeLayout) findViewById(ResFinder
				.getId("add_feed_image_gv_layout"));
        addPredictionFeedImageGvViewStub = (ViewStub) findViewById(ResFinder
                .getId("add_feed_images_gv_viewstub"));
		addPredictionFeedImageLayout.setVisibility(View.VISIBLE);
		if(addPredictionFeedImageGvViewStub != null && addPredictionFeedImageGvViewStub.getVisibility() == View.GONE){
			addPredictionFeedImageGvViewStub.setVisibility(View.VISIBLE);
			int imageGvResId = ResFinder.getId("umeng_comm_msg_gridview2");
			addPredictionFeedImageGv = (WrapperGridView) findViewById(imageGvResId);
			addPredictionFeedImageGv.hasScrollBar = true;
		}

		// From here on, addPredictionFeedImageGv must be non-null, which holds once the branch
		// above has run on some earlier or current call.
		addPredictionFeedImageGv.setBackgroundColor(Color.TRANSPARENT);// 设置布局背景颜色
		addPredictionFeedImageGv.setVisibility(View.VISIBLE);

		FeedImageAdapter gridviewAdapter = new FeedImageAdapter(mContext);
		gridviewAdapter.addDatasOnly(feedItem.getImages());
		addPredictionFeedImageGv.setAdapter(gridviewAdapter);
		addPredictionFeedImageGv.updateColumns(3);// 设置列数
		// 处理点击之后，大图显示等事件的响应
		addPredictionFeedImageGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos,
									long id) {
				// Captures the appended feed, not mFeedItem, so the image browser opens the
				// appended prediction's images.
				mPresenter.jumpToImageBrowser(feedItem.getImages(), pos);
			}
		});
	}

	/**
	 * 隐藏图片的gridview
	 */
	protected void hideAddFeedImageGridView(FeedItem feedItem) {
		// Only the grid is emptied and hidden. addPredictionFeedImageLayout, which the show path
		// made visible, keeps its state.
		if (addPredictionFeedImageGv != null) {
			addPredictionFeedImageGv.setAdapter(new FeedImageAdapter(mContext));
			addPredictionFeedImageGv.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化布局
	 */
	protected void inflateFromXML() {
		// Every id is resolved by resource name. These lookups run once per holder, and the bind
		// methods later change only the content and visibility of the stored references.
		int feedTypeResId = ResFinder.getId("feed_type_img_btn");
		int userIconResId = ResFinder.getId("user_portrait_img_btn");
		int userNameResId = ResFinder.getId("umeng_comm_msg_user_name");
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
		// 投注单显示
		predictionFeedLayout = (LinearLayout) findViewById(ResFinder
				.getId("prediction_feed"));
		// Both prediction cards open the detail page for mFeedItem. The listener field is already
		// non-null here, because Java runs instance field initializers before the constructor
		// body.
		predictionFeedLayout.setOnClickListener(feedDetailClickListener);
		predictionTextLayout = (LinearLayout) findViewById(ResFinder
				.getId("prediction_text"));

		//用户信息

		userInfoLayout = (LinearLayout) findViewById(ResFinder
				.getId("user_info_layout"));
		mProfileImgView = (RoundBorderImageView) findViewById(userIconResId);
		mFeedLotteryTypeImgView = (ImageView) findViewById(feedLotteryTypeImgViewId);
		user_vip_level_text = (TextView) findViewById(ResFinder
				.getId("user_vip_level_text"));
		// A logged-out user triggers a local broadcast with a login action. A logged-in user opens
		// UserPermissionsActivity with their own CommUser, not the feed author. Exceptions are
		// printed and swallowed.
		user_vip_level_text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					if (!CommonUtils.isLogin(mContext)) {
						Intent intent = new Intent();
						intent.setAction("umeng.community.other.login");
						LocalBroadcastManager
								.getInstance(
										ResFinder
												.getApplicationContext())
								.sendBroadcast(intent);
					} else {
						CommUser commUser = CommConfig.getConfig().loginedUser;
						Intent intent = new Intent(mContext, UserPermissionsActivity.class);
						intent.putExtra("user", commUser);

						mContext.startActivity(intent);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		mUserNameTv = (TextView) findViewById(userNameResId);
		mFeedTextTv = (EmojiTextView) findViewById(textResId);

		showMoreLayout = (LinearLayout) findViewById(ResFinder
				.getId("show_more_layout"));
		showMoreText = (TextView) findViewById(ResFinder
				.getId("show_more_text"));

		mTimeTv = (TextView) findViewById(timeResId);

		mLocationImgView = (ImageView) findViewById(locResId);

		mLocationTv = (TextView) findViewById(locTextResId);

		mImageGvViewStub = (ViewStub) findViewById(gvStubResId);
	
		mForwardLayout = (RelativeLayout) findViewById(forwardgvResId);

		mForwardTextTv = (TextView) findViewById(forwardTextResId);
		
		mShareBtn = findViewById(ResFinder.getId("umeng_comm_dialog_btn"));

		mDistanceTextView = (TextView) findViewById(distanceTextResId);

		predictionFeedBuyLayout = (LinearLayout)findViewById(ResFinder.getId("prediction_feed_buy_layout"));
		predictionIsVip = (ImageView)findViewById(ResFinder.getId("prediction_is_vip"));
		predictionIsBuy = (ImageView)findViewById(ResFinder.getId("prediction_is_buy"));
		predictionThePaidFeedContent = (TextView)findViewById(ResFinder.getId("prediction_thePaidFeedContent"));
		predictionThePaidFeedMoney = (Button)findViewById(ResFinder.getId("prediction_thePaidFeedMoney"));
		userShState = (LinearLayout) findViewById(ResFinder.getId("user_sh_state"));
		// These drawables are loaded once per holder by resource name, so binding does not reload
		// them.
		dstxnb1 = ResFinder.getDrawable("umeng_comm_members_dstx_rightbg1");
		dstxnb2 = ResFinder.getDrawable("umeng_comm_members_dstx_rightbg2");
		dstxnb3 = ResFinder.getDrawable("umeng_comm_members_dstx_rightbg3");
		dstxnb4 = ResFinder.getDrawable("umeng_comm_members_dstx_rightbg4");
		ktvipNameBqbg11 = ResFinder.getDrawable("umeng_comm_mypg_ktvip_name_bqbg11");
		ktvipNameBqbg12 = ResFinder.getDrawable("umeng_comm_mypg_ktvip_name_bqbg12");
		ktvipNameBqbg13 = ResFinder.getDrawable("umeng_comm_mypg_ktvip_name_bqbg13");
		ktvipNameBqbg14 = ResFinder.getDrawable("umeng_comm_mypg_ktvip_name_bqbg14");
		rankIcon = (ImageView) findViewById(ResFinder.getId("rank_icon"));
		rankSeq = (TextView) findViewById(ResFinder.getId("rank_seq"));

		virtualRewardCount = (TextView) findViewById(ResFinder.getId("virtual_reward_count"));

        // userMasterTitleListLayout and buyerListLayout are null-checked by the bind code before
        // they are shown or filled.
        userMasterTitleListLayout = (LinearLayout)findViewById(ResFinder.getId("user_master_title_list_layout"));

        buyFeedCount = (TextView) findViewById(ResFinder.getId("buyFeedCount"));
        buyerListLayout = (LinearLayout) findViewById(ResFinder.getId("buyerList"));
		addPredictionFeedLayout = (LinearLayout) findViewById(ResFinder
				.getId("add_prediction_feed"));
		// Same detail listener as the main card, so tapping the appended prediction also opens
		// mFeedItem.
		addPredictionFeedLayout.setOnClickListener(feedDetailClickListener);
		addPredictionTextLayout = (LinearLayout) findViewById(ResFinder
				.getId("add_prediction_text"));
		addPredictionFeedTextTv = (EmojiTextView) findViewById(ResFinder
				.getId("add_feed_text"));
		addPredictionFeedImageLayout = (RelativeLayout) findViewById(ResFinder
				.getId("add_feed_image_gv_layout"));
		addPredictionFeedImageGvViewStub = (ViewStub) findViewById(ResFinder
				.getId("add_feed_images_gv_viewstub"));
		addPredictionFeedBuyLayout = (LinearLayout)findViewById(ResFinder.getId("add_prediction_feed_buy_layout"));
		addPredictionIsVip = (ImageView)findViewById(ResFinder.getId("add_prediction_is_vip"));
		addPredictionIsBuy = (ImageView)findViewById(ResFinder.getId("add_prediction_is_buy"));
		addPredictionThePaidFeedContent = (TextView)findViewById(ResFinder.getId("add_prediction_thePaidFeedContent"));
		addPredictionThePaidFeedMoney = (Button)findViewById(ResFinder.getId("add_prediction_thePaidFeedMoney"));
		preferentialActivitiesLayout = (LinearLayout)findViewById(ResFinder
				.getId("preferential_activities_layout"));
		userGaolatHuodongHf = (NetworkImageView)findViewById(ResFinder
				.getId("user_gaolat_huodong_hf"));

	}

	/**
	 * Scales from 100% to 110% on both axes over 100 ms. With this constructor the pivot is the
	 * view's top-left corner. No fill-after is set, so the view returns to its normal size when
	 * the animation ends.
	 */
	private void clickAnima(View view) {
		ScaleAnimation scal = new ScaleAnimation(1, 1.1f, 1, 1.1f);
		scal.setDuration(100);
		view.startAnimation(scal);
	}

	/**
	 * A null mFeedItem, as before the first bind, shows an alert dialog instead of starting the
	 * detail page. Any exception from starting the activity is printed and swallowed.
	 */
	private View.OnClickListener feedDetailClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if (mFeedItem == null) {
					AlertDialog alertDialog = new AlertDialog.Builder(
							mContext, 
							AlertDialog.THEME_HOLO_LIGHT).create();
					alertDialog.setMessage("获取帖子信息失败");
					alertDialog.show();
					return;
				}
				Intent intent = new Intent(mContext,
						FeedDetailActivity.class);
				intent.putExtra("feed", mFeedItem);
				mContext.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Opens LocationFeedActivity for whatever mFeedItem holds at click time. The jump runs from
	 * the doAfterLogin hook of LoginOnViewClickListener.
	 */
	private View.OnClickListener mLocationClickListener = new Listeners.LoginOnViewClickListener() {
		@Override
		protected void doAfterLogin(View v) {
			Intent intent = new Intent(mContext, LocationFeedActivity.class);
			intent.putExtra("feed", mFeedItem);
			mContext.startActivity(intent);
		}
	};

	public void setShareActivity(Activity activity){
		
	}
	/**
	 * 分享帖子到社交平台。
	 */
	private void shareToSns(Activity activity) {
		// Text and title both come from the feed's own text. For a forward, the image list is
		// taken from the source feed. The share link falls back to the source's link only when the
		// feed's own shareLink is empty. Example: a forward with an empty shareLink whose source
		// has two images shares the source's first image and the source's link.
		ShareContent content = new ShareContent();
		content.mText = mFeedItem.text;

		List<ImageItem> imageItems = mFeedItem.imageUrls;
		if (mFeedItem.sourceFeed != null) {
			imageItems = mFeedItem.sourceFeed.imageUrls;
		}
		// An empty image list leaves mImageItem unset, so the share carries no image.
		if (imageItems.size() > 0) {
			content.mImageItem = imageItems.get(0);
		}
		content.mTargetUrl = mFeedItem.shareLink;
		if (TextUtils.isEmpty(content.mTargetUrl)) {
			if (mFeedItem.sourceFeed != null) {
				content.mTargetUrl = mFeedItem.sourceFeed.shareLink;
			}
		}
		content.mFeedId = mFeedItem.id;
		content.mTitle = mFeedItem.text;
		ShareSDKManager.getInstance().getCurrentSDK()
				.share(activity, content);

	}

	protected void bindFeedItemData() {
		// A feed with an empty or null id is skipped entirely, so the views keep the content of
		// the previously bound feed.
		if (TextUtils.isEmpty(mFeedItem.id)) {
			return;
		}

		// 设置用户名、用户头像、发布时间、文字内容、图片区域、（转发的帖子文字内容、转发的帖子图片区域）
		setBaseFeeditemInfo();

		// setBaseFeeditemInfo runs first, so setForwardViewVisibility can then hide the location
		// row it may have shown. A forward therefore ends up without a location row.
		setupImageGridView();

		// 设置转发的帖子的内容
		if (mFeedItem.sourceFeed != null) {
			// 设定转发样式的帖子内容区域
			setForwardViewVisibility(mFeedItem);
			// 设定转发的内容
			setForwardItemData(mFeedItem);

		} else {
			// 设定普通样式的帖子内容区域
			setCommFeedViewVisibility(mFeedItem);
		}

		CommonUtils
				.getLimitedCount(mFeedItem.likeCount);
		CommonUtils
				.getLimitedCount(mFeedItem.commentCount);
		CommonUtils
				.getLimitedCount(mFeedItem.forwardCount);

		// Calls this holder's own like callback. The ids match, so it only writes the feed's
		// isLiked flag back onto itself.
		like(mFeedItem.id, mFeedItem.isLiked);
	}

    /**
     * 设置普通样式的内容区域
     */
    private void setCommFeedViewVisibility(FeedItem item) {
		// 设置普通的背景和padding
		mForwardLayout.setBackgroundColor(Color.TRANSPARENT);
		mForwardLayout.setPadding(0, 0, 0, 0);
		mForwardLayout.setOnClickListener(null);
		mForwardTextTv.setVisibility(View.GONE);
		if (mImageGv != null) {
			mImageGv.setPadding(0, 0, 0, 0);
		}

		// 设置可见性
		mUserNameTv.setVisibility(View.VISIBLE);
		mProfileImgView.setVisibility(View.VISIBLE);
	}

	private void setForwardItemData(FeedItem item) {
		// The source is shown when its status is below 2, or when this feed's status is 7, and in
		// both cases only if the source has a publish time. Example: source status 0 with a
		// publish time shows the text, while source status 3 under a feed with status 0 goes to
		// the deleted branch.
		if ((item.sourceFeed.status < 2 || mFeedItem.status == 7)
				&& !isDeleted(item.sourceFeed)) {
			mForwardTextTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			String contextText = item.sourceFeed.text;
			// The source author becomes an @name prefix and is also added to a copied at-friend
			// list, so the parser can make that prefix a clickable user span without changing the
			// source feed's own list.
			String atPrefix = "@" + item.sourceFeed.creator.name + ": ";
			if (TextUtils.isEmpty(contextText)) {
				contextText = ResFinder
						.getString("umeng_comm_forward_default_text");
			}
			// An empty source text is replaced by a default string before the prefix is added, so
			// the forward box always shows at least the @name prefix.
			contextText = atPrefix + contextText;
			List<CommUser> atFriends = new ArrayList<CommUser>(
					item.sourceFeed.atFriends);
			atFriends.add(item.sourceFeed.creator);
			/*
			 * 处理topic和@好友的事件
			 */
			FeedViewRender.parseTopicsAndFriends(showMoreText, mForwardTextTv,
					contextText, atFriends, item.topics,
					new TopicClickSpanListener() {

						@Override
						public void onClick(Topic topic) {
							Intent intent = new Intent(mContext,
									TopicDetailActivity.class);
							intent.putExtra("topic", topic);
							mContext.startActivity(intent);
						}
					}, new FrinendClickSpanListener() {

						@Override
						public void onClick(CommUser user) {
							Intent intent = new Intent(mContext, UserInfoActivity.class);
							intent.putExtra("user", user);
							mContext.startActivity(intent);
						}
					});
			if (mImageGv != null) {
				mImageGv.setVisibility(View.VISIBLE);
			}
		} else {
			// The deleted notice is centred, and the forward's image grid is hidden because there
			// is no valid source to show.
			mForwardTextTv.setGravity(Gravity.CENTER);
			mForwardTextTv.setText(ResFinder
					.getString("umeng_comm_feed_deleted"));
			if (mImageGv != null) {
				mImageGv.setVisibility(View.GONE);
			}
			// Example: a forward with status 3, a source with status 2 and a feed status other
			// than 7 hides the whole forward area. A forward with status 0 and a source with
			// status 3 keeps the deleted notice and removes the source from the local database.
			if (item.status >= 2 && item.sourceFeed.status >= 2 && mFeedItem.status != 7) {
				mForwardLayout.setVisibility(View.GONE);
			} else {
				deleteInvalidateFeed(item.sourceFeed);
			}

		}
	}

	protected void deleteInvalidateFeed(FeedItem feedItem) {
		// Removes only the local database row with this id. Lists already on screen are not
		// changed here.
		DatabaseAPI.getInstance().getFeedDBAPI().deleteFeedFromDB(feedItem.id);
	}

	/**
	 * 在帖子内容前加上@原帖作者
	 */
	protected void atOriginFeedCreator(FeedItem feedItem) {
		// The contains check makes repeated calls harmless: once the prefix is in the text, a
		// second call adds neither the prefix nor the friend again. The FeedItem passed in is
		// modified in place.
		String contextText = feedItem.text;
		String atPrefix = "@" + feedItem.creator.name + ": ";
		if (!contextText.contains(atPrefix)) {
			feedItem.text = atPrefix + contextText;
			feedItem.atFriends.add(feedItem.creator);
		}
	}

	private boolean isDeleted(FeedItem item) {
		// A feed whose publishTime is null or empty is treated as deleted.
		if (TextUtils.isEmpty(item.publishTime)) {
			return true;
		}
		return false;
	}

	private void setForwardViewVisibility(FeedItem item) {
		// 显示转发的Image
		mForwardLayout.setVisibility(View.VISIBLE);
		// 6 dp is converted to pixels for the screen density and applied to all four sides.
		int padding = CommonUtils.dip2px(mContext, 6);
		mForwardLayout.setPadding(padding, padding, padding, padding);

		/*
		 * 设置转发内容外层区域，点击后事件处理
		 */
		mForwardLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPresenter.clickOriginFeedItem(mFeedItem);
			}
		});

		mForwardLayout.setBackgroundColor(ColorQueque.getColor("umeng_comm_feed_list_bg"));
		// 显示转发帖子内容的TextView
		mForwardTextTv.setVisibility(View.VISIBLE);
		mForwardTextTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPresenter.clickOriginFeedItem(mFeedItem);

			}
		});

		// 隐藏地址区域
		mLocationImgView.setVisibility(View.GONE);
		mLocationTv.setVisibility(View.GONE);
	}

    public TextView buyFeedCount;
    public LinearLayout buyerListLayout ;
    /**
     * 设置帖子的基本信息：用户名、用户头像、发布时间、文字内容、图片区域
     */
	protected void setBaseFeeditemInfo() {
        // Prefix for the appended prediction's view ids. For example, slot 1's name view is
        // add_predictionType1_type_name.
        String add_predictionTypeId = "add_predictionType";
		setTypeIcon();
		setUserIcon();
		this.setupUserIcon(mProfileImgView, mFeedItem.creator);
		// An empty or null nickName falls back to the author's name.
		if (!TextUtils.isEmpty(mFeedItem.creator.nickName)) {
			mUserNameTv.setText(mFeedItem.creator.nickName);
		} else {
			mUserNameTv.setText(mFeedItem.creator.name);
		}
		// The badge appears only when both vipRoleName and vipRoleId are non-empty. Its background
		// is looked up as a drawable name ending in the role id. The name turns gold and the
		// avatar gets a gold border of width 4. Otherwise the badge is hidden, the name is blue
		// and the border is black.
		if (!TextUtils.isEmpty(mFeedItem.creator.vipRoleName)) {
			if (!TextUtils.isEmpty(mFeedItem.creator.vipRoleId)) {
				user_vip_level_text.setVisibility(View.VISIBLE);
				user_vip_level_text.setText(mFeedItem.creator.vipRoleName);

				user_vip_level_text.setBackgroundDrawable(ColorQueque.getDrawable(
						"gaolat_bt_user_ktvip_drawable" + mFeedItem.creator.vipRoleId));


				mUserNameTv.setTextColor(Color.parseColor("#ffc107"));
				mProfileImgView.setMbt(4);
				mProfileImgView.setMbos(0xffffc641);

			} else {
	            user_vip_level_text.setVisibility(View.GONE);
				mUserNameTv.setTextColor(Color.parseColor("#0a8cea"));
				mProfileImgView.setMbt(4);
				mProfileImgView.setMbos(0xff000000);
			}
		} else {
			user_vip_level_text.setVisibility(View.GONE);
			mUserNameTv.setTextColor(Color.parseColor("#0a8cea"));
			mProfileImgView.setMbt(4);
			mProfileImgView.setMbos(0xff000000);
		}
		if (mFeedItem.creator.virtualRewardCount != null) {
			virtualRewardCount.setText(mFeedItem.creator.virtualRewardCount
					+ "人打赏");
		}
		// publishTime must be a numeric string. parseLong sits outside any try block, so a null or
		// non-numeric value throws out of setFeedItem.
		mTimeTv.setText(TimeUtil.getGaolatFormat(
				Long.parseLong(mFeedItem.publishTime)));


        // The review-state marker shows unless the status is 0 or 7. Type 2 with status 1 also
        // hides it. Example: type 2 with status 1 hides the marker, while type 0 with status 1
        // shows it.
        if (mFeedItem.status != 0
                && mFeedItem.status != 7
                && (mFeedItem.type != 2 || mFeedItem.status != 1)) {
            userShState.setVisibility(View.VISIBLE);
        }else{
            userShState.setVisibility(View.GONE);
        }
        if (mFeedItem.type == 2) {//投注单显示
            try {
                try {
                    // Integer.equals compares without unboxing, so a null listSeq falls through to
                    // the last branch instead of throwing.
                    if (new Integer(1).equals(mFeedItem.listSeq)) {
                        rankIcon.setVisibility(View.VISIBLE);
                        rankSeq.setVisibility(View.GONE);
                        rankIcon.setImageDrawable(mContext.getResources().getDrawable(
                                R.drawable.pmone));
                    } else if (new Integer(2).equals(mFeedItem.listSeq)) {
                        rankIcon.setVisibility(View.VISIBLE);
                        rankSeq.setVisibility(View.GONE);
                        rankIcon.setImageDrawable(mContext.getResources().getDrawable(
                                R.drawable.pmtwo));
                    } else if (new Integer(3).equals(mFeedItem.listSeq)) {
                        rankIcon.setVisibility(View.VISIBLE);
                        rankSeq.setVisibility(View.GONE);
                        rankIcon.setImageDrawable(mContext.getResources().getDrawable(
                                R.drawable.pmthree));
                    } else if (mFeedItem.listSeq != null) {
                        rankIcon.setVisibility(View.GONE);
                        rankSeq.setVisibility(View.VISIBLE);
                        rankSeq.setText(mFeedItem.listSeq.toString());
                    } else {
                        rankIcon.setVisibility(View.GONE);
                        rankSeq.setVisibility(View.GONE);
                    }

                    // 用户称号标签
                    if(userMasterTitleListLayout != null && !TextUtils.isEmpty(mFeedItem.userMasterTitleInfo)){
                        JSONArray jsonArray = new JSONArray(mFeedItem.userMasterTitleInfo);
                        if(jsonArray.length() > 0){
                            userMasterTitleListLayout.setVisibility(View.VISIBLE);
                            makeUserMasterTitleView(userMasterTitleListLayout,jsonArray);
                        }else{
                            userMasterTitleListLayout.setVisibility(View.GONE);
                        }
                    }else{
                        if(userMasterTitleListLayout != null){
                            userMasterTitleListLayout.setVisibility(View.GONE);
                        }
                    }



                    //购买数量
                    buyFeedCount.setText("(" + mFeedItem.virtualBuyFeedCount + ")");
                    // buyerList is parsed the same way as the titles. An empty array hides the
                    // avatar row instead of leaving the previous feed's avatars.
                    if(buyerListLayout != null && !TextUtils.isEmpty(mFeedItem.buyerList)){
                        JSONArray jsonArray = new JSONArray(mFeedItem.buyerList);
                        if(jsonArray.length() > 0){
                            buyerListLayout.setVisibility(View.VISIBLE);
                            makeBuyerListView(buyerListLayout,jsonArray);
                        }else{
                            buyerListLayout.setVisibility(View.GONE);
                        }
                    }else{
                        if(buyerListLayout != null){
                            buyerListLayout.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    if(userMasterTitleListLayout != null){
                        userMasterTitleListLayout.setVisibility(View.GONE);
                    }
                    if(buyerListLayout != null){
                        buyerListLayout.setVisibility(View.GONE);
                    }
                    e.printStackTrace();
                }
                // The string flag must equal exactly "true". A charged feed replaces the free
                // prediction text with the paid teaser and a price button, and it hides both
                // badges.
                if (mFeedItem.isChargeFee != null
                        && "true".equals(mFeedItem.isChargeFee)) {// 如果收费
                    predictionTextLayout.setVisibility(View.GONE);
                    predictionFeedBuyLayout.setVisibility(View.VISIBLE);
                    List<String> stylyList = new ArrayList<String>();
                    String thePaidFeedContent = mFeedItem.thePaidFeedContent;
                    // Only the first <span>…</span> pair is emphasized, but replace removes every
                    // tag. Removing the 6-character opening tag moves the closing tag 6 places
                    // left. Example: "ab<span>cd</span>e" gives begin 2 and end 10−6=4, which
                    // covers "cd" in "abcde".
                    int indexBegin = thePaidFeedContent.indexOf("<span>");
                    int indexEnd = thePaidFeedContent.indexOf("</span>");
                    if (indexBegin >= 0 && indexEnd > 0) {
                        stylyList.add(indexBegin + "," + (indexEnd - 6));
                        thePaidFeedContent = thePaidFeedContent.replace("<span>",
                                "");
                        thePaidFeedContent = thePaidFeedContent.replace("</span>",
                                "");
                        predictionThePaidFeedContent
                                .setText(makeformatString(thePaidFeedContent,
                                        stylyList));
                    } else {
                        predictionThePaidFeedContent.setText(thePaidFeedContent);
                    }
                    // The button text is the price wrapped in fixed label text.
                    String thePaidFeedMoney = "查看预测"
                            + mFeedItem.thePaidFeedMoney + "金币";
                    predictionThePaidFeedMoney.setText(thePaidFeedMoney);

                    // The purchase screen receives the logged-in user, the feed author as payee,
                    // the feed and the coin price. The jump runs from the doAfterLogin hook.
                    predictionThePaidFeedMoney.setOnClickListener(new Listeners.LoginOnViewClickListener() {
                        @Override
                        protected void doAfterLogin(View v) {
                            CommUser mUser = CommConfig.getConfig().loginedUser;
                            Intent intent = new Intent(mContext,
                                    PredictionFeedBuyActivity.class);
                            intent.putExtra("user", mUser);
                            CommUser payToUser = mFeedItem.creator;
                            intent.putExtra("payToUser", payToUser);
                            intent.putExtra("feed", mFeedItem);
                            intent.putExtra("payCoins",
                                    mFeedItem.thePaidFeedMoney);
                            mContext.startActivity(intent);
                        }
                    });
                    predictionIsBuy.setVisibility(View.GONE);
                    predictionIsVip.setVisibility(View.GONE);
                } else {
                    predictionTextLayout.setVisibility(View.VISIBLE);
                    predictionFeedBuyLayout.setVisibility(View.GONE);
                    predictionIsBuy.setVisibility(View.GONE);
                    predictionIsVip.setVisibility(View.GONE);
                    if (mFeedItem.isMasterMonthly != null
                            && "true".equals(mFeedItem.isMasterMonthly)) {
                        predictionIsBuy.setVisibility(View.GONE);
                        predictionIsVip.setVisibility(View.VISIBLE);
                    }
                    if (mFeedItem.isBuyFeed != null && "true".equals(mFeedItem.isBuyFeed)) {
                        predictionIsBuy.setVisibility(View.VISIBLE);
                        predictionIsVip.setVisibility(View.GONE);
                    }
                }

                // The layout offers four prediction slots. All of them are hidden first, so a feed
                // with fewer rich_content entries does not show slots from a previously bound
                // feed.
                LinearLayout predictionType1 = (LinearLayout) this
                        .findViewById(ResFinder
                                .getId("predictionType1"));
                LinearLayout predictionType2 = (LinearLayout) this
                        .findViewById(ResFinder
                                .getId("predictionType2"));
                LinearLayout predictionType3 = (LinearLayout) this
                        .findViewById(ResFinder
                                .getId("predictionType3"));
                LinearLayout predictionType4 = (LinearLayout) this
                        .findViewById(ResFinder
                                .getId("predictionType4"));
                predictionType1.setVisibility(View.GONE);
                predictionType2.setVisibility(View.GONE);
                predictionType3.setVisibility(View.GONE);
                predictionType4.setVisibility(View.GONE);

                TextView predictionSerial = (TextView) findViewById(ResFinder
                        .getId("prediction_serial"));
                TextView predictionDate = (TextView) findViewById(ResFinder
                        .getId("prediction_date"));
                TextView predictionYields = (TextView) findViewById(ResFinder
                        .getId("prediction_yields"));
                TextView predictionLotteryNumber = (TextView) this
                        .findViewById(ResFinder
                                .getId("prediction_lottery_number"));

                // The serial is wrapped in a fixed prefix and suffix. The date reuses publishTime,
                // parsed the same way as the header time.
                predictionSerial.setText("第" + mFeedItem.serial + "期");
                predictionDate.setText(SerUtils
                        .transferLongToDate(Long.parseLong(mFeedItem.publishTime)));
                //如果带有开奖参数（开奖） 显示预测收益率
                if (!TextUtils.isEmpty(mFeedItem.yields)) {
                    try {
                        BigDecimal decimal = new BigDecimal(mFeedItem.yields);
                        if (decimal.compareTo(BigDecimal.ZERO) <= 0) {
                            predictionYields.setText("");
                        } else {
                            predictionYields.setText("收益率:"
                                    + decimal.multiply(new BigDecimal(100))
                                    .setScale(0,
                                            BigDecimal.ROUND_HALF_UP) + "%");
                        }
                    } catch (Exception e) {
                        predictionYields.setText("");
                    }

                } else {
                    predictionYields.setText("");
                }
                if (predictionLotteryNumber != null) {
                    if (!TextUtils.isEmpty(mFeedItem.lotteryNumber)) {
                        try {
                            List<String> stylyList = new ArrayList<String>();
                            // Emphasizes the first 3 characters when Constants.LOTTERY equals
                            // LOTTERY5, and the first 4 otherwise. Example: "12345" with "0,4"
                            // styles "1234".
                            if (Constants.LOTTERY
                                    .equals(Constants.LOTTERY5)) {
                                stylyList.add("0,3");
                            } else {
                                stylyList.add("0,4");
                            }

                            predictionLotteryNumber
                                    .setText(makeformatString(
                                            mFeedItem.lotteryNumber,
                                            stylyList));
                            predictionLotteryNumber
                                    .setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            predictionLotteryNumber.setText("");
                        }
                    } else {
                        predictionLotteryNumber.setText("");
                    }
                }

                // rich_content is parsed into one map per prediction entry. Entry i fills the slot
                // whose ids end in i, counting from 1, so the first map fills predictionType1.
                List<Map> predictionType = ReadxmlByDom
                        .readStringXmlOut(mFeedItem.rich_content);
                for (int i = 1; i <= predictionType.size(); i++) {
                    LinearLayout pt = (LinearLayout) this
                            .findViewById(ResFinder
                                    .getId("predictionType" + i));
                    TextView predictionTypeName = (TextView) findViewById(ResFinder
                            .getId("predictionType" + i + "_type_name"));
                    TextView predictionTypeAccuracy = (TextView) findViewById(ResFinder
                            .getId("predictionType" + i + "_accuracy"));
                    TextView predictionTypecontent1 = (TextView) findViewById(ResFinder
                            .getId("predictionType" + i + "_content1"));
                    TextView predictionTypecontent2 = (TextView) findViewById(ResFinder
                            .getId("predictionType" + i + "_content2"));
                    // Map keys used: title, titleTrue, jjzj with its color, contentType, string,
                    // and stringStyleList, which holds "start,end" pairs for makeformatString.
                    Map pType = predictionType.get(i - 1);
                    String type_name = (String) pType.get("title");
                    predictionTypeName.setText(type_name);
                    String titleTrue = (String) pType.get("titleTrue");
                    // A titleTrue of "1" turns the title red. Otherwise the title follows the
                    // theme: white for NightTheme, black for any other theme.
                    if ("1".equals(titleTrue)) {
                        predictionTypeName.setTextColor(Color.RED);
                    } else if ("NightTheme".equals(Constants.theme)) {
                        predictionTypeName.setTextColor(Color.WHITE);
                    } else {
                        predictionTypeName.setTextColor(Color.BLACK);
                    }
                    // color holds a color resource id that getColor resolves. If jjzj is present
                    // but color is missing, the Integer unboxing fails and the outer catch ends
                    // the remaining slots.
                    if (pType.containsKey("jjzj")) {
                        predictionTypeAccuracy
                                .setText((String) pType.get("jjzj"));
                        predictionTypeAccuracy.setTextColor(mContext
                                .getResources().getColor(
                                        (Integer) pType.get("color")));
                        predictionTypeAccuracy.setVisibility(View.VISIBLE);
                    } else {
                        predictionTypeAccuracy.setVisibility(View.GONE);
                    }

                    String contentType = (String) pType.get("contentType");
                    // A contentType of "1" writes into content1. Any other value, including a
                    // missing one, writes into content2. The unused view is hidden.
                    if ("1".equals(contentType)) {
                        predictionTypecontent1
                                .setText(makeformatString(
                                        (String) pType.get("string"),
                                        (List) pType.get("stringStyleList")));
                        predictionTypecontent1.setVisibility(View.VISIBLE);
                        predictionTypecontent2.setVisibility(View.GONE);
                    } else {
                        predictionTypecontent2
                                .setText(makeformatString(
                                        (String) pType.get("string"),
                                        (List) pType.get("stringStyleList")));
                        predictionTypecontent2.setVisibility(View.VISIBLE);
                        predictionTypecontent1.setVisibility(View.GONE);
                    }
                    pt.setVisibility(View.VISIBLE);
                    pt.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The appended card shows only when addFeed exists and has a non-empty id. Otherwise
            // it is hidden.
            if (mFeedItem.addFeed != null
                    && !TextUtils.isEmpty(mFeedItem.addFeed.id)) {
                addPredictionFeedLayout.setVisibility(View.VISIBLE);

                // Declared final so that the buy listener below captures the appended feed rather
                // than reading mFeedItem at click time.
                final FeedItem mAddFeedItem = mFeedItem.addFeed;

                try {
                    if (mAddFeedItem.isChargeFee != null
                            && "true".equals(mAddFeedItem.isChargeFee)) {// 如果收费
                        addPredictionTextLayout.setVisibility(View.GONE);
                        addPredictionFeedBuyLayout.setVisibility(View.VISIBLE);
                        List<String> stylyList = new ArrayList<String>();
                        String thePaidFeedContent = mAddFeedItem.thePaidFeedContent;
                        int indexBegin = thePaidFeedContent.indexOf("<span>");
                        int indexEnd = thePaidFeedContent.indexOf("</span>");
                        if (indexBegin >= 0 && indexEnd > 0) {
                            stylyList.add(indexBegin + "," + (indexEnd - 6));
                            thePaidFeedContent = thePaidFeedContent.replace("<span>",
                                    "");
                            thePaidFeedContent = thePaidFeedContent.replace("</span>",
                                    "");
                            addPredictionThePaidFeedContent
                                    .setText(makeformatString(thePaidFeedContent,
                                            stylyList));
                        } else {
                            addPredictionThePaidFeedContent.setText(thePaidFeedContent);
                        }
                        String thePaidFeedMoney = "查看预测"
                                + mAddFeedItem.thePaidFeedMoney + "金币";
                        addPredictionThePaidFeedMoney.setText(thePaidFeedMoney);
                        addPredictionThePaidFeedMoney.setOnClickListener(new Listeners.LoginOnViewClickListener() {
                            @Override
                            protected void doAfterLogin(View v) {
                                CommUser mUser = CommConfig.getConfig().loginedUser;
                                Intent intent = new Intent(mContext,
                                        PredictionFeedBuyActivity.class);
                                intent.putExtra("user", mUser);
                                CommUser payToUser = mAddFeedItem.creator;
                                intent.putExtra("payToUser", payToUser);
                                intent.putExtra("feed", mAddFeedItem);
                                intent.putExtra("payCoins",
                                        mAddFeedItem.thePaidFeedMoney);
                                mContext.startActivity(intent);
                            }
                        });
                        addPredictionIsBuy.setVisibility(View.GONE);
                        addPredictionIsVip.setVisibility(View.GONE);
                    } else {
                        addPredictionTextLayout.setVisibility(View.VISIBLE);
                        addPredictionFeedBuyLayout.setVisibility(View.GONE);
                        // Unlike the main card, this is an else-if chain. When both flags are
                        // "true", the monthly badge wins here.
                        if (mAddFeedItem.isMasterMonthly != null
                                && "true".equals(mAddFeedItem.isMasterMonthly)) {
                            addPredictionIsBuy.setVisibility(View.GONE);
                            addPredictionIsVip.setVisibility(View.VISIBLE);
                        } else if (mAddFeedItem.isBuyFeed != null && "true".equals(mAddFeedItem.isBuyFeed)) {
                            addPredictionIsBuy.setVisibility(View.VISIBLE);
                            addPredictionIsVip.setVisibility(View.GONE);
                        }else {
                            addPredictionIsBuy.setVisibility(View.GONE);
                            addPredictionIsVip.setVisibility(View.GONE);
                        }
                    }

                    LinearLayout predictionType1 = (LinearLayout) this
                            .findViewById(ResFinder
                                    .getId(add_predictionTypeId+"1"));
                    LinearLayout predictionType2 = (LinearLayout) this
                            .findViewById(ResFinder
                                    .getId(add_predictionTypeId+"2"));
                    LinearLayout predictionType3 = (LinearLayout) this
                            .findViewById(ResFinder
                                    .getId(add_predictionTypeId+"3"));
                    LinearLayout predictionType4 = (LinearLayout) this
                            .findViewById(ResFinder
                                    .getId(add_predictionTypeId+"4"));
                    predictionType1.setVisibility(View.GONE);
                    predictionType2.setVisibility(View.GONE);
                    predictionType3.setVisibility(View.GONE);
                    predictionType4.setVisibility(View.GONE);

                    TextView predictionSerial = (TextView) findViewById(ResFinder
                            .getId("add_prediction_serial"));
                    TextView predictionDate = (TextView) findViewById(ResFinder
                            .getId("add_prediction_date"));
                    TextView predictionYields = (TextView) findViewById(ResFinder
                            .getId("add_prediction_yields"));
                    TextView predictionLotteryNumber = (TextView) this
                            .findViewById(ResFinder
                                    .getId("add_prediction_lottery_number"));

                    predictionSerial.setText("第" + mAddFeedItem.serial + "期");
                    predictionDate.setText(SerUtils
                            .transferLongToDate(Long.parseLong(mAddFeedItem.publishTime)));
                    //如果带有开奖参数（开奖） 显示预测收益率
                    if (!TextUtils.isEmpty(mAddFeedItem.yields)) {
                        try {
                            BigDecimal decimal = new BigDecimal(mAddFeedItem.yields);
                            if (decimal.compareTo(BigDecimal.ZERO) <= 0) {
                                predictionYields.setText("");
                            } else {
                                predictionYields.setText("收益率:"
                                        + decimal.multiply(new BigDecimal(100))
                                        .setScale(0,
                                                BigDecimal.ROUND_HALF_UP) + "%");
                            }
                        } catch (Exception e) {
                            predictionYields.setText("");
                        }

                    } else {
                        predictionYields.setText("");
                    }
                    if (predictionLotteryNumber != null) {
                        if (!TextUtils.isEmpty(mAddFeedItem.lotteryNumber)) {
                            try {
                                List<String> stylyList = new ArrayList<String>();
                                if (Constants.LOTTERY
                                        .equals(Constants.LOTTERY5)) {
                                    stylyList.add("0,3");
                                } else {
                                    stylyList.add("0,4");
                                }

                                predictionLotteryNumber
                                        .setText(makeformatString(
                                                mAddFeedItem.lotteryNumber,
                                                stylyList));
                                predictionLotteryNumber
                                        .setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                predictionLotteryNumber.setText("");
                            }
                        } else {
                            predictionLotteryNumber.setText("");
                        }
                    }

                    List<Map> predictionType = ReadxmlByDom
                            .readStringXmlOut(mAddFeedItem.rich_content);
                    for (int i = 1; i <= predictionType.size(); i++) {
                        LinearLayout pt = (LinearLayout) this
                                .findViewById(ResFinder
                                        .getId(add_predictionTypeId + i));
                        TextView predictionTypeName = (TextView) findViewById(ResFinder
                                .getId(add_predictionTypeId + i + "_type_name"));
                        TextView predictionTypeAccuracy = (TextView) findViewById(ResFinder
                                .getId(add_predictionTypeId + i + "_accuracy"));
                        TextView predictionTypecontent1 = (TextView) findViewById(ResFinder
                                .getId(add_predictionTypeId + i + "_content1"));
                        TextView predictionTypecontent2 = (TextView) findViewById(ResFinder
                                .getId(add_predictionTypeId + i + "_content2"));
                        Map pType = predictionType.get(i - 1);
                        String type_name = (String) pType.get("title");
                        predictionTypeName.setText(type_name);
                        String titleTrue = (String) pType.get("titleTrue");
                        if ("1".equals(titleTrue)) {
                            predictionTypeName.setTextColor(Color.RED);
                        } else {
                            // For entries without titleTrue, the theme also recolours the whole
                            // appended text area: black in NightTheme, light grey in any other
                            // theme.
                            if("NightTheme".equals(Constants.theme)){
                                addPredictionTextLayout.setBackgroundColor(Color.BLACK);
                                predictionTypeName.setTextColor(Color.WHITE);
                            }else{
                                addPredictionTextLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
                                predictionTypeName.setTextColor(Color.BLACK);
                            }
                        }
                        if (pType.containsKey("jjzj")) {
                            predictionTypeAccuracy
                                    .setText((String) pType.get("jjzj"));
                            predictionTypeAccuracy.setTextColor(mContext
                                    .getResources().getColor(
                                            (Integer) pType.get("color")));
                            predictionTypeAccuracy.setVisibility(View.VISIBLE);
                        } else {
                            predictionTypeAccuracy.setVisibility(View.GONE);
                        }

                        String contentType = (String) pType.get("contentType");
                        if ("1".equals(contentType)) {
                            predictionTypecontent1
                                    .setText(makeformatString(
                                            (String) pType.get("string"),
                                            (List) pType.get("stringStyleList")));
                            predictionTypecontent1.setVisibility(View.VISIBLE);
                            predictionTypecontent2.setVisibility(View.GONE);
                        } else {
                            predictionTypecontent2
                                    .setText(makeformatString(
                                            (String) pType.get("string"),
                                            (List) pType.get("stringStyleList")));
                            predictionTypecontent2.setVisibility(View.VISIBLE);
                            predictionTypecontent1.setVisibility(View.GONE);
                        }
                        pt.setVisibility(View.VISIBLE);
                    }
					// The appended text goes through replaceBlank, so it is cut to 300 characters
					// and seven lines before the parser adds topic and user spans.
					FeedItem addFeedTemp = buildAddTempFeed();
					FeedViewRender.parseTopicsAndFriends(showMoreText,addPredictionFeedTextTv,
							addFeedTemp,
							new TopicClickSpanListener() {

								@Override
								public void onClick(Topic topic) {
									Intent intent = new Intent(mContext,
											TopicDetailActivity.class);
									intent.putExtra("topic", topic);
									mContext.startActivity(intent);
								}
							}, new FrinendClickSpanListener() {

								@Override
								public void onClick(CommUser user) {
									Intent intent = new Intent(mContext, UserInfoActivity.class);
									intent.putExtra("user", user);
									mContext.startActivity(intent);
								}
							});
					// Runs last inside the try block, so an earlier failure in the appended card
					// also leaves its images unbound.
					setupAddFeedImageGridView(mAddFeedItem);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                addPredictionFeedLayout.setVisibility(View.GONE);
            }

            // Shown only after both prediction sections have run, so a failure above still leaves
            // the main card visible.
            predictionFeedLayout.setVisibility(View.VISIBLE);
        } else {
            // Feeds that are not predictions hide both cards and the title list. The buyer list is
            // not touched on this path.
            predictionFeedLayout.setVisibility(View.GONE);
            addPredictionFeedLayout.setVisibility(View.GONE);
            if(userMasterTitleListLayout != null){
                userMasterTitleListLayout.setVisibility(View.GONE);
            }
        }
		// The main text is parsed from buildTempFeed's copy, which is cached by feed id when a
		// cache map exists. Unlike the appended text, it is not truncated.
		FeedItem temp = buildTempFeed();
		FeedViewRender.parseTopicsAndFriends(showMoreText,mFeedTextTv,
				temp,
				new TopicClickSpanListener() {

					@Override
					public void onClick(Topic topic) {
						Intent intent = new Intent(mContext,
								TopicDetailActivity.class);
						intent.putExtra("topic", topic);
						mContext.startActivity(intent);
					}
				}, new FrinendClickSpanListener() {

					@Override
					public void onClick(CommUser user) {
						Intent intent = new Intent(mContext, UserInfoActivity.class);
						intent.putExtra("user", user);
						mContext.startActivity(intent);
					}
				});
		// The location row shows only for a non-empty locationAddr. For a forward,
		// setForwardViewVisibility hides it again afterwards.
		if (TextUtils.isEmpty(mFeedItem.locationAddr)) {
			mLocationTv.setVisibility(View.GONE);
			mLocationImgView.setVisibility(View.GONE);
		} else {
			mLocationTv.setVisibility(View.VISIBLE);
			mLocationImgView.setVisibility(View.VISIBLE);
			mLocationTv.setText(mFeedItem.locationAddr);

		}
		/*
		 * 帖子内容
		 */
		if (TextUtils.isEmpty(mFeedItem.text)) {
			mFeedTextTv.setVisibility(View.GONE);
		} else {
			mFeedTextTv.setVisibility(View.VISIBLE);
		}

		mFeedTextTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mPresenter.clickFeedItem();
			}
		});
		/*
		 * 显示和当前登陆用户的距离
		 */
		if (mIsShowDistance) {
			// distance is passed to CommonUtils.formatDistance for display.
			int distance = mFeedItem.distance;
			mDistanceTextView.setText(CommonUtils.formatDistance(distance));
		}
		// Runs at the end of every bind, so the banner is shown or hidden to match this feed's
		// listSeq.
		initAdvertisingSpace();
	}

    public LinearLayout userMasterTitleListLayout;
    protected Drawable dstxnb1;
    protected Drawable dstxnb2;
    protected Drawable dstxnb3;
    protected Drawable dstxnb4;
    protected Drawable ktvipNameBqbg11;
    protected Drawable ktvipNameBqbg12;
    protected Drawable ktvipNameBqbg13;
    protected Drawable ktvipNameBqbg14;

    /**
     * 显示购买者头像列表，最多8个
     */
    private void makeBuyerListView(LinearLayout ll, JSONArray jsonArray) {
        // Old avatars are removed first, so the row never accumulates views across binds.
        ll.removeAllViews();
        // At most 8 entries are read. Entries without icon_url are skipped but still use up one of
        // the 8 places. Example: 10 buyers with icons give 8 avatars plus the more marker.
        for(int i = 0; i < jsonArray.length() && i < 8; i++){
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if(jsonObject.has("icon_url")){
                    RoundBorderImageView rbiv = new RoundBorderImageView(mContext);
                    rbiv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    int width = CommonUtils.dip2px(mContext, 30);
                    int height = CommonUtils.dip2px(mContext, 30);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                            height);
                    params.gravity = Gravity.CENTER_VERTICAL;
                    // Every avatar after the first gets a −5 dp left margin, so the 30 dp circles
                    // overlap.
                    if (i > 0) {
                        params.setMargins(CommonUtils.dip2px(mContext, -5), 0, 0, 0);
                    }
                    rbiv.setLayoutParams(params);
                    rbiv.setImageUrl(
                            CommUser.getIconUrl(jsonObject.getJSONObject("icon_url")));

                    ll.addView(rbiv);
                }



            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The more marker is added whenever the array has 8 or more entries, so exactly 8 buyers
        // also get it.
        if(jsonArray.length() >= 8){
            RoundImageView rbiv = new RoundImageView(mContext);
            rbiv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int width = CommonUtils.dip2px(mContext, 30);
            int height = CommonUtils.dip2px(mContext, 30);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width,
                    height);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.setMargins(CommonUtils.dip2px(mContext, -5), 0, 0, 0);
            rbiv.setLayoutParams(params);
            rbiv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.moreimg));

            ll.addView(rbiv);
        }
    }

    /**
     * Each entry becomes one clickable row. The row holds a 110×20 dp badge split 2:6:2 into
     * masterTitle, predictionTypeName and ranking, followed by the bold red achievement text.
     */
    private void makeUserMasterTitleView(LinearLayout ll, JSONArray jsonArray) {
        ll.removeAllViews();
        for(int i = 0; i < jsonArray.length(); i++){
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                LinearLayout llO = new LinearLayout(mContext);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                llO.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                llO.setPadding(0, CommonUtils.dip2px(mContext, 10), 0, 0);
                llO.setLayoutParams(params);

                LinearLayout llmt = new LinearLayout(mContext);
                LinearLayout.LayoutParams llmtParams = new LinearLayout.LayoutParams(CommonUtils.dip2px(mContext, 110),
                        CommonUtils.dip2px(mContext, 20));
                llmt.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                llmtParams.setMargins(0, 0, 10, 0);
                llmt.setLayoutParams(llmtParams);

                LinearLayout.LayoutParams paramsTV1 = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 2);
                TextView textViewTV1 = new TextView(mContext);
                textViewTV1.setLayoutParams(paramsTV1);
                textViewTV1.setText(jsonObject.getString("masterTitle"));
                textViewTV1.setGravity(Gravity.CENTER);
                textViewTV1.setTextColor(Color.WHITE);
                textViewTV1.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dip2px(mContext, 12));
                textViewTV1.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.umeng_comm_members_dstx_leftbg));
                llmt.addView(textViewTV1);

                LinearLayout.LayoutParams paramsTV2 = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 6);
                TextView textViewTV2 = new TextView(mContext);
                textViewTV2.setLayoutParams(paramsTV2);
                textViewTV2.setText(jsonObject.getString("predictionTypeName"));
                textViewTV2.setGravity(Gravity.CENTER);
                textViewTV2.setTextColor(Color.WHITE);
                textViewTV2.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dip2px(mContext, 12));
                textViewTV2.setBackgroundColor(Color.parseColor("#f78486"));
                llmt.addView(textViewTV2);

                LinearLayout.LayoutParams paramsTV3 = new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.MATCH_PARENT, 2);
                TextView textViewTV3 = new TextView(mContext);
                textViewTV3.setLayoutParams(paramsTV3);
                textViewTV3.setText(jsonObject.getString("ranking"));
                textViewTV3.setTextColor(Color.WHITE);
                textViewTV3.setGravity(Gravity.CENTER);
                textViewTV3.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dip2px(mContext, 12));
                textViewTV3.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.umeng_comm_members_dstx_rightbg1));


                llmt.addView(textViewTV3);

                llO.addView(llmt);

                // The margin is set after setLayoutParams, but it still applies, because the view
                // holds this same params object.
                LinearLayout.LayoutParams paramsTV4 = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                TextView textViewTV4 = new TextView(mContext);
                textViewTV4.setLayoutParams(paramsTV4);
                paramsTV4.setMargins(CommonUtils.dip2px(mContext, 30), 0, 0, 0);
                textViewTV4.setTextColor(Color.parseColor("#EC292D"));
                textViewTV4.setTextSize(TypedValue.COMPLEX_UNIT_PX, CommonUtils.dip2px(mContext,16));
                Typeface face = Typeface.defaultFromStyle(Typeface.BOLD);
                textViewTV4.setTypeface(face);
                textViewTV4.setText(jsonObject.getString("achievement"));

                llO.addView(textViewTV4);

                llO.setBackgroundDrawable(ColorQueque.getDrawable("gaolat_bt"));


                // The entry's JSON is stored as the tag, and gotoListPageListener reads
                // masterTitle back from it.
                llO.setTag(jsonObject);
                llO.setOnClickListener(gotoListPageListener);
                ll.addView(llO);



            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * 对文本内容进行截取处理
	 */
	protected String replaceBlank(String str) {
		// Only delegates to subContent, so the text is cut by length and by line count.
		return subContent(str);

	}

	/**
	 * 截取帖子内容
	 */
	protected String subContent(String str) {
		// Cuts the text to its first 300 characters before the line limit is applied.
		if (str.length() > 300) {
			str = str.substring(0, 300);

		}
		return subContentByline(str);

	}

	/**
	 * 按行截取帖子内容
	 */
	protected String subContentByline(String str) {

		String[] strArray = str.split("\n");

		if (strArray.length > 6) {
			StringBuilder strBuffer = new StringBuilder();

			for (int i = 0; i < strArray.length; i++) {
				if (i > 6) {

					break;
				}
				strBuffer.append(strArray[i]);
				if (i >= 6) {
					strBuffer.append("...");
				} else {
					strBuffer.append("\n");
				}

			}

			return strBuffer.toString();
		} else {
			return str;

		}

	}

	/**
	 * The whole text first gets the night or normal style. Then each "start,end" pair from
	 * stylyList adds an emphasis span over that range.
	 */
	public SpannableString makeformatString(String text,
			List<String> stylyList) {
		SpannableString formatString = new SpannableString(text);
		try {
			if("NightTheme".equals(Constants.theme)){
				formatString.setSpan(new TextAppearanceSpan(mContext,
						R.style.order_remark_night), 0, text.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{
				formatString.setSpan(new TextAppearanceSpan(mContext,
						R.style.order_remark_normal), 0, text.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// Each entry must be "start,end" with start ≤ end ≤ text length. A malformed entry or
			// an index out of range throws, and the catch below returns the spans added so far.
			for (String stylyString : stylyList) {

				String[] stylyStringList = stylyString.split(",");
				int startString = Integer.parseInt(stylyStringList[0]);
				int endString = Integer.parseInt(stylyStringList[1]);
				formatString.setSpan(new TextAppearanceSpan(mContext,
						R.style.order_remark_emphasize), startString, endString,
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formatString;

	}

	/**
	 * A cached copy is returned unchanged, so text edits to a feed with the same id are not picked
	 * up while the entry stays in the map.
	 */
	private FeedItem buildTempFeed() {
		FeedItem temp = null;
		if (mCacheArrayMap != null) {
			temp = mCacheArrayMap.get(mFeedItem.id);
		}
		if (temp == null) {
			temp = new FeedItem();
			temp.topics = mFeedItem.topics;
			temp.atFriends = mFeedItem.atFriends;
			temp.text = mFeedItem.text;
			if (mCacheArrayMap != null) {
				mCacheArrayMap.put(mFeedItem.id, temp);
			}
		}
		return temp;
	}

	/**
	 * Uses the same map as buildTempFeed, keyed by the appended feed's id. Only this copy stores
	 * truncated text.
	 */
	private FeedItem buildAddTempFeed() {
		FeedItem temp = null;
		if (mCacheArrayMap != null) {
			temp = mCacheArrayMap.get(mFeedItem.addFeed.id);
		}
		if (temp == null) {
			temp = new FeedItem();
			temp.topics = mFeedItem.addFeed.topics;
			temp.atFriends = mFeedItem.addFeed.atFriends;
			temp.text = replaceBlank(mFeedItem.addFeed.text);
            if (mCacheArrayMap != null) {
                mCacheArrayMap.put(mFeedItem.addFeed.id, temp);
            }
        }
		return temp;
	}

	/**
	 * 设置Feed的贴士图标
	 */
	protected void setTypeIcon() {
		// A type of 1 shows the announcement icon. Any other type makes the icon INVISIBLE, which
		// keeps its space so the header does not shift.
		if (mFeedItem.type == 1) {

			Drawable drawable = ColorQueque.getDrawable("umeng_comm_discuss_announce");
			mFeedTypeImgView.setVisibility(View.VISIBLE);
			mFeedTypeImgView.setImageDrawable(drawable);

		} else {
			mFeedTypeImgView.setVisibility(View.INVISIBLE);
		}

		// The container is cleared on every bind, then refilled with a pin mark when isTop is 1
		// and a featured mark when tag is 1.
		mfeedTypeContainer.removeAllViews();
		if (mFeedItem.isTop == 1) {
			ImageView img = new ImageView(mContext);
			img.setImageDrawable(ColorQueque.getDrawable("umeng_comm_weibo_ding"));
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			mfeedTypeContainer.addView(img, lp);
		}
		if (mFeedItem.tag == 1) {
			ImageView img = new ImageView(mContext);
			img.setImageDrawable(ColorQueque.getDrawable("umeng_comm_weibo_jing"));
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// When both marks are present, the featured mark is aligned right so that it does not
			// sit on top of the pin mark.
			if (mFeedItem.isTop == 1) {
				lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			}

			mfeedTypeContainer.addView(img, lp);
		}
	}

	private void setUserIcon() {
		// When isShowMedals is false, the user-type container is not touched during binding.
		if (isShowMedals) {
			UserTypeUtil.SetUserType(mContext, mFeedItem.creator,
					muserTypeContainer);
		}
	}

	/**
	 * 设置用户头像和点击事件
	 * 
	 * @param imageView
	 * @param user
	 */
	private void setupUserIcon(NetworkImageView imageView, final CommUser user) {
		// The placeholder image depends on the user's gender. Clicking anywhere in userInfoLayout
		// opens the user page through the presenter with mContainerClzName and 0.
		if (user != null && imageView != null) {
			ImgDisplayOption displayOption = ImgDisplayOption
					.getOptionByGender(user.gender);
			imageView.setImageUrl(user.iconUrl, displayOption);

			userInfoLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					mPresenter.gotoUserInfoActivity(user, mContainerClzName, 0);
				}
			});
		}
	}

	/**
	 * Binding entry point. The presenter and the dialog must know the feed before bindFeedItemData
	 * runs, because the click handlers set during binding call into them.
	 */
	public void setFeedItem(FeedItem feedItem) {
		mFeedItem = feedItem;

		// 更新到Presenter中
		mPresenter.setFeedItem(feedItem);
		// Covers holders whose constructor did not create the dialog.
		if (mActionDialog == null) {
			mActionDialog = new FeedListActionDialog(mContext);

		}

		mActionDialog.setFeedItem(mFeedItem);

		// The dialog is attached to this holder, which receives callbacks such as
		// favoriteFeedComplete.
		mActionDialog.attachView(this);
		bindFeedItemData();
	}

	/**
	 * 获取FeedItem数据对象
	 * 
	 * @return FeedItem数据对象
	 */
	public FeedItem getFeedItem() {
		return mFeedItem;
	}

	public void hideActionButtons() {
	}

	com.umeng.comm.core.listeners.Listeners.OnItemViewClickListener<FeedItem> mItemViewClickListener;

	/**
	 * Stores the listener. The position argument is not kept.
	 */
	public void setOnItemViewClickListener(int position,
			com.umeng.comm.core.listeners.Listeners.OnItemViewClickListener<FeedItem> listener) {
		mItemViewClickListener = listener;

	}

	/**
	 * 设置Fragment的监听器，当赞、转发和评论操作完成后告诉Fragment更新数据。
	 * 
	 * @param listener
	 */
	public void setOnUpdateListener(com.umeng.comm.core.listeners.Listeners.OnResultListener listener) {
		// Like results are reported through the like presenter to the listener given here.
		mLikePresenter.setResultListener(listener);
	}

	@Override
	public void like(String feedId, boolean isLike) {
		// Callbacks for another feed are ignored. This matters because a recycled holder may
		// receive a result meant for the feed it showed earlier.
		if (!mFeedItem.id.equals(feedId)) {
			return;
		}
		mFeedItem.isLiked = isLike;
	}

	@Override
	public void updateLikeView(String target) {
        CommonUtils
                .getLimitedCount(mFeedItem.likeCount);

	}

	@Override
	public void deleteFeedSuccess() {
	}

	@Override
	public void showLoading(boolean show) {
	}

	/**
	 * Must be called before setFeedItem for the first bind to fill the distance.
	 */
	public void setShowDistance() {
		mIsShowDistance = true;
		mDistanceTextView.setVisibility(View.VISIBLE);
	}

	@Override
	public void fetchFeedFaild() {
	}

	@Override
	public void fetchDataComplete(FeedItem feedItem) {
	}

	@Override
	public void favoriteFeedComplete(String feedId, boolean isFavortie) {
		// Updates the dialog's favorite button only if the result belongs to the feed currently
		// bound.
		if (feedId.equals(mFeedItem.id)) {
			mActionDialog.updateFavoriteBtnState();
		}
	}

	@Override
	public void forbidUserComplete() {
	}

	@Override
	public void cancelForbidUserComplete() {
	}

	@Override
	public void loadMoreLike(List<Like> likes) {
	}

    private LinearLayout preferentialActivitiesLayout;//活动
	/**
	 * The banner is shown only for a row whose listSeq is 1, and only when the stored config is
	 * present and the current time lies inside its window. Every other case hides the layout. Any
	 * exception is printed and swallowed.
	 */
	private void initAdvertisingSpace() {
		try {
			if(new Integer(1).equals(mFeedItem.listSeq)){
				// The banner config is a JSON string stored in default shared preferences under a
				// fixed key. It is null when nothing has been stored.
				String advertisementInfo = PreferenceManager
						.getDefaultSharedPreferences(mContext).getString(
								"advertisementInfoConfig9", null);
				if (!TextUtils.isEmpty(advertisementInfo)) {
					preferentialActivitiesLayout.setVisibility(View.VISIBLE);
					final JSONObject jsonObject = new JSONObject(advertisementInfo);
					String advertisementStartTime = jsonObject
							.getString("activityStartTime");// 获取广告开始时间
					String advertisementEndTime = jsonObject
							.getString("activityEndTime");// 获取广告结束时间
					String advertisementImageUrl;
					Calendar cal = Calendar.getInstance();
					String gregorianCalendartime = SerUtils.date2string(cal.getTime(),
							"yyyy-MM-dd HH:mm:ss");

					// Both bounds are inclusive. The strings are compared as text, which orders
					// them correctly only because the config uses the same zero-padded yyyy-MM-dd
					// HH:mm:ss format as the current time.
					if (gregorianCalendartime.compareTo(advertisementStartTime) >= 0
							&& gregorianCalendartime.compareTo(advertisementEndTime) <= 0) { // 如果当前时间在广告开始时间之后并在广告结束时间之前就显示广告

						advertisementImageUrl = jsonObject
								.getString("advertisementImageUrl");// 获取广告图片的地址

						// An image address without a leading http gets "http:" prepended, so a
						// scheme-relative address beginning with two slashes becomes an http one.
						if (!advertisementImageUrl.startsWith("http")) {

							advertisementImageUrl = "http:"
									+ advertisementImageUrl;

						}
						userGaolatHuodongHf
								.setImageUrl(advertisementImageUrl);
						preferentialActivitiesLayout.setTag(jsonObject);
						// The click listener is set only when advertisementLinkSet is non-empty.
						// That value is parsed again on each click.
						if (!TextUtils.isEmpty(jsonObject
								.getString("advertisementLinkSet"))) {
							preferentialActivitiesLayout
									.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											try {

												JSONObject jbLinkSet = new JSONObject(
														jsonObject.getString("advertisementLinkSet"));
												String linkType = jbLinkSet.getString("linkType");

												// linkType "activity" starts the class named in
												// linkTo. "browser" opens linkTo through
												// MyUtils.openBrowser. "web" opens it in
												// WebViewActivity. Any other value does nothing.
												if ("activity".equals(linkType)) {
													Intent intent = new Intent();
													intent.setClassName(
															mContext,
															jbLinkSet
																	.getString("linkTo"));
													mContext.startActivity(intent);
												} else if ("browser".equals(linkType)) {
													MyUtils.openBrowser(
															mContext,
															jbLinkSet
																	.getString("linkTo"));
												} else if ("web".equals(linkType)) {
													Intent intent = new Intent(
															mContext,
															WebViewActivity.class);
													String wevUrl = jbLinkSet.getString("linkTo");
													String para = "";
													CommUser user = CommConfig
															.getConfig().loginedUser;
													// The user id and the request access token are
													// appended only for a logged-in user and only when
													// CommonUtils.isAppWebUrl accepts the address.
													if (user != null && CommonUtils.isAppWebUrl(wevUrl)) {
														para = "&userId="
																+ user.id
																+ "&access_token="
																+ Constants.REQUEST_ACCESS_TOKEN;
													}
													// The client and lottery parameters are joined with
													// "&" when the address already has a query string,
													// and with "?" otherwise.
													if (wevUrl.contains("?")) {
														wevUrl = wevUrl
																+ "&client=newApp&lottery="
																+ Constants.LOTTERY
																+ para;
													} else {
														wevUrl = wevUrl
																+ "?client=newApp&lottery="
																+ Constants.LOTTERY
																+ para;
													}
													intent.putExtra("url", wevUrl);
													mContext.startActivity(intent);
												}
											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									});
						}

					} else {
						preferentialActivitiesLayout.setVisibility(View.GONE);
					}
				}else{
					preferentialActivitiesLayout.setVisibility(View.GONE);
				}
			}else{
				preferentialActivitiesLayout.setVisibility(View.GONE);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}


	}

	/**
	 * Reads masterTitle from the row's tag. Each of the six recognised values opens
	 * PredictionListActivity with a list type and the logged-in user, then sets a read flag of 1
	 * under a key built from the list suffix and Constants.LOTTERY. Any other title does nothing.
	 */
	private View.OnClickListener gotoListPageListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try{
				JSONObject jsonObject = (JSONObject)v.getTag();
				String typeName = jsonObject.getString("masterTitle");
				if ("人".equals(typeName)) {
					Intent intent = new Intent(mContext,
							PredictionListActivity.class);
					CommUser mUser = CommConfig.getConfig().loginedUser;
					intent.putExtra("LIST_TYPE ",
							Constants.LIST_TYPE_JB);
					intent.putExtra("user", mUser);
					mContext.startActivity(intent);
					SharedPreferences predictionSettingPreference = PreferenceManager
							.getDefaultSharedPreferences(mContext);

					SharedPreferences.Editor predictionSettingEditor = predictionSettingPreference
							.edit();
					predictionSettingEditor.putInt(
							"PREDICTION_LIST_READ_RQ" + Constants.LOTTERY, 1);
					// commit writes the flag synchronously, so it is stored before this click
					// handler returns.
					predictionSettingEditor.commit();
				} else if ("金".equals(typeName)) {
					Intent intent = new Intent(mContext,
							PredictionListActivity.class);
					CommUser mUser = CommConfig.getConfig().loginedUser;
					intent.putExtra("LIST_TYPE ",
							Constants.LIST_TYPE_JB);
					intent.putExtra("user", mUser);
					mContext.startActivity(intent);
					SharedPreferences predictionSettingPreference = PreferenceManager
							.getDefaultSharedPreferences(mContext);

					SharedPreferences.Editor predictionSettingEditor = predictionSettingPreference
							.edit();
					predictionSettingEditor.putInt(
							"PREDICTION_LIST_READ_JB" + Constants.LOTTERY, 1);
					predictionSettingEditor.commit();
				} else if ("红".equals(typeName)) {
					Intent intent = new Intent(mContext,
							PredictionListActivity.class);
					CommUser mUser = CommConfig.getConfig().loginedUser;
					intent.putExtra("LIST_TYPE ",
							Constants.LIST_TYPE_LH);
					intent.putExtra("user", mUser);
					mContext.startActivity(intent);
					SharedPreferences predictionSettingPreference = PreferenceManager
							.getDefaultSharedPreferences(mContext);

					SharedPreferences.Editor predictionSettingEditor = predictionSettingPreference
							.edit();
					predictionSettingEditor.putInt(
							"PREDICTION_LIST_READ_LH" + Constants.LOTTERY, 1);
					predictionSettingEditor.commit();
				} else if ("月".equals(typeName)) {
					Intent intent = new Intent(mContext,
							PredictionListActivity.class);
					CommUser mUser = CommConfig.getConfig().loginedUser;
					intent.putExtra("LIST_TYPE ",
							Constants.LIST_TYPE_YB);
					intent.putExtra("user", mUser);
					mContext.startActivity(intent);
					SharedPreferences predictionSettingPreference = PreferenceManager
							.getDefaultSharedPreferences(mContext);

					SharedPreferences.Editor predictionSettingEditor = predictionSettingPreference
							.edit();
					predictionSettingEditor.putInt(
							"PREDICTION_LIST_READ_YB" + Constants.LOTTERY, 1);
					predictionSettingEditor.commit();
				} else if ("周".equals(typeName)) {
					Intent intent = new Intent(mContext,
							PredictionListActivity.class);
					CommUser mUser = CommConfig.getConfig().loginedUser;
					intent.putExtra("LIST_TYPE ",
							Constants.LIST_TYPE_ZB);
					intent.putExtra("user", mUser);
					mContext.startActivity(intent);
					SharedPreferences predictionSettingPreference = PreferenceManager
							.getDefaultSharedPreferences(mContext);

					SharedPreferences.Editor predictionSettingEditor = predictionSettingPreference
							.edit();
					predictionSettingEditor.putInt(
							"PREDICTION_LIST_READ_ZB" + Constants.LOTTERY, 1);
					predictionSettingEditor.commit();
				} else if ("期".equals(typeName)) {
					Intent intent = new Intent(mContext,
							PredictionListActivity.class);
					CommUser mUser = CommConfig.getConfig().loginedUser;
					intent.putExtra("LIST_TYPE ",
							Constants.LIST_TYPE_QB);
					intent.putExtra("user", mUser);
					mContext.startActivity(intent);
					SharedPreferences predictionSettingPreference = PreferenceManager
							.getDefaultSharedPreferences(mContext);

					SharedPreferences.Editor predictionSettingEditor = predictionSettingPreference
							.edit();
					predictionSettingEditor.putInt(
							"PREDICTION_LIST_READ_QB" + Constants.LOTTERY, 1);
					predictionSettingEditor.commit();
				}
			}catch (Exception e){
				e.printStackTrace();
			}

		}
	};
}
