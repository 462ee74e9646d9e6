/*
 * Builds a discovery screen with two lottery live-draw countdowns, a list of tappable link rows
 * built from a JSON config string, and an optional promotional banner read from shared
 * preferences. onActivityCreated looks up the static views and builds the rows and the banner.
 * onResume then sets the countdown labels or starts a LiveTimeCount, and rebuilds the rows when a
 * global update flag is set. Each entry's "order" value is both its sort key and its child index
 * in the container, and jsonList keeps the sorted entries so the same rows can be removed later. A
 * tap on a row opens a browser, one of two web view activities, or nothing, depending on the
 * entry's "extra" value.
 */
package com.miroren.zhushou.ui.disc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtarex.util.SerUtils;
import com.galtarex.util.ToastUtils;
import com.miroren.forum.AdWebViewActivity;
import com.miroren.forum.NewGaolatWebViewActivity;
import com.miroren.lottery.common.util.CommonConstants;
import com.miroren.lottery.common.util.MyUtils;
import com.miroren.lottery.common.util.OnlineConfig;
import com.miroren.lottery.constant.Adconstant;
import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.lottery.util.ConfigUtil;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.more.OnlineUpdateActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.WebViewActivity;
import com.umeng.common.ui.colortheme.ColorQueque;
import com.umeng.common.ui.widgets.NetworkImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Taps on the live entry and the tool block land in onClick; the link rows and the banner use
 * their own listeners.
 */
public class GaolatDiscFragment extends ToolboardBaseFragment implements
		View.OnClickListener {

	/**
	 * Tab button of the hosting screen, set through setToolTvBt and clicked in code by
	 * gotoToolFragment; it stays null unless the host provides it.
	 */
	private TextView mToolTvBt;
	private TextView liveCounttimeTextView_qxc;
	private TextView liveCounttimeTextView_plw;
	/**
	 * A new countdown is created on each onResume that has time left, and it is cancelled in
	 * onPause.
	 */
	private LiveTimeCount mliLiveTimeCount;
	private LinearLayout preferentialActivitiesLayout;
	private NetworkImageView userGaolatHuodongHf;
	/**
	 * Link entries sorted by ascending "order". onResume walks this list backwards to remove the
	 * rows it inserted, so it must match what is currently in the container.
	 */
	private List<JSONObject> jsonList;
	private static final String JSON_OBJECT_KEY_NAME = "name";
	private static final String JSON_OBJECT_KEY_ORDER = "order";
	private static final String JSON_OBJECT_KEY_URL = "url";
	private static final String JSON_OBJECT_KEY_SHORT_NAME = "short";
	private static final String JSON_OBJECT_KEY_EXTRA = "extra";
	/**
	 * Parent of the link rows. Each row is inserted at the index given by its entry's "order",
	 * among whatever children the layout already has.
	 */
	private LinearLayout container;
	private static final String JSON_ARRAY_KEY_URLS = "urls";
	private LinearLayout toToolFragment;// 工具中的

	public void setToolTvBt(TextView toolTvBt) {
		mToolTvBt = toolTvBt;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is inflated without a parent and kept in the inherited mToolboardView, because
		// every later lookup goes through it.
		mToolboardView = getActivity().getLayoutInflater()
				.inflate(R.layout.discover_main, null);
		return mToolboardView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Milliseconds until the next scheduled draw; zero or a negative value means the draw time
		// has passed.
		long until_next_LiveLottery = LotteryConstant.getNextSerialLinveLotteryTime()
				- System.currentTimeMillis();
		// During the first draw's live window only its label is set and the method returns. No
		// countdown starts, and a pending link update waits for a later resume.
		if(this.isOnLive()){
			liveCounttimeTextView_qxc.setText(DESHelper.decrypt("")+"直播中");
			return;
		}
		// The second label is marked live, but execution continues, so the countdown or the branch
		// below may set it again.
		if(this.isOnLive_plw()){
			liveCounttimeTextView_plw.setText(DESHelper.decrypt("")+"直播中");
		}
		// Example: 90,061,000 ms left starts a timer that ticks once per second, beginning with 1
		// day, 1 hour, 1 minute and 1 second on the first label.
		if (until_next_LiveLottery > 0) {
			mliLiveTimeCount = new LiveTimeCount(until_next_LiveLottery, 1000);
			mliLiveTimeCount.start();
		} else {
			liveCounttimeTextView_qxc.setText(DESHelper.decrypt("")+"进行中");
			liveCounttimeTextView_plw.setText(DESHelper.decrypt("")+"直播中");
		}
		// 更新了，就刷新
		if (Adconstant.isUpdateConfig) {
			// Rows are rebuilt only when an earlier build left entries and a container. Otherwise
			// the update flag stays set.
			if (jsonList != null && !jsonList.isEmpty()) {
				if (container != null) {
					// Rows are removed from the highest order down so the lower indices stay
					// valid; removing in ascending order would shift later rows and remove the
					// wrong views. An entry without "order" is skipped.
					for (int i = jsonList.size() - 1; i >= 0; i--) {
						JSONObject jsonObject = jsonList.get(i);
						try {
							container
									.removeViewAt(jsonObject.getInt("order"));
						} catch (JSONException e) {
						}
					}
					try {
						// Rereads the config string and rebuilds jsonList and the rows. The flag
						// is cleared only when this finishes without an exception, so a failed
						// rebuild is tried again on the next resume.
						initContainer();
						Adconstant.isUpdateConfig = false;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	private void initToolBar() {
		toToolFragment = (LinearLayout) mToolboardView
				.findViewById(R.id.to_tool_fragment);
		// A tap on this block goes to onClick, which forwards it to gotoToolFragment.
		toToolFragment.setOnClickListener(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the ticks while the fragment is paused; onResume starts a fresh timer.
		if(mliLiveTimeCount!=null){
			mliLiveTimeCount.cancel();
		}
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// prepareView must run first, because it looks up the banner layout and image view that
		// initAdvertisingSpace uses.
		prepareView();
		initAdvertisingSpace();
	}

	/**
	 * 初始化界面
	 */
	private void prepareView() {
		String temp_str = DESHelper.decrypt("")
				+ "直播";
		TextView textView = (TextView) mToolboardView
				.findViewById(R.id.disc_tip1);
		textView.setText(temp_str);
		// 直播开奖时间点击进入查看直播
		View view = mToolboardView.findViewById(R.id.nav_gaolat_live);
		view.setOnClickListener(this);
		// Whether the countdown labels are visible is decided once here from the online config;
		// their texts are set later in onResume.
		initLiveCountTime();
		initToolBar();
		// A bad config entry makes initContainer throw. Catching it here lets the banner views
		// below still be looked up, but rows after the failing entry are not added.
		try {
			initContainer();
		} catch (Exception e) {
			e.printStackTrace();
		}
		preferentialActivitiesLayout = (LinearLayout) mToolboardView.findViewById(ResFinder.getId("preferential_activities_layout"));
		userGaolatHuodongHf=(NetworkImageView) mToolboardView.findViewById(ResFinder.getId("user_gaolat_huodong_hf"));
	}

	private void initContainer() throws Exception {
		container = (LinearLayout) mToolboardView
				.findViewById(R.id.disc_container);
		// The hidden demo row serves as a template: its background and vertical padding, and its
		// icon and name views' layout params and text colour, are copied into each generated row.
		LinearLayout demoLayout = (LinearLayout) mToolboardView
				.findViewById(R.id.nav_gaolat_demo);
		// 初始化小图标
		TextView demoIcoTextView = (TextView) mToolboardView
				.findViewById(R.id.nav_gaolat_urls_demo_ico_tv);

		// 初始化
		TextView demoNameTextView = (TextView) mToolboardView
				.findViewById(R.id.nav_gaolat_urls_demo_name_tv);
		// 隐藏demo
		demoLayout.setVisibility(View.GONE);

		// With no link config yet, the config version is reset to "0" before an update is
		// requested. The callback rebuilds the base URL and links and calls this method again,
		// which takes the building branch once the string is set. Request errors are ignored and
		// leave no rows.
		if (Constants.WEB_DISC_LINK_CONFIG_NEW == null) {
			OnlineConfig.instance()
					.setConfigparams("configVersion", "0");
			OnlineConfig.instance().updateConfig(
					new OnlineConfig.UpdateConfigListner() {
						@Override
						public void onResponse(String response) {
							LotteryConstant.genServerBaseUrl();
							ConfigUtil.resetLink();
							try {
								initContainer();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onError(Exception e) {
						}
					});
		} else {
			// Expected format: a JSON array of objects with "name", "short", "order" and "url",
			// and optionally "extra". "name", "short" and "order" are read with getters that throw
			// when the key is missing.
			String gaolat_show_urls = Constants.WEB_DISC_LINK_CONFIG_NEW;
			JSONArray urlsJsonArray = new JSONArray(gaolat_show_urls);
			jsonList = new ArrayList<JSONObject>();
			for (int i = 0; i < urlsJsonArray.length(); i++) {
				jsonList.add(urlsJsonArray.getJSONObject(i));
			}
			// Sorting by "order" matters because addView inserts at that index and rejects an
			// index greater than the current child count. Inserting in ascending order lets each
			// index be reached; for example, orders 2, 0, 1 are added as 0, 1, 2.
			Collections.sort(jsonList, new Comparator<JSONObject>() {

				@Override
				public int compare(JSONObject jsonObject1,
						JSONObject jsonObject2) {
					Integer x = 0;
					Integer y = 0;
					// If a lookup throws, the values not yet read stay 0, so such a pair may
					// compare as equal. The entry then fails at getInt when its row is inserted.
					try {
						x = jsonObject1.getInt("order");
						y = jsonObject2.getInt("order");
					} catch (Exception e) {
						e.printStackTrace();
					}
					return x.compareTo(y);
				}
			});
			for (int i = 0; i < jsonList.size(); i++) {
				final JSONObject jsonObject = jsonList.get(i);
				// add新的layout下去
				LinearLayout tempLayout = new LinearLayout(getActivity());
				tempLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				tempLayout.setLayoutParams(layoutParams);
				// newDrawable gives each row its own background instance, built from the
				// template's constant state, so the rows do not share one drawable's state.
				tempLayout.setBackgroundDrawable(demoLayout.getBackground()
						.getConstantState().newDrawable());
				tempLayout.setPadding(0, demoLayout.getPaddingTop(), 0,
						demoLayout.getPaddingBottom());
				tempLayout.setGravity(Gravity.CENTER_VERTICAL);

				final LinearLayout lineLayout = new LinearLayout(getActivity());
				lineLayout.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				lineLayout.setLayoutParams(layoutParams1);
				lineLayout.setGravity(Gravity.CENTER_VERTICAL);
				// This inner full-size layout carries the themed button background supplied by
				// ColorQueque.
				lineLayout.setBackgroundDrawable(ColorQueque.getDrawable("gaolat_bt"));

				String nameString = jsonObject.getString(JSON_OBJECT_KEY_NAME);
				final String shortname = jsonObject
						.getString(JSON_OBJECT_KEY_SHORT_NAME);
				// 添加ico
				final TextView icotextView = new TextView(getActivity());
				// Reusing the template's layout params gives the icon the same size and margins as
				// the demo icon.
				icotextView.setLayoutParams(demoIcoTextView.getLayoutParams());
				icotextView.setGravity(Gravity.CENTER);
				icotextView.setBackgroundResource(R.drawable.red_ico_circle_bg);
				icotextView.setTextSize(18);
				icotextView.setTextColor(getResources().getColor(R.color.red));
				// The "short" value is the text shown inside the circular icon.
				icotextView.setText(shortname);
				// 添加name
				final TextView nametextView = new TextView(getActivity());
				nametextView
						.setLayoutParams(demoNameTextView.getLayoutParams());
				nametextView.setGravity(Gravity.CENTER_VERTICAL);
				nametextView.setTextSize(16);
				nametextView.setTextColor(demoNameTextView.getTextColors());
				nametextView.setText(nameString);
				// 循环添加上去
				lineLayout.addView(icotextView);
				lineLayout.addView(nametextView);
				// Next, the row is inserted into the container at its "order" index. This throws
				// if that index exceeds the current child count, which ends the build for the
				// remaining entries.
				tempLayout.addView(lineLayout);
				// 添加进linearlayout
				container.addView(tempLayout, jsonObject.getInt("order"));

				// Routing by "extra": a "baiducontent" prefix opens nothing, and an "outside"
				// prefix hands "url" to any app that can view it. "sendUserInfo", and a missing or
				// other value, open AdWebViewActivity with extra query parameters. "internet"
				// opens NewGaolatWebViewActivity.
				tempLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Any exception, such as a missing "url", is ignored. The tap then does
						// nothing and records no event.
						try {
							// 百度内容分类不跳转
							if (!(jsonObject.has("extra") && jsonObject.getString("extra").startsWith("baiducontent"))) {
								if (jsonObject.has("extra") && jsonObject.getString("extra").startsWith("outside")) {
									Uri uri = Uri.parse(jsonObject.getString("url"));
									Intent it = new Intent(Intent.ACTION_VIEW, uri);
									startActivity(it);
								} else {
									if (jsonObject.has("extra") && jsonObject.getString("extra").equals("sendUserInfo")) {
										int versionCode = OnlineUpdateActivity.getAppVersionCode(getContext());
										Intent intent = new Intent(getActivity(),
												AdWebViewActivity.class);
										CommUser commUser = CommConfig.getConfig().loginedUser;
										String ids_str = "";
										if (commUser != null) {
											// The user id and request token are added only when a
											// user is logged in; otherwise the URL gets just the
											// version and lottery parameters.
											ids_str = "&userId=" + commUser.id + "&access_token=" + Constants.REQUEST_ACCESS_TOKEN;
										}
										String url = jsonObject.getString(JSON_OBJECT_KEY_URL);
										String name = jsonObject.getString("name");
										// Example: "page?a=1" becomes "page?a=1&". Since it lacks
										// "client=", it then becomes
										// "page?a=1&client=newApp&appVersionCode=N&lottery=L",
										// followed by any user parameters.
										url += (url.contains("?")) ? "&" : "?";
										if (url.contains("client=")) {
											url = url + "appVersionCode=" + versionCode + "&lottery=" + Constants.LOTTERY + ids_str;
										} else {
											url = url + "client=newApp&" + "appVersionCode=" + versionCode + "&lottery=" + Constants.LOTTERY + ids_str;
										}
										intent.putExtra("url",url);
										intent.putExtra("title_name",name);
										startActivity(intent);
									} else if (jsonObject.has("extra") && jsonObject.getString("extra").equals("internet")) {
										// The URL is passed unchanged, and the title extra is
										// keyed "title", not "title_name" as for
										// AdWebViewActivity.
										Intent intent = new Intent(getActivity(), NewGaolatWebViewActivity.class);
										intent.putExtra("url", jsonObject.getString("url"));
										intent.putExtra("title", nameString);
										startActivity(intent);
									} else {
										// Builds the same parameters as the "sendUserInfo" branch,
										// but never adds the user id or token.
										int versionCode = OnlineUpdateActivity.getAppVersionCode(getContext());
										Intent intent = new Intent(getActivity(),
												AdWebViewActivity.class);
										String url = jsonObject.getString(JSON_OBJECT_KEY_URL);
										String name = jsonObject.getString("name");
										url += (url.contains("?")) ? "&" : "?";
										if (url.contains("client=")) {
											url = url + "appVersionCode=" + versionCode + "&lottery=" + Constants.LOTTERY;
										} else {
											url = url + "client=newApp&" + "appVersionCode=" + versionCode + "&lottery=" + Constants.LOTTERY;
										}
										intent.putExtra("url",url);
										intent.putExtra("title_name",name);
										Log.d("url=",url);
										startActivity(intent);
									}
								}
							}
							// Sent for every tap that throws no exception, including
							// "baiducontent" entries that do not navigate.
							MobclickAgent.onEvent(LingLingApplication.instance(), "click", nameString);
						} catch (Exception e) {

						}
					}
				});
			}
		}
	}

	private void initLiveCountTime() {
		liveCounttimeTextView_qxc = (TextView) mToolboardView
				.findViewById(R.id.disc_live_countdowntime_qxc);
        liveCounttimeTextView_plw=(TextView) mToolboardView
                .findViewById(R.id.disc_live_countdowntime_plw);
		// 是否显示直播时间
		String showCountlivetime_str = OnlineConfig.instance()
				.getConfigparams("showForliveCountTimeNew", "false");
		// Any value other than "true" (in any letter case) hides both labels; the default is
		// "false".
		if (Boolean.valueOf(showCountlivetime_str)) {
			liveCounttimeTextView_qxc.setVisibility(View.VISIBLE);
			liveCounttimeTextView_plw.setVisibility(View.VISIBLE);
		}else {
            liveCounttimeTextView_qxc.setVisibility(View.GONE);
            liveCounttimeTextView_plw.setVisibility(View.GONE);
        }
	}

	@Override
	public void onClick(View v) {
		// index stays 0 for the live entry and the tool block. Only the four tool ids can reach
		// the inherited processClick, and only when their constant is positive.
		int index = 0;
		int id = v.getId();
		if (id == R.id.nav_gaolat_live) {
			Intent it = new Intent(getActivity(), GaolatLiveLotteryActivity.class);
			startActivity(it);
		} else if (id == R.id.tool_tuya) {
			index = ToolboardConstants.tuya_No;
		} else if (id == R.id.tool_currentsearch) {
			index = ToolboardConstants.nextserial_No;
		} else if (id == R.id.souma) {
			index = ToolboardConstants.souma_No;
		} else if (id == R.id.tool_classic_dream) {
			index = ToolboardConstants.dream_No;
		} else if (id == R.id.to_tool_fragment) {
			gotoToolFragment();
		}
		if (index > 0) {
			processClick(index);
		}
	}

	// 显示工具中的
	private void gotoToolFragment() {
		// Without the host's button, a toast asks the user to open the tools tab by hand.
		if (mToolTvBt != null) {
			mToolTvBt.performClick();
		} else {
			// 提示手工进入
			ToastUtils.showShort(getActivity(), "请点击上方-工具-查看");
		}
	}

	// 跳转
	@Override
	protected void jumpToActivity(Class<?> clz, Bundle bundle) {
		// Overrides the base class hook. The bundle is optional and is copied into the intent
		// extras when present.
		Intent intent = new Intent();
		intent.setClass(getActivity(), clz);
		if (bundle != null) {
			intent.putExtras(bundle);
		}
		startActivity(intent);
	}

	// 直播开奖倒计时
	class LiveTimeCount extends CountDownTimer {
		/**
		 * Seconds per day, hour and minute, used to split the remaining time into parts.
		 */
		private static final int SECANDPERDAY = 60 * 60 * 24;
		private static final int SECANDPERHOUR = 60 * 60;
		private static final int SECANDPERMIN = 60;

		public LiveTimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			if (liveCounttimeTextView_qxc != null) {
				// Shows an information dialog through LotteryUtil before setting both labels to
				// the live text.
				LotteryUtil.popInfoDialog(getActivity(), DESHelper.decrypt("")+""+DESHelper.decrypt("")+"！");
				liveCounttimeTextView_qxc.setText(DESHelper.decrypt("")+"直播中");
				liveCounttimeTextView_plw.setText(DESHelper.decrypt("")+"直播中");
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (liveCounttimeTextView_qxc != null) {

				// Example: 90,061,000 ms is 90,061 s, giving 1 day with 3,661 s left, so 1 hour, 1
				// minute and 1 second. A zero day, hour or minute part is left out, but seconds
				// are always shown.
				int day = (int) millisUntilFinished / 1000 / SECANDPERDAY;
				int hour = (int) (((millisUntilFinished / 1000) % SECANDPERDAY) / SECANDPERHOUR);
				int min = (int) ((((millisUntilFinished / 1000) % SECANDPERDAY) % SECANDPERHOUR) / SECANDPERMIN);
				int sec = (int) (((millisUntilFinished / 1000) % SECANDPERDAY)
						% SECANDPERHOUR % SECANDPERMIN);
				StringBuffer timeStringBuffer = new StringBuffer();
                // The second label's text omits days, so with 90,061 s left it shows only hours,
                // minutes and seconds.
                StringBuffer timeStringBuffer_plw = new StringBuffer();
				timeStringBuffer.append(DESHelper.decrypt("")+
						"剩余：");
                timeStringBuffer_plw.append(DESHelper.decrypt("")+
                        "剩余：");
				if (day > 0) {
					timeStringBuffer.append(day);
					timeStringBuffer.append("天");
				}
				if (hour > 0) {
					timeStringBuffer.append(hour);
					timeStringBuffer.append("小时");
                    timeStringBuffer_plw.append(hour);
                    timeStringBuffer_plw.append("小时");
				}
				if (min > 0) {
					timeStringBuffer.append(min);
					timeStringBuffer.append("分");
                    timeStringBuffer_plw.append(min);
                    timeStringBuffer_plw.append("分");
				}
				timeStringBuffer.append(sec);
				timeStringBuffer.append("秒");
                timeStringBuffer_plw.append(sec);
                timeStringBuffer_plw.append("秒");
				liveCounttimeTextView_qxc.setText(timeStringBuffer.toString());
                // When the hour part is 23 and the minute part is 50 or more, the second label
                // shows the live text instead of the countdown.
                if (hour==23&&min>=50) {
                    liveCounttimeTextView_plw.setText(DESHelper.decrypt("")+"直播中");
                } else {
                    liveCounttimeTextView_plw.setText(timeStringBuffer_plw.toString());
                }
			}
		}
	}
	/**
	 * True only on Sunday, Tuesday or Friday, during the ten minutes that start at
	 * LOTTERYOPENTIME, read as "hour:minute" in device local time. With a value such as "20:30",
	 * that window is 20:30 to 20:39.
	 */
	private boolean isOnLive(){
		long updatetime=System.currentTimeMillis();
		Calendar cal_current = Calendar.getInstance();
		cal_current.setTimeInMillis(updatetime);
		int day_week=cal_current.get(Calendar.DAY_OF_WEEK);
		switch (day_week) {
		// 直播时间(周二，周五，周日)：
		case Calendar.SUNDAY:
		case Calendar.TUESDAY:
		case Calendar.FRIDAY:
			String[] times = CommonConstants.LOTTERYOPENTIME.split(":");
			int STARTHOUR = Integer.parseInt(times[0]);
			int STARTMIN = Integer.parseInt(times[1]);
			if (cal_current.get(Calendar.HOUR_OF_DAY) == STARTHOUR&&cal_current.get(Calendar.MINUTE)>=STARTMIN&&cal_current.get(Calendar.MINUTE)<STARTMIN+10) {
				return true;
			} 
			
			break;

		default:
			break;
		}
			return false;
		
	}
	/**
	 * Checks the same ten-minute window as isOnLive, but on every day of the week.
	 */
	private boolean isOnLive_plw(){
		long updatetime=System.currentTimeMillis();
		Calendar cal_current = Calendar.getInstance();
		cal_current.setTimeInMillis(updatetime);
		String[] times = CommonConstants.LOTTERYOPENTIME.split(":");
		int STARTHOUR = Integer.parseInt(times[0]);
		int STARTMIN = Integer.parseInt(times[1]);
		if (cal_current.get(Calendar.HOUR_OF_DAY) == STARTHOUR&&cal_current.get(Calendar.MINUTE)>=STARTMIN&&cal_current.get(Calendar.MINUTE)<STARTMIN+10) {
			return true;
		} 
		return false;

	}

	/**
	 * Reads a JSON banner config saved in default shared preferences under
	 * "advertisementInfoConfig4". Without it, or outside its time window, the banner layout is
	 * hidden.
	 */
	private void initAdvertisingSpace() {
		try {

			String advertisementConfigInfo = PreferenceManager.
					getDefaultSharedPreferences(getContext()).
					getString("advertisementInfoConfig4", null);

			if(!TextUtils.isEmpty(advertisementConfigInfo)){
				preferentialActivitiesLayout.setVisibility(View.VISIBLE);
				final JSONObject activityConfig = new JSONObject(advertisementConfigInfo);
				String activityStartTime = activityConfig.getString("activityStartTime");
				String activityEndTime = activityConfig.getString("activityEndTime");
				Calendar calendar = Calendar.getInstance();
				// The timestamps are compared as strings. This matches time order only because
				// this fixed, zero-padded format sorts the same way, so the stored start and end
				// times must use the same format.
				String now = SerUtils.date2string(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
				if(now.compareTo(activityStartTime) >= 0 && now.compareTo(activityEndTime) <= 0){
					String imageUrl = activityConfig.getString("advertisementImageUrl");
					if(!imageUrl.startsWith("http")){
						imageUrl = "http:" + imageUrl;
					}
					userGaolatHuodongHf.setImageUrl(imageUrl);
					// The whole config object is kept as the layout's tag.
					preferentialActivitiesLayout.setTag(activityConfig);

					// Without a link set, the banner is shown but has no click listener.
					if(!TextUtils.isEmpty(activityConfig.getString("advertisementLinkSet"))) {
						preferentialActivitiesLayout.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								try {
									// "linkType" picks the target. "activity" starts the class
									// named by "linkTo" in this context's package, "browser" opens
									// "linkTo" through MyUtils.openBrowser, and "web" opens
									// WebViewActivity; any other type does nothing.
									JSONObject object = new JSONObject(activityConfig.getString("advertisementLinkSet"));
									if ("activity".equals(object.getString("linkType"))) {
										Intent intent = new Intent();
										intent.setClassName(getContext(), object.getString("linkTo"));
										startActivity(intent);
									} else if ("browser".equals(object.getString("linkType"))) {
										MyUtils.openBrowser(getContext(), object.getString("linkTo"));
									} else if ("web".equals(object.getString("linkType"))) {
										Intent intent = new Intent(getContext(), WebViewActivity.class);
										String url = object.getString("linkTo");
										CommUser commUser = CommConfig.getConfig().loginedUser;
										String ids_str="";
										// The user id and token are appended only for a logged-in
										// user and a URL that CommonUtils.isAppWebUrl accepts.
										if (commUser != null && CommonUtils.isAppWebUrl(url)) {
											ids_str = "&userId=" + commUser.id + "&access_token=" + Constants.REQUEST_ACCESS_TOKEN;
										}
										// Example: "page" becomes "page?client=newApp&lottery=L",
										// while "page?a=1" becomes
										// "page?a=1&client=newApp&lottery=L".
										if (url.contains("?")) {
											url = url + "&client=newApp&lottery=" + Constants.LOTTERY +ids_str;
										} else {
											url = url + "?client=newApp&lottery=" + Constants.LOTTERY +ids_str;
										}
										intent.putExtra("url", url);
										startActivity(intent);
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
			} else {
				preferentialActivitiesLayout.setVisibility(View.GONE);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
