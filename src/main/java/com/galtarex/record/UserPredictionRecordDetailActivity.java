/*
 * Shows one user's prediction statistics for a single lottery and prediction type, with a
 * PredictionRecordDetailFragment hosted below them. onCreate reads the target user, lottery, type,
 * serial and date range from the intent extras, then asks CommunitySDK.getUserRecord for that
 * user's records. Only inside the response callback does it set the layout, build the header
 * through initTitleLayout and fill the stat badges through selectRecordDetail. The fields filled
 * in that callback (recordList, predictionTypeList, record, mFragmentManager) are shared by the
 * header builder, the type-selector strip and its click listener, so none of those can run before
 * the response arrives. Each type selection redraws the badges and replaces the fragment in one
 * fixed container.
 */
package com.galtarex.record;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.galtarex.pay.RewardUserFeedActivity;
import com.miroren.lottery.common.constant.CommonConstant;
import com.umeng.comm.common.ui.R;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listener.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.UserInfoActivity;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.util.ViewFinder;
import com.umeng.common.ui.widgets.BaseView;
import com.umeng.common.ui.widgets.RoundImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserPredictionRecordDetailActivity extends BaseFragmentActivity {
	/**
	 * 被查看战绩的用户
	 */
	protected CommUser mUser;
	/**
	 * SDK入口
	 */
	protected CommunitySDK mCommunitySDK;
	/**
	 * Zero-based rank taken from the extras; the header shows it as index + 1 after "NO.".
	 */
	protected Integer index;
	protected String serial;
	/**
	 * Start and end of the range shown in the week and month headers and passed on to the
	 * fragment; null until read from the extras.
	 */
	protected String dateFrom = null;
	protected String dateEnd = null;
	protected FragmentManager mFragmentManager = null;
	protected String lottery;
	/**
	 * Type requested by the caller; Bundle.getInt yields 0 when the extra is absent, so once the
	 * extras are read this is never null.
	 */
	protected Integer predictionTypeId;
	protected String serialFrom;
	protected String serialTo;
	/**
	 * Every item of the response's "items" array; the type click listener searches it by
	 * predictionTypeId.
	 */
	protected JSONArray recordList;
	/**
	 * Id and name pairs copied from recordList in the same order, used to build the selector
	 * buttons.
	 */
	protected JSONArray predictionTypeList;
	/**
	 * Item of recordList whose predictionTypeId equals predictionTypeId; stays null when no item
	 * matches.
	 */
	protected JSONObject record;
	protected String listName;
	private BaseView mBaseView;
	private PredictionRecordDetailFragment predictionRecordDatailFragment = null;
	private TextView userPredictionRecordJjzj;
	private TextView userPredictionRecordZxlz;
	private TextView userPredictionRecordZglz;
	private TextView userPredictionRecordSyl;
	private RoundImageView userIcon;
	private TextView userName;
	private TextView rewardUserTv;
	private LinearLayout userIconLayout;
	private LinearLayout userNameLayout;
	private LinearLayout predictionTypeListLayout;
	private TextView predictionRecordSerial;
	private RelativeLayout predictionRecordTextLine;
	private LinearLayout predictionRecordSerialLine;
	/**
	 * Selector buttons indexed like predictionTypeList, so the click listener can restyle all of
	 * them.
	 */
	private TextView[] predictionTypeBtList;
	private HorizontalScrollView scrollView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// If the style lookup throws, the exception is printed and the activity carries on
			// with its current theme.
			setTheme(ResFinder.getStyle(Constants.theme));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Must come before any setContentView, which here happens only later, in the response
		// callback.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		try {
			// A null extras bundle or a null user throws into the outer catch, which prints it;
			// the request is then never sent and no layout is set.
			mUser = getIntent().getExtras().getParcelable("user");
			lottery = getIntent().getExtras().getString(Constants.TAG_LOTTERY);
			predictionTypeId = getIntent().getExtras().getInt(Constants.TAG_PREDICTION_TYPE_ID);
			serial = getIntent().getExtras().getString(Constants.TAG_SERIAL);
			serialFrom = getIntent().getExtras().getString(Constants.TAG_SERIAL_FROM);
			serialTo = getIntent().getExtras().getString(Constants.TAG_SERIAL_TO);
			dateFrom = getIntent().getExtras().getString(Constants.TAG_DATE_FROM);
			dateEnd = getIntent().getExtras().getString(Constants.TAG_DATE_END);
			listName = getIntent().getExtras().getString(Constants.TAG_LISTNAME);
			index = getIntent().getExtras().getInt(Constants.TAG_INDEX);
			mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
			// The layout is not set until this callback gets usable data, so a failed request or a
			// response without "items" leaves the window without content.
			mCommunitySDK.getUserRecord(lottery,mUser.id, new com.umeng.comm.core.listeners.Listeners.SimpleFetchListener<JsonResponse>() {
				@Override
				public void onStart() {
				}

				@Override
				public void onComplete(JsonResponse response) {
					Log.d("", response.toString());
					// A true result from handleResponseCheck ends the callback before any layout
					// is set.
					if (NetworkUtils.handleResponseCheck(response)) {
						return;
					}
					try {

						JSONObject userRecord = response.mJsonObject;
						if (userRecord == null || !userRecord.has("items")) {

							return;
						} else {

							// Recreated whenever a response reaches this branch, so selector
							// entries are not appended to an older list.
							predictionTypeList = new JSONArray();
							recordList=userRecord.getJSONArray("items");
							// Builds the selector list in response order; if several items share
							// the requested predictionTypeId, the last one becomes record.
							for(int i=0;i<recordList.length();i++){
								JSONObject oneRecord=(JSONObject)recordList.get(i);
								JSONObject typeJson=new JSONObject();
								typeJson.put("predictionTypeId", oneRecord.getInt("predictionTypeId"));
								typeJson.put("predictionTypeName", oneRecord.getString("predictionTypeName"));
								if(predictionTypeId.equals(oneRecord.getInt("predictionTypeId"))){
									record=oneRecord;
								}
								predictionTypeList.put(typeJson);
							}
							// Set before any fragment work, since addFragment uses this manager
							// and would throw while it is still null.
							mFragmentManager = getSupportFragmentManager();
							// 添加用户图片等信息头部
							setContentView(ResFinder
									.getLayout("user_prediction_record_detail_layout"));

							userPredictionRecordJjzj = (TextView) findViewById(ResFinder
									.getId("user_prediction_record_jjzj"));
							userPredictionRecordZxlz = (TextView) findViewById(ResFinder
									.getId("user_prediction_record_zxlz"));
							userPredictionRecordZglz = (TextView) findViewById(ResFinder
									.getId("user_prediction_record_zglz"));
							userPredictionRecordSyl = (TextView) findViewById(ResFinder
									.getId("user_prediction_record_syl"));

							// Must run after setContentView, because it finds views, and before
							// selectRecordDetail, which toggles the predictionRecordTextLine that
							// initTitleLayout looks up.
							initTitleLayout();

							try {
								// When no item matched, record is null and the first record.getInt
								// throws a NullPointerException, which this catch prints; the
								// badges and fragment then stay empty.
								selectRecordDetail(mUser,lottery,record);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 动态添加Fragment
	 */
	@Override
	public void addFragment(int layoutId, Fragment fragment) {
		// Replacing keeps a single fragment in the container, tagged by its class name;
		// commitAllowingStateLoss does not throw if the activity state was already saved, and this
		// runs from a network callback as well as from clicks.
		FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
		fragmentTransaction.replace(layoutId, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
	}


	/**
	 * 设置Title的返回按钮点击处理及页面头部信息
	 */
	private void initTitleLayout() {
		ViewFinder viewFinder = new ViewFinder(getWindow().getDecorView());
		ImageButton titleSettingBtn = (ImageButton) viewFinder.findViewById(ResFinder
				.getId("umeng_comm_title_setting_btn"));
		titleSettingBtn.setVisibility(View.INVISIBLE);
		findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UserPredictionRecordDetailActivity.this.finish();
			}
		});
		predictionRecordTextLine=(RelativeLayout)findViewById(ResFinder
				.getId("prediction_record_text_line"));
		predictionRecordSerialLine=(LinearLayout)findViewById(ResFinder
				.getId("prediction_record_serial_line"));
		scrollView=(HorizontalScrollView)findViewById(ResFinder
				.getId("scrollView"));
		TextView titleTextView = (TextView) findViewById(ResFinder
				.getId("umeng_comm_title_tv"));
		predictionRecordSerial=(TextView)findViewById(ResFinder
				.getId("prediction_record_serial"));
		// Finds the display name of predictionTypeId in the settings array keyed by
		// "predictionSetting,lottery:" plus lottery; it stays empty when no entry matches or the
		// key is missing.
		String predictionTypeName="";
		try{
			for(int i=0;i<Constants.PREDICTIONSETTINGLIST.getJSONArray("predictionSetting,lottery:"+lottery).length();i++){
				JSONObject setting=Constants.PREDICTIONSETTINGLIST.getJSONArray("predictionSetting,lottery:"+lottery).getJSONObject(i);
				if (predictionTypeId.equals(setting.getInt("predictionTypeId"))){
					predictionTypeName=setting.getString("name");
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// listName picks the header: serial, week and month lists show a rank line, while any
		// other value, null included, shows the type selector instead.
		if("serialList".equals(listName)){
			// Title starts with the decrypted entry of CommonConstant.LOTTERYNAMES at the parsed
			// lottery number; a non-numeric lottery throws here and the rest of the header is
			// skipped.
			titleTextView.setText(DESHelper.decrypt(CommonConstant.LOTTERYNAMES[Integer.parseInt(lottery)])+":"+predictionTypeName+"期榜");
			List<String> stringStyleList=new ArrayList<String>();
			// The span runs from 1 to serial.length()+1 with the end exclusive, which covers
			// exactly the serial after the leading character: serial "105" with index 2 gives
			// "第105期 NO.3" and span "1,4", so "105" is emphasized.
			stringStyleList.add("1,"+(serial.length()+1));
			predictionRecordSerial.setText(makeformatString("第"+serial+"期 NO."+(index+1), stringStyleList));
			predictionRecordSerialLine.setVisibility(View.VISIBLE);
		}else if("weekList".equals(listName)){
			titleTextView.setText(DESHelper.decrypt(CommonConstant.LOTTERYNAMES[Integer.parseInt(lottery)])+":"+predictionTypeName+"周榜");
			// Week and month headers show the raw dateFrom~dateEnd range with the 1-based rank and
			// no emphasis.
			predictionRecordSerial.setText(dateFrom+"~"+dateEnd+" NO."+(index+1));
			predictionRecordSerialLine.setVisibility(View.VISIBLE);
		}else if("monthList".equals(listName)){
			titleTextView.setText(DESHelper.decrypt(CommonConstant.LOTTERYNAMES[Integer.parseInt(lottery)])+":"+predictionTypeName+"月榜");
			predictionRecordSerial.setText(dateFrom+"~"+dateEnd+" NO."+(index+1));
			predictionRecordSerialLine.setVisibility(View.VISIBLE);
		}else{
			// Default branch: hides the rank line, shows the horizontal strip of prediction types
			// and builds its buttons.
			titleTextView.setText(DESHelper.decrypt(CommonConstant.LOTTERYNAMES[Integer.parseInt(lottery)])+":战绩详情");
			predictionRecordTextLine.setVisibility(View.VISIBLE);
			predictionRecordSerialLine.setVisibility(View.GONE);
			scrollView.setVisibility(View.VISIBLE);
			initPredictionTypeListLayout();
			// Posted so the scroll runs after layout; before layout, the button and strip widths
			// read as 0 and the strip would not move.
			scrollView.post(new Runnable() {
				public void run() {
					setScrollViewPersition();
				}
			});
		}
		userIcon = (RoundImageView) findViewById(ResFinder
				.getId("user_prediction_record_user_icon"));
		// Display options are picked by mUser.gender before iconUrl is loaded.
		ImgDisplayOption option = ImgDisplayOption.getOptionByGender(mUser.gender);
		userIcon.setImageUrl(mUser.iconUrl, option);
		userName = (TextView) findViewById(ResFinder
				.getId("user_prediction_record_user_name"));
		userName.setText(mUser.name);
		userIconLayout = (LinearLayout) findViewById(ResFinder
				.getId("user_icon_layout"));
		userNameLayout = (LinearLayout) findViewById(ResFinder
				.getId("user_name_layout"));
		// Only the icon layout gets the profile click handler.
		userIconLayout.setOnClickListener(userOnClickListener);

		rewardUserTv = (TextView)findViewById(ResFinder
				.getId("reward_user_tv"));
		rewardUserTv.setOnClickListener(rewardUserTvOnClickListener);

		mBaseView = (BaseView) viewFinder.findViewById(ResFinder
				.getId("umeng_comm_baseview"));
		mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));

	}
	/**
	 * 设置页面停留的位置
	 */
	int chooseBtIndex=0;
	/**
	 * Scrolls the type strip so the selected button's centre sits at the strip's middle.
	 * chooseBtIndex is 1-based, with 0 meaning no selection, so the loop adds the full widths of
	 * the buttons before the selected one and half of the selected one. Widths 100, 120 and 80
	 * with chooseBtIndex 3 give 100+120+40 = 260; a 300 px strip has a half of 150, so it scrolls
	 * to 110. If the centre lies left of the middle, it scrolls to 0.
	 */
	private void setScrollViewPersition(){
		try{
			int width=0;
			for(int i=0;i<chooseBtIndex;i++){
				TextView chooseBt=(TextView)predictionTypeListLayout.getChildAt(i);
				if (i==(chooseBtIndex-1)) {
					width=width+chooseBt.getWidth()/2;
				}else{
					width=width+chooseBt.getWidth();
				}
			}
			int scrollViewWidth=scrollView.getWidth()/2;
			if (width>scrollViewWidth) {
				scrollView.scrollTo(width-scrollViewWidth,0);
			}else{
				scrollView.scrollTo(0,0);
			}

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/*
	 * 格式化字符串
	 * string:字符串内容
	 *	stringStyleList:需强调的字符风格列表，每一项以","分隔，分别带上开始字符位置和结束字符位置，如"1,3"
	 */
	public SpannableString makeformatString(String string, List<String> stringStyleList) {
		// The whole text first gets the night or normal base style, chosen from Constants.theme,
		// and the emphasis spans are laid over it.
		SpannableString formatString = new SpannableString(string);
		try {
			if("NightTheme".equals(Constants.theme)){
				formatString.setSpan(new TextAppearanceSpan(getApplicationContext(), R.style.order_remark_night), 0, string.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}else{
				formatString.setSpan(new TextAppearanceSpan(getApplicationContext(), R.style.order_remark_normal), 0, string.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			for (String style: stringStyleList) {
				// Each entry is "start,end" with the end exclusive, as setSpan uses it; a
				// malformed entry or an out-of-range index throws into the catch, and the string
				// is returned with the spans already set.
				String styleTmp[]=style.split(",");
				int start=Integer.parseInt(styleTmp[0]);
				int end=Integer.parseInt(styleTmp[1]);
				formatString.setSpan(new TextAppearanceSpan(getApplicationContext(), R.style.order_remark_emphasize), start, end,
						Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return formatString;
	}
	@Override
	public void onBackPressed() {
		// Only logs; closing on back is handled in onKeyDown, which finishes the activity and
		// reports the key as consumed.
		Log.d("onBackPressed", "onBackPressed");
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		// Other keys go to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initPredictionTypeListLayout() {
		try {


			predictionTypeListLayout = (LinearLayout) findViewById(ResFinder
					.getId("prediction_type_List"));
			// When record exists, both branches give the same id, because record was chosen by
			// matching predictionTypeId; with no record no button matches, and chooseBtIndex stays
			// 0.
			Integer chooseTypeId=record!=null?record.getInt("predictionTypeId"):predictionTypeId;
			predictionTypeBtList=new TextView[predictionTypeList.length()];
			for(int i=0;i<predictionTypeList.length();i++){
				JSONObject typtJson=(JSONObject)predictionTypeList.get(i);
				LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				TextView predictionTypeBt=new TextView(UserPredictionRecordDetailActivity.this);
				predictionTypeBt.setLayoutParams(tvParams);
				// The button id carries the prediction type, which the click listener compares
				// with each record's predictionTypeId.
				predictionTypeBt.setId(typtJson.getInt("predictionTypeId"));
				predictionTypeBt.setText(typtJson.getString("predictionTypeName"));
				predictionTypeBt.setGravity(Gravity.CENTER);
				predictionTypeBt.setTextSize(16);
				predictionTypeBt.setPadding(30, 10, 30, 10);
				if (chooseTypeId.equals(typtJson.getInt("predictionTypeId"))) {
					predictionTypeBt.setTextColor(0xffffffff);
					Drawable checkedbg = getResources().getDrawable(R.drawable.umeng_comm_grzj_checkedbg);
					predictionTypeBt.setBackgroundDrawable(checkedbg);
					// Stored 1-based so setScrollViewPersition can treat 0 as no selection; with
					// duplicate types the last match wins.
					chooseBtIndex=i+1;
				}else{
					predictionTypeBt.setTextColor(Color.parseColor("#9B9B9B"));
					predictionTypeBt.setBackgroundDrawable(null);
				}
				predictionTypeBt.setOnClickListener(predictionTypeBtClickListener);
				predictionTypeBtList[i]=predictionTypeBt;
				predictionTypeListLayout.addView(predictionTypeBt);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Restyles every button: the clicked one gets white text and the checked background, and the
	 * others get grey text and no background. Then the strip is centred again on the new choice.
	 */
	private View.OnClickListener predictionTypeBtClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			TextView selectTypeBt = (TextView) v;
			for(int i=0;i<predictionTypeBtList.length;i++){
				TextView typeBt=predictionTypeBtList[i];
				try {
					if (selectTypeBt.equals(typeBt)) {
						chooseBtIndex=i+1;
						typeBt.setTextColor(0xffffffff);
						Drawable checkedbg = getResources().getDrawable(R.drawable.umeng_comm_grzj_checkedbg);
						typeBt.setBackgroundDrawable(checkedbg);
						// Calls selectRecordDetail for every record whose type matches the button
						// id; each call replaces the fragment, so with duplicates the last match
						// is the one that remains.
						for (int j = 0; j < recordList.length(); j++) {
							JSONObject oneRecord = recordList.getJSONObject(j);
							if (oneRecord.getInt("predictionTypeId") == typeBt.getId()) {
								selectRecordDetail(mUser, lottery, oneRecord);
							}
						}
					} else {
						typeBt.setTextColor(Color.parseColor("#9B9B9B"));
						typeBt.setBackgroundDrawable(null);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			setScrollViewPersition();
		}
	};
	/**
	 * Fills the four badges from one record, then replaces the detail fragment. The keys
	 * predictionTrueCount, predictionFeedCount, newcontinuity, continuity, yields and
	 * predictionTypeId must be present; a missing one throws a JSONException that is printed and
	 * skips every later step, the fragment swap included.
	 */
	private void selectRecordDetail(CommUser mUser,String lottery,JSONObject record){
		try {
			userPredictionRecordJjzj = (TextView) findViewById(ResFinder
					.getId("user_prediction_record_jjzj"));
			userPredictionRecordZxlz = (TextView) findViewById(ResFinder
					.getId("user_prediction_record_zxlz"));
			userPredictionRecordZglz = (TextView) findViewById(ResFinder
					.getId("user_prediction_record_zglz"));
			userPredictionRecordSyl = (TextView) findViewById(ResFinder
					.getId("user_prediction_record_syl"));
			Integer predictionTrueCount = record.getInt("predictionTrueCount");
			Integer predictionFeedCount = record.getInt("predictionFeedCount");
			// Feed count 10 and true count 6 give "近10中6".
			userPredictionRecordJjzj.setText("近" + predictionFeedCount
					+ "中" + predictionTrueCount);
			Integer newcontinuity = record.getInt("newcontinuity");
			userPredictionRecordZxlz.setText(newcontinuity
					+ "连中");
			Integer continuity = record.getInt("continuity");
			userPredictionRecordZglz.setText("最高" + continuity
					+ "连中");


			Double yields = record.getDouble("yields");
			// new BigDecimal(double) keeps the exact binary value, and rounding works on that:
			// yields 0.125 becomes 12.5, rounds half-up to 13 and shows as "13%".
			BigDecimal yields1 = new BigDecimal((double) yields)
					.multiply(new BigDecimal(100));
			yields1 = yields1.setScale(0, BigDecimal.ROUND_HALF_UP);
			userPredictionRecordSyl.setText(yields1.toString() + "%");
			// Count tiers: 0 hides the badge; 1 to 2, and any negative value, use grey with
			// background 1; 3 to 4, 5 to 6 and 7 to 8 use jjzj4, jjzj6 and jjzj8 with backgrounds
			// 2 to 4; above 8 uses jjzj10 with background 5.
			if (predictionTrueCount == 0) {
				userPredictionRecordJjzj.setVisibility(View.GONE);
			} else {
				userPredictionRecordJjzj.setVisibility(View.VISIBLE);
				if (predictionTrueCount > 2 && predictionTrueCount <= 4) {
					userPredictionRecordJjzj.setTextColor(Constants.jjzj4);
					userPredictionRecordJjzj.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.umeng_comm_jjzj_mzlbg2));
				} else if (predictionTrueCount > 4
						&& predictionTrueCount <= 6) {
					userPredictionRecordJjzj.setTextColor(Constants.jjzj6);
					userPredictionRecordJjzj.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.umeng_comm_jjzj_mzlbg3));
				} else if (predictionTrueCount > 6
						&& predictionTrueCount <= 8) {
					userPredictionRecordJjzj.setTextColor(Constants.jjzj8);
					userPredictionRecordJjzj.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.umeng_comm_jjzj_mzlbg4));
				} else if (predictionTrueCount > 8) {
					userPredictionRecordJjzj.setTextColor(Constants.jjzj10);
					userPredictionRecordJjzj.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.umeng_comm_jjzj_mzlbg5));
				} else {
					userPredictionRecordJjzj.setTextColor(Color
							.parseColor("#9B9B9B"));
					userPredictionRecordJjzj.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.umeng_comm_jjzj_mzlbg1));
				}
			}
			// Same tiers as the first badge, with the zxlz backgrounds; a value of 5 falls in 5 to
			// 6 and gets jjzj6 with background 3.
			if (newcontinuity == 0) {
				userPredictionRecordZxlz.setVisibility(View.GONE);
			} else {
				userPredictionRecordZxlz.setVisibility(View.VISIBLE);
				if (newcontinuity > 2
						&& newcontinuity <= 4) {
					userPredictionRecordZxlz.setTextColor(Constants.jjzj4);
					userPredictionRecordZxlz.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.umeng_comm_zxlz_mzlbg2));
				} else if (newcontinuity > 4
						&& newcontinuity <= 6) {
					userPredictionRecordZxlz.setTextColor(Constants.jjzj6);
					userPredictionRecordZxlz.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.umeng_comm_zxlz_mzlbg3));
				} else if (newcontinuity > 6
						&& newcontinuity <= 8) {
					userPredictionRecordZxlz.setTextColor(Constants.jjzj8);
					userPredictionRecordZxlz.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.umeng_comm_zxlz_mzlbg4));
				} else if (newcontinuity > 8) {
					userPredictionRecordZxlz.setTextColor(Constants.jjzj10);
					userPredictionRecordZxlz.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.umeng_comm_zxlz_mzlbg5));
				} else {
					userPredictionRecordZxlz.setTextColor(Color
							.parseColor("#9B9B9B"));
					userPredictionRecordZxlz.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.umeng_comm_zxlz_mzlbg1));
				}
			}
			// Same tiers again, this time with the grzj backgrounds.
			if (continuity == 0) {
				userPredictionRecordZglz.setVisibility(View.GONE);
			} else {
				userPredictionRecordZglz.setVisibility(View.VISIBLE);
				if (continuity > 2
						&& continuity <= 4) {
					userPredictionRecordZglz.setTextColor(Constants.jjzj4);
					userPredictionRecordZglz.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.umeng_comm_grzj_mzlbg2));
				} else if (continuity > 4
						&& continuity <= 6) {
					userPredictionRecordZglz.setTextColor(Constants.jjzj6);
					userPredictionRecordZglz.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.umeng_comm_grzj_mzlbg3));
				} else if (continuity > 6
						&& continuity <= 8) {
					userPredictionRecordZglz.setTextColor(Constants.jjzj8);
					userPredictionRecordZglz.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.umeng_comm_grzj_mzlbg4));
				} else if (continuity > 8) {
					userPredictionRecordZglz.setTextColor(Constants.jjzj10);
					userPredictionRecordZglz.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.umeng_comm_grzj_mzlbg5));
				} else{
					userPredictionRecordZglz.setTextColor(Color
							.parseColor("#9B9B9B"));
					userPredictionRecordZglz.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.umeng_comm_grzj_mzlbg1));
				}
			}
			// Percent tiers after rounding: 0 or less hides the badge, 1 to 19 is grey, 20 to 39,
			// 40 to 59 and 60 to 79 use jjzj4, jjzj6 and jjzj8, and 80 or more uses jjzj10; 13%
			// from the example above stays grey.
			if (yields1.compareTo(BigDecimal.ZERO) <= 0) {
				userPredictionRecordSyl.setVisibility(View.GONE);
			} else {
				userPredictionRecordSyl.setVisibility(View.VISIBLE);
				if (yields1.compareTo(new BigDecimal(20)) >= 0
						&& yields1.compareTo(new BigDecimal(40)) < 0) {
					userPredictionRecordSyl.setTextColor(Constants.jjzj4);
					userPredictionRecordSyl.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.umeng_comm_syl_mzlbg2));
				} else if (yields1.compareTo(new BigDecimal(40)) >= 0
						&& yields1.compareTo(new BigDecimal(60)) < 0) {
					userPredictionRecordSyl.setTextColor(Constants.jjzj6);
					userPredictionRecordSyl.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.umeng_comm_syl_mzlbg3));
				} else if (yields1.compareTo(new BigDecimal(60)) >= 0
						&& yields1.compareTo(new BigDecimal(80)) < 0) {
					userPredictionRecordSyl.setTextColor(Constants.jjzj8);
					userPredictionRecordSyl.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.umeng_comm_syl_mzlbg4));
				} else if (yields1.compareTo(new BigDecimal(80)) >= 0) {
					userPredictionRecordSyl.setTextColor(Constants.jjzj10);
					userPredictionRecordSyl.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.umeng_comm_syl_mzlbg5));
				} else{
					userPredictionRecordSyl.setTextColor(Color
							.parseColor("#9B9B9B"));
					userPredictionRecordSyl.setBackgroundDrawable(getResources()
							.getDrawable(
									R.drawable.umeng_comm_syl_mzlbg1));
				}
			}
			// The whole stats line is hidden only when all four badges are hidden.
			if(predictionTrueCount==0 && newcontinuity==0 && continuity==0 && yields1.compareTo(BigDecimal.ZERO) <= 0 ){
				predictionRecordTextLine.setVisibility(View.GONE);
			}else{
				predictionRecordTextLine.setVisibility(View.VISIBLE);
			}
			// A new fragment is made on every call. Serial and range come from the activity fields
			// and the type from the record passed in, so switching types keeps the same range.
			predictionRecordDatailFragment = new PredictionRecordDetailFragment();
			predictionRecordDatailFragment.setUser(mUser);
			predictionRecordDatailFragment.setLottery(lottery);
			predictionRecordDatailFragment.setPredictionTypeId(record.getInt("predictionTypeId"));
			predictionRecordDatailFragment.setSerial(serial);
			predictionRecordDatailFragment.setSerialFrom(serialFrom);
			predictionRecordDatailFragment.setSerialTo(serialTo);
			predictionRecordDatailFragment.setDateFrom(dateFrom);
			predictionRecordDatailFragment.setDateEnd(dateEnd);
			addFragment(ResFinder.getId("user_prediction_record_detail_fragment_container"),
					predictionRecordDatailFragment);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Opens the viewed user's profile, passing this activity's class name, the lottery and
	 * fromFlag 1.
	 */
	private View.OnClickListener userOnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(UserPredictionRecordDetailActivity.this, UserInfoActivity.class);
			intent.putExtra("user", mUser);
			intent.putExtra("type_class", UserPredictionRecordDetailActivity.this.getClass().getName());
			intent.putExtra(Constants.TAG_LOTTERY, lottery);
			intent.putExtra("fromFlag", 1);
			startActivity(intent);
		}
	};

	/**
	 * In doAfterLogin the local mUser is the logged-in user from CommConfig, sent as "user". The
	 * viewed user goes out as "TO_USER" through the qualified this, because the local name shadows
	 * the field.
	 */
	private View.OnClickListener rewardUserTvOnClickListener = new Listeners.LoginOnViewClickListener() {
		@Override
		protected void doAfterLogin(View v) {
			Intent intent = new Intent(getApplicationContext(), RewardUserFeedActivity.class);
			CommUser mUser = CommConfig.getConfig().loginedUser;
			intent.putExtra("REWARD_TYPE", Constants.REWARD_USER);
			intent.putExtra("user", mUser);
			intent.putExtra("TO_USER", UserPredictionRecordDetailActivity.this.mUser);
			startActivity(intent);
		}
	};
}
