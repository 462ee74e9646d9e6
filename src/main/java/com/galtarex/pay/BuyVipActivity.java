/*
 * Runs the screen where a logged-in user buys, renews or upgrades a VIP role and pays for it.
 * onCreate reads the target roleId from the intent, builds the views, reads the local pay config
 * and starts remote fetches: the role fetch fills price and discount data and then loads the
 * balance and coupons, while the permissions fetch classifies the purchase and may fetch an
 * upgrade credit. Each response writes shared BigDecimal fields (monthCount, payCoins,
 * deductionAccount, payFromUserCoupon, payFromUserGold), and computePayInfo combines them into the
 * amount still owed and the pay button label. Committing either sends the purchase through the
 * community SDK and hands the result to the WXpayUtils or AliPayUtils helpers, or opens an
 * external payment page. Local broadcasts bring payment results back here.
 */
package com.galtarex.pay;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtarex.util.AliPayUtils;
import com.galtarex.util.SerUtils;
import com.galtarex.util.ToastUtils;
import com.galtarex.util.WXpayUtils;
import com.miroren.lottery.common.util.MyUtils;
import com.miroren.lottery.common.util.OnlineConfig;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.comm.common.ui.R;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.activities.WebViewActivity;
import com.umeng.common.ui.colortheme.ColorQueque;
import com.umeng.common.ui.util.BroadcastUtils;
import com.umeng.common.ui.util.ViewFinder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The network callbacks below all write the same instance fields, so the order in which their
 * responses arrive decides which values computePayInfo works with.
 */
public class BuyVipActivity extends BaseFragmentActivity {

	/**
	 * Page identifier passed to getUserAccountInfo and to voucherDialog.
	 */
	String pageFlag = "vipPage";
	/**
	 * Replaced by the intent's roleId extra. It is compared with the user's current role ids to
	 * choose renew, upgrade or refusal, and it is sent with every purchase request.
	 */
	Integer roleId = 1;
	/**
	 * Overwritten with the name from the role response. It is used in the expiry and upgrade
	 * texts.
	 */
	String roleName = "青铜会员";
	String titleStr = "购买会员";
	/**
	 * Intent extra key for an optional title that replaces titleStr.
	 */
	public static String TITTLE_TAG = "tittle";
	protected CommunitySDK mCommunitySDK;
	protected CommUser mUser;
	/**
	 * Kept as a field so the confirm callback can read the dialog's coupon id and dismiss it.
	 */
	voucherDialog voucherDialog = null;
	private LinearLayout button_return;
	private TextView title,role_name,description,purchase_amount,original_price;
	private TextView month_count_subtract,month_count,month_count_add;
	private TextView myColdCoinAmount,payCoinsFromUserAccount,userAccountCoinsLeft;
	private TextView all_coin_discount,all_coupon_acount,all_deduction_acount;
	private LinearLayout checkPayFromAccountLayout;
	private ImageView checkPayFromAccount;
	private TextView acceptance_agreement_select,agreement_link;
	private LinearLayout userCouponLayout;
	private TextView recommendCoupon,discount_text;
	private Button payCommitButton;
	private RelativeLayout gold_preference_layout,select_voucher;
	private TextView aready_has_expire_time_str,expire_time_str;
	private LinearLayout upgrade_info_layout,all_deduction_acount_layout;
	private TextView upgrade_info,deduction_rule,deduction_account,total_preference,coupon_account,all_pay_acount,need_to_pay,all_coin_acount;
	private ImageView goldExpansionImg,totaExpansionImg;
	private LinearLayout goldOperatingArea,discountsOperatingArea;
	private RelativeLayout discounts_layout;
	/**
	 * Comes from the remote payConfig. The digits 1, 2 and 3 enable the matching pay rows. Empty
	 * or null means no in-app pay type is offered.
	 */
	private String payShowType = null;
	/**
	 * Pay method code: 1 and 2 are the first two rows, and 3 is external recharge. checks and
	 * payTypes are indexed by payWay-1, Constants.payTypes by payWay itself. The value is
	 * persisted under PAY_TYPE.
	 */
	private int payWay = 0;
	/**
	 * Day from which validity end dates are counted. It is today for new purchases and most
	 * upgrades, and the end of an existing role for renewals and type-5 upgrades.
	 */
	Date beginTime = new Date(System.currentTimeMillis());
	/**
	 * Price per month. It stays at 99 until the role response replaces it with purchaseAmount.
	 */
	private BigDecimal payCoins = new BigDecimal(99);
	/**
	 * Balance, gold coins plus gold beans. It stays null until initUserAccountInfo succeeds.
	 */
	private BigDecimal amount;
	/**
	 * monthCount × payCoins, rounded down to two decimals, before any credit, discount or coupon.
	 */
	private BigDecimal allPayCoins = new BigDecimal(99);
	/**
	 * Number of months being bought. updateMonthCount never lets it fall below minMonthcount.
	 */
	private BigDecimal monthCount = new BigDecimal(1);
	/**
	 * Part of the price covered by the balance. It is sent to the server as a string with the
	 * purchase.
	 */
	private BigDecimal payFromUserGold = BigDecimal.ZERO;
	/**
	 * Value of the selected coupon, or zero when none is selected.
	 */
	private BigDecimal payFromUserCoupon = BigDecimal.ZERO;
	/**
	 * Upgrade credit returned by getBuyVipOffsetTotalFee. It is subtracted from the total before
	 * the discount and the coupon are applied.
	 */
	private BigDecimal deductionAccount = BigDecimal.ZERO;
	/**
	 * Month-count discount amount computed in computePayInfo.
	 */
	private BigDecimal allCoinDiscount = BigDecimal.ZERO;
	/**
	 * Remainder to pay through WeChat, Alipay or external recharge. It is null until
	 * computePayInfo first runs.
	 */
	private BigDecimal needToPay;
	private LinearLayout videoPayment;
	/**
	 * Rows of monthCount and discount taken from the role response. It stays null when the role
	 * has no discountConfig.
	 */
	private JSONArray discountConfig;
	/**
	 * One view per coupon. Each view's id is the coupon id and its tag is the coupon amount.
	 */
	private List<RelativeLayout> couponImageList;
	/**
	 * Id of the selected coupon as a string, or empty for none. It is sent as the coupon argument
	 * of appUserBuyVip.
	 */
	private String couponIdList = "";
	/**
	 * Role reported by checkUserIsVip as the user's current VIP role.
	 */
	Integer hasVipRoleId = null;
	/**
	 * Last entry with status 0 and roleId of at most 4 in the permissions list. It stays null when
	 * there is none.
	 */
	Integer hasLastVipRoleId = null;
	/**
	 * Purchase case code from 1 to 6, set in checkUserIsVip. It is sent with the credit request
	 * and with the purchase.
	 */
	Integer chooseKthyType = null;
	boolean renewVip = false;
	boolean upgradeVip = false;
	/**
	 * Set to false while the credit request is in flight and back to true on success. The commit
	 * button refuses to pay while it is false.
	 */
	boolean getDeductionAccount = true;
	/**
	 * Lower bound for monthCount. Upgrades raise it so that the purchase covers the role being
	 * replaced.
	 */
	BigDecimal minMonthcount = BigDecimal.ONE;
	private JSONObject vipRoleInfo;
	private JSONObject userAccountInfo;
	/**
	 * checks and payTypes are parallel lists. Position i belongs to payWay i+1.
	 */
	List<ImageView> checks;
	List<LinearLayout> payTypes;
	/**
	 * Maps a click on a pay row to checkChanges with that row's payWay number. Only the rows in
	 * payTypes get this listener.
	 */
	View.OnClickListener checksClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			try {
				int id = v.getId();
				if (id == R.id.dialog_my_wallet) {
					checkChanges(0);
				} else if (id == R.id.dialog_wechat) {
					checkChanges(1);
				} else if (id == R.id.dialog_zhifubao) {
					checkChanges(2);
				} else if (id == R.id.dialog_web) {
					checkChanges(3);
				}
			} catch (Exception e) {
				Log.e("share error ", e.getMessage());
			}
		}
	};

	protected Drawable paymentDuigouYes, paymentDuigouNo;
	protected Drawable umengCommMembersYqYes,umengCommMembersYqNo;
	/**
	 * If the user is not logged in, it broadcasts a login request and closes. Otherwise receivers
	 * are registered before any payment can start, the extras are read, and the fetches and the
	 * local pay config are started.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!CommonUtils.isLogin(BuyVipActivity.this)) { 
			gotoLogin();
		} else {
			try {
				// If the theme lookup fails, the exception is only printed and the screen keeps
				// its default theme.
				setTheme(ResFinder.getStyle(Constants.theme));
			} catch (Exception e) {
				e.printStackTrace();
			}
			mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
			registerBroadcast();
			try {
				mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
				// If the extras are missing, the catch below leaves mUser null and roleId at its
				// default of 1. The later fetches read mUser.id.
				mUser = getIntent().getExtras().getParcelable("user");
				roleId = getIntent().getExtras().getInt("roleId");
				String tempStr = getIntent().getExtras().getString(TITTLE_TAG);
				if(!TextUtils.isEmpty(tempStr)) {
					titleStr = tempStr;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The layout must be inflated before initView, because every view lookup there
			// searches the inflated window.
			setContentView(ResFinder.getLayout("umeng_comm_kthyxq_home_layout"));
			ViewFinder viewFinder = new ViewFinder(getWindow().getDecorView());
			initView(viewFinder);
			// The role fetch goes on to the account fetch, and the permissions fetch goes on to
			// checkUserIsVip. The two chains run independently, so their callbacks can arrive in
			// either order.
			initVipRoleListInfo();
			getMyPermissions();
			// Runs synchronously after initView, so payTypes and checks already exist when it
			// hides rows or calls checkChanges.
			getPayConfigInfo();
		}
	}

	/**
	 * Binds the views and their listeners, and restores the last saved pay method, which defaults
	 * to "1".
	 */
	private void initView(ViewFinder viewFinder) {
		payWay = Integer.parseInt(OnlineConfig.instance().getConfigparams(Constants.PAY_TYPE, "1"));
		umengCommMembersYqYes = getResources().getDrawable(R.drawable.umeng_comm_members_yq_yes);
		umengCommMembersYqNo = getResources().getDrawable(R.drawable.umeng_comm_members_yq_no);
		title = (TextView) viewFinder.findViewById(ResFinder.getId("title"));
		title.setText(titleStr);
		button_return = (LinearLayout) viewFinder.findViewById(ResFinder.getId("button_return"));
		button_return.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		aready_has_expire_time_str = (TextView) findViewById(ResFinder.getId("aready_has_expire_time_str"));
		expire_time_str = (TextView) findViewById(ResFinder.getId("expire_time_str"));
		role_name = (TextView) findViewById(ResFinder.getId("role_name"));
		description = (TextView) findViewById(ResFinder.getId("description"));
		purchase_amount = (TextView) findViewById(ResFinder.getId("purchase_amount"));
		original_price = (TextView) findViewById(ResFinder.getId("original_price"));
		discount_text = (TextView) findViewById(ResFinder.getId("discount_text"));
		goldExpansionImg = (ImageView) viewFinder.findViewById(ResFinder.getId("gold_expansion"));
		goldOperatingArea = (LinearLayout) viewFinder.findViewById(ResFinder.getId("gold_operating_area"));
		totaExpansionImg = (ImageView) viewFinder.findViewById(ResFinder.getId("total_expansion"));
		discountsOperatingArea = (LinearLayout) viewFinder.findViewById(ResFinder.getId("discounts_operating_area"));
		discounts_layout = (RelativeLayout) viewFinder.findViewById(ResFinder.getId("discounts_layout"));
		total_preference = (TextView) viewFinder.findViewById(ResFinder.getId("total_preference"));
		select_voucher = (RelativeLayout) viewFinder.findViewById(ResFinder.getId("select_voucher"));
		need_to_pay = (TextView) findViewById(ResFinder.getId("need_to_pay"));
		month_count_subtract = (TextView) viewFinder.findViewById(ResFinder.getId("month_count_subtract"));
		month_count_subtract.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A decrement that would go below minMonthcount is ignored inside
				// updateMonthCount.
				updateMonthCount(new BigDecimal(-1));
			}
		});
		select_voucher.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The dialog's chosen view carries the coupon amount as a BigDecimal tag.
				// Confirming recomputes totals with it, and the coupon chosen there becomes
				// couponIdList and the one selected here.
				voucherDialog = new voucherDialog(BuyVipActivity.this,R.style.recharge_pay_dialog, true,pageFlag, allPayCoins, mView -> {
					payFromUserCoupon = (BigDecimal)mView.getTag();
					// The coupon is shown negated. A coupon of 10 displays as -10.00.
					all_coupon_acount.setText(payFromUserCoupon.multiply(new BigDecimal(-1)).setScale(2).toString());
					couponIdList = voucherDialog.getCouponIdList();
					for(RelativeLayout coupon : couponImageList) {
						// View ids are compared as strings, because couponIdList holds the
						// selected id as text.
						setCouponImageSelected(coupon, couponIdList.equals(coupon.getId()+""));
					}
					voucherDialog.dismiss();
					// Totals are recomputed only after the dialog closes, with the coupon picked
					// in the dialog.
					computePayInfo();
				});
				voucherDialog.show();
			}
		});
		month_count = (TextView) viewFinder.findViewById(ResFinder.getId("month_count"));
		month_count_add = (TextView) viewFinder.findViewById(ResFinder.getId("month_count_add"));
		month_count_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateMonthCount(new BigDecimal(1));
			}
		});
		discounts_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onDiscountsClick();
			}
		});
		myColdCoinAmount = (TextView) viewFinder.findViewById(ResFinder.getId("gold_coin_amount"));
		payCoinsFromUserAccount = (TextView) viewFinder.findViewById(ResFinder.getId("pay_coins_from_user_account"));
		userAccountCoinsLeft = (TextView) viewFinder.findViewById(ResFinder.getId("user_account_coins_left"));
		checkPayFromAccountLayout = (LinearLayout) viewFinder.findViewById(ResFinder.getId("check_pay_from_account_layout"));
		checkPayFromAccountLayout.setOnClickListener(payFromAccountOnClick);
		checkPayFromAccount = (ImageView) viewFinder.findViewById(ResFinder.getId("check_pay_from_account"));
		// Paying from the balance starts switched on, so computePayInfo takes money from the
		// balance first unless the user unticks it.
		checkPayFromAccount.setSelected(true);
		userCouponLayout = (LinearLayout) viewFinder.findViewById(ResFinder.getId("user_coupon_layout"));
		recommendCoupon = (TextView) viewFinder.findViewById(ResFinder.getId("recommend_coupon"));
		acceptance_agreement_select = (TextView) viewFinder.findViewById(ResFinder.getId("acceptance_agreement_select"));
		// The agreement starts accepted. payCommitOnClick checks this selected state before
		// paying.
		acceptance_agreement_select.setSelected(true);
		acceptance_agreement_select.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				setAgreeSelected(view);
			}
		});
		gold_preference_layout = (RelativeLayout) viewFinder.findViewById(ResFinder.getId("gold_preference_layout"));
		agreement_link = (TextView) viewFinder.findViewById(ResFinder.getId("agreement_link"));
		agreement_link.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
				intent.putExtra("url", Constants.WEB_LINK_ZZPROTOCOLBOOK);
				startActivity(intent);
			}
		});
		gold_preference_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onGoldPreferenceClick();
			}
		});
		payCommitButton = (Button)viewFinder.findViewById(ResFinder.getId("pay_commit_button"));
		payCommitButton.setOnClickListener(payCommitOnClick);

		upgrade_info_layout = (LinearLayout) viewFinder.findViewById(ResFinder.getId("upgrade_info_layout"));
		upgrade_info = (TextView) viewFinder.findViewById(ResFinder.getId("upgrade_info"));
		deduction_rule = (TextView) viewFinder.findViewById(ResFinder.getId("deduction_rule"));
		deduction_rule.setOnClickListener(deductionRuleOnClick);
		deduction_account = (TextView) viewFinder.findViewById(ResFinder.getId("deduction_account"));
		coupon_account = (TextView) viewFinder.findViewById(ResFinder.getId("coupon_account"));
		all_pay_acount = (TextView) viewFinder.findViewById(ResFinder.getId("all_pay_acount"));
		all_deduction_acount_layout = (LinearLayout) viewFinder.findViewById(ResFinder.getId("all_deduction_acount_layout"));
		all_deduction_acount = (TextView) viewFinder.findViewById(ResFinder.getId("all_deduction_acount"));
		all_coin_discount = (TextView) viewFinder.findViewById(ResFinder.getId("all_coin_discount"));
		all_coin_acount = (TextView) viewFinder.findViewById(ResFinder.getId("all_coin_acount"));
		all_coupon_acount = (TextView) viewFinder.findViewById(ResFinder.getId("all_coupon_acount"));
		// The order wechat, zhifubao, web must match in both lists and in checksClick, because
		// checkChanges indexes checks by payWay-1.
		checks = new ArrayList<ImageView>();
		checks.add( (ImageView) viewFinder.findViewById(ResFinder.getId("recharge_wechat_cb")));
		checks.add( (ImageView) viewFinder.findViewById(ResFinder.getId("recharge_zhifubao_cb")));
		checks.add( (ImageView) viewFinder.findViewById(ResFinder.getId("recharge_web_cb")));
		payTypes = new ArrayList<LinearLayout>();
		payTypes.add((LinearLayout)  viewFinder.findViewById(ResFinder.getId("dialog_wechat")));
		payTypes.add((LinearLayout)  viewFinder.findViewById(ResFinder.getId("dialog_zhifubao")));
		payTypes.add((LinearLayout)  viewFinder.findViewById(ResFinder.getId("dialog_web")));
		for(LinearLayout view : payTypes) {
			view.setOnClickListener(checksClick);
		}

		videoPayment = (LinearLayout) viewFinder.findViewById(ResFinder.getId("video_payment"));
		paymentDuigouYes = getResources().getDrawable(R.drawable.payment_duigou_yes);
		paymentDuigouNo = getResources().getDrawable(R.drawable.payment_duigou_no);
		//根据保存的支付方式设置选中状态
		if(payWay == 1) {
			checks.get(0).setImageDrawable(paymentDuigouYes);
			checks.get(1).setImageDrawable(paymentDuigouNo);
		} else if(payWay == 2) {
			checks.get(0).setImageDrawable(paymentDuigouNo);
			checks.get(1).setImageDrawable(paymentDuigouYes);
		} else {
			checks.get(0).setImageDrawable(paymentDuigouYes);
			checks.get(1).setImageDrawable(paymentDuigouNo);
		}
	}

	/**
	 * Fetches the user's roles, lists the active ones with their end dates, and remembers the last
	 * active role with an id of 4 or less. That role and the list entry visited last go to
	 * checkUserIsVip. With no role list, it shows the plain opening text.
	 */
	private void getMyPermissions() {
		mCommunitySDK.getMyPermissions(mUser.id, new Listeners.SimpleFetchListener<JsonResponse>() {

				@Override
				public void onStart() {
				}

				@Override
				public void onComplete(JsonResponse response) {
					Log.d("getMyPermissions", response.toString());
					// When the check reports a problem, nothing on screen changes.
					if(NetworkUtils.handleResponseCheck(response)) {
						return;
					}
					try {
						JSONObject userRoleInfo = response.mJsonObject;
						Date today = new Date(System.currentTimeMillis());

						if(userRoleInfo.has("userRoleList")) {
							JSONArray vipInfoList = userRoleInfo.getJSONArray("userRoleList");
							StringBuffer vipStr = new StringBuffer();
							JSONObject roleInfo = null;
							// A list that is not empty but has no matching active entry still
							// reaches checkUserIsVip, with hasLastVipRoleId null and empty text.
							// roleInfo is whichever entry the loop visited last, whatever its
							// status.
							if(vipInfoList.length() > 0) {
								for(int i=0;i<vipInfoList.length();i++) {
									roleInfo = vipInfoList.getJSONObject(i);
									int roleId = roleInfo.getInt("roleId");
									//只显示roleId不大于4的会员状态
									if(roleId>4)continue;
									Integer status = roleInfo.getInt("status");
									if(status.intValue()==0){
										if(vipStr.length()>0){
											vipStr.append("\n");
										}
										// Later matches overwrite earlier ones. With active roles
										// 1 then 2, hasLastVipRoleId ends as 2.
										hasLastVipRoleId = roleId;
										String hasVipRoleName = roleInfo.getString("roleName");
										String endTimeStr = roleInfo.getString("endTime");
										vipStr.append(hasVipRoleName+"将于"+endTimeStr+"到期");
									}
								}
								aready_has_expire_time_str.setVisibility(View.VISIBLE);
								aready_has_expire_time_str.setText(vipStr.toString());
								checkUserIsVip(hasLastVipRoleId,roleInfo);
							} else {
								aready_has_expire_time_str.setVisibility(View.GONE);
								// Each month counts as 30 days. With monthCount 1 the shown end is
								// today plus 30 days.
								String validEndTime =SerUtils.date2string(
										SerUtils.updateDay(today, 
												monthCount.multiply(new BigDecimal(30)).intValue()),
										"yyyy-MM-dd");
								expire_time_str.setText("开通会员后权限将于"+validEndTime+"到期");	
								upgrade_info_layout.setVisibility(View.GONE);
								all_deduction_acount_layout.setVisibility(View.GONE);
							}
						} else {
							aready_has_expire_time_str.setVisibility(View.GONE);
							String validEndTime =SerUtils.date2string(
									SerUtils.updateDay(today, 
											monthCount.multiply(new BigDecimal(30)).intValue()),
									"yyyy-MM-dd");
							expire_time_str.setText("开通会员后权限将于"+validEndTime+"到期");	
							upgrade_info_layout.setVisibility(View.GONE);
							all_deduction_acount_layout.setVisibility(View.GONE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
	}

	/**
	 * Reads the remote payConfig. payShowType decides which pay rows are visible, and payWay is
	 * moved so that it points at a visible row. The result is applied through checkChanges.
	 */
	private void getPayConfigInfo() {
		try {
			String payConfigStr = OnlineConfig.instance().getConfigparams("payConfig", null);
			if(!TextUtils.isEmpty(payConfigStr)) {
				JSONObject payConfig = new JSONObject(payConfigStr);
				payShowType = payConfig.getString("payShowType");
				if(TextUtils.isEmpty(payShowType)) {
					//不允许任何支付类型
					videoPayment.setVisibility(View.GONE);
					payTypes.get(0).setVisibility(View.GONE);
					payTypes.get(1).setVisibility(View.GONE);
					payTypes.get(2).setVisibility(View.GONE);
					payWay = 3;
				} else {
					// A saved choice under PAY_TYPE wins over the config's payTypeDefualt.
					payWay = Integer.parseInt(
							OnlineConfig.instance().getConfigparams(Constants.PAY_TYPE, 
									payConfig.getString("payTypeDefualt")));
					//支付方式 1:微信,2:支付宝,3:线上充值
					if(payShowType.contains("1")) {
						payTypes.get(0).setVisibility(View.VISIBLE);
					} else {
						payTypes.get(0).setVisibility(View.GONE);
						if(payWay == 1) {
							payWay = 2;
						}
					}
					if(payShowType.contains("2")) {
						payTypes.get(1).setVisibility(View.VISIBLE);
					} else {
						payTypes.get(1).setVisibility(View.GONE);
						if(payWay == 2) {
							payWay = 3;
						} 
					}
					if(payShowType.contains("3")) {
						payTypes.get(2).setVisibility(View.VISIBLE);
					} else {
						payTypes.get(2).setVisibility(View.GONE);
						if(payWay == 3 && payShowType.contains("1")) {
							payWay = 1;
						} else if(payWay == 3 && payShowType.contains("2")) {
							payWay = 2;
						} 
					}
				}
			}
			// When payConfig is absent, the payWay restored in initView is applied unchanged.
			checkChanges(payWay);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取要升级的vip类型
	 */
	private void checkUserIsVip(Integer hasLastVipRoleId,JSONObject hasLastVipRoleInfo) {
		// Classifies the purchase against the current VIP state. If the current role equals the
		// last active role: type 1 renews when the target is not higher, and type 3 upgrades from
		// today when it is higher. Otherwise: type 4 renews the last role, type 5 upgrades
		// starting at the end of the current VIP, type 6 upgrades from today, and any other target
		// is refused.
		mCommunitySDK.checkUserIsVip(new Listeners.SimpleFetchListener<JsonResponse>() {

				@Override
				public void onStart() {
				}

				@Override
				public void onComplete(JsonResponse response) {
					String opration = "开通";
					Log.d("checkUserIsVip", response.toString());
					if(NetworkUtils.handleResponseCheck(response)) {
						return;
					}
					Date today = new Date(System.currentTimeMillis());
					String endTime =SerUtils.date2string(today,"yyyy-MM-dd");
					String upgradeInfo = "";
					try {
						JSONObject roleInfo = response.mJsonObject;
						// Users who are not VIPs skip the classification and fall into the plain
						// opening branch at the end.
						if(roleInfo.getBoolean("isVipUser")) {
							Date roleInfoStartTime =SerUtils.string2Date(roleInfo.getString("vipStartTime"), "yyyy-MM-dd");
							Date roleInfoEndTime =SerUtils.string2Date(roleInfo.getString("vipEndTime"), "yyyy-MM-dd");

							hasVipRoleId = roleInfo.getInt("vipRoleId");
							String hasVipRoleName = roleInfo.getString("vipRoleName");
							// If hasLastVipRoleId is null, compareTo throws. The catch below
							// prints it, and the final branch runs with the flags set so far.
							if(hasVipRoleId.compareTo(hasLastVipRoleId) == 0) {
								if(roleId.compareTo(hasLastVipRoleId) <= 0) {
									//续费
									chooseKthyType = 1;
									endTime = hasLastVipRoleInfo.getString("endTime");
									renewVip = true;
								} else if(roleId.compareTo(hasLastVipRoleId) > 0) {
									//更高价位vip,自动购买升级到的vip
									upgradeVip = true;
									chooseKthyType = 3;
									beginTime = today;
									// This finds the fewest 31-day months that reach the existing
									// end date. If that end lies 70 days ahead, 31 and 62 fall
									// short and 93 reaches it, so minMonthcount becomes 3.
									// Validity dates elsewhere use 30 days per month.
									Date end =SerUtils.updateDay(beginTime, 
											minMonthcount.multiply(new BigDecimal(31)).intValue());
									while (end.compareTo(roleInfoEndTime) < 0) {
										minMonthcount = minMonthcount.add(BigDecimal.ONE);
										end =SerUtils.updateDay(beginTime, 
												minMonthcount.multiply(new BigDecimal(31)).intValue());
									}
									// monthCount jumps to the minimum. From then on the minus
									// button cannot go below it.
									monthCount = minMonthcount;
									month_count.setText(""+monthCount.intValue());
									upgradeInfo = "将"+ SerUtils.date2string(roleInfoStartTime,"yyyy-MM-dd") + "至" 
											+ SerUtils.date2string(roleInfoEndTime,"yyyy-MM-dd") 
											+ "的"+hasVipRoleName+"会员升级为"+roleName+"会员，折算抵扣金币";
								}
							} else {
								if(roleId.compareTo(hasLastVipRoleId) == 0) {
									//续费
									chooseKthyType = 4;
									endTime = hasLastVipRoleInfo.getString("endTime");
									renewVip = true;
								} else if(roleId.compareTo(hasVipRoleId) == 0) {
									//升级
									String lastRoleInfoStartTime = hasLastVipRoleInfo.getString("startTime");
									// Type 5 starts when the current VIP ends, and it must last
									// past the end of the last active role.
									beginTime = roleInfoEndTime;
									Date lastRoleEndTime =SerUtils.string2Date(hasLastVipRoleInfo.getString("endTime"),"yyyy-MM-dd");
									String lastVipRoleName = hasLastVipRoleInfo.getString("roleName");
									upgradeVip = true;
									chooseKthyType = 5;
									Date end =SerUtils.updateDay(beginTime, 
											minMonthcount.multiply(new BigDecimal(31)).intValue());
									while (end.compareTo(lastRoleEndTime) < 0) {
										minMonthcount = minMonthcount.add(BigDecimal.ONE);
										end =SerUtils.updateDay(beginTime, 
												minMonthcount.multiply(new BigDecimal(31)).intValue());
									}
									monthCount = minMonthcount;
									month_count.setText(""+monthCount.intValue());
									upgradeInfo = "将"+ lastRoleInfoStartTime + "至" 
											+ hasLastVipRoleInfo.getString("endTime") 
											+ "的"+lastVipRoleName+"会员升级为"+roleName+"，折算抵扣金币";
								} else if(roleId.compareTo(hasVipRoleId) > 0) {
									//更高价位vip,自动购买升级到的vip
									upgradeVip = true;
									chooseKthyType = 6;
									beginTime = today;
									Date hasLastRoleEndTime =SerUtils.string2Date(hasLastVipRoleInfo.getString("endTime"),"yyyy-MM-dd");
									Date end =SerUtils.updateDay(beginTime, 
											minMonthcount.multiply(new BigDecimal(31)).intValue());
									while (end.compareTo(hasLastRoleEndTime) < 0) {
										minMonthcount = minMonthcount.add(BigDecimal.ONE);
										end =SerUtils.updateDay(beginTime, 
												minMonthcount.multiply(new BigDecimal(31)).intValue());
									}
									monthCount = minMonthcount;
									month_count.setText(""+monthCount.intValue());
									String lastRoleInfoStartTime = hasLastVipRoleInfo.getString("startTime");
									String lastRoleInfoEndTime = hasLastVipRoleInfo.getString("endTime");
									String lastVipRoleName = roleInfo.getString("roleName");
									upgradeInfo = "将"+ roleInfo.getString("vipStartTime") + "至" 
											+ roleInfo.getString("vipEndTime") 
											+ "的"+hasVipRoleName+"会员升级为"+roleName+"会员，"
											+ "将"+ lastRoleInfoStartTime + "至" 
											+ lastRoleInfoEndTime 
											+ "的"+hasVipRoleName+"会员升级为"+lastVipRoleName+"，折算抵扣金币";
								} else {
									//非同类型会员，不予以购买
									AlertDialog dialog = new AlertDialog.Builder(BuyVipActivity.this,3).create();
									dialog.setMessage("同时最多只能购买两种VIP权限，不支持购买"+roleName+"会员");
									dialog.show();
									return;
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// A renewal starts at the existing end date. A target below the current VIP
					// role switches the case to type 2. For example, hasVipRoleId 3 and roleId 2
					// give type 2.
					if(renewVip) {
						opration = "续费"+roleName;
						if(roleId.compareTo(hasVipRoleId) < 0) {
							chooseKthyType = 2;
							opration = "降级续费为"+roleName;
						}
						beginTime = SerUtils.string2Date(endTime,"yyyy-MM-dd");
						String validEndTime =SerUtils.date2string(
								SerUtils.updateDay(beginTime, 
										monthCount.multiply(new BigDecimal(30)).intValue()),
								"yyyy-MM-dd");
						expire_time_str.setText(opration+"后权限将于"+validEndTime+"到期");	
						upgrade_info_layout.setVisibility(View.GONE);
						all_deduction_acount_layout.setVisibility(View.GONE);
					} else if(upgradeVip) {
						// The credit request clears getDeductionAccount in its onStart, so paying
						// is blocked until the credit arrives.
						getBuyVipOffsetTotalFee(chooseKthyType,upgradeInfo);
						String validEndTime =SerUtils.date2string(
								SerUtils.updateDay(beginTime, 
										monthCount.multiply(new BigDecimal(30)).intValue()),
								"yyyy-MM-dd");
						expire_time_str.setText("升级"+roleName+"后"+roleName+"权限将于"+validEndTime+"到期");	
					} else {
						// A plain purchase starts today and runs monthCount × 30 days.
						beginTime = today;
						String validEndTime =SerUtils.date2string(
								SerUtils.updateDay(beginTime, 
										monthCount.multiply(new BigDecimal(30)).intValue()),
								"yyyy-MM-dd");
						expire_time_str.setText("开通会员后权限将于"+validEndTime+"到期");	
						upgrade_info_layout.setVisibility(View.GONE);
						all_deduction_acount_layout.setVisibility(View.GONE);
					}
				}
			});
	}

	private void initVipRoleListInfo() {
		// Loads the role's name, description, price, original price, discount rows and discount
		// text. Only after that succeeds does it load the account. This is why payCoins is already
		// set when the account callback computes totals.
		mCommunitySDK.getVipRoleList(roleId.toString(), new Listeners.SimpleFetchListener<JsonResponse>() {

				@Override
				public void onStart() {
				}

				@Override
				public void onComplete(JsonResponse response) {
					if(NetworkUtils.handleResponseCheck(response)) {
						return;
					}
					try {
						vipRoleInfo = response.mJsonObject;
						JSONObject vipRoleJson = vipRoleInfo.getJSONObject("vipRoleJson");
						role_name.setText(vipRoleJson.getString("roleName"));
						roleName = vipRoleJson.getString("roleName");
						description.setText(vipRoleJson.getString("description"));
						purchase_amount.setText(""+vipRoleJson.getInt("purchaseAmount"));
						payCoins = new BigDecimal(vipRoleJson.getInt("purchaseAmount"));
						// With purchaseAmount 99 and monthCount 1, allPayCoins is 99.00.
						allPayCoins = monthCount.multiply(payCoins).setScale(2, BigDecimal.ROUND_DOWN);
						all_pay_acount.setText(""+allPayCoins.toString());
						original_price.setText("原价:"+vipRoleJson.getInt("originalPurchaseAmount"));
						if(vipRoleJson.has("discountConfig")) {
							// The discount rows arrive as a JSON string inside the role object and
							// are parsed into an array here.
							discountConfig = new JSONArray(vipRoleJson.getString("discountConfig"));
						} else {
							all_coin_discount.setText("-0.00");
						}
						if(vipRoleJson.has("discountText")) {
							discount_text.setText(vipRoleJson.getString("discountText"));
							discount_text.setVisibility(View.VISIBLE);
						} else {
							discount_text.setVisibility(View.GONE);
						}

						initUserAccountInfo();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
	}

	private void getBuyVipOffsetTotalFee(Integer chooseKthyType,String upgradeInfo) {
		// Fetches the upgrade credit for case chooseKthyType. The deduction rule dialog describes
		// it as the daily price times the remaining days. If the request fails,
		// getDeductionAccount stays false and the commit button keeps refusing.
		mCommunitySDK.getBuyVipOffsetTotalFee(roleId,chooseKthyType,  new Listeners.SimpleFetchListener<JsonResponse>() {

				@Override
				public void onStart() {
					getDeductionAccount = false;
				}

				@Override
				public void onComplete(JsonResponse response) {
					Log.d("getBuyVipOffsetTotalFee", response.toString());
					if(NetworkUtils.handleResponseCheck(response)) {
						return;
					}
					try {
						JSONObject deductionInfo = response.mJsonObject;
						upgrade_info_layout.setVisibility(View.VISIBLE);
						all_deduction_acount_layout.setVisibility(View.VISIBLE);

						upgrade_info.setText(upgradeInfo);
						// Parsed from the string form, so the BigDecimal keeps the server's exact
						// decimal digits.
						deductionAccount = new BigDecimal(deductionInfo.getString("offsetTotalFee"));
						deduction_account.setText(deductionAccount.setScale(2, BigDecimal.ROUND_DOWN).toString());
						getDeductionAccount = true;
						// Coupon eligibility depends on the credit, so the recommendation runs
						// again with the new value.
						selectRecommendCoupon();
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
	}

	/**
	 * Recomputes the total and then picks the largest coupon that is strictly below allPayCoins -
	 * deductionAccount. With a total of 297, a credit of 50 and coupons of 10, 20 and 300, the
	 * limit is 247 and 20 is chosen. Of equal coupons, the first one stays. Without a coupon list
	 * or a fitting coupon, it computes totals directly.
	 */
	public void selectRecommendCoupon() {
		try {
			allPayCoins = monthCount.multiply(payCoins).setScale(2, BigDecimal.ROUND_DOWN);
			all_pay_acount.setText(""+allPayCoins.toString());
			if(couponImageList != null && couponImageList.size() >0) {
				RelativeLayout defaultCoupon = null;
				payFromUserCoupon = BigDecimal.ZERO;
				couponIdList = "";
				for(RelativeLayout view : couponImageList) {
					BigDecimal vaule = new BigDecimal(view.getTag().toString());
					if(vaule.compareTo(allPayCoins.subtract(deductionAccount)) < 0) {
						if(defaultCoupon == null) {
							defaultCoupon = view;
						} else {
							BigDecimal old = new BigDecimal(defaultCoupon.getTag().toString());
							if(old.compareTo(vaule) < 0) {
								defaultCoupon = view;
							}
						}
					}
					// Every coupon is cleared first. This makes performClick on the chosen coupon
					// select it instead of toggling it off.
					setCouponImageSelected(view,false);
				}
				if(defaultCoupon != null) {
					defaultCoupon.performClick();
					// This runs after performClick, because the click listener hides the
					// recommendation tag. Setting it visible afterwards keeps the tag on an
					// automatic pick.
					recommendCoupon.setVisibility(View.VISIBLE);
				} else {
					recommendCoupon.setVisibility(View.GONE);
					computePayInfo();
				}
			} else {
				computePayInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Increments always apply. Decrements apply only while monthCount is above minMonthcount, so
	 * at minimum 3 and count 3 a -1 is ignored. The total, the end date (beginTime + 30 × months)
	 * and the label are updated, and then the coupon recommendation runs again.
	 */
	private void updateMonthCount(BigDecimal updateCount) {
		if(updateCount.compareTo(BigDecimal.ZERO) > 0 ||
				(updateCount.compareTo(BigDecimal.ZERO) < 0 && monthCount.compareTo(minMonthcount)>0)) {
			monthCount = monthCount.add(updateCount);
			allPayCoins = monthCount.multiply(payCoins).setScale(2, BigDecimal.ROUND_DOWN);
			all_pay_acount.setText(""+allPayCoins.toString());
			month_count.setText(""+monthCount.intValue());

			String validEndTime = SerUtils.date2string(
					SerUtils.updateDay(beginTime, 
							monthCount.multiply(new BigDecimal(30)).intValue()),
					"yyyy年MM月dd日");
			String opration = "续费"+roleName;
			if(renewVip) {
				if(roleId.compareTo(hasVipRoleId) < 0) {
					opration= "降级续费为";
				}else{
					opration= "续费";
				}
			}else if(upgradeVip){
				opration= "升级";
			}else{
				opration= "开通";
			}
			expire_time_str.setText(opration+roleName+"后权限将于"+validEndTime+"到期");	
			selectRecommendCoupon();
		}
	}

	/**
	 * Loads the balance and the coupons. A null account opens a dialog whose close button finishes
	 * the screen. Otherwise it sums coin and bean balances, computes totals, and builds a grid of
	 * coupon views with at most three per row.
	 */
	private void initUserAccountInfo() {
		mCommunitySDK.getUserAccountInfo(mUser.id,pageFlag, new Listeners.SimpleFetchListener<JsonResponse>() {

				@Override
				public void onStart() {
				}

				@Override
				public void onComplete(JsonResponse response) {
					if(NetworkUtils.handleResponseCheck(response)) {
						return;
					}
					try {
						userAccountInfo = response.mJsonObject;
						if(userAccountInfo == null) {
							AlertDialog dialog = new AlertDialog.Builder(BuyVipActivity.this,3)
									.setMessage("获取用户账户失败，无法进行支付!")
									.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialogInterface, int i) {
											finish();
										}
									})
									.create();
							dialog.show();
						} else {
							// valueOf(double) uses the double's string form, so 12.5 and 3.0 give
							// an amount of 15.5.
							BigDecimal goldCoinAmount = BigDecimal.valueOf(userAccountInfo.getDouble("gold_coin_amount"));
							BigDecimal goldBeanAmount = BigDecimal.valueOf(userAccountInfo.getDouble("gold_bean_amount"));
							amount = goldCoinAmount.add(goldBeanAmount);
							myColdCoinAmount.setText(amount.toString());
							// amount is assigned just before this call, and computePayInfo reads
							// it.
							computePayInfo();

							Context mContext = getApplicationContext();
							WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
							int screenWidth = wm.getDefaultDisplay().getWidth();
							// This local variable shadows the field. It holds the JSON array of
							// the user's coupons, not the selected id.
							String couponIdList = userAccountInfo.getString("coupon_id_list");
							couponImageList = new ArrayList<RelativeLayout>();
							userCouponLayout.setVisibility(View.VISIBLE);
							userCouponLayout.removeAllViews();

							if(!TextUtils.isEmpty(couponIdList)&& !"[]".equals(couponIdList)){
								JSONArray couponList = new JSONArray(couponIdList);
								// Columns used for sizing: one or two coupons give 2, three give
								// 3, and more give 3. A single coupon therefore takes half the
								// width.
								int lineCount = 2;
								if(couponList.length()>=2) {
									if(couponList.length()>3) {
										lineCount = 3;
									} else {
										lineCount = couponList.length();
									}
								}
								// On a 1080 px screen where dip2px(20) is 60, three columns give
								// (1080-60)/3 = 340 px wide and 340*5/11 = 154 px tall, using
								// integer division.
								int image_width = (screenWidth-CommonUtils.dip2px(mContext, 20))/lineCount;
								int image_height = image_width*5/11;

								int i=0;
								while(i<couponList.length()) {
									LinearLayout couponLineLayout = new LinearLayout(mContext);
									RelativeLayout.LayoutParams paras_r = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
									paras_r.addRule(RelativeLayout.CENTER_IN_PARENT);
									couponLineLayout.setOrientation(LinearLayout.HORIZONTAL);
									couponLineLayout.setLayoutParams(paras_r);
									int top = 0;
									// Only the first row gets top padding. Every row gets the same
									// bottom padding.
									if(i == 0) {
										top = CommonUtils.dip2px(mContext, 15);
									}
									int bottom = CommonUtils.dip2px(mContext, 15);
									couponLineLayout.setPadding(0, top, 0, bottom);
									int j=0;
									// 每行最多3张代金券
									while((i+j)<couponList.length() && j<3) {
										JSONObject couponObj = couponList.getJSONObject(i+j);
										Integer couponId = couponObj.getInt("id");
										Integer amount = couponObj.getInt("amount");
										RelativeLayout mImageView = new RelativeLayout(mContext);
										RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(image_width, image_height);
										mImageView.setLayoutParams(params);
										mImageView.setGravity(Gravity.CENTER);
										// The id and tag written here are what
										// setCouponImageSelected and selectRecommendCoupon read
										// back: the coupon id and the amount, which is parsed
										// through toString.
										mImageView.setId(couponId);
										mImageView.setTag(amount);
										mImageView.setSelected(false);
										ImageView innerLogo = new ImageView(mContext);
										LinearLayout.LayoutParams paras = new LinearLayout.LayoutParams(image_width, ViewGroup.LayoutParams.MATCH_PARENT);
										innerLogo.setLayoutParams(paras);
										// id % 6 picks one of six backgrounds.
										// setCouponImageSelected uses the same index, so the
										// selected and unselected images match.
										int index = couponId % 6;
										innerLogo.setImageDrawable(ColorQueque.getDrawable("djq_bg_no"+index));
										innerLogo.setId(couponId);
										innerLogo.setTag(amount);
										mImageView.addView(innerLogo);
										// Two fifths of the image height in pixels is converted to
										// dp and passed to setTextSize, which reads it in sp.
										Integer textSize = CommonUtils.px2dip(mContext, image_height*2/5);
										Integer bottomTextPadding = image_height/4;
										Integer width_p = image_width*100/220;
										TextView textView = new TextView(mContext);
										RelativeLayout.LayoutParams paras_rt = new RelativeLayout.LayoutParams(width_p, ViewGroup.LayoutParams.WRAP_CONTENT);
										paras_rt.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
										textView.setLayoutParams(paras_rt);
										textView.setPadding(0, 0, 0, bottomTextPadding);
										textView.setGravity(Gravity.CENTER);
										textView.setTextColor(Color.WHITE);
										textView.setTextSize(textSize);
										textView.setText(amount.toString());
										mImageView.addView(textView);
										mImageView.setOnClickListener(couponImageOnClick);
										couponImageList.add(mImageView);
										couponLineLayout.addView(mImageView);
										j++;
									}
									i = i+j;
									userCouponLayout.addView(couponLineLayout);
								}

								selectRecommendCoupon();
							} else {
								// With no coupons, a grey placeholder text fills the area, and
								// couponImageList stays empty.
								TextView textView = new TextView(getApplicationContext());
								RelativeLayout.LayoutParams paras_rt = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
								paras_rt.addRule(RelativeLayout.CENTER_IN_PARENT);
								textView.setLayoutParams(paras_rt);
								textView.setGravity(Gravity.CENTER);
								textView.setTextColor(Color.parseColor("#DFD7D7"));
								textView.setTextSize(28);
								textView.setText("暂无可用代金券");
								userCouponLayout.addView(textView);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
	}

	/**
	 * Toggles the gold section. The arrow turns 90° around its centre while the section is open,
	 * and goldPreferenceclick records the state.
	 */
	private void onGoldPreferenceClick() {
		goldExpansionImg.setPivotX(goldExpansionImg.getWidth() / 2);
		goldExpansionImg.setPivotY(goldExpansionImg.getHeight() / 2);
		if (!goldPreferenceclick) {
			goldExpansionImg.setRotation(90);
			goldOperatingArea.setVisibility(View.VISIBLE);
		} else {
			goldExpansionImg.setRotation(0);
			goldOperatingArea.setVisibility(View.GONE);
		}
		goldPreferenceclick = ! goldPreferenceclick;
	}

	/**
	 * Same toggle for the discount breakdown, tracked by discountsclick.
	 */
	private void onDiscountsClick() {
		totaExpansionImg.setPivotX(totaExpansionImg.getWidth() / 2);
		totaExpansionImg.setPivotY(totaExpansionImg.getHeight() / 2);
		if (!discountsclick) {
			totaExpansionImg.setRotation(90);
			discountsOperatingArea.setVisibility(View.VISIBLE);
		} else {
			totaExpansionImg.setRotation(0);
			discountsOperatingArea.setVisibility(View.GONE);
		}
		discountsclick = ! discountsclick;
	}

	/**
	 * Both start false, which means collapsed. They are flipped only by the two click handlers
	 * above.
	 */
	private boolean discountsclick = false;
	private boolean goldPreferenceclick = false;

	/**
	 * Clicking a selected coupon clears it, and payFromUserCoupon becomes zero. Clicking another
	 * coupon selects it and deselects the rest, and setCouponImageSelected writes its value and
	 * id. couponIdList is reset first, so deselecting leaves it empty.
	 */
	private View.OnClickListener couponImageOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			recommendCoupon.setVisibility(View.GONE);
			couponIdList = "";
			RelativeLayout v = (RelativeLayout)arg0;
			if (v.isSelected()) {
				setCouponImageSelected(v,false);
				payFromUserCoupon = BigDecimal.ZERO;
			} else {
				setCouponImageSelected(v,true);
				for(RelativeLayout coupon : couponImageList) {
					if(!v.equals(coupon)) {
						setCouponImageSelected(coupon,false);
					}
				}
			}
			computePayInfo();
		}
	};

	/**
	 * Shows the credit rule: daily member price times remaining days.
	 */
	private View.OnClickListener deductionRuleOnClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			AlertDialog.Builder builder = new AlertDialog.Builder(BuyVipActivity.this,3);
			String message = "抵扣金币 = 一天的会员单价 × 会员剩余天数";
			builder.setMessage(message);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			builder.show();
		}
	};

	/**
	 * Checks in order: agreement accepted, account loaded, role loaded, credit not pending. It
	 * then either opens external recharge or sends the purchase.
	 */
	private View.OnClickListener payCommitOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			try {
				if(!acceptance_agreement_select.isSelected()) {
					AlertDialog alertDialog = new AlertDialog.Builder(BuyVipActivity.this,3).create();
					alertDialog.setMessage("充值前请您务必阅读并且同意《增值服务协议》");
					alertDialog.show();
					return;
				}
				if(userAccountInfo == null) {
					AlertDialog alertDialog = new AlertDialog.Builder(BuyVipActivity.this,3).create();
					alertDialog.setMessage("获取用户账户失败，无法进行支付!");
					alertDialog.show();
					return;
				}
				if(vipRoleInfo == null) {
					AlertDialog alertDialog = new AlertDialog.Builder(BuyVipActivity.this,3).create();
					alertDialog.setMessage("获取VIP配置信息失败，无法进行支付!");
					alertDialog.show();
					return;
				}
				if(!getDeductionAccount) {
					AlertDialog alertDialog = new AlertDialog.Builder(BuyVipActivity.this,3).create();
					alertDialog.setMessage("获取抵扣金额失败，无法进行支付!");
					alertDialog.show();
					return;
				}
				// A shared flag checked by both receivers. They act only while it holds this
				// value.
				Constants.PAY_OPRATION = "PAY_OPRATION_BUY_VIP";
				// needToPay is set only by computePayInfo. Until that has run, this comparison
				// throws and the outer catch ends the click.
				if(payWay == 3 && needToPay.compareTo(BigDecimal.ZERO) >0) {
					// With no in-app pay types, a confirmation dialog comes first. Otherwise
					// external recharge opens directly.
					if(TextUtils.isEmpty(payShowType)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(BuyVipActivity.this,3);
						builder.setTitle("外部充值");
						builder.setMessage("由于app支付限制，需要跳转到app外部充值，多谢支持！");
						builder.setPositiveButton("取消", new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
						builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callWebPay();
							}
						});
						builder.show();
					} else {
						callWebPay();
					}
				} else {
					// Sends the coupon id, the balance part as a string, the months and the pay
					// type name chosen by payWay.
					mCommunitySDK.appUserBuyVip(roleId.toString(),
							chooseKthyType,couponIdList,
							payFromUserGold.toString(), 
							monthCount.intValue(), 
							Constants.payTypes[payWay],
							new Listeners.SimpleFetchListener<JsonResponse>() {
								@Override
								public void onStart() {
									// Disabled until the reply arrives, so a second tap cannot
									// send another purchase in the meantime.
									payCommitButton.setText("购买中");
									payCommitButton.setEnabled(false);    
								}

								@Override
								public void onComplete(JsonResponse response) {
									payCommitButton.setEnabled(true);
									payCommitButton.setText("确认支付");
									Log.d("", response.toString());
									if(NetworkUtils.handleResponseCheck(response)) {
										return;
									}
									JSONObject resultJson = response.mJsonObject;
									try {
										// GAOLAT_PAY_SUCCESS means the server finished the
										// purchase: the result is broadcast and the screen closes.
										// The WX and ALI codes pass the prepay data to the SDK
										// helpers. A later PAY_SUCCESS broadcast reaches mReceiver
										// while PAY_OPRATION still holds the buy value.
										if("GAOLAT_PAY_SUCCESS".equals(resultJson.getString("resultCode"))) {
											ToastUtils.showShort(getApplicationContext(), "购买完成");
											Intent intent=new Intent();
											intent.setAction("PAY_OPRATION_BUY_VIP_SUCCESS");
											LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
											ToastUtils.showShort(getApplicationContext(), "购买完成，感谢您的支持！");
											finish();
										} else if("WX_APP_SUCCESS".equals(resultJson.getString("resultCode"))) {
											Constants.PAY_OPRATION = "PAY_OPRATION_BUY_VIP";
											com.umeng.comm.core.utils.Log.d("appUserTopUpGoldCoin", resultJson.toString());
											WXpayUtils.payByPrepay(BuyVipActivity.this,resultJson);
										} else if("ALI_APP_SUCCESS".equals(resultJson.getString("resultCode"))) {
											Log.d("appUserTopUpGoldCoin2", resultJson.toString());
											// The helper gets a copy made through a string
											// round-trip.
											JSONObject resultJsonParam = new JSONObject(resultJson.toString());
											Constants.PAY_OPRATION = "PAY_OPRATION_BUY_VIP";
											AliPayUtils.payByPrepay(BuyVipActivity.this,resultJsonParam);
										} else {
											// Any other code shows errCodeDes. If that key is
											// missing, getString throws and the catch shows
											// nothing.
											String errCodeDes = resultJson.getString("errCodeDes");
											AlertDialog alertDialog = new AlertDialog.Builder(BuyVipActivity.this,3).create();
											alertDialog.setMessage("购买发生错误！"+errCodeDes+"，请稍后再试");
											alertDialog.show();
										}
									} catch (Exception e) {
										e.printStackTrace();
									} 
								}
							});
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Total, minus credit, minus month discount, minus coupon, clamped at zero, then minus
	 * balance. Example: 99 × 3 = 297.00, no credit, rows {3: 0.9, 6: 0.8} give a discount of
	 * 29.70, and a coupon of 20 leaves 247.30. A balance of 100 covers 100, so needToPay is
	 * 147.30.
	 */
	public void computePayInfo() {
		allPayCoins = monthCount.multiply(payCoins).setScale(2, BigDecimal.ROUND_DOWN);
		BigDecimal all = allPayCoins.subtract(deductionAccount);
		try {
			if(discountConfig != null) {
				// 取购买月数满足条件的最低折扣
				Integer discountIndex = 0;
				BigDecimal chooseDiscount = BigDecimal.ONE;
				for(int i=0;i<discountConfig.length();i++) {
					JSONObject tempJsonObject = discountConfig.getJSONObject(i);
					// Among rows whose monthCount is at most the months bought, the lowest
					// discount wins. A discount of 1 or more gives no reduction.
					if(monthCount.intValue() >= tempJsonObject.getInt("monthCount")) {
						BigDecimal discount = new BigDecimal(tempJsonObject.getString("discount"));
						if(chooseDiscount.compareTo(discount)>0) {
							chooseDiscount = discount;
						}
					}
				}
				if(chooseDiscount.compareTo(BigDecimal.ONE) < 0) {
					// The discount applies to the total after the credit and before the coupon.
					allCoinDiscount = all.multiply(BigDecimal.ONE.subtract(chooseDiscount)).setScale(2, BigDecimal.ROUND_DOWN);
					all_coin_discount.setText(allCoinDiscount.multiply(new BigDecimal(-1)).setScale(2, BigDecimal.ROUND_DOWN).toString());
				} else {
					allCoinDiscount = BigDecimal.ZERO;
					all_coin_discount.setText("-0.00");
				}
			} else {
				allCoinDiscount = BigDecimal.ZERO;
				all_coin_discount.setText("-0.00");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		needToPay = all.subtract(payFromUserCoupon).subtract(allCoinDiscount);
		// A coupon plus discount larger than the total brings the remainder to zero, not below.
		if(needToPay.compareTo(BigDecimal.ZERO) < 0) {
			needToPay = BigDecimal.ZERO;
		}
		if(checkPayFromAccount.isSelected()) {
			// The balance covers as much as it can. A balance of 50 against 147.30 pays 50 and
			// leaves 97.30.
			if(amount.compareTo(needToPay) >= 0) {
				payCoinsFromUserAccount.setText(needToPay.toString());
				userAccountCoinsLeft.setText(amount.subtract(needToPay).toString());
				payFromUserGold = needToPay;
				needToPay = BigDecimal.ZERO;
			} else {
				payCoinsFromUserAccount.setText(amount.toString());
				userAccountCoinsLeft.setText(BigDecimal.ZERO.toString());
				payFromUserGold = amount;
				needToPay = needToPay.subtract(payFromUserGold);
			}
		} else {
			payFromUserGold = BigDecimal.ZERO;
			payCoinsFromUserAccount.setText(BigDecimal.ZERO.toString());
			userAccountCoinsLeft.setText(amount.toString());
		}
		all_pay_acount.setText(""+allPayCoins.toString());
		coupon_account.setText("优惠 "+payFromUserCoupon.setScale(2, BigDecimal.ROUND_DOWN).toString());
		all_deduction_acount.setText(
				deductionAccount.multiply(new BigDecimal(-1)).setScale(2, BigDecimal.ROUND_DOWN).toString());
		all_coin_acount.setText(payFromUserGold.multiply(new BigDecimal(-1)).setScale(2, BigDecimal.ROUND_DOWN).toString());
		all_coupon_acount.setText(payFromUserCoupon.multiply(new BigDecimal(-1)).setScale(2, BigDecimal.ROUND_DOWN).toString());
		total_preference.setText(allCoinDiscount.add(payFromUserCoupon).multiply(new BigDecimal(-1)).setScale(2).toString());

		// The pay rows are shown only while money is still owed and payShowType allows pay types.
		if(needToPay.compareTo(BigDecimal.ZERO) > 0 && !TextUtils.isEmpty(payShowType)) {
			videoPayment.setVisibility(View.VISIBLE);
		} else {
			videoPayment.setVisibility(View.GONE);
		}
		// When money is owed, checkChanges relabels the button with the method and amount. When
		// nothing is owed, the button shows the confirm text with zero.
		if(needToPay.compareTo(BigDecimal.ZERO) > 0) {
			checkChanges(payWay);
		} else {
			payCommitButton.setText("确认支付 ￥"+needToPay.toString());
		}
		need_to_pay.setText(needToPay.setScale(2).toString());
	}

	/**
	 * Needs payConfig, and closes the screen without it. It requests a login code, adds it to
	 * browserPayLink as a loginCode parameter, and opens the link according to browserType.
	 * "outSide" opens the external browser and closes the screen, "inSide" opens WebViewActivity,
	 * and "miniProgram" launches a WeChat mini program from the config's username and path. Any
	 * other type does nothing.
	 */
	private void callWebPay() {
		String payConfigStr = OnlineConfig.instance().getConfigparams("payConfig", null);
		if(!TextUtils.isEmpty(payConfigStr)) {
			//调用外部充值
			JSONObject param = new JSONObject();
			mCommunitySDK.getGaolatUserDefaultLoginCode(getApplicationContext(), param,  new Listeners.SimpleFetchListener<JsonResponse>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onComplete(JsonResponse response) {
						try {
							// A missing loginCode or bad config throws here and ends in the
							// failure toast.
							String loginCode = response.mJsonObject.getString("loginCode");
							JSONObject payConfig = new JSONObject(payConfigStr);
							String browserType = payConfig.getString("browserType");
							String browserPayLink = payConfig.getString("browserPayLink");
							// Newlines are removed from the code before it is appended.
							browserPayLink = browserPayLink+"&loginCode="+loginCode.replace("\n", "");
							if("outSide".equals(browserType)) {
								MyUtils.openBrowser(BuyVipActivity.this , browserPayLink);
								finish();
							} else if("inSide".equals(browserType)){
								Intent webIntent = new Intent(getApplicationContext(), WebViewActivity.class);
								webIntent.putExtra("url", browserPayLink);
								startActivity(webIntent);
							} else if("miniProgram".equals(browserType)){
								String appId = "YOUR_WX_APP_ID";
								IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), appId);
								WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
								req.userName = payConfig.getString("miniGramUsername");
								req.path = payConfig.getString("miniGramPath");
								req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
								api.sendReq(req);
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtils.showShort(getApplicationContext(), "获取支付信息失败，请稍后再试");
						}
					}
				});
		} else {
			finish();
		}
	}

	/**
	 * Toggles paying from the balance, swaps the check image and recomputes the split between
	 * balance and payment.
	 */
	private View.OnClickListener payFromAccountOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			try {
				if (checkPayFromAccount.isSelected()) {
					checkPayFromAccount.setSelected(false);
					checkPayFromAccount.setImageDrawable(paymentDuigouNo);
				} else {
					checkPayFromAccount.setSelected(true);
					checkPayFromAccount.setImageDrawable(paymentDuigouYes);
				}
				computePayInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * index is a payWay value from 1 to 3. Index 2, for example, unmarks checks 0 and 2, marks
	 * check 1 and labels the button with Alipay and the remainder. The value is saved under
	 * PAY_TYPE, and initView restores it the next time the screen opens.
	 */
	private void checkChanges(int index) {
		for (int i = 0; i < checks.size(); i++) {
			if (i != index-1) {
				checks.get(i).setImageDrawable(paymentDuigouNo);
			}
		}
		payWay = index;
		if(payWay == 1) {
			payCommitButton.setText("微信支付 ￥"+needToPay);
		} else if(payWay == 2) {
			payCommitButton.setText("支付宝支付 ￥"+needToPay);
		} else if(payWay == 3) {
			payCommitButton.setText("去充值");
		}
		checks.get(index-1).setImageDrawable(paymentDuigouYes);
		OnlineConfig.instance().setConfigparams(Constants.PAY_TYPE, ""+payWay);
	}
	/**
	 * Swaps between the selected and unselected background for id % 6. Selecting also writes
	 * payFromUserCoupon and couponIdList. Deselecting leaves both alone, so callers reset them
	 * themselves.
	 */
	private void setCouponImageSelected(RelativeLayout v,boolean status) {
		Integer index = v.getId()%6;
		ImageView tempImageView = ((ImageView)v.getChildAt(0));
		if (!status) {
			tempImageView.setImageDrawable(ColorQueque.getDrawable("djq_bg_no"+index));
		} else {
			tempImageView.setImageDrawable(ColorQueque.getDrawable("djq_bg_yes"+index));
			payFromUserCoupon = new BigDecimal(v.getTag().toString());
			couponIdList = ""+v.getId();
		}
		v.setSelected(status);
	}

	/**
	 * Toggles the agreement. A check-mark text reflects the state, and payCommitOnClick reads
	 * isSelected.
	 */
	private void setAgreeSelected(View view) {
		TextView currentSelected = (TextView) view;
		if (currentSelected.isSelected()) {
			currentSelected.setSelected(false);
			currentSelected.setText("");
		} else {
			currentSelected.setSelected(true);
			currentSelected.setText("✓");
		}
	}

	/**
	 * Reacts to PAY_SUCCESS only while PAY_OPRATION holds the buy value, because the flag is
	 * global and shared across screens. It then rebroadcasts the same intent as
	 * PAY_OPRATION_BUY_VIP_SUCCESS and closes.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if("PAY_OPRATION_BUY_VIP".equals(Constants.PAY_OPRATION)) {
				intent.setAction("PAY_OPRATION_BUY_VIP_SUCCESS");
				LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
				ToastUtils.showShort(getApplicationContext(), roleName+ "购买完成，感谢您的支持！");
				finish();
			}
		}
	};
	/**
	 * On a callWebPay broadcast during a purchase, if payConfig exists, it shows the intent's
	 * message and offers callWebPay on confirm.
	 */
	private final BroadcastReceiver mCallWebPayReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent inta) {
			if("PAY_OPRATION_BUY_VIP".equals(Constants.PAY_OPRATION)) {
				try {
					String payConfigStr = OnlineConfig.instance().getConfigparams("payConfig", null);
					if(!TextUtils.isEmpty(payConfigStr)) {
						AlertDialog.Builder builder = new AlertDialog.Builder(BuyVipActivity.this,3);
						builder.setTitle("支付异常");
						String message = inta.getStringExtra("message");
						builder.setMessage(message);
						builder.setPositiveButton("取消", new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
						builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callWebPay();
							}
						});
						builder.show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	/**
	 * Both receivers use LocalBroadcastManager on the application context. onCreate registers them
	 * before any fetch or payment starts.
	 */
	private void registerBroadcast( ) {
		IntentFilter intentFilter = new IntentFilter(  );
		intentFilter.addAction("PAY_SUCCESS");
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mReceiver, intentFilter);

		IntentFilter intentFilter7 = new IntentFilter(  );
		intentFilter7.addAction("callWebPay");
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mCallWebPayReceiver, intentFilter7);
	}

	/**
	 * Called from onDestroy so the receivers stop reacting after the screen is gone.
	 */
	private void unRegisterBroadcast() {
		BroadcastUtils.unRegisterBroadcast(getApplicationContext(), mReceiver);
		BroadcastUtils.unRegisterBroadcast(getApplicationContext(), mCallWebPayReceiver);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterBroadcast();
	}

	/**
	 * Asks whoever listens for the login action to show a login screen, then closes this one.
	 */
	private void gotoLogin() {
		Intent intentb = new Intent();
		intentb.setAction("umeng.community.other.login");
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentb);
		finish();
	}

}
