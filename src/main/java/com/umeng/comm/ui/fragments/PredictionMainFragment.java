package com.umeng.comm.ui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.galtarex.list.PredictionGoldListTabFragment;
import com.galtarex.list.PredictionHeatFragment;
import com.galtarex.list.PredictionLianHongListTabFragment;
import com.galtarex.list.PredictionMonthListTabFragment;
import com.galtarex.list.PredictionPopularityListTabFragment;
import com.galtarex.list.PredictionSerialListTabFragment;
import com.galtarex.list.PredictionWeekListTabFragment;
import com.galtarex.prediction.PredictionFragmentPrediction;
import com.galtarex.prediction.PredictionListActivity;
import com.miroren.lottery.common.util.GaolatUtil;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.MessageCount;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.R;
import com.umeng.comm.ui.activities.FindActivity;
import com.umeng.common.ui.activities.WebViewActivity;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.fragments.FeedListBaseFragment;
import com.umeng.common.ui.mvpview.MvpUnReadMsgView;
import com.umeng.common.ui.presenter.impl.NullPresenter;
import com.umeng.common.ui.util.BroadcastUtils;
import com.umeng.common.ui.widgets.MainIndicator;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 幸运选号主入口
 */
public class PredictionMainFragment extends BaseFragment<Void, NullPresenter>
		implements View.OnClickListener, MvpUnReadMsgView {

	private static final int COLOR_GRAY = 0xFF999000;
	protected Integer listType;
	private LinearLayout listPopularity;
	private LinearLayout listContinuity;
	private LinearLayout listGold;
	private LinearLayout listSerial;
	private LinearLayout listWeek;
	private LinearLayout listMonth;
	private LinearLayout listHot;
	private TextView button1;
	private TextView button2;
	private TextView button5;

	private TextView rqHasUpdate;
	private TextView jbHasUpdate;
	private TextView lhHasUpdate;
	private TextView ybHasUpdate;
	private TextView zbHasUpdate;
	private TextView qbHasUpdate;
	private LinearLayout feed_hide_or_show_layout;
	private TextView feed_hide_or_show;
	protected Integer stateType = 2;
	String lottery = Constants.LOTTERY;
	private int mBackButtonVisible = View.GONE;
	private int mTitleVisible = View.VISIBLE;
	protected CommUser mUser;
	/**
	 * 已经未读的消息数
	 */
	private MessageCount mUnreadMsg = CommConfig.getConfig().mMessageCount;

	/**
	 * Fragement对应的Activity的名字
	 */
	private String mContainerClass;
	private MainIndicator indicator;
	private HorizontalScrollView scrollView;
	int chooseBtIndex = 0;
	private ViewPager mViewPager;
	private PredictionFragmentPrediction predictionFragment = null;
	private PredictionPopularityListTabFragment popularityListTabFragment = null;
	private PredictionGoldListTabFragment goldListTabFragment = null;
	private PredictionLianHongListTabFragment lianhongListTabFragment = null;
	private PredictionMonthListTabFragment monthListTabFragment = null;
	private PredictionWeekListTabFragment weekListTabFragment = null;
	private PredictionSerialListTabFragment serialListTabFragment = null;
	private PredictionHeatFragment predictionHeatFragment = null;
	private ArrayList<FeedListBaseFragment> mFeedListBaseFragments = new ArrayList<FeedListBaseFragment>();
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private TextView predictionRemarkBtn;
	private View mTitleLayout;
	private IndicatorListerner mIndicatorListerner;
	private Integer oldpageid;
	private String[] mTitles;
	protected CommunitySDK mCommunitySDK;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (GaolatUtil.isOnKaiJiangTime() && isVisibleToUser) {
			for (Fragment fragment : fragments) {
				if (fragment.getUserVisibleHint()) {
					fragment.setUserVisibleHint(true);
				}
			}
		}
	}

	@Override
	protected int getFragmentLayout() {
		return R.layout.prediction_main_frag_layout;
	}

	@Override
	protected void initWidgets() {
		mCommunitySDK = CommunityFactory.getCommSDK(getContext());
		mContainerClass = getActivity().getClass().getName();
		getBdUpdateTime();
		initTitle(mRootView);
		initSwitchView(mRootView);
		initListToolBar(mRootView);
		initFragment();
		initViewPager(mRootView);

		registerInitSuccessBroadcast();

		if (oldpageid != null) {
			mViewPager.setCurrentItem(oldpageid);
		}
		getBdUpdateTime();
	}

	/**
	 * 重新加载预测页
	 */
	public void reloadSerial() {
		try {
			if(fragments!=null && fragments.size()>0){
				PredictionFragmentPrediction thisPredictionFragment = (PredictionFragmentPrediction)fragments.get(0);
				thisPredictionFragment.reloadSerial();
			}
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	private void initListToolBar(View rootView) {
		listPopularity = (LinearLayout) rootView
				.findViewById(R.id.list_popularity);
		listPopularity.setOnClickListener(listBtListener);

		listContinuity = (LinearLayout) rootView
				.findViewById(R.id.list_continuity);
		listContinuity.setOnClickListener(listBtListener);

		listGold = (LinearLayout) rootView.findViewById(R.id.list_gold);
		listGold.setOnClickListener(listBtListener);

		listSerial = (LinearLayout) rootView.findViewById(R.id.list_serial);
		listSerial.setOnClickListener(listBtListener);

		listWeek = (LinearLayout) rootView.findViewById(R.id.list_week);
		listWeek.setOnClickListener(listBtListener);

		listMonth = (LinearLayout) rootView.findViewById(R.id.list_month);
		listMonth.setOnClickListener(listBtListener);

		listHot = (LinearLayout) rootView.findViewById(R.id.list_hot);
		listHot.setOnClickListener(listBtListener);

		rqHasUpdate = (TextView) rootView.findViewById(R.id.rqHasUpdate);
		jbHasUpdate = (TextView) rootView.findViewById(R.id.jbHasUpdate);
		lhHasUpdate = (TextView) rootView.findViewById(R.id.lhHasUpdate);
		ybHasUpdate = (TextView) rootView.findViewById(R.id.ybHasUpdate);
		zbHasUpdate = (TextView) rootView.findViewById(R.id.zbHasUpdate);
		qbHasUpdate = (TextView) rootView.findViewById(R.id.qbHasUpdate);

	}

	public void jumpToListPopularityActivity(Context pContext) {

		Intent intent = new Intent(pContext, PredictionListActivity.class);
		CommUser loginUser = CommConfig.getConfig().loginedUser;
		intent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_RQ);
		intent.putExtra("user", loginUser);
		pContext.startActivity(intent);
		SharedPreferences predictionSettingPreference = PreferenceManager
				.getDefaultSharedPreferences(pContext);
		SharedPreferences.Editor editor = predictionSettingPreference.edit();
		editor.putInt("PREDICTION_LIST_READ_RQ" + Constants.LOTTERY, 1);
		editor.commit();
		rqHasUpdate.setVisibility(View.GONE);
	}

	public void jumpToListGoldActivity(Context pContext) {

		Intent intent = new Intent(pContext, PredictionListActivity.class);
		CommUser loginUser = CommConfig.getConfig().loginedUser;
		intent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_JB);
		intent.putExtra("user", loginUser);
		pContext.startActivity(intent);
		SharedPreferences predictionSettingPreference = PreferenceManager
				.getDefaultSharedPreferences(pContext);
		SharedPreferences.Editor editor = predictionSettingPreference.edit();
		editor.putInt("PREDICTION_LIST_READ_JB" + Constants.LOTTERY, 1);
		editor.commit();
		jbHasUpdate.setVisibility(View.GONE);
	}

	public void jumpToListContinuityActivity(Context pContext) {

		Intent intent = new Intent(pContext, PredictionListActivity.class);
		CommUser loginUser = CommConfig.getConfig().loginedUser;
		intent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_LH);
		intent.putExtra("user", loginUser);
		pContext.startActivity(intent);
		SharedPreferences predictionSettingPreference = PreferenceManager
				.getDefaultSharedPreferences(pContext);
		SharedPreferences.Editor editor = predictionSettingPreference.edit();
		editor.putInt("PREDICTION_LIST_READ_LH" + Constants.LOTTERY, 1);
		editor.commit();
		lhHasUpdate.setVisibility(View.GONE);
	}

	public void jumpToListMonthActivity(Context pContext) {

		Intent intent = new Intent(pContext, PredictionListActivity.class);
		CommUser loginUser = CommConfig.getConfig().loginedUser;
		intent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_YB);
		intent.putExtra("user", loginUser);
		pContext.startActivity(intent);
		SharedPreferences predictionSettingPreference = PreferenceManager
				.getDefaultSharedPreferences(pContext);
		SharedPreferences.Editor editor = predictionSettingPreference.edit();
		editor.putInt("PREDICTION_LIST_READ_YB" + Constants.LOTTERY, 1);
		editor.commit();
		ybHasUpdate.setVisibility(View.GONE);
	}

	public void jumpToListWeekActivity(Context pContext) {

		Intent intent = new Intent(pContext, PredictionListActivity.class);
		CommUser loginUser = CommConfig.getConfig().loginedUser;
		intent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_ZB);
		intent.putExtra("user", loginUser);
		pContext.startActivity(intent);
		SharedPreferences predictionSettingPreference = PreferenceManager
				.getDefaultSharedPreferences(pContext);
		SharedPreferences.Editor editor = predictionSettingPreference.edit();
		editor.putInt("PREDICTION_LIST_READ_ZB" + Constants.LOTTERY, 1);
		editor.commit();
		zbHasUpdate.setVisibility(View.GONE);
	}

	public void jumpToListSerialActivity(Context pContext) {

		Intent intent = new Intent(pContext, PredictionListActivity.class);
		CommUser loginUser = CommConfig.getConfig().loginedUser;
		intent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_QB);
		intent.putExtra("user", loginUser);
		pContext.startActivity(intent);
		SharedPreferences predictionSettingPreference = PreferenceManager
				.getDefaultSharedPreferences(pContext);
		SharedPreferences.Editor editor = predictionSettingPreference.edit();
		editor.putInt("PREDICTION_LIST_READ_QB" + Constants.LOTTERY, 1);
		editor.commit();
		qbHasUpdate.setVisibility(View.GONE);
	}

	public static void jumpToListHotActivity(Context pContext) {
		Intent intent = new Intent(pContext, WebViewActivity.class);
		CommUser loginUser = CommConfig.getConfig().loginedUser;
		String userIdPara = "";
		if (loginUser != null) {
			userIdPara = "&userId=" + loginUser.id + "&access_token="
					+ Constants.REQUEST_ACCESS_TOKEN;
		}
		String url = Constants.WEB_LINK_YCTJ + "&lottery=" + Constants.LOTTERY
				+ userIdPara;
		intent.putExtra("url", url);
		pContext.startActivity(intent);
	}

	private LinearLayout.OnClickListener listBtListener = new LinearLayout.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.list_popularity) {
				jumpToListPopularityActivity(getContext());
			} else if (v.getId() == R.id.list_gold) {
				jumpToListGoldActivity(getContext());
			} else if (v.getId() == R.id.list_continuity) {
				jumpToListContinuityActivity(getContext());
			} else if (v.getId() == R.id.list_serial) {
				jumpToListSerialActivity(getContext());
			} else if (v.getId() == R.id.list_week) {
				jumpToListWeekActivity(getContext());
			} else if (v.getId() == R.id.list_month) {
				jumpToListMonthActivity(getContext());
			} else if (v.getId() == R.id.list_hot) {
				jumpToListHotActivity(getContext());
			}
		}
	};

	private static final int CHooseSelectTextSize = 22;
	private static final int CHooseTextSize = 18;
	// 彩种切换按钮
	public void initSwitchView(View rootView) {
		button1 = (TextView) rootView
				.findViewById(com.umeng.comm.common.ui.R.id.lottery_switch_button_one);
		button2 = (TextView) rootView
				.findViewById(com.umeng.comm.common.ui.R.id.lottery_switch_button_two);
		button5 = (TextView) rootView
				.findViewById(com.umeng.comm.common.ui.R.id.lottery_switch_button_three);
		button1.setText(DESHelper.decrypt(""));
		button2.setText(DESHelper.decrypt(""));
		button5.setText(DESHelper.decrypt(""));

		if (TextUtils.isEmpty(Constants.LOTTERY)
				|| Constants.LOTTERY1.equals(Constants.LOTTERY)) {
			button1.setTextColor(Color.parseColor("#ec292d"));
			button1.setTextSize(CHooseSelectTextSize);
			button1.getPaint().setFakeBoldText(true);
			button1.setSelected(true);
			button2.setTextColor(Color.GRAY);
			button2.setTextSize(CHooseTextSize);
			button2.getPaint().setFakeBoldText(false);
			button5.setTextColor(Color.GRAY);
			button5.setTextSize(CHooseTextSize);
			button5.getPaint().setFakeBoldText(false);
		} else if (Constants.LOTTERY2.equals(Constants.LOTTERY)) {
			button2.setTextColor(Color.parseColor("#ec292d"));
			button2.setTextSize(CHooseSelectTextSize);
			button2.getPaint().setFakeBoldText(true);
			button2.setSelected(true);
			button1.setTextColor(Color.GRAY);
			button1.setTextSize(CHooseTextSize);
			button1.getPaint().setFakeBoldText(false);
			button5.setTextColor(Color.GRAY);
			button5.setTextSize(CHooseTextSize);
			button5.getPaint().setFakeBoldText(false);

		} else if (Constants.LOTTERY5.equals(Constants.LOTTERY)) {
			button5.setTextColor(Color.parseColor("#ec292d"));
			button5.setTextSize(CHooseSelectTextSize);
			button5.getPaint().setFakeBoldText(true);
			button5.setSelected(true);
			button1.setTextColor(Color.GRAY);
			button1.setTextSize(CHooseTextSize);
			button1.getPaint().setFakeBoldText(false);
			button2.setTextColor(Color.GRAY);
			button2.setTextSize(CHooseTextSize);
			button2.getPaint().setFakeBoldText(false);

		}


		button1.setOnClickListener(switchListener);
		button2.setOnClickListener(switchListener);
		button5.setOnClickListener(switchListener);


	}

	private View.OnClickListener switchListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			oldpageid = mViewPager.getCurrentItem();

			if (v.getId() == ResFinder.getId("lottery_switch_button_one")
					&& !Constants.LOTTERY.equals(Constants.LOTTERY1)) {

				button1.setTextColor(Color.parseColor("#ec292d"));
				button1.setTextSize(CHooseSelectTextSize);
				button1.setSelected(true);
				TextPaint tp = button1.getPaint();
				tp.setFakeBoldText(true);
				Constants.LOTTERY = "1";
				button2.setTextColor(Color.GRAY);
				button2.setTextSize(CHooseTextSize);
				button2.setSelected(false);
				button2.getPaint().setFakeBoldText(false);
				button5.setTextColor(Color.GRAY);
				button5.setTextSize(CHooseTextSize);
				button5.setSelected(false);
				button5.getPaint().setFakeBoldText(false);
				Constants.AK_CHANGE = true;
				initWidgets();
			} else if (v.getId() == ResFinder.getId("lottery_switch_button_two")
					&& !Constants.LOTTERY.equals(Constants.LOTTERY2)) {
				button2.setTextColor(Color.parseColor("#ec292d"));
				button2.setTextSize(CHooseSelectTextSize);
				button2.setSelected(true);
				TextPaint tp = button2.getPaint();
				tp.setFakeBoldText(true);
				Constants.LOTTERY = "2";
				button1.setTextColor(Color.GRAY);
				button1.setTextSize(CHooseTextSize);
				button1.setSelected(false);
				button1.getPaint().setFakeBoldText(false);
				button5.setTextColor(Color.GRAY);
				button5.setTextSize(CHooseTextSize);
				button5.setSelected(false);
				button5.getPaint().setFakeBoldText(false);
				Constants.AK_CHANGE = true;
				initWidgets();
			} else if (v.getId() == ResFinder.getId("lottery_switch_button_three")
					&& !Constants.LOTTERY.equals(Constants.LOTTERY5)) {
				button5.setTextColor(Color.parseColor("#ec292d"));
				button5.setTextSize(CHooseSelectTextSize);
				button5.setSelected(true);
				TextPaint tp = button5.getPaint();
				tp.setFakeBoldText(true);
				Constants.LOTTERY = "5";
				button1.setTextColor(Color.GRAY);
				button1.setTextSize(CHooseTextSize);
				button1.setSelected(false);
				button1.getPaint().setFakeBoldText(false);
				button2.setTextColor(Color.GRAY);
				button2.setTextSize(CHooseTextSize);
				button2.setSelected(false);
				button2.getPaint().setFakeBoldText(false);
				Constants.AK_CHANGE = true;
				initWidgets();
			}
		}
	};

	private void getBdUpdateTime() {

		mCommunitySDK.getBdUpdateTime(Constants.LOTTERY, new Listeners.SimpleFetchListener<JsonResponse>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(JsonResponse response) {

				if (NetworkUtils.handleResponseCheck(response)) {
					return;
				}
				JSONObject newUpdateTimeJson = response.mJsonObject;

				try {
					SharedPreferences predictionSettingPreference = PreferenceManager
							.getDefaultSharedPreferences(getContext());
					SharedPreferences.Editor editor = predictionSettingPreference
							.edit();
					String updateTimeStr = predictionSettingPreference.getString(
							"PREDICTION_LIST_UPDATE_TIME_" + Constants.LOTTERY,
							"");

					if (newUpdateTimeJson != null) {
						try {
							if (TextUtils.isEmpty(updateTimeStr)) {
								// 本地没有保存过更新时间，全部标记为未读
								editor.putInt("PREDICTION_LIST_READ_RQ"
										+ Constants.LOTTERY, 0);
								editor.putInt("PREDICTION_LIST_READ_JB"
										+ Constants.LOTTERY, 0);
								editor.putInt("PREDICTION_LIST_READ_LH"
										+ Constants.LOTTERY, 0);
								editor.putInt("PREDICTION_LIST_READ_YB"
										+ Constants.LOTTERY, 0);
								editor.putInt("PREDICTION_LIST_READ_ZB"
										+ Constants.LOTTERY, 0);
								editor.putInt("PREDICTION_LIST_READ_QB"
										+ Constants.LOTTERY, 0);
							} else {
								JSONObject updateTimeJson = new JSONObject(
										updateTimeStr);
								if (updateTimeJson.getString("nbUpdateTime")
										.compareTo(
												newUpdateTimeJson.getString("nbUpdateTime")) < 0) {
									editor.putInt("PREDICTION_LIST_READ_RQ"
											+ Constants.LOTTERY, 0);
								}
								if (updateTimeJson.getString("jbUpdateTime")
										.compareTo(
												newUpdateTimeJson.getString("jbUpdateTime")) < 0) {
									editor.putInt("PREDICTION_LIST_READ_JB"
											+ Constants.LOTTERY, 0);
								}
								if (updateTimeJson.getString("lhUpdateTime")
										.compareTo(
												newUpdateTimeJson.getString("lhUpdateTime")) < 0) {
									editor.putInt("PREDICTION_LIST_READ_LH"
											+ Constants.LOTTERY, 0);
								}
								if (updateTimeJson.getString("ybUpdateTime")
										.compareTo(
												newUpdateTimeJson.getString("ybUpdateTime")) < 0) {
									editor.putInt("PREDICTION_LIST_READ_YB"
											+ Constants.LOTTERY, 0);
								}
								if (updateTimeJson.getString("zbUpdateTime")
										.compareTo(
												newUpdateTimeJson.getString("zbUpdateTime")) < 0) {
									editor.putInt("PREDICTION_LIST_READ_ZB"
											+ Constants.LOTTERY, 0);
								}
								if (updateTimeJson.getString("qbUpdateTime")
										.compareTo(
												newUpdateTimeJson.getString("qbUpdateTime")) < 0) {
									editor.putInt("PREDICTION_LIST_READ_QB"
											+ Constants.LOTTERY, 0);
								}
							}
							editor.putString("PREDICTION_LIST_UPDATE_TIME_"
									+ Constants.LOTTERY,
									newUpdateTimeJson.toString());
							editor.commit();
							setBdUpdateType();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

				} catch (Exception e) {
					Log.d("getBdUpdateTime", "获取表单更新时间出错");
				}

			}
		});
	}

	public void setBdUpdateType() {
		SharedPreferences predictionSettingPreference = PreferenceManager
				.getDefaultSharedPreferences(getContext());
		Integer rqHasUpdateBz = predictionSettingPreference.getInt(
				"PREDICTION_LIST_READ_RQ" + Constants.LOTTERY, 0);
		Integer jbHasUpdateBz = predictionSettingPreference.getInt(
				"PREDICTION_LIST_READ_JB" + Constants.LOTTERY, 0);
		Integer lhHasUpdateBz = predictionSettingPreference.getInt(
				"PREDICTION_LIST_READ_LH" + Constants.LOTTERY, 0);
		Integer ybHasUpdateBz = predictionSettingPreference.getInt(
				"PREDICTION_LIST_READ_YB" + Constants.LOTTERY, 0);
		Integer zbHasUpdateBz = predictionSettingPreference.getInt(
				"PREDICTION_LIST_READ_ZB" + Constants.LOTTERY, 0);
		Integer qbHasUpdateBz = predictionSettingPreference.getInt(
				"PREDICTION_LIST_READ_QB" + Constants.LOTTERY, 0);

		if (rqHasUpdateBz == 0) {
			rqHasUpdate.setVisibility(View.VISIBLE);
		} else {
			rqHasUpdate.setVisibility(View.GONE);
		}

		if (jbHasUpdateBz == 0) {
			jbHasUpdate.setVisibility(View.VISIBLE);
		} else {
			jbHasUpdate.setVisibility(View.GONE);
		}

		if (lhHasUpdateBz == 0) {
			lhHasUpdate.setVisibility(View.VISIBLE);
		} else {
			lhHasUpdate.setVisibility(View.GONE);
		}

		if (ybHasUpdateBz == 0) {
			ybHasUpdate.setVisibility(View.VISIBLE);
		} else {
			ybHasUpdate.setVisibility(View.GONE);
		}

		if (zbHasUpdateBz == 0) {
			zbHasUpdate.setVisibility(View.VISIBLE);
		} else {
			zbHasUpdate.setVisibility(View.GONE);
		}

		if (qbHasUpdateBz == 0) {
			qbHasUpdate.setVisibility(View.VISIBLE);
		} else {
			qbHasUpdate.setVisibility(View.GONE);
		}
	}

	private void initTitle(View rootView) {

		mIndicatorListerner = new IndicatorListerner();
		mTitles = getResources().getStringArray(com.umeng.comm.common.ui.R.array.umeng_comm_prediction_titles);
		mTitleLayout = rootView.findViewById(R.id.topic_action_bar);
		mTitleLayout.setVisibility(View.GONE);
		rootView.findViewById(R.id.umeng_comm_back_btn).setOnClickListener(
				this);
		if (mBackButtonVisible != View.VISIBLE) {
			rootView.findViewById(R.id.umeng_comm_back_btn).setVisibility(
					mBackButtonVisible);
		}
		mTitleLayout.setVisibility(mTitleVisible);
		indicator = (MainIndicator) rootView
				.findViewById(R.id.umeng_comm_segment_view);
		scrollView = (HorizontalScrollView) rootView
				.findViewById(R.id.scrollView);
		indicator.setTabItemTitles(mTitles);
		indicator.setVisibleTabCount(mTitles.length);
		indicator.SetIndictorClick(mIndicatorListerner);
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				setScrollViewPersition();
			}
		});

		predictionRemarkBtn = (TextView) rootView
				.findViewById(R.id.prediction_remark_btn);
		predictionRemarkBtn.setVisibility(View.VISIBLE);
		predictionRemarkBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getContext(),
						WebViewActivity.class);
				if (stateType == 1) {
					intent.putExtra("url", Constants.WEB_LINK_YCSM);
				} else {
					intent.putExtra("url", Constants.WEB_LINK_BDSM);
				}
				
				getContext().startActivity(intent);

			}
		});

		feed_hide_or_show_layout = (LinearLayout) findViewById(ResFinder.getId("feed_hide_or_show_layout"));
		feed_hide_or_show_layout.setOnClickListener(feedHideOrShowListener);
		feed_hide_or_show_layout.setVisibility(View.VISIBLE);
		feed_hide_or_show = (TextView) findViewById(ResFinder.getId("feed_hide_or_show"));
		if (Constants.LIST_FEED_HIDE_OR_SHOW == 0) {
			feed_hide_or_show.setText("收起");
		} else {
			feed_hide_or_show.setText("展开");
		}

	}
	
	/**
	 * 设置ScrollView的滚动位置
	 * 
	 */
	private void setScrollViewPersition() {
		try {
			int btX = 0;
			for (int i = 0; i < chooseBtIndex; i++) {
				TextView textView = (TextView) indicator.getChildAt(i);
				if (textView == null) {
					return;
				}
				if (i == chooseBtIndex - 1) {
					btX += textView.getWidth() / 2;
				} else {
					btX += textView.getWidth();
				}
			}

			int halfScrollViewWidth = scrollView.getWidth() / 2;
			if (btX > halfScrollViewWidth) {
				scrollView.scrollTo(btX - halfScrollViewWidth, 0);
			} else {
				scrollView.scrollTo(0, 0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private LinearLayout.OnClickListener feedHideOrShowListener = new LinearLayout.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (Constants.LIST_FEED_HIDE_OR_SHOW == 0) {
				Constants.LIST_FEED_HIDE_OR_SHOW = 1;
				feed_hide_or_show.setText("展开");
			} else {
				Constants.LIST_FEED_HIDE_OR_SHOW = 0;
				feed_hide_or_show.setText("收起");
			}
			Intent intent = new Intent();
			intent.setAction("LIST_FEED_HIDE_OR_SHOW_CHANGE");
			LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).sendBroadcast(intent);
		}
	};


	public String getSelectLottery() {
		try {

			if (button1.isSelected()) {
				return Constants.LOTTERY1;
			} else if (button2.isSelected()) {
				return Constants.LOTTERY2;
			} else if (button5.isSelected()) {
				return Constants.LOTTERY5;
			}
			return Constants.LOTTERY1;

		} catch (Exception e) {
			return Constants.LOTTERY1;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mUnreadMsg.unReadTotal - mUnreadMsg.unReadNotice > 0) {
			CommonUtils.isLogin(getActivity());
		}
	}

	/**
	 * 获取Fragement中的ViewPgaer
	 */
	public ViewPager getViewPager() {
		return mViewPager;
	}

	public void gotoFindActivity(CommUser user) {
		if (getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		Intent intent = new Intent(getActivity(), FindActivity.class);
		/* login user */
		if (user == null) {
			intent.putExtra("user", CommConfig.getConfig().loginedUser);
		} else {
			intent.putExtra("user", user);
		}
		/* the container activity name of this fragment */
		intent.putExtra("type_class", mContainerClass);

		getActivity().startActivity(intent);
	}

	public void setBackButtonVisibility(int visible) {
		if (visible == View.VISIBLE || visible == View.INVISIBLE
				|| visible == View.GONE) {
			mBackButtonVisible = visible;
		}
	}

	/**
	 * 设置Fragement中的Title
	 */
	public void setNavTitleVisibility(int visible) {
		if (visible == View.VISIBLE || visible == View.INVISIBLE
				|| visible == View.GONE) {
			mTitleVisible = visible;
		}
	}

	private void initViewPager(View rootView) {
		// 关闭了预加载，开奖时段重新打开
		mViewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
		if (GaolatUtil.isOnKaiJiangTime()) {
			mViewPager.setOffscreenPageLimit(6);
		}else {
			mViewPager.setOffscreenPageLimit(1);
		}

		CommFragmentPageAdapter adapter = new CommFragmentPageAdapter(
				getChildFragmentManager());
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int page) {
				Log.d("page", "" + page);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		indicator.setViewPager(mViewPager, 2);
	}

	class CommFragmentPageAdapter extends FragmentPagerAdapter {
		public CommFragmentPageAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return getFragment(position);
		}

		@Override
		public int getCount() {
			return mTitles.length;
		}
	}

	private void initFragment() {
		Bundle bundle = new Bundle();
		bundle.putParcelable("LIST_USER", bundle.getParcelable("user"));
		bundle.putInt("LIST_TYPE ", bundle.getInt("LIST_TYPE "));
		bundle.putString("LIST_LOTTERY", Constants.LOTTERY);
		Log.d("PredictionMainFragment1", "fragments.size()=" + fragments.size());
		if (fragments.size() == 0) {
			predictionFragment = new PredictionFragmentPrediction();
			predictionFragment.setArguments(bundle);
			fragments.add(predictionFragment);
			popularityListTabFragment = new PredictionPopularityListTabFragment();
			popularityListTabFragment.setArguments(bundle);
			fragments.add(popularityListTabFragment);
			lianhongListTabFragment = new PredictionLianHongListTabFragment();
			lianhongListTabFragment.setArguments(bundle);
			fragments.add(lianhongListTabFragment);
			goldListTabFragment = new PredictionGoldListTabFragment();
			goldListTabFragment.setArguments(bundle);
			fragments.add(goldListTabFragment);
			serialListTabFragment = new PredictionSerialListTabFragment();
			serialListTabFragment.setArguments(bundle);
			fragments.add(serialListTabFragment);
			weekListTabFragment = new PredictionWeekListTabFragment();
			weekListTabFragment.setArguments(bundle);
			fragments.add(weekListTabFragment);
			monthListTabFragment = new PredictionMonthListTabFragment();
			monthListTabFragment.setArguments(bundle);
			fragments.add(monthListTabFragment);

			// 热门统计放到最后一项
			predictionHeatFragment = new PredictionHeatFragment();
			predictionHeatFragment.setArguments(bundle);
			fragments.add(predictionHeatFragment);
		}

		// 彩种5不显示周榜和月榜
		View weekListTabFragmentView = indicator.getChildAt(5);
		View monthListTabFragmentView = indicator.getChildAt(6);

		if(Constants.LOTTERY5.equals(Constants.LOTTERY)){
			weekListTabFragmentView.setVisibility(View.GONE);
			monthListTabFragmentView.setVisibility(View.GONE);
			if (mViewPager != null) {
				int itemIndex = mViewPager.getCurrentItem();
				if (itemIndex==5 || itemIndex==6) {
					indicator.setViewPager(mViewPager, 2);
				}
			}
		}else{
			weekListTabFragmentView.setVisibility(View.VISIBLE);
			monthListTabFragmentView.setVisibility(View.VISIBLE);
		}

		for (Fragment fragment : fragments) {
			fragment.setArguments(bundle);
		}
	}

	private Fragment getFragment(int position) {
		Fragment fragment = fragments.get(position);
		return fragment;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResFinder.getId("umeng_comm_back_btn")) {
			getActivity().finish();
		}
	}

	@Override
	public void onFetchUnReadMsg(MessageCount unreadMsg) {
		mUnreadMsg = unreadMsg;
		int unReadTotal = unreadMsg.unReadTotal;
	}
	
	private class IndicatorListerner implements MainIndicator.IndicatorListener {

		@Override
		public void SetItemClick() {
			int cCount = indicator.getChildCount();
			for (int i = 0; i < cCount; i++) {
				final int itemIndex = i;
				View view = indicator.getChildAt(i);
				view.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						chooseBtIndex = itemIndex + 1;
						mViewPager.setCurrentItem(itemIndex);

						if (itemIndex == 0) {
							feed_hide_or_show_layout.setVisibility(View.GONE);
							stateType = 1;
						} else {
							feed_hide_or_show_layout.setVisibility(View.VISIBLE);
							stateType = 2;

						}

						if (itemIndex == 7) {
							jumpToListHotActivity(getContext());
						}
						setScrollViewPersition();
					}
				});
			}
		}

		@Override
		public void SetItemSlideClick(int index) {
			chooseBtIndex = index + 1;
			if (feed_hide_or_show_layout != null) {
				if (index == 0) {
					feed_hide_or_show_layout.setVisibility(View.GONE);
					stateType = 1;
				} else {
					feed_hide_or_show_layout.setVisibility(View.VISIBLE);
					stateType = 2;
				}

				if (index == 7) {
					jumpToListHotActivity(getContext());
				}
			}
			setScrollViewPersition();
		}
	}


	private void registerInitSuccessBroadcast() {

		IntentFilter filter = new IntentFilter();
		filter.addAction("umeng.community.init.success");
		LocalBroadcastManager.getInstance(ResFinder.getApplicationContext())
				.registerReceiver(mInitConfigReceiver, filter);

		filter.addAction("PREDICTION_LIST_RESET");
		LocalBroadcastManager.getInstance(ResFinder.getApplicationContext())
				.registerReceiver(listResetReceiver, filter);
	}

	private BroadcastReceiver mInitConfigReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			onFetchUnReadMsg(CommConfig.getConfig().mMessageCount);
		}
	};
	private BroadcastReceiver listResetReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			setBdUpdateType();
		}
	};

	@Override
	public void onDestroy() {
		BroadcastUtils.unRegisterBroadcast(
				ResFinder.getApplicationContext(), mInitConfigReceiver);
		BroadcastUtils.unRegisterBroadcast(
				ResFinder.getApplicationContext(), listResetReceiver);
		super.onDestroy();
	}

}
