/*
 * Lets a logged-in user tip another user, a feed post or the system, splitting the chosen amount
 * between their own coin-and-bean balance and an external payment. onCreate reads the target from
 * the intent extras, builds the amount grid and loads the balance asynchronously. The amount
 * tiles, the use-balance toggle, the custom-amount watcher and the balance callback each recompute
 * the same split (total, part from balance, part still to pay) and refresh the display. The pay
 * button then settles from the balance, opens a pay-channel dialog or routes to web payment.
 * In-app SDK payments report back through a local broadcast matched against
 * Constants.PAY_OPRATION.
 */
package com.galtarex.pay;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtarex.util.AliPayUtils;
import com.galtarex.util.ToastUtils;
import com.galtarex.util.WXpayUtils;
import com.miroren.lottery.common.util.GaolatUtil;
import com.miroren.lottery.common.util.MyUtils;
import com.miroren.lottery.common.util.OnlineConfig;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.comm.common.ui.R;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseActivity;
import com.umeng.common.ui.activities.WebViewActivity;
import com.umeng.common.ui.util.BroadcastUtils;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 打赏
 */
public class RewardUserFeedActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Paying user; its id keys the balance lookup in initUserAccountInfo.
	 */
	protected CommUser fromUser;
	/**
	 * One of Constants.REWARD_FEED, REWARD_USER or REWARD_GAOLAT; decides which extras initParams
	 * reads and which thank-you toast is shown.
	 */
	protected Integer rewardType;
	protected String toUserId;
	protected String toUserName;
	/**
	 * Set only for feed rewards and passed to appRewardUser; null for the other reward types.
	 */
	protected String toFeedId;
	/**
	 * Filled in asynchronously by getFeedById, so it may still be null when payment succeeds; both
	 * success paths check it before bumping the reward count.
	 */
	protected FeedItem feedItem;

	private LinearLayout rewardAmountInputLayout;
	private EditText rewardAmountInput;

	private TextView myColdCoinAmount;
	private TextView payCoinsFromUserAccount;
	private TextView userAccountCoinsLeft;
	private LinearLayout checkPayFromAccountLayout;
	private ImageView checkPayFromAccount;
	private LinearLayout needToPayLayout;
	private TextView needToPayTv;
	private TextView toUserNameTv;
	private TextView rewardAmount;
	private TextView rewardMean;
	private TextView rewardRemark;
	private Button rewardPayButton;

	protected Drawable umengCommMembersDsYes;
	protected Drawable umengCommMembersDsNo;

	protected Drawable umengCommMembersYqYes;
	protected Drawable umengCommMembersYqNo;

	protected Drawable paymentDuigouYes;
	protected Drawable paymentDuigouNo;

	/**
	 * Nine tiles whose indices match rewardAmountList and rewardMeanList; index 8 is the
	 * custom-amount tile.
	 */
	private TextView[] rewardAmountTvList;
	String pageFlag="dsPage";
	/**
	 * Preset amounts by tile index; the last entry is the starting value for the custom tile,
	 * whose real amount comes from the text field.
	 */
	String[] rewardAmountList = new String[] { "188.88", "168.88", "88.88", "66.66", "18.88", "8.88","6.66", "2.66","0.0" };
	/**
	 * Phrase shown under the amount for each tile, by the same index as rewardAmountList.
	 */
	String[] rewardMeanList = new String[] { "一鸣惊人，八面威风，八方来财","一鸣惊人，六六大顺，八方来财","八面威风，八方来财","","一帆风顺，八方来财","八方来财","六通四达","二龙戏珠","大吉大利，今晚" + DESHelper.decrypt("") + "吃鸡"};
	/**
	 * Starts on index 5, so the page opens with 8.88 as both the total and the amount still to pay
	 * until the balance arrives.
	 */
	private Integer selectIndex = 5;
	/**
	 * Total reward amount; sent as total_fee and as the first argument of appRewardUser.
	 */
	private BigDecimal payCoins = new BigDecimal(rewardAmountList[selectIndex]);
	/**
	 * Part of payCoins not covered by the balance; any value above zero routes the pay button to
	 * an external channel.
	 */
	private BigDecimal needToPay = new BigDecimal(rewardAmountList[selectIndex]);
	/**
	 * Sum of gold coins and gold beans from the account lookup; stays zero until that response
	 * arrives.
	 */
	private BigDecimal amount = BigDecimal.ZERO;// 可用金币
	/**
	 * Part of payCoins taken from the balance, sent as goldCoinFee. With the balance option on,
	 * payFromUserGold + needToPay equals payCoins.
	 */
	private BigDecimal payFromUserGold = BigDecimal.ZERO;

    private JSONObject userAccountInfo;

	protected CommunitySDK mCommunitySDK;
	PayWayDialog payWayDialog = null;
	/**
	 * Index into Constants.payTypes. Read from online config at start, overwritten by the
	 * pay-channel dialog, and set to 3 to mean external web recharge.
	 */
	private int payWay = 0;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// Not logged in: gotoLogin broadcasts a login request and closes the page, so no layout or
		// receivers are set up.
		if(!CommonUtils.isLogin(this)){
			gotoLogin();
		}
		else{
			try {
				// Theme is applied before setContentView so that the inflated views pick it up.
				setTheme(ResFinder.getStyle(Constants.theme));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
			registerBroadcast();
			setContentView(ResFinder.getLayout("reward_user_feed_layout"));
			// initParams must run before initLayout, which shows toUserName in its view.
			initParams();
			initLayout();
			// Defaults to channel 1 when nothing was saved; a value that is not an integer makes
			// parseInt throw here.
			payWay = Integer.parseInt(OnlineConfig.instance().getConfigparams(Constants.PAY_TYPE, "1"));
			// Runs last because its callback writes into views that initLayout looks up.
			initUserAccountInfo();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Reads the reward target from the intent extras by rewardType; an unmatched type leaves
	 * toUserId and toUserName null.
	 */
	public void initParams(){
		fromUser = getIntent().getExtras().getParcelable("user");
		rewardType = getIntent().getExtras().getInt("REWARD_TYPE");
		// Feed reward: the recipient comes only from the TO_USER parcelable, and the feed is
		// fetched so that its reward count can be updated after payment.
		if(rewardType.equals(Constants.REWARD_FEED)) {
			CommUser toUser = (CommUser) getIntent().getExtras().getParcelable("TO_USER");
			if (toUser != null) {
				toUserId = toUser.id;
				toUserName = toUser.name;
			}
			toFeedId = getIntent().getExtras().getString("TO_FEED_ID");
			getFeedById(toFeedId);
		}
		else if(rewardType.equals(Constants.REWARD_USER)){
			CommUser toUser = (CommUser) getIntent().getExtras().getParcelable("TO_USER");
			if (toUser != null) {
				toUserId = toUser.id;
				toUserName = toUser.name;
			}else{
				toUserId = getIntent().getExtras().getString("TO_USER_ID");
				toUserName = getIntent().getExtras().getString("TO_USER_NAME");
			}
		}
		else if(rewardType.equals(Constants.REWARD_GAOLAT)){
			toUserId = getIntent().getExtras().getString("TO_USER_ID");
			toUserName = getIntent().getExtras().getString("TO_USER_NAME");
		}
	}

	/**
	 * Fetches the feed asynchronously and keeps it only when the response has a result and errCode
	 * is 0; on failure feedItem stays null.
	 */
	private void getFeedById(String feedId) {
		mCommunitySDK.fetchFeedWithId(feedId, null, new Listeners.SimpleFetchListener<FeedItemResponse>() {
			@Override
			public void onComplete(FeedItemResponse response) {
				try{
					if(response.result!=null && response.errCode == 0) {
						feedItem = response.result;
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Loads the highlight drawables, wires the nine amount tiles and the input, checkbox and
	 * pay-button listeners, and shows the default tile's amount and phrase.
	 */
	private void initLayout() {
		umengCommMembersDsYes = getResources().getDrawable(R.drawable.umeng_comm_members_ds_yesbg);
		umengCommMembersDsNo = getResources().getDrawable(R.drawable.umeng_comm_members_ds_nobg);

		umengCommMembersYqYes = getResources().getDrawable(R.drawable.umeng_comm_members_yq_yes);
		umengCommMembersYqNo = getResources().getDrawable(R.drawable.umeng_comm_members_yq_no);

		paymentDuigouYes = getResources().getDrawable(R.drawable.payment_duigou_yes);
		paymentDuigouNo = getResources().getDrawable(R.drawable.payment_duigou_no);

		int backButtonResId = ResFinder.getId("button_return");
		findViewById(backButtonResId).setOnClickListener(this);
		rewardAmountTvList = new TextView[9];
		// Layout ids rewardAmount1 to rewardAmount9 map to array slots 0 to 8.
		for(int i=1;i<=9;i++){
			rewardAmountTvList[i-1] = (TextView) findViewById(ResFinder.getId("rewardAmount"+i));
			rewardAmountTvList[i-1].setOnClickListener(switchListener);
		}
		rewardAmountInputLayout = (LinearLayout) findViewById(ResFinder.getId("reward_amount_input_layout"));
		rewardAmountInput = (EditText) findViewById(ResFinder.getId("reward_amount_input"));
		rewardAmountInput.addTextChangedListener(rewardAmountInputListener);

		myColdCoinAmount = (TextView) findViewById(ResFinder.getId("gold_coin_amount"));
		payCoinsFromUserAccount = (TextView) findViewById(ResFinder.getId("pay_coins_from_user_account"));
		userAccountCoinsLeft = (TextView) findViewById(ResFinder.getId("user_account_coins_left"));
		checkPayFromAccountLayout = (LinearLayout)findViewById(ResFinder.getId("check_pay_from_account_layout"));
		checkPayFromAccount = (ImageView)findViewById(ResFinder.getId("check_pay_from_account"));
		// The use-balance option starts selected, so by default the balance is spent first.
		checkPayFromAccount.setSelected(true);
		checkPayFromAccountLayout.setOnClickListener(payFromAccountOnClick);

		needToPayLayout = (LinearLayout) findViewById(ResFinder.getId("need_to_pay_layout"));
		needToPayTv = (TextView) findViewById(ResFinder.getId("need_to_pay"));
		toUserNameTv = (TextView) findViewById(ResFinder.getId("to_user_name"));
		toUserNameTv.setText(toUserName);
		rewardAmount = (TextView) findViewById(ResFinder.getId("reward_amount"));
		rewardAmount.setText(rewardAmountList[selectIndex]);
		rewardMean = (TextView) findViewById(ResFinder.getId("reward_mean"));
		rewardMean.setText(rewardMeanList[selectIndex]);
		rewardRemark = (TextView) findViewById(ResFinder.getId("reward_remark"));
		rewardRemark.setText("温馨提醒：打赏是您自愿向用户馈赠");
		rewardPayButton = (Button) findViewById(ResFinder.getId("reward_pay_button"));
		rewardPayButton.setOnClickListener(rewardPayButtonListener);
	}

	//选择打赏的金额
	private View.OnClickListener switchListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Highlights the tapped tile and recomputes the split. The selection block runs only
			// while the tapped view is not in selected state; the split below is recomputed either
			// way.
			TextView checkAmount = (TextView)v;
			if(!checkAmount.isSelected()){
				checkAmount.setBackgroundDrawable(umengCommMembersDsYes);
				// Unhighlights every other tile and records the tapped tile's index, which later
				// picks the preset amount and tells the text watcher whether custom input applies.
				for(int i=0;i<rewardAmountTvList.length;i++){
					TextView amountImage = rewardAmountTvList[i];
					if (!checkAmount.equals(amountImage)) {
						amountImage.setBackgroundDrawable(umengCommMembersDsNo);
					}
					else{
						selectIndex = i;
						rewardMean.setText(rewardMeanList[selectIndex]);
					}
				}
				//自定义打赏金额
				if("自定义".equals(checkAmount.getText())){
					rewardAmountInputLayout.setVisibility(View.VISIBLE);
					// The custom tile resets the total to zero until the text watcher parses a
					// value from the input field.
					payCoins = BigDecimal.ZERO;
					rewardAmount.setText(BigDecimal.ZERO.toString());
				}
				else{
					rewardAmountInputLayout.setVisibility(View.GONE);
					payCoins = new BigDecimal(rewardAmountList[selectIndex]);
					rewardAmount.setText(rewardAmountList[selectIndex]);
				}
			}
			// Without the balance option the whole total is owed externally; the branch below
			// lowers it when the balance option is on.
			needToPay = payCoins;
			//使用自己的金币进行支付
			if(checkPayFromAccount.isSelected()){
				//可用金币大于等于需要支付的金币,无需支付
				if(amount.compareTo(payCoins)>=0){
					payCoinsFromUserAccount.setText(payCoins.toString());
					userAccountCoinsLeft.setText(amount.subtract(payCoins).toString());
					needToPay = BigDecimal.ZERO;
					payFromUserGold = payCoins;
				}
				//可用金币小于需要支付的金币,需要再加上外部支付的金币
				else{
					payCoinsFromUserAccount.setText(amount.toString());
					userAccountCoinsLeft.setText(BigDecimal.ZERO.toString());
					needToPay = payCoins.subtract(amount);
					payFromUserGold = amount;
				}
			}
			// The amount-due row is shown only for a positive outstanding amount; otherwise it is
			// hidden and reset to "0".
			if(needToPay.compareTo(BigDecimal.ZERO)>0){
				needToPayLayout.setVisibility(View.VISIBLE);
				needToPayTv.setText(needToPay.toString());
			}
			else{
				needToPayLayout.setVisibility(View.GONE);
				needToPayTv.setText("0");
			}
		}
	};

	//选择是否使用账户金币进行支付
	private View.OnClickListener payFromAccountOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Toggles the use-balance option and recomputes the split. When the option is turned
			// off, the whole total is owed externally and nothing is taken from the balance.
			needToPay = payCoins;
			if(checkPayFromAccount.isSelected()){
				checkPayFromAccount.setSelected(false);
				checkPayFromAccount.setImageDrawable(paymentDuigouNo);
				payCoinsFromUserAccount.setText(BigDecimal.ZERO.toString());
				userAccountCoinsLeft.setText(amount.toString());
				payFromUserGold = BigDecimal.ZERO;
			}
			else{
				checkPayFromAccount.setSelected(true);
				checkPayFromAccount.setImageDrawable(paymentDuigouYes);
				//可用金币大于等于需要支付的金币,无需支付
				if(amount.compareTo(payCoins)>=0){
					payCoinsFromUserAccount.setText(payCoins.toString());
					userAccountCoinsLeft.setText(amount.subtract(payCoins).toString());
					payFromUserGold = payCoins;
					needToPay = BigDecimal.ZERO;
				}
				//可用金币小于需要支付的金币,需要再加上外部支付的金币
				else{
					payCoinsFromUserAccount.setText(amount.toString());
					userAccountCoinsLeft.setText(BigDecimal.ZERO.toString());
					needToPay = payCoins.subtract(amount);
					payFromUserGold = amount;
				}
			}
			if(needToPay.compareTo(BigDecimal.ZERO)>0){
				needToPayLayout.setVisibility(View.VISIBLE);
				needToPayTv.setText(needToPay.toString());
			}
			else{
				needToPayLayout.setVisibility(View.GONE);
				needToPayTv.setText("0");
			}
		}
	};

	private TextWatcher rewardAmountInputListener = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

		}

		@Override
		public void afterTextChanged(Editable editable) {
			try{
				String inputNum = String.valueOf(rewardAmountInput.getText());
				// A trailing dot is padded so that input such as "12." is checked and parsed as
				// 12.0.
				if(!TextUtils.isEmpty(inputNum) && inputNum.endsWith(".")){
					inputNum = inputNum+"0";
				}
				//输入的文本非空，且为数字
				if((!TextUtils.isEmpty(inputNum)) && (GaolatUtil.isNumber(inputNum))){
					//如果是自定义金额
					if(selectIndex == 8){
						// Example: with a balance of 10 and the option on, input 25 gives payCoins
						// 25, 10 from the balance and 15 owed.
						payCoins = new BigDecimal(inputNum);
						rewardAmount.setText(payCoins.toString());
						//使用自己的金币进行支付
						if(checkPayFromAccount.isSelected()){
							//可用金币大于等于需要支付的金币
							if(amount.compareTo(payCoins)>=0){
								payCoinsFromUserAccount.setText(payCoins.toString());
								userAccountCoinsLeft.setText(amount.subtract(payCoins).toString());
								needToPay = BigDecimal.ZERO;
								payFromUserGold = payCoins;
							}
							//可用金币小于需要支付的金币
							else{
								payCoinsFromUserAccount.setText(amount.toString());
								userAccountCoinsLeft.setText(BigDecimal.ZERO.toString());
								needToPay = payCoins.subtract(amount);
								payFromUserGold = amount;
							}
						}
						else{
							needToPay = payCoins;
						}
						if(needToPay.compareTo(BigDecimal.ZERO)>0){
							needToPayLayout.setVisibility(View.VISIBLE);
							needToPayTv.setText(needToPay.toString());
						}
						else{
							needToPayLayout.setVisibility(View.GONE);
							needToPayTv.setText("0");
						}
					}
				}
				else if(!TextUtils.isEmpty(inputNum)){
					rewardAmountInput.setText("");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};


	/**
	 * 初始化用户的账户信息, 包括金币, 金豆
	 */
	private void initUserAccountInfo() {
		// Loads the balance for fromUser with pageFlag and, on success, recomputes the split for
		// the current total.
		mCommunitySDK.getUserAccountInfo(fromUser.id,pageFlag,new Listeners.SimpleFetchListener<JsonResponse>() {
			@Override
			public void onStart() {
			}
			@Override
			public void onComplete(JsonResponse response) {
				Log.d("",response.toString());
				// When this check returns true the callback stops and the balance stays at zero.
				if(NetworkUtils.handleResponseCheck(response)) {
					return;
				}
				try{
					userAccountInfo = response.mJsonObject;
					// Without an account object payment cannot proceed, so the dialog's close
					// button finishes the page.
					if(userAccountInfo==null){
							AlertDialog dialog = new AlertDialog.Builder(RewardUserFeedActivity.this, AlertDialog.THEME_HOLO_LIGHT)
									.setMessage("获取用户账户失败，无法进行支付!")
									.setNegativeButton("关闭", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialogInterface, int i) {
											finish();
										}
									}).create();
							dialog.show();
						return;
					}
					// A missing gold_coin_amount or gold_bean_amount key throws JSONException,
					// which is caught below and leaves the display unchanged.
					BigDecimal goldCoinAmount = BigDecimal.valueOf(userAccountInfo.getDouble("gold_coin_amount"));
					BigDecimal goldBeanAmount = BigDecimal.valueOf(userAccountInfo.getDouble("gold_bean_amount"));
					amount =goldCoinAmount.add(goldBeanAmount);
					myColdCoinAmount.setText(amount.toString());
					// This split does not read the checkbox; it matches the use-balance option's
					// initial selected state.
					if(amount.compareTo(payCoins)>=0){
						payCoinsFromUserAccount.setText(payCoins.toString());
						userAccountCoinsLeft.setText(amount.subtract(payCoins).toString());
						needToPay = BigDecimal.ZERO;
						payFromUserGold = payCoins;
					}
					else{
						payCoinsFromUserAccount.setText(amount.toString());
						userAccountCoinsLeft.setText(BigDecimal.ZERO.toString());
						needToPay = payCoins.subtract(amount);
						payFromUserGold = amount;
					}
					if(needToPay.compareTo(BigDecimal.ZERO)>0){
						needToPayLayout.setVisibility(View.VISIBLE);
						needToPayTv.setText(needToPay.toString());
					}
					else{
						needToPayLayout.setVisibility(View.GONE);
						needToPayTv.setText("0");
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	private View.OnClickListener rewardPayButtonListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			try{
				if(payCoins.compareTo(BigDecimal.ZERO)<=0) {
					AlertDialog alertDialog = new AlertDialog.Builder(RewardUserFeedActivity.this, AlertDialog.THEME_HOLO_LIGHT).create();
					alertDialog.setMessage("");
					alertDialog.show();
					return;
				}
				// Caps a single reward at 10000; an equal amount is allowed.
				if(payCoins!=null && payCoins.compareTo(new BigDecimal(10000))>0){
					AlertDialog alertDialog = new AlertDialog.Builder(RewardUserFeedActivity.this, AlertDialog.THEME_HOLO_LIGHT).create();
					alertDialog.setMessage("单次打赏金额不能大于10000");
					alertDialog.show();
					return;
				}
				final JSONObject param = new JSONObject();
				param.put("payee",toUserId);
				param.put("total_fee",payCoins.toString());
				param.put("goldCoinFee",payFromUserGold.toString());
				param.put("source", "gaolatVideoApp");
				// A positive outstanding amount needs an external channel; otherwise the balance
				// covers everything and only a confirmation is asked.
				if(needToPay.compareTo(BigDecimal.ZERO)>0){
					String payConfigStr = OnlineConfig.instance().getConfigparams("payConfig", null);
					if(!TextUtils.isEmpty(payConfigStr)) {
						JSONObject payConfig = new JSONObject(payConfigStr);
						// getString throws when payShowType is missing, and the outer catch then
						// ends the click with no dialog.
						String payShowType = payConfig.getString("payShowType");
						if (TextUtils.isEmpty(payShowType)){
							// 外部充值
							payWay = 3;
							AlertDialog.Builder builder = new AlertDialog.Builder(RewardUserFeedActivity.this, AlertDialog.THEME_HOLO_LIGHT);
							builder.setTitle("外部充值");
							String message = "由于app支付限制，需要跳转到app外部充值，多谢支持！";
							builder.setMessage(message);
							builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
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
							return;
						}
					}
					payWayDialog = new PayWayDialog(RewardUserFeedActivity.this, R.style.recharge_pay_dialog,
							true,
							(v) -> {
								// Each channel view carries its payTypes index as its tag; the
								// choice is saved as the next default and used immediately.
								payWay = Integer.parseInt(v.getTag().toString());
								OnlineConfig.instance().setConfigparams(Constants.PAY_TYPE, "" + payWay);
								callAppRewardUser(param, payWay);
							});
					payWayDialog.show();
					// Called after show(), so the dialog is already displayed when it receives the
					// amount due, the balance and the preselected channel.
					payWayDialog.setRechargeNum(needToPay, amount, payWay);
				}
				else {
					AlertDialog.Builder builder = new AlertDialog.Builder(RewardUserFeedActivity.this, AlertDialog.THEME_HOLO_LIGHT);
					builder.setTitle("打赏");
					String message = "确定进行打赏？";
					builder.setMessage(message);
					builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Balance-only payment: needToPay is zero here, so even a saved
							// channel of 3 does not divert to web recharge.
							callAppRewardUser(param,payWay);
						}
					});
					builder.show();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	};

	/**
	 * Sends the reward to the server with the chosen channel and handles the result codes, or
	 * diverts channel 3 with money owed to web recharge.
	 */
	private void callAppRewardUser(JSONObject param,int payType){
		//选择的支付渠道为外部充值
		if (payType == 3 && needToPay.compareTo(BigDecimal.ZERO)>0) {
			callWebPay();
			if(payWayDialog!=null){
				payWayDialog.dismiss();
			}
			return;
		}
		try {
			// A checked exception while adding the field is rethrown unchecked, ending the call
			// before any request is sent.
			param.put("payType", Constants.payTypes[payType]);
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		mCommunitySDK.appRewardUser(payCoins.toString(), toUserId,toFeedId,payFromUserGold.toString(), Constants.payTypes[payType], new Listeners.SimpleFetchListener<JsonResponse>() {
			@Override
			public void onStart() {
			}
			@Override
			public void onComplete(JsonResponse response) {
				Log.d("", response.toString());
				if(NetworkUtils.handleResponseCheck(response)) {
					return;
				}
				JSONObject resultJson = response.mJsonObject;
				try {
					// GAOLAT_PAY_SUCCESS means the server settled the reward without a client-side
					// SDK step, so the page confirms and closes immediately.
					if("GAOLAT_PAY_SUCCESS".equals(resultJson.getString("resultCode"))){
						if(rewardType.equals(Constants.REWARD_FEED)) {
							ToastUtils.showShort(getApplicationContext(), "打赏完成，感谢您对用户发帖的支持！");
							if (feedItem != null) {
								DatabaseAPI mDatabaseAPI = DatabaseAPI.getInstance();
								// Bumps the cached reward count, saves the feed locally and
								// broadcasts the change so that other feed views refresh.
								feedItem.virtualRewardUserCount++;
								mDatabaseAPI.getFeedDBAPI().saveFeedToDB(feedItem);
								// 发送更新Feed的Broadcast
								BroadcastUtils.sendFeedUpdateBroadcast(getApplicationContext(),
										feedItem);
							}
						}
						else if(rewardType.equals(Constants.REWARD_USER)){
							ToastUtils.showShort(getApplicationContext(), "打赏完成，感谢您对用户的支持！");
						}
						else if(rewardType.equals(Constants.REWARD_GAOLAT)){
							ToastUtils.showShort(getApplicationContext(), "打赏完成，感谢您对系统的支持!");
						}
						finish();
					}
					else if("WX_APP_SUCCESS".equals(resultJson.getString("resultCode"))){
						// Tags the pending SDK payment as a reward so that mReceiver, not a coin
						// purchase handler, reacts to the later PAY_SUCCESS broadcast.
						Constants.PAY_OPRATION = "PAY_OPRATION_REWARD";
						com.umeng.comm.core.utils.Log.d("appRewardUser",resultJson.toString());
						WXpayUtils.payByPrepay(RewardUserFeedActivity.this,resultJson);
					}
					else if("ALI_APP_SUCCESS".equals(resultJson.getString("resultCode"))){
						Constants.PAY_OPRATION = "PAY_OPRATION_REWARD";
						Log.d("appRewardUser",resultJson.toString());
						AliPayUtils.payByPrepay(RewardUserFeedActivity.this,resultJson);
					}
					else{
						// Any other result code is an error; a missing errCodeDes throws and the
						// error dialog is not shown.
						String errCodeDes = resultJson.getString("errCodeDes");
						AlertDialog alertDialog = new AlertDialog.Builder(RewardUserFeedActivity.this, AlertDialog.THEME_HOLO_LIGHT).create();
						alertDialog.setMessage("打赏发生错误！"+errCodeDes+"，请稍后再试");
						alertDialog.show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * Fetches a login code, then opens the configured pay link with it appended. Without any
	 * payConfig the page simply closes.
	 */
	private void callWebPay(){
		String payConfigStr = OnlineConfig.instance().getConfigparams("payConfig", null);
		if(!TextUtils.isEmpty(payConfigStr)) {
			final JSONObject param = new JSONObject();
			mCommunitySDK.getGaolatUserDefaultLoginCode(getApplicationContext(), param, new Listeners.SimpleFetchListener<JsonResponse>() {
				@Override
				public void onStart() {
				}

				@Override
				public void onComplete(JsonResponse response) {
					try {
						String loginCode = response.mJsonObject.getString("loginCode");
						JSONObject payConfig = new JSONObject(payConfigStr);
						String browserType = payConfig.getString("browserType");
						String browserPayLink = payConfig.getString("browserPayLink");
						// The code is appended with a leading &, so the configured link already
						// carries a query string; newlines are stripped from the code first.
						browserPayLink = browserPayLink + "&loginCode=" + loginCode.replace("\n","") ;
						// outSide opens the system browser and closes this page; miniProgram
						// launches a mini program named by the config; any other value opens the
						// link in WebViewActivity.
						if("outSide".equals(browserType)) {
							MyUtils.openBrowser(RewardUserFeedActivity.this, browserPayLink);
							RewardUserFeedActivity.this.finish();
						}
						else if("miniProgram".equals(browserType)) {
							String appId = "";
							IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), appId);
							WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
							req.userName = payConfig.getString("miniGramUsername");
							req.path = payConfig.getString("miniGramPath");
							req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
							api.sendReq(req);
						}
						else {
							Intent context = new Intent(getApplicationContext(), WebViewActivity.class);
							context.putExtra("url", browserPayLink);
							RewardUserFeedActivity.this.startActivity(context);
						}
					} catch (Exception e) {
						// Covers a missing loginCode or payConfig key, invalid config JSON and a
						// failed launch.
						e.printStackTrace();
						ToastUtils.showShort(getApplicationContext(), "获取支付信息失败，请稍后再试");
					}
				}
			});
		}
		else{
			finish();
		}
	}

	@Override
	public void onClick(View view) {
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * PAY_SUCCESS reports the end of an SDK payment; callWebPay asks this page to offer web
	 * recharge. Both are unregistered in onDestroy.
	 */
	private void registerBroadcast() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("PAY_SUCCESS");
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mReceiver, filter);
		IntentFilter filter7 = new IntentFilter();
		filter7.addAction("callWebPay");
		LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mCallWebPayReceiver, filter7);
	}

	//注销broadcastreceiver
	private void unRegisterBroadcast() {
		BroadcastUtils.unRegisterBroadcast(getApplicationContext(),mReceiver);
		BroadcastUtils.unRegisterBroadcast(getApplicationContext(),mCallWebPayReceiver);
	}

	//Observer pattern
	private final BroadcastReceiver mCallWebPayReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Acts only when the pending operation is a coin purchase; reward payments are ignored
			// here.
			if("PAY_OPRATION_BUY_COIN".equals(Constants.PAY_OPRATION)) {
				try {
					String payConfigStr = OnlineConfig.instance().getConfigparams("payConfig", null);
					if(!TextUtils.isEmpty(payConfigStr)) {
						// Parsed only for validation: invalid JSON throws and the dialog is never
						// shown.
						new JSONObject(payConfigStr);
						AlertDialog.Builder builder = new AlertDialog.Builder(RewardUserFeedActivity.this, AlertDialog.THEME_HOLO_LIGHT);
						builder.setTitle("支付异常");
						String message = intent.getStringExtra("message");
						builder.setMessage(message);
						builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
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
	//Observer pattern
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Completes an SDK reward payment started in callAppRewardUser, with the same steps as
			// the GAOLAT_PAY_SUCCESS branch, then closes the page.
			if("PAY_OPRATION_REWARD".equals(Constants.PAY_OPRATION)) {
				if (rewardType.equals(Constants.REWARD_FEED)) {
					ToastUtils.showShort(getApplicationContext(), "打赏完成，感谢您对用户发帖的支持！");
					if (feedItem != null) {
						DatabaseAPI mDatabaseAPI = DatabaseAPI.getInstance();
						feedItem.virtualRewardUserCount++;
						mDatabaseAPI.getFeedDBAPI().saveFeedToDB(feedItem);
						// 发送更新Feed的Broadcast
						BroadcastUtils.sendFeedUpdateBroadcast(getApplicationContext(),
								feedItem);
					}
				} else if (rewardType.equals(Constants.REWARD_USER)) {
					ToastUtils.showShort(getApplicationContext(), "打赏完成，感谢您对用户的支持！");
				} else if (rewardType.equals(Constants.REWARD_GAOLAT)) {
					ToastUtils.showShort(getApplicationContext(), "打赏完成，感谢您对系统的支持!");
				}
				finish();
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterBroadcast();
	}

	/**
	 * Sends the login action as a local broadcast for a receiver elsewhere in the app, then closes
	 * this page.
	 */
	private void gotoLogin(){
		Intent intentb = new Intent();
		intentb.setAction("umeng.community.other.login");
		LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentb);
		this.finish();
	}
}
