/*
 * Shows a user's gold coin and gold bean balances as text and as a pie chart, plus an optional
 * promotion banner and links to bills, recharge, coupons, customer service and the coin
 * explanation page. onCreate registers a local "PAY_SUCCESS" receiver and resolves the user.
 * initView then wires the buttons and starts two SDK requests: setUserAccountInfo fills the
 * balances, and getFavourableActivityConfigInfo decides whether the banner shows. The banner's
 * JSON config is stored as its view tag so activityJump can route the click. The receiver re-runs
 * setUserAccountInfo after a coin purchase and is unregistered in onDestroy.
 */
package com.galtarex.user;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtarex.pay.BuyCoinActivity;
import com.galtarex.pay.BuyMasertVipActivity;
import com.galtarex.util.CakeSurfaceView;
import com.galtarex.util.CakeValue;
import com.galtarex.util.SerUtils;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.activities.MessageChatActivity;
import com.umeng.common.ui.activities.WebViewActivity;
import com.umeng.common.ui.widgets.NetworkImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class MyUserAccountInfoActivity extends BaseFragmentActivity {

	protected CommUser mUser;
	protected CommunitySDK mCommunitySDK;

	private LinearLayout button_return;//返回上级
	private TextView user_bill_link;//账单连接
	private TextView user_bean_account;//金豆账户
	private TextView user_coin_bean_account;//金币金豆账户

	private CakeSurfaceView user_coin_bean_view;//饼状图

	/**
	 * Holds the last account JSON received by setUserAccountInfo; it is replaced on each refresh.
	 */
	private JSONObject userAccountInfo;//用户账户信息

	private Button coin_recharge;
	private Button cash_withdrawal;

	private LinearLayout preferential_activities_layout;//优惠活动
	private NetworkImageView user_gaolat_huodong_hf;//优惠配置化配置图
	private LinearLayout user_coupon_layout;//优惠券;

	//币豆说明
	private TextView coin_system_explain;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			int themeId = ResFinder.getStyle(Constants.theme);
			setTheme(themeId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
		// Registered before the user check so that onDestroy, which unregisters unconditionally,
		// has a matching registration even when the activity finishes early. mReceiver is a field
		// initializer and is already set by this point.
		registerBuyCoinSuccessBroadcast();
		try{
			// Any failure reading the extra, such as missing extras, falls back to the logged-in
			// user from the SDK config.
			mUser = getIntent().getExtras().getParcelable("user");
		}catch (Exception e){
			mUser = CommConfig.getConfig().loginedUser;
		}
		// Without a user there is no id for the account request, so the activity closes before any
		// layout or view lookup.
		if(mUser == null){
			finish();
			return;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(ResFinder.getLayout("umeng_comm_wdzc_home_layout"));
		initView();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy so no broadcast reaches an activity being torn down.
		LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	/**
	 * Runs for every local "PAY_SUCCESS" broadcast, but refreshes only when the shared
	 * Constants.PAY_OPRATION equals "PAY_OPRATION_BUY_COIN". The intent's own contents are not
	 * read, so the sender must set that constant before broadcasting.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(final Context context, final Intent intent) {
			if("PAY_OPRATION_BUY_COIN".equals(Constants.PAY_OPRATION)){
				Log.d("onReceive", "充值金币成功时的广播");
				setUserAccountInfo();
			}
		}
	};

	private void initView() {

		// 返回上级
		button_return = (LinearLayout) findViewById(ResFinder.getId("button_return"));
		button_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				MyUserAccountInfoActivity.this.finish();
			}
		});


		user_bill_link = (TextView) findViewById(ResFinder.getId("user_bill_link"));
		user_bill_link.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Intent intent = new Intent(getApplicationContext(), MyBillInfoActivity.class);
				intent.putExtra("user", mUser);
				startActivity(intent);
			}
		});

		user_coin_bean_view = (CakeSurfaceView) findViewById(ResFinder.getId("user_coin_bean_view"));
		user_coin_bean_account = (TextView) findViewById(ResFinder.getId("user_coin_bean_account"));
		user_bean_account = (TextView) findViewById(ResFinder.getId("user_bean_account"));

		coin_recharge = (Button) findViewById(ResFinder.getId("coin_recharge"));
		coin_recharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				Intent intent = new Intent(getApplicationContext(), BuyCoinActivity.class);
				intent.putExtra("user", mUser);
				startActivity(intent);
			}
		});

		cash_withdrawal = (Button) findViewById(ResFinder.getId("cash_withdrawal"));
		cash_withdrawal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Withdrawal is not offered; the button only shows a dialog saying the feature is
				// not yet open.
				AlertDialog alertDialog = new AlertDialog.Builder(MyUserAccountInfoActivity.this, AlertDialog.THEME_HOLO_LIGHT)
						.create();
				alertDialog.setMessage("该功能暂不开放，多谢支持！");
				alertDialog.show();
			}
		});

		preferential_activities_layout = (LinearLayout) findViewById(ResFinder.getId("preferential_activities_layout"));

		user_gaolat_huodong_hf = (NetworkImageView) findViewById(ResFinder.getId("user_gaolat_huodong_hf"));

		user_coupon_layout = (LinearLayout) findViewById(ResFinder.getId("user_coupon_layout"));
		user_coupon_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), MyCouponInfoActivity.class);
				intent.putExtra("user", mUser);
				startActivity(intent);
			}
		});

		contact_customer_service = (LinearLayout) findViewById(ResFinder.getId("contact_customer_service"));
		contact_customer_service.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				// Logged-in users other than admins and super admins get an in-app chat with uid
				// and decrypted userName extras, and the handler returns early. Everyone else,
				// including admins and users who are not logged in, falls through to an external
				// ACTION_VIEW on the url.
				if(CommonUtils.isLogin(getApplicationContext())){
					CommUser user = CommConfig.getConfig().loginedUser;
					if (user != null &&
							( user.permisson != CommUser.Permisson.SUPPER_ADMIN &&
									user.permisson != CommUser.Permisson.ADMIN)) {
						Intent i = new Intent(getApplicationContext(), MessageChatActivity.class);
						String uid = "";
						i.putExtra("uid", uid);
						String title = "";
						i.putExtra("userName", DESHelper.decrypt(title));
						startActivity(i);
						return;
					}
				}
				String url = "";
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		});

		coin_system_explain = (TextView) findViewById(ResFinder.getId("coin_system_explain"));
		coin_system_explain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
				intent.putExtra("url", Constants.WEB_LINK_JBSTATE);
				startActivity(intent);
			}
		});

		// Both requests are asynchronous and independent, so the balances and the banner may
		// appear in either order.
		setUserAccountInfo();
		getFavourableActivityConfigInfo();
	}

	private LinearLayout contact_customer_service;//联系客服

	/**
	 * 获取优惠活动配置信息
	 */
	private void getFavourableActivityConfigInfo(){

		// The type "1" selects which promotion configuration the server returns.
		String activityType = "1";

		mCommunitySDK.getFavourableActivityConfigInfo(activityType,
				new Listeners.SimpleFetchListener<JsonResponse>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(JsonResponse response) {
						android.util.Log.d("", response.toString());
						// When handleResponseCheck reports the response as handled, the callback
						// returns without touching the banner.
						if (NetworkUtils.handleResponseCheck(response)) return;

						try{
							// Hiding the banner first means it is shown only after the time-window
							// check passes. A missing start or end key throws JSONException, which
							// the catch below swallows, leaving the banner hidden.
							preferential_activities_layout.setVisibility(View.GONE);

							JSONObject activityConfigInfo = response.mJsonObject;
							if(activityConfigInfo != null){
								if(activityConfigInfo.has("activityConfig")){
									JSONObject activityConfig = activityConfigInfo.getJSONObject("activityConfig");
									if(activityConfig != null){
										String activityStartTime = activityConfig.getString("activityStartTime");
										String activityEndTime = activityConfig.getString("activityEndTime");
										String nowTime;
										Calendar now = Calendar.getInstance();
										nowTime = SerUtils.date2string(now.getTime(),"yyyy-MM-dd HH:mm:ss");
										// Compares the times as strings, which matches
										// chronological order only because the "yyyy-MM-dd
										// HH:mm:ss" format is fixed width with zero padding and
										// the server values use the same shape. Both ends of the
										// window are inclusive.
										if(nowTime.compareTo(activityStartTime) >= 0 && nowTime.compareTo(activityEndTime) <= 0)
										{
											preferential_activities_layout.setVisibility(View.VISIBLE);
											String configTwo = activityConfig.getString("activityConfigTwo");
											// Values without a scheme, such as one beginning with
											// "//", get "http:" prepended so the image loader
											// receives an absolute address.
											if (!configTwo.startsWith("http")) {
												configTwo = "http:" + configTwo;
											}
											user_gaolat_huodong_hf.setImageUrl(configTwo);

											// The tag carries the whole activityConfig to
											// activityJump, so the click handler needs no field
											// for it.
											preferential_activities_layout.setTag(activityConfig);

											preferential_activities_layout.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View view) {
													activityJump(view);
												}
											});
										}
									}
								}
							}
						}catch (Exception e){
							Log.e("","");
						}
					}
				});
	}

	/**
	 * Routes a banner click by the "activityType" in the tagged config: "1" opens coin purchase,
	 * "2" opens VIP purchase, and "4" opens activityConfigThree in the web view when it is
	 * non-empty. A missing type stays null and matches no branch. Any exception, including a
	 * missing or non-JSON tag, is printed and ignored.
	 */
	private void activityJump(View view){
		try{
			JSONObject activityConfig = (JSONObject)view.getTag();
			String activityType = null;
			if(activityConfig.has("activityType")){
				activityType = activityConfig.getString("activityType");
			}
			if("1".equals(activityType)){
				Intent intent = new Intent(getApplicationContext(),	BuyCoinActivity.class);
				intent.putExtra("user", mUser);
				startActivity(intent);
			}else if("2".equals(activityType)){
				Intent intent = new Intent(getApplicationContext(),	BuyMasertVipActivity.class);
				intent.putExtra("user", mUser);
				startActivity(intent);
			}else if("3".equals(activityType)){

			}else if("4".equals(activityType)){
				String activityConfigThree = null;
				if(activityConfig.has("activityConfigThree")){
					activityConfigThree = activityConfig.getString("activityConfigThree");
				}
				if(!TextUtils.isEmpty(activityConfigThree)){
					Intent intent = new Intent(getApplicationContext(),	WebViewActivity.class);
					intent.putExtra("url", activityConfigThree);
					startActivity(intent);
				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Requests the account for mUser.id with a null page flag. It then shows the combined
	 * coin-and-bean total, the bean balance alone and a two-slice pie chart.
	 */
	private void setUserAccountInfo(){
		String pageFlag = null;
		mCommunitySDK.getUserAccountInfo(mUser.id, pageFlag, new Listeners.SimpleFetchListener<JsonResponse>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(JsonResponse response) {
				android.util.Log.d("", response.toString());
				if (NetworkUtils.handleResponseCheck(response)) return;

				try{
					userAccountInfo = response.mJsonObject;
					// A successful response without a JSON body is treated as a failure: the
					// dialog's close button finishes the activity.
					if(userAccountInfo == null){
						AlertDialog dialog = new AlertDialog.Builder(MyUserAccountInfoActivity.this,AlertDialog.THEME_HOLO_LIGHT)
								.setMessage("获取用户账户失败!")
								.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialogInterface, int i) {
										MyUserAccountInfoActivity.this.finish();
									}
								}).create();
						dialog.show();
						return;
					}

					//金币余额
					BigDecimal goldCoinAmount = BigDecimal.valueOf(userAccountInfo.getDouble("gold_coin_amount"));
					//金豆余额
					BigDecimal goldBeanAmount = BigDecimal.valueOf(userAccountInfo.getDouble("gold_bean_amount"));

					// Example: a coin balance of 12.5 and a bean balance of 3.25 give a total of
					// 15.75, shown in user_coin_bean_account.
					BigDecimal goldCoinGoldBeanAmount = goldCoinAmount.add(goldBeanAmount);

					user_coin_bean_account.setText(goldCoinGoldBeanAmount.toString());
					user_bean_account.setText(goldBeanAmount.toString());

					List<CakeValue> itemBeanList = new ArrayList<CakeValue>();

					// Slice sizes are the balances times 100, truncated by intValue. So 12.5 and
					// 3.25 give 1250 and 325, and 0.009 gives 0.
					itemBeanList.add(new CakeValue("金币",goldCoinAmount.multiply(new BigDecimal(100)).intValue(), "#EF4F4F") );
					itemBeanList.add(new CakeValue("金豆",goldBeanAmount.multiply(new BigDecimal(100)).intValue(), "#FFFF00") );

					user_coin_bean_view.setData(itemBeanList);
				} catch (Exception e){
					e.printStackTrace();
				}
			}

		});
	}

	/**
	 * 订阅金币购买成功时的广播
	 */
	private void registerBuyCoinSuccessBroadcast() {
		// Uses LocalBroadcastManager, so only broadcasts sent through the same manager in this
		// process arrive.
		IntentFilter filter = new IntentFilter();
		filter.addAction("PAY_SUCCESS");
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mReceiver, filter);
	}
}
