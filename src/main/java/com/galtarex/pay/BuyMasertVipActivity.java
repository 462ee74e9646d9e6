/*
 * Sells a monthly VIP role with a month counter, balance payment, coupons and month-count discount
 * tiers. Payment completes from the balance, through an app pay helper, or on an external web or
 * mini-program page. onCreate wires the views and starts three loads: role price and tiers,
 * current permissions for expiry dates, and the pay-way config. The role-price callback then loads
 * the account balance and coupons. Every input change ends in computePayInfo, which rebuilds the
 * total, discount, coupon, balance share and remaining amount that the pay button sends. Local
 * broadcasts, matched against the shared Constants.PAY_OPRATION, close the screen or reopen web
 * payment.
 */
package com.galtarex.pay;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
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
import com.umeng.comm.core.beans.CommConfig;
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
 * The price breakdown lives in BigDecimal fields shared by all handlers. computePayInfo is the
 * only method that assigns needToPay and payFromUserGold, so any new input that affects the price
 * must end by calling it.
 */
public class BuyMasertVipActivity extends BaseFragmentActivity {
    private LinearLayout button_return;
    private TextView aready_has_expire_time_str;
    private TextView expire_time_str;
    private TextView description;
    private TextView purchase_amount;
    private TextView myColdCoinAmount;
    private TextView need_to_pay;
    private TextView payCoinsFromUserAccount;
    private TextView userAccountCoinsLeft;
    private RelativeLayout gold_preference_layout;
    private RelativeLayout select_voucher;
    private RelativeLayout discounts_layout;
    private ImageView goldExpansionImg;
    private ImageView totaExpansionImg;
    private LinearLayout goldOperatingArea;
    private LinearLayout discountsOperatingArea;
    private TextView acceptance_agreement_select;  //同意协议
    private TextView recommendCoupon;  //推荐优惠券
    private TextView month_count;

    protected CommunitySDK mCommunitySDK;
    protected CommUser mUser;
    /**
     * Page tag sent with the account request; the voucher dialog receives the same literal.
     */
    String  pageFlag = "byktPage";

    /**
     * Account JSON, null until the account fetch succeeds. computePayInfo and the pay button stop
     * with a message while it is null.
     */
    private JSONObject userAccountInfo;
    /**
     * Gold coins plus gold beans from the account, read by computePayInfo after its null check on
     * userAccountInfo.
     */
    private BigDecimal amount;
    private TextView month_count_subtract;
    private TextView month_count_add;
    private TextView agreement_link;
    private TextView all_pay_acount;
    private TextView master_list_link;
    private TextView coupon_account;
    private LinearLayout userCouponLayout;
    private Button payCommitButton;
    private Button payTestButton;

    private LinearLayout checkPayFromAccountLayout;
    private ImageView checkPayFromAccount;
    /**
     * Role JSON from getVipRoleList; the pay button refuses to continue while it is null.
     */
    private JSONObject vipRoleInfo;
    /**
     * Role requested from the server; initUserVipInfo matches the same role as the number 5.
     */
    String roleId = "5";   //月度VIP
    /**
     * Amount still due after coupon, discount and balance, floored at zero. It is set only by
     * computePayInfo and shown on the pay button.
     */
    private BigDecimal needToPay;
    /**
     * Check images for pay ways 1, 2 and 3 at indexes 0, 1 and 2, parallel to payTypes.
     */
    List<ImageView> checks;
    private int barAlpha = 0;
    /**
     * Date the bought months are counted from: the screen's creation time, replaced by the end of
     * a running subscription in initUserVipInfo.
     */
    Date beginTime = new Date(System.currentTimeMillis());
    /**
     * Price of one month, 99 until the role list returns purchaseAmount.
     */
    private BigDecimal payCoins = new BigDecimal(99);
    /**
     * Gross total, monthCount times payCoins cut to two decimals. It is recomputed at the start of
     * computePayInfo and selectRecommendCoupon.
     */
    private BigDecimal allPayCoins = new BigDecimal(99);
    /**
     * Number of months, kept at 1 or more by updateMonthCount.
     */
    private BigDecimal monthCount = new BigDecimal(1);
    /**
     * Sent with the purchase request; nothing in this class changes it from zero.
     */
    private BigDecimal roleOffsetFee = BigDecimal.ZERO;   //角色抵扣，默认为0
    /**
     * Part of the due amount taken from the balance, set by computePayInfo; zero when balance
     * payment is unchecked.
     */
    private BigDecimal payFromUserGold = BigDecimal.ZERO;   //从用户金币支付
    /**
     * Value of the selected coupon. setCouponImageSelected or the voucher dialog set it, and it is
     * reset to zero when the coupon is deselected.
     */
    private BigDecimal payFromUserCoupon = BigDecimal.ZERO;   //优惠券支付默认0
    private List<RelativeLayout> couponImageList;

    /**
     * Dialog opened from the voucher row; its confirm callback reads the coupon choice back from
     * this field.
     */
    voucherDialog voucherDialog = null;
    /**
     * Pay ways the config allows, as digit characters, e.g. "13" for the first and third. Null or
     * empty means none of the three rows is offered.
     */
    private String payShowType=null;
    /**
     * Selected pay way, 1 to 3. It indexes checks as payWay - 1 and Constants.payTypes as payWay.
     */
    private int payWay = 0;
    /**
     * Id of the selected coupon as text, empty when none; sent with the purchase.
     */
    private String couponIdList="";
    /**
     * Amount taken off by the month-count discount tier, set by computePayInfo.
     */
    private BigDecimal allCoinDiscount =BigDecimal.ZERO;
    private TextView original_price;
    /**
     * Tiers of month count and discount factor from the role config; null when the role has none.
     */
    private JSONArray discountConfig;
    private TextView discount_text;
    private TextView all_coin_discount;
    private TextView all_coin_acount;
    private TextView all_coupon_acount;
    private TextView total_preference;

    private LinearLayout videoPayment;
    protected Drawable paymentDuigouYes;
    protected Drawable paymentDuigouNo;
    protected Drawable umengCommMembersYqYes;
    protected Drawable umengCommMembersYqNo;
    /**
     * Rows for pay ways 1 to 3, parallel to checks; getPayConfigInfo hides the rows not listed in
     * payShowType.
     */
    List<LinearLayout> payTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a login the screen only asks for login and closes. The views, receivers and
        // fetches below are then never set up.
        if (!CommonUtils.isLogin(this)) {
            gotoLogin();
        } else {
            try {
                // A theme lookup failure is only logged, and the screen goes on without that
                // theme.
                this.setTheme(ResFinder.getStyle(Constants.theme));
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
            // Registers the PAY_SUCCESS and callWebPay receivers; onDestroy removes them.
            registerBroadcast();
            try {
                Intent intent = this.getIntent();
                Bundle bundle = intent.getExtras();
                // A missing extras bundle throws here. The exception is logged, and the logged-in
                // user from the config is used for the fetches below.
                mUser = (CommUser) bundle.getParcelable("user");
                mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Falls back to the logged-in user when none was passed. mUser.id is needed by the
            // permission and account fetches.
            if (mUser == null) {
                mUser = CommConfig.getConfig().loginedUser;
            }
            setContentView(ResFinder.getLayout("umeng_comm_dsby_home_layout"));
            ViewFinder viewFinder = new ViewFinder(this.getWindow().getDecorView());
            // initView must run before the calls below. getPayConfigInfo runs synchronously and
            // touches views, and the fetch callbacks write to views whenever they complete.
            initView(viewFinder);
            // Role list, permissions and pay config load independently. The account fetch is
            // chained inside the role-list callback.
            initVipRoleListInfo();
            initUserVipInfo();
            getPayConfigInfo();

        }
    }


    /**
     * Loads price and tier configuration for roleId, then the account, whose callback recomputes
     * need_to_pay and the balance split with this price.
     */
    private void initVipRoleListInfo() {
        mCommunitySDK.getVipRoleList(roleId, new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(JsonResponse response) {
                // A response flagged by handleResponseCheck stops here. The account is then never
                // loaded, and computePayInfo shows its missing-account dialog whenever it is
                // called.
                if(NetworkUtils.handleResponseCheck(response)){
                    return;
                }
                try{
                    vipRoleInfo = response.mJsonObject;
                    JSONObject masterMonthly= vipRoleInfo.getJSONObject("masterMonthly");
                    description.setText(masterMonthly.getString("description"));
                    purchase_amount.setText(masterMonthly.getInt("purchaseAmount")+"");
                    // payCoins is the per-month price behind every later total. The total is
                    // rebuilt here because monthCount may already have been changed on screen.
                    payCoins = new BigDecimal(masterMonthly.getInt("purchaseAmount"));
                    // Both factors are whole numbers here, so setScale(2) only adds two zero
                    // decimals, e.g. 99 for 2 months gives 198.00.
                    allPayCoins =monthCount.multiply(payCoins).setScale(2,BigDecimal.ROUND_DOWN);
                    all_pay_acount.setText(allPayCoins.toString()+"");
                    original_price.setText("原价:"+masterMonthly.getInt("originalPurchaseAmount"));
                    if(masterMonthly.has("discountConfig")){
                        // discountConfig arrives as JSON text inside the object and is parsed into
                        // an array for computePayInfo.
                        discountConfig = new JSONArray(masterMonthly.getString("discountConfig"));
                    }else{
                        // Without tiers the discount line shows zero; computePayInfo also treats a
                        // null discountConfig as no discount.
                        all_coin_discount.setText("-0.00");
                    }
                    if(masterMonthly.has("discountText")){
                        discount_text.setText(masterMonthly.getString("discountText"));
                        discount_text.setVisibility(View.VISIBLE);
                    }else{
                        discount_text.setVisibility(View.GONE);
                    }
                    // The account loads only after the price is known, so the computePayInfo that
                    // its callback triggers works with the real payCoins.
                    initUserAccountInfo();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Finds the latest end date of an active role 5 that lies after today and shows the current
     * and renewed expiry. beginTime becomes that end date, so updateMonthCount counts the bought
     * months from it.
     */
    private void initUserVipInfo() {
        mCommunitySDK.getMyPermissions(mUser.id, new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(JsonResponse response) {
                Log.d("getMyPermissions", response.toString());
                if (NetworkUtils.handleResponseCheck(response)) {
                    return;
                }
                Date today = new Date(System.currentTimeMillis());
                // endTime starts as today's date text, so only roles ending after today count.
                // Each later end date replaces it, leaving the latest one.
                String endTime = SerUtils.date2string(today, "yyyy-MM-dd");
                boolean hasVip = false;
                try {
                    JSONArray userRoleList = response.mJsonObject.getJSONArray("userRoleList");
                    for (int i = 0; i < userRoleList.length(); i++) {
                        JSONObject roleInfo = userRoleList.getJSONObject(i);
                        // Only role 5 with status 0 is considered; other roles and statuses are
                        // skipped.
                        if (roleInfo.getInt("roleId") == 5 && roleInfo.getInt("status") == 0) {
                            Date roleInfoEndTime = SerUtils.string2Date(
                                    roleInfo.getString("endTime"), "yyyy-MM-dd");
                            if (roleInfoEndTime.compareTo(SerUtils
                                    .string2Date(endTime, "yyyy-MM-dd")) > 0) {
                                endTime = roleInfo.getString("endTime");
                                hasVip = true;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Example: an active role ending 10 days from now shows a renewed expiry 40 days
                // from now. With no active role, the expiry is 30 days from today.
                if (hasVip) {
                    beginTime = SerUtils.string2Date(endTime, "yyyy-MM-dd");
                    aready_has_expire_time_str.setVisibility(View.VISIBLE);
                    endTime = SerUtils.date2string(SerUtils.string2Date(endTime, "yyyy-MM-dd"), "yyyy年MM月dd日");
                    aready_has_expire_time_str.setText("包月看帖将于" + endTime + "到期");
                    String validEndTime = SerUtils.date2string(SerUtils.updateDay(beginTime, 30),
                            "yyyy年MM月dd日");
                    expire_time_str.setText("续费后包月看帖将于" + validEndTime + "到期");
                } else {
                    String validEndTime = SerUtils.date2string(SerUtils.updateDay(today, 30),
                            "yyyy年MM月dd日");
                    expire_time_str.setText("开通后包月看帖将于" + validEndTime + "到期");
                }
            }
        });
    }
    /**
     * Decides which pay rows are shown, moves payWay off any hidden row, then marks it with
     * checkChanges. Without a payConfig entry nothing is hidden and payWay keeps the value
     * initView read.
     */
    private void getPayConfigInfo(){
        try{
            String payConfigStr = OnlineConfig.instance().getConfigparams("payConfig",null);
            if (!TextUtils.isEmpty(payConfigStr)) {
                JSONObject payConfig = new JSONObject(payConfigStr);
                payShowType = payConfig.getString("payShowType");

                // An empty payShowType hides every external way and forces way 3. The pay button
                // then routes way 3 to the confirm dialog before web payment.
                if(TextUtils.isEmpty(payShowType)){
                    videoPayment.setVisibility(View.GONE);
                    payTypes.get(0).setVisibility(View.GONE);
                    payTypes.get(1).setVisibility(View.GONE);
                    payTypes.get(2).setVisibility(View.GONE);
                    payWay = 3;
                }else{
                    // The way saved by checkChanges on an earlier visit wins over the config
                    // default payTypeDefualt.
                    payWay = Integer.parseInt(OnlineConfig.instance().getConfigparams(Constants.PAY_TYPE,payConfig.getString("payTypeDefualt")));

                    // The three checks run in order 1, 2, 3, and each can push a hidden way
                    // forward. Example: payShowType "3" with a stored 1 turns 1 into 2 here and 2
                    // into 3 at the next check.
                    if(payShowType.contains("1")){
                        payTypes.get(0).setVisibility(View.VISIBLE);
                    }else{
                        payTypes.get(0).setVisibility(View.GONE);
                        if(payWay==1){ payWay=2; }
                    }

                    if(payShowType.contains("2")){
                        payTypes.get(1).setVisibility(View.VISIBLE);
                    }else{
                        payTypes.get(1).setVisibility(View.GONE);
                        if(payWay==2){ payWay=3;}
                    }

                    if(payShowType.contains("3")){
                        payTypes.get(2).setVisibility(View.VISIBLE);
                    }else{
                        payTypes.get(2).setVisibility(View.GONE);
                        // A hidden way 3 falls back to way 1 if shown, else to way 2. Example:
                        // payShowType "1" with a stored 3 keeps 3 through the first two checks and
                        // ends at 1 here.
                        if(payWay==3 && payShowType.contains("1")){
                            payWay=1;
                        }else if(payWay==3 && payShowType.contains("2")){
                            payWay=2;
                        }
                    }

                }
            }
            // checkChanges reads checks at payWay - 1, so payWay must be 1 to 3 here. It also
            // saves payWay back to the online config.
            checkChanges(payWay);
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Finds the views and attaches handlers. The starting payWay is the saved PAY_TYPE, defaulting
     * to 1, and getPayConfigInfo adjusts it later.
     */
    private void initView(ViewFinder viewFinder) {
        this.payWay = Integer.parseInt(OnlineConfig.instance().getConfigparams(Constants.PAY_TYPE,"1"));
        umengCommMembersYqYes = getResources().getDrawable(R.drawable.umeng_comm_members_yq_yes);
        umengCommMembersYqNo =  getResources().getDrawable(R.drawable.umeng_comm_members_yq_no);
        button_return = (LinearLayout) viewFinder.findViewById(ResFinder.getId("button_return"));
        button_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        aready_has_expire_time_str = (TextView) findViewById(ResFinder.getId("aready_has_expire_time_str"));
        expire_time_str = (TextView) findViewById(ResFinder.getId("expire_time_str"));
        description = (TextView) findViewById(ResFinder.getId("description"));
        purchase_amount = (TextView) findViewById(ResFinder.getId("purchase_amount"));
        original_price =(TextView) findViewById(ResFinder.getId("original_price"));
        month_count_subtract =(TextView) viewFinder.findViewById(ResFinder.getId("month_count_subtract"));
        month_count_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus one month; updateMonthCount refuses to go below one.
                updateMonthCount(new BigDecimal(-1));
            }
        });
        month_count =(TextView) viewFinder.findViewById(ResFinder.getId("month_count"));
        month_count_add =(TextView) viewFinder.findViewById(ResFinder.getId("month_count_add"));
        month_count_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateMonthCount(new BigDecimal(1));
            }
        });
        all_pay_acount =(TextView) viewFinder.findViewById(ResFinder.getId("all_pay_acount"));
        coupon_account =(TextView) viewFinder.findViewById(ResFinder.getId("coupon_account"));
        myColdCoinAmount = (TextView) viewFinder.findViewById(ResFinder.getId("gold_coin_amount"));
        payCoinsFromUserAccount = (TextView) viewFinder.findViewById(ResFinder.getId("pay_coins_from_user_account"));
        userAccountCoinsLeft = (TextView) viewFinder.findViewById(ResFinder.getId("user_account_coins_left"));
        checkPayFromAccountLayout = (LinearLayout) viewFinder.findViewById(ResFinder.getId("check_pay_from_account_layout"));
        checkPayFromAccountLayout.setOnClickListener(payFromAccountOnClick);
        checkPayFromAccount =(ImageView) viewFinder.findViewById(ResFinder.getId("check_pay_from_account"));
        // Balance payment starts checked, so the first computePayInfo takes the due amount from
        // the balance.
        checkPayFromAccount.setSelected(true);
        userCouponLayout =(LinearLayout) viewFinder.findViewById(ResFinder.getId("user_coupon_layout"));
        recommendCoupon =(TextView) viewFinder.findViewById(ResFinder.getId("recommend_coupon"));
        acceptance_agreement_select = (TextView) viewFinder.findViewById(ResFinder.getId("acceptance_agreement_select"));
        // The agreement starts accepted; payCommitOnClick checks this selected state.
        acceptance_agreement_select.setSelected(true);
        acceptance_agreement_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAgreeSelected(v);
            }
        });
        gold_preference_layout = (RelativeLayout) viewFinder.findViewById(ResFinder.getId("gold_preference_layout"));
        select_voucher = (RelativeLayout) viewFinder.findViewById(ResFinder.getId("select_voucher"));
        discounts_layout= (RelativeLayout) viewFinder.findViewById(ResFinder.getId("discounts_layout"));
        goldExpansionImg= (ImageView) viewFinder.findViewById(ResFinder.getId("gold_expansion"));
        totaExpansionImg= (ImageView) viewFinder.findViewById(ResFinder.getId("total_expansion"));
        goldOperatingArea = (LinearLayout) viewFinder.findViewById(ResFinder.getId("gold_operating_area"));
        discountsOperatingArea = (LinearLayout) viewFinder.findViewById(ResFinder.getId("discounts_operating_area"));

        gold_preference_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGoldPreferenceClick();
            }
        });
        select_voucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog receives the current gross total. Its confirm view's tag must be a
                // BigDecimal amount, which replaces payFromUserCoupon. The coupon chosen there
                // becomes couponIdList and the one selected here.
                voucherDialog = new com.galtarex.pay.voucherDialog(BuyMasertVipActivity.this,
                        R.style.recharge_pay_dialog,true, "byktPage",allPayCoins,
                        (View.OnClickListener) confirmView -> {
                            payFromUserCoupon = (BigDecimal) confirmView.getTag();
                            all_coupon_acount.setText(payFromUserCoupon.multiply(new BigDecimal(-1)).setScale(2)+"");
                            couponIdList = voucherDialog.getCouponIdList();
                            for (RelativeLayout coupon : couponImageList) {
                                setCouponImageSelected(coupon, couponIdList.equals(coupon.getId() + ""));
                            }
                            voucherDialog.dismiss();
                            computePayInfo();
                        });
                voucherDialog.show();
            }
        });
        discounts_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDiscountsClick();
            }
        });
        agreement_link = (TextView) viewFinder.findViewById(ResFinder.getId("agreement_link"));
        agreement_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("url", Constants.WEB_LINK_ZZPROTOCOLBOOK);
                startActivity(intent);
            }
        });
        master_list_link = (TextView) viewFinder.findViewById(ResFinder.getId("master_list_link"));
        master_list_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Starts the list screen by class name with the logged-in user, then writes a read
                // flag of 1 under a key built from the current Constants.LOTTERY.
                intent.setClassName(getApplicationContext(), "com.galtarex.prediction.PredictionListActivity");
                CommUser loginUser = CommConfig.getConfig().loginedUser;
                intent.putExtra("LIST_TYPE ", Constants.LIST_TYPE_JB);
                intent.putExtra("user", loginUser);
                startActivity(intent);
                SharedPreferences prediction_setting_preference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor prediction_editor = prediction_setting_preference.edit();
                prediction_editor.putInt("PREDICTION_LIST_READ_JB" +  Constants.LOTTERY, 1);
                // commit writes the preference synchronously on the UI thread.
                prediction_editor.commit();
            }
        });
        payCommitButton = (Button) viewFinder.findViewById(ResFinder.getId("pay_commit_button"));
        payCommitButton.setOnClickListener(payCommitOnClick);


        need_to_pay = (TextView) findViewById(ResFinder.getId("need_to_pay"));
        discount_text = (TextView) findViewById(ResFinder.getId("discount_text"));
        all_coin_discount = (TextView) viewFinder.findViewById(ResFinder.getId("all_coin_discount"));
        all_coin_acount = (TextView) viewFinder.findViewById(ResFinder.getId("all_coin_acount"));
        all_coupon_acount = (TextView) viewFinder.findViewById(ResFinder.getId("all_coupon_acount"));
        total_preference = (TextView) viewFinder.findViewById(ResFinder.getId("total_preference"));

        // Order matters: index 0, 1, 2 in checks and payTypes stand for pay ways 1, 2, 3.
        checks = new ArrayList<>();
        checks.add((ImageView) viewFinder.findViewById(ResFinder.getId("recharge_wechat_cb")));
        checks.add((ImageView) viewFinder.findViewById(ResFinder.getId("recharge_zhifubao_cb")));
        checks.add((ImageView) viewFinder.findViewById(ResFinder.getId("recharge_web_cb")));
        payTypes = new ArrayList<>();
        payTypes.add((LinearLayout) viewFinder.findViewById(ResFinder.getId("dialog_wechat")));
        payTypes.add((LinearLayout) viewFinder.findViewById(ResFinder.getId("dialog_zhifubao")));
        payTypes.add((LinearLayout) viewFinder.findViewById(ResFinder.getId("dialog_web")));
        // Every row shares checksClick, which maps the row's id to its pay way.
        for (LinearLayout wayTextView : payTypes) {
            wayTextView.setOnClickListener(checksClick);
        }

        videoPayment = (LinearLayout) viewFinder.findViewById(ResFinder.getId("video_payment"));

        paymentDuigouYes = getResources().getDrawable(R.drawable.payment_duigou_yes);
        paymentDuigouNo = getResources().getDrawable(R.drawable.payment_duigou_no);
        // Sets initial marks for the first two rows only; any value other than 2 marks the first
        // row. checkChanges, called from getPayConfigInfo, then redraws all three.
        if (payWay == 1) {
            checks.get(0).setImageDrawable(paymentDuigouYes);
            checks.get(1).setImageDrawable(paymentDuigouNo);
        } else if (payWay == 2) {
            checks.get(0).setImageDrawable(paymentDuigouNo);
            checks.get(1).setImageDrawable(paymentDuigouYes);
        } else {
            checks.get(0).setImageDrawable(paymentDuigouYes);
            checks.get(1).setImageDrawable(paymentDuigouNo);
        }

    }

    /**
     * Adds or removes months and refreshes the gross total and expiry text. A decrease is applied
     * only while monthCount is above 1, so the count stays at 1 or more.
     */
    private void updateMonthCount(BigDecimal updateCount){
        if(updateCount.compareTo(BigDecimal.ZERO)>0||
                (updateCount.compareTo(BigDecimal.ZERO)<0&&monthCount.compareTo(BigDecimal.ONE)>0)) {
            monthCount = monthCount.add(updateCount);
            // Example: payCoins 99 and monthCount 3 give 297.00.
            allPayCoins =monthCount.multiply(payCoins).setScale(2,BigDecimal.ROUND_DOWN);
            all_pay_acount.setText(allPayCoins.toString()+"");
            month_count.setText(monthCount.intValue()+"");
            // Expiry is beginTime plus 30 days per month; 3 months add 90 days.
            String validEndTime = SerUtils.date2string(SerUtils.updateDay(beginTime, monthCount.multiply(new BigDecimal(30)).intValue()),
                    "yyyy年MM月dd日");
            expire_time_str.setText("本次购买后权限将于" + validEndTime + "到期");
        }
        // Runs even when the change was refused. The selected coupon is kept, and no new
        // recommendation is made for the new total.
        computePayInfo();
    }

    /**
     * Toggles the balance detail area and turns its arrow 90 degrees about its centre;
     * goldPreferenceclick records whether the area is open.
     */
    private void onGoldPreferenceClick(){
        goldExpansionImg.setPivotX(goldExpansionImg.getWidth() / 2);
        goldExpansionImg.setPivotY( goldExpansionImg.getHeight() / 2);
        if(!goldPreferenceclick){
            goldExpansionImg.setRotation(90);
            goldOperatingArea.setVisibility(View.VISIBLE);
        }else{
            goldExpansionImg.setRotation(0);
            goldOperatingArea.setVisibility(View.GONE);
        }
        goldPreferenceclick = !goldPreferenceclick;

    }
    /**
     * Same toggle for the discount detail area, tracked by discountsclick.
     */
    private void onDiscountsClick(){
        totaExpansionImg.setPivotX( totaExpansionImg.getWidth() / 2);
        totaExpansionImg.setPivotY(totaExpansionImg.getHeight() / 2);
        if(!discountsclick){
            totaExpansionImg.setRotation(90);
            discountsOperatingArea.setVisibility(View.VISIBLE);
        }else{
            totaExpansionImg.setRotation(0);
            discountsOperatingArea.setVisibility(View.GONE);
        }
        discountsclick = !discountsclick;

    }
    /**
     * Rebuilds the whole breakdown: gross total, tier discount, coupon, balance share and the
     * remainder due. It then updates every amount label, the external pay rows and the pay button.
     * Handlers call it after any change.
     */
    public void computePayInfo() {
        allPayCoins =monthCount.multiply(payCoins).setScale(2,BigDecimal.ROUND_DOWN);
        try {
            // Without account data nothing can be computed; the dialog's close button finishes the
            // screen.
            if (userAccountInfo == null) {
                AlertDialog dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT)
                        .setMessage("未获取到用户账户信息，暂时无法操作，请检查账户登录状态!")
                        .setNegativeButton( "关闭", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                finish();
                            }
                        }).create();
                dialog.show();
                return;
            }
            // Picks the smallest discount factor among tiers whose monthCount has been reached; a
            // factor of 1 means no discount. Example: tiers {3, 0.9} and {6, 0.8} with 6 months at
            // 99 give factor 0.8 and a discount of 594.00 × 0.2 = 118.800.
            if(discountConfig!=null) {
                BigDecimal chooseDiscount = BigDecimal.ONE;
                for(int i =0; i<discountConfig.length();i++){
                    JSONObject config= discountConfig.getJSONObject(i);
                    if(monthCount.intValue()>=config.getInt("monthCount")){
                        BigDecimal discount = new BigDecimal(config.getString("discount"));
                        if(chooseDiscount.compareTo(discount)>0){
                            chooseDiscount = discount;
                        }
                    }
                }
                if(chooseDiscount.compareTo(BigDecimal.ONE) < 0){
                    allCoinDiscount = allPayCoins.multiply(BigDecimal.ONE.subtract(chooseDiscount));
                    // setScale(2) has no rounding mode here, so it succeeds only when the digits
                    // beyond two decimals are zeros, as in 118.800 → -118.80 shown.
                    all_coin_discount.setText(allCoinDiscount.multiply(new BigDecimal(-1)).setScale(2)+"");
                }else{
                    allCoinDiscount =BigDecimal.ZERO;
                    all_coin_discount.setText("-0.00");
                }

            }else{
                allCoinDiscount =BigDecimal.ZERO;
                all_coin_discount.setText("-0.00");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Coupon and discount both come off the gross total, and the result is floored at zero.
        // Example: 594.00 − 50 − 118.800 = 425.200.
        needToPay = allPayCoins.subtract(payFromUserCoupon).subtract(allCoinDiscount);
        if(needToPay.compareTo(BigDecimal.ZERO)< 0){
            needToPay = BigDecimal.ZERO;
        }

        // With balance payment checked, the balance covers as much as it can. Example: 425.200 due
        // and a balance of 100.0 give payFromUserGold 100.0, 0 left and 325.200 still due. A
        // balance of 500.0 covers it all, leaving 74.800 and nothing due.
        if(checkPayFromAccount.isSelected()){
            if (amount.compareTo(needToPay) >= 0) {
                payCoinsFromUserAccount.setText(needToPay.toString()+"");
                all_coin_acount.setText(needToPay.multiply(new BigDecimal(-1)).setScale(2)+"");
                userAccountCoinsLeft.setText(amount.subtract(needToPay) + "");
                payFromUserGold = needToPay;
                needToPay = BigDecimal.ZERO;
            } else {
                payCoinsFromUserAccount.setText(amount.toString()+"");
                all_coin_acount.setText(amount.multiply(new BigDecimal(-1)).setScale(2)+"");
                userAccountCoinsLeft.setText(BigDecimal.ZERO + "");
                payFromUserGold = amount;
                needToPay = needToPay.subtract(amount);
            }
        }else{
            payFromUserGold = BigDecimal.ZERO;
            payCoinsFromUserAccount.setText(BigDecimal.ZERO + "");
            all_coin_acount.setText("-0.00");
            userAccountCoinsLeft.setText(amount.toString()+"");
        }

        all_pay_acount.setText(allPayCoins.toString()+"");
        coupon_account.setText("优惠 "+payFromUserCoupon.setScale(2).toString());
        all_coupon_acount.setText(payFromUserCoupon.multiply(new BigDecimal(-1)).setScale(2).toString());
        total_preference.setText(allCoinDiscount.add(payFromUserCoupon).multiply(new BigDecimal(-1)).setScale(2).toString());

        // External pay rows appear only when something is still due and the config offers pay
        // ways.
        if(needToPay.compareTo(BigDecimal.ZERO)>0&&!TextUtils.isEmpty(payShowType)){
            videoPayment.setVisibility(View.VISIBLE);
        }else{
            videoPayment.setVisibility(View.GONE);
        }

        // When something is due, checkChanges rewrites the button with the chosen way and amount.
        // Otherwise the button shows a confirm with zero.
        if (needToPay.compareTo(BigDecimal.ZERO)>0){
            checkChanges(payWay);
        }else {
            payCommitButton.setText("确认支付 ￥"+needToPay.toString());
        }
        need_to_pay.setText(needToPay.setScale(2).toString());

    }


    /**
     * Loads balance and coupons and builds the coupon grid. It then fills the breakdown through
     * selectRecommendCoupon when coupons exist, or computePayInfo when not.
     */
    private void initUserAccountInfo() {
        mCommunitySDK.getUserAccountInfo(mUser.id, pageFlag,new Listeners.SimpleFetchListener<JsonResponse>(){
            @Override
            public void onStart() {

            }
            @Override
            public void onComplete(JsonResponse response) {
                // A response flagged by handleResponseComm stops here, leaving userAccountInfo
                // null, which blocks computePayInfo and the pay button.
                if( NetworkUtils.handleResponseComm(response)){ return; }
                try{
                    // userAccountInfo is set before the balance is read, so from here on it is
                    // non-null even if later parsing fails.
                    userAccountInfo = response.mJsonObject;
                    if (userAccountInfo == null) {
                        AlertDialog dialog = new AlertDialog.Builder(BuyMasertVipActivity.this,AlertDialog.THEME_HOLO_LIGHT)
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

                    BigDecimal goldCoinAmount = BigDecimal.valueOf(userAccountInfo.getDouble("gold_coin_amount"));
                    BigDecimal goldBeanAmount = BigDecimal.valueOf(userAccountInfo.getDouble("gold_bean_amount"));
                    // The payable balance is coins plus beans, e.g. 80.0 + 20.0 = 100.0.
                    amount = goldCoinAmount.add(goldBeanAmount);
                    myColdCoinAmount.setText(amount.toString());

                    //初始化优惠券
                    Context mContext = getApplicationContext();
                    WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
                    int screenWidth = wm.getDefaultDisplay().getWidth();
                    // This local shadows the couponIdList field. It holds the account's coupon
                    // array as JSON text, while the field holds the selected coupon's id.
                    String couponIdList = userAccountInfo.getString("coupon_id_list");
                    couponImageList = new ArrayList<>();
                    // Clears earlier coupon views and starts a fresh couponImageList before
                    // building the grid.
                    userCouponLayout.setVisibility(View.VISIBLE);
                    userCouponLayout.removeAllViews();
                    if(!TextUtils.isEmpty(couponIdList) && !"[]".equals(couponIdList)) {
                        JSONArray couponList = new JSONArray(couponIdList);
                        // Columns per row: 3 when there are more than 3 coupons, otherwise the
                        // count itself, and 2 for a single coupon. Example: 5 coupons give 3
                        // columns.
                        int couponCount = 2;
                        if (couponList.length() >= 2) {
                            if (couponList.length() > 3) {
                                couponCount = 3;
                            } else {
                                couponCount = couponList.length();
                            }
                        }
                        // Cell width is the screen width minus 20dp, split over the columns; the
                        // height is 5/11 of it. Example: 1080px wide and 20dp = 60px give (1080 −
                        // 60) / 3 = 340 wide by 154 high.
                        int couponWidth = (screenWidth - CommonUtils.dip2px(mContext, 20)) / couponCount;
                        int couponHeight = couponWidth * 5 / 11;
                        // Each outer pass adds one horizontal row. The inner loop places at most
                        // three cells and i jumps by the number placed, so 5 coupons make rows of
                        // 3 and 2.
                        for (int i = 0; i < couponList.length(); ) {
                            LinearLayout couponLineLayout = new LinearLayout(mContext);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                            params.addRule(RelativeLayout.CENTER_IN_PARENT);
                            couponLineLayout.setOrientation(LinearLayout.HORIZONTAL);
                            couponLineLayout.setLayoutParams(params);
                            // Only the first row gets top padding; every row gets 15dp below.
                            int paddingTop =  0;
                            if(i==0){
                                paddingTop =  CommonUtils.dip2px(mContext, 15);
                            }
                            int paddingBottom =  CommonUtils.dip2px(mContext, 15);
                            couponLineLayout.setPadding(0,paddingTop,0,paddingBottom);
                            int k = 0;
                            for (; i + k < couponList.length(); k++) {
                                if ((k + 1) > 3) {
                                    break;
                                }
                                JSONObject coupon = couponList.getJSONObject(i + k);
                                Integer couponId = coupon.getInt("id");
                                // This Integer shadows the amount field; it is the coupon's face
                                // value.
                                Integer amount = coupon.getInt("amount");

                                RelativeLayout relativeLayoutChild = new RelativeLayout(mContext);
                                RelativeLayout.LayoutParams layoutParamsChild = new RelativeLayout.LayoutParams(couponWidth, couponHeight);
                                relativeLayoutChild.setLayoutParams(layoutParamsChild);
                                relativeLayoutChild.setGravity(Gravity.CENTER);
                                // The cell's id is the coupon id and its tag the value.
                                // setCouponImageSelected, selectRecommendCoupon and the voucher
                                // callback read both back from the cell.
                                relativeLayoutChild.setId(couponId);
                                relativeLayoutChild.setTag(amount);
                                relativeLayoutChild.setSelected(false);

                                ImageView couponImage = new ImageView(mContext);
                                LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(
                                        couponWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                                couponImage.setLayoutParams(imageParams);
                                // couponId % 6 picks one of six background variants, e.g. id 14
                                // gives variant 2. setCouponImageSelected applies the same rule to
                                // the selected images.
                                int couponKind = couponId % 6;

                                Drawable myDrawable = ColorQueque.getDrawable("djq_bg_no" + couponKind);
                                couponImage.setImageDrawable(myDrawable);
                                couponImage.setId(couponId);
                                couponImage.setTag(amount);
                                // The image must stay child 0, because setCouponImageSelected
                                // takes getChildAt(0) as the image.
                                relativeLayoutChild.addView(couponImage);

                                // Text size is two fifths of the cell height converted to dp. A
                                // 154px cell gives 61px, about 20 dp at density 3.
                                Integer s = CommonUtils.px2dip(mContext, couponHeight * 2 / 5);

                                Integer topm = couponHeight / 4;
                                // The value text spans the left 100/220 of the cell and sits a
                                // quarter of the height above the bottom.
                                Integer txtLeft = couponWidth * 100 / 220;

                                TextView textView = new TextView(mContext);
                                RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(txtLeft,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                textViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                textView.setLayoutParams(textViewParams);
                                textView.setPadding(0, 0, 0, topm);
                                textView.setGravity(Gravity.CENTER);
                                textView.setTextColor(Color.WHITE);
                                textView.setTextSize(s);
                                textView.setText(amount.toString());

                                relativeLayoutChild.addView(textView);
                                relativeLayoutChild.setOnClickListener(couponImageOnClick);
                                couponImageList.add(relativeLayoutChild);
                                couponLineLayout.addView(relativeLayoutChild);


                            }
                            i = i + k;
                            userCouponLayout.addView(couponLineLayout);
                        }
                        // With coupons, the recommendation picks one and triggers the breakdown.
                        selectRecommendCoupon();
                    }else{
                        TextView noneCouponText = new TextView(getApplicationContext());
                        RelativeLayout.LayoutParams textViewParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        textViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        noneCouponText.setLayoutParams(textViewParams);
                        noneCouponText.setGravity(Gravity.CENTER);
                        noneCouponText.setTextColor(Color.parseColor("#DFD7D7"));
                        noneCouponText.setTextSize(28);
                        noneCouponText.setText("暂无可用代金券");
                        userCouponLayout.addView(noneCouponText);
                        // Without coupons the breakdown is computed directly, with no coupon.
                        computePayInfo();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Clears any coupon, then selects the largest coupon whose value is strictly below the gross
     * total. Example: coupons 50, 100 and 120 select 50 for a total of 99.00 and 120 for 198.00.
     * Between equal values, the first one found is kept.
     */
    public void selectRecommendCoupon(){
        try{
            allPayCoins =monthCount.multiply(payCoins).setScale(2,BigDecimal.ROUND_DOWN);
            all_pay_acount.setText(allPayCoins.toString()+"");
            if(couponImageList!=null && couponImageList.size()>0) {
                RelativeLayout chooseCoupon = null;
                // The reset means no earlier coupon value lingers when no coupon qualifies.
                payFromUserCoupon = BigDecimal.ZERO;
                for (RelativeLayout coupon : couponImageList) {
                    BigDecimal couponAmount = new BigDecimal(coupon.getTag().toString());
                    if(couponAmount.compareTo(allPayCoins) < 0){
                        if (chooseCoupon == null ||
                                new BigDecimal(chooseCoupon.getTag().toString()).compareTo(couponAmount) < 0) {
                            chooseCoupon = coupon;
                        }
                    }
                    // Every cell is deselected, the chosen one too, so its click below selects it
                    // instead of toggling it off.
                    setCouponImageSelected(coupon, false);
                }
                if (chooseCoupon != null) {
                    // performClick runs couponImageOnClick, which selects the coupon, sets
                    // payFromUserCoupon and runs computePayInfo. That handler also hides the
                    // recommend label, so the label is shown only after the click.
                    chooseCoupon.performClick();
                    recommendCoupon.setVisibility(View.VISIBLE);
                }else{
                    recommendCoupon.setVisibility(View.GONE);
                    computePayInfo();
                }
            }else{
                computePayInfo();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Marks only the row for way index and stores index in payWay. It sets the button text for
     * ways 1 to 3 with the current needToPay and saves the way to the online config for the next
     * visit. index must be 1 to 3, since checks is read at index - 1.
     */
    private void checkChanges(int index) {
        for (int i = 0; i < checks.size(); i++) {
            if (i != index - 1) {
                checks.get(i).setImageDrawable(paymentDuigouNo);
            }
        }
        payWay = index;
        if (index == 1) {
            payCommitButton.setText("微信支付 ￥" + needToPay);
        } else if (index == 2) {
            payCommitButton.setText("支付宝支付 ￥" + needToPay);
        } else if (index == 3) {
            payCommitButton.setText("去充值");
        }
        checks.get(index - 1).setImageDrawable(paymentDuigouYes);
        OnlineConfig.instance().setConfigparams(Constants.PAY_TYPE,""+payWay);
    }

    /**
     * Swaps a coupon cell between its plain and selected images. Selecting also makes this coupon
     * the payment coupon, through payFromUserCoupon and couponIdList. Deselecting changes only the
     * look, so callers reset payFromUserCoupon themselves.
     */
    private void setCouponImageSelected(RelativeLayout checkCoupon,boolean selected){
        Integer couponId = checkCoupon.getId();
        int couponKind = couponId % 6 ;
        ImageView couponImage =(ImageView) checkCoupon.getChildAt(0);
        if(!selected){
            Drawable myDrawable = ColorQueque.getDrawable("djq_bg_no"+couponKind);
            couponImage.setImageDrawable(myDrawable);
        }else{
            Drawable myDrawable2 = ColorQueque.getDrawable("djq_bg_yes"+couponKind);
            couponImage.setImageDrawable(myDrawable2);

            payFromUserCoupon = new BigDecimal(checkCoupon.getTag().toString());
            coupon_account.setText("优惠 "+payFromUserCoupon.setScale(2).toString());
            couponIdList=checkCoupon.getId()+"";
        }
        checkCoupon.setSelected(selected);
    }

    /**
     * Toggles acceptance of the agreement. payCommitOnClick checks the selected state; the
     * check-mark text only displays it.
     */
    private void setAgreeSelected(View view){
        TextView checkView = (TextView) view;
        if(checkView.isSelected()){
            checkView.setSelected(false);
            checkView.setText("");
        }else{
            checkView.setSelected(true);
            checkView.setText("✓");
        }
    }

    /**
     * Open state of the discount and balance detail areas, flipped on each header click.
     */
    private boolean discountsclick = false;
    private boolean goldPreferenceclick = false;
    //切换支付方式
    View.OnClickListener checksClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                int viewId = view.getId();
                if (viewId == R.id.dialog_my_wallet) {
                    checkChanges(0);
                } else if (viewId == R.id.dialog_wechat) {
                    checkChanges(1);
                } else if (viewId == R.id.dialog_zhifubao) {
                    checkChanges(2);
                } else if (viewId == R.id.dialog_web) {
                    checkChanges(3);
                }
            } catch (Exception e) {
                Log.e("share error ", e.getMessage());
            }
        }
    };

    /**
     * Toggles paying from the balance and recomputes, which moves the balance share between
     * payFromUserGold and needToPay.
     */
    private View.OnClickListener payFromAccountOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                if(checkPayFromAccount.isSelected()){
                    checkPayFromAccount.setSelected(false);
                    checkPayFromAccount.setImageDrawable(paymentDuigouNo);
                }else{
                    checkPayFromAccount.setSelected(true);
                    checkPayFromAccount.setImageDrawable(paymentDuigouYes);
                }
                computePayInfo();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    //选择代金券开始
    private View.OnClickListener couponImageOnClick = new View.OnClickListener() {
        // Clicking the selected coupon removes it; clicking another selects it and unselects the
        // rest, so at most one coupon is selected. couponIdList is cleared first and ends empty
        // unless a coupon is selected.
        @Override
        public void onClick(View v) {
            recommendCoupon.setVisibility(View.GONE);
            couponIdList="";
            RelativeLayout checkCoupon = (RelativeLayout) v;
            if(checkCoupon.isSelected()){
                setCouponImageSelected(checkCoupon,false);
                payFromUserCoupon = BigDecimal.ZERO;
            }else{
                setCouponImageSelected(checkCoupon,true);
                for (RelativeLayout couponImage : couponImageList) {
                    // Deselecting the other cells leaves payFromUserCoupon alone, so the value
                    // just set stays.
                    if(!checkCoupon.equals(couponImage)){
                        setCouponImageSelected(couponImage,false);
                    }
                }
            }
            computePayInfo();
        }
    };


    /**
     * Checks agreement, account data and role data in that order; a missing one shows a message
     * and stops the payment.
     */
    private View.OnClickListener payCommitOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                if(!acceptance_agreement_select.isSelected()){
                    AlertDialog alertDialog = new AlertDialog.Builder(BuyMasertVipActivity.this,3).create();
                    alertDialog.setMessage("充值前请您务必阅读并且同意《增值服务协议》");
                    alertDialog.show();
                    return;
                }

                if (userAccountInfo == null) {
                    AlertDialog dialog = new AlertDialog.Builder(BuyMasertVipActivity.this,AlertDialog.THEME_HOLO_LIGHT)
                            .setMessage("获取用户账户失败，无法进行支付!").create();
                    dialog.show();
                    return;
                }

                if(vipRoleInfo==null){
                    AlertDialog dialog = new AlertDialog.Builder(BuyMasertVipActivity.this,AlertDialog.THEME_HOLO_LIGHT)
                            .setMessage("获取VIP配置信息失败，无法进行支付!").create();
                    dialog.show();
                    return;
                }
                // Records the pending operation in the shared Constants.PAY_OPRATION. Both
                // receivers act only while it holds this value.
                Constants.PAY_OPRATION="PAY_OPRATION_MASTER_MONTHLY";
                // Way 3 with something due leaves the app: directly when the config offers pay
                // ways, otherwise after a confirm dialog. When nothing is due, way 3 falls through
                // to the direct purchase below.
                if(payWay==3 && needToPay.compareTo(BigDecimal.ZERO)>0){
                    if(!TextUtils.isEmpty(payShowType)){
                        callWebPay();
                        return;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(BuyMasertVipActivity.this,AlertDialog.THEME_HOLO_LIGHT);
                    builder.setTitle("外部充值");
                    builder.setMessage("由于app支付限制，需要跳转到app外部充值，多谢支持！");
                    // The button labelled 取消 only closes; the one labelled 确定 starts web payment.
                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.cancel();
                        }
                    });
                    builder.setNeutralButton("确定", new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callWebPay();
                        }
                    });

                    builder.show();
                    return;
                }

                // Sends the gross total, not the due amount, with the coupon id, balance share,
                // months, role offset and the pay type string Constants.payTypes[payWay].
                mCommunitySDK.appUserBuyMasterMonthly(allPayCoins.toString(),couponIdList,payFromUserGold.toString(),monthCount,roleOffsetFee,Constants.payTypes[payWay],new Listeners.SimpleFetchListener<JsonResponse>(){
                    @Override
                    public void onStart() {
                        // The button stays disabled while the request runs, so it cannot be sent
                        // twice.
                        payCommitButton.setText("购买中");
                        payCommitButton.setEnabled(false);
                    }

                    @Override
                    public void onComplete(JsonResponse response) {
                        payCommitButton.setEnabled(true);
                        payCommitButton.setText("确认支付");
                        if( NetworkUtils.handleResponseComm(response)){ return; }
                        JSONObject resultJson = response.mJsonObject;
                        try {
                            // On GAOLAT_PAY_SUCCESS the screen broadcasts success, shows its
                            // toasts and closes.
                            if ("GAOLAT_PAY_SUCCESS".equals(resultJson.getString("resultCode"))) {
                                ToastUtils.showShort(getApplicationContext(), "购买完成");
                                Intent intent = new Intent();
                                intent.setAction("PAY_OPRATION_MASTER_MONTHLY_SUCCESS");
                                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                                ToastUtils.showShort(getApplicationContext(),"包月完成，感谢您的支持！");
                                finish();
                            }else if ("WX_APP_SUCCESS".equals(resultJson.getString("resultCode"))) {
                                Constants.PAY_OPRATION="PAY_OPRATION_MASTER_MONTHLY";
                                com.umeng.comm.core.utils.Log.d("appUserTopUpGoldCoin", resultJson.toString());
                                WXpayUtils.payByPrepay(BuyMasertVipActivity.this,resultJson);
                            }else if ("ALI_APP_SUCCESS".equals(resultJson.getString("resultCode"))) {
                                Log.d("appUserTopUpGoldCoin2", resultJson.toString());
                                JSONObject resultJsonParam = new JSONObject(resultJson.toString());
                                Constants.PAY_OPRATION="PAY_OPRATION_MASTER_MONTHLY";
                                AliPayUtils.payByPrepay(BuyMasertVipActivity.this, resultJsonParam);
                            }else {
                                // Other result codes show errCodeDes; a response without that key
                                // throws JSONException, which is only logged.
                                String errCodeDes = resultJson.getString("errCodeDes");
                                AlertDialog alertDialog= new AlertDialog.Builder(BuyMasertVipActivity.this, AlertDialog.THEME_HOLO_LIGHT).create();
                                alertDialog.setMessage("购买发生错误！"+errCodeDes+"，请稍后再试");
                                alertDialog.show();
                            }

                        }catch (org.json.JSONException e){
                            e.printStackTrace();
                        }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };

    /**
     * On PAY_SUCCESS, if this purchase is pending, re-sends the received intent as
     * PAY_OPRATION_MASTER_MONTHLY_SUCCESS, thanks the user and closes. A PAY_SUCCESS while another
     * operation is pending is ignored.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if("PAY_OPRATION_MASTER_MONTHLY".equals(Constants.PAY_OPRATION)){
                intent.setAction("PAY_OPRATION_MASTER_MONTHLY_SUCCESS");
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                ToastUtils.showShort(getApplicationContext(),"包月完成，感谢您的支持！");
                finish();
            }
        }
    };

    /**
     * Gets a login code, then opens the configured pay target chosen by payConfig's browserType:
     * the browser, WebViewActivity or a mini program. Without a payConfig the screen just closes.
     */
    private void callWebPay(){
        String payConfigStr = OnlineConfig.instance().getConfigparams("payConfig",null);
        if (!TextUtils.isEmpty(payConfigStr)) {
            JSONObject param = new JSONObject();
            mCommunitySDK.getGaolatUserDefaultLoginCode(getApplicationContext(),param,
                    new Listeners.SimpleFetchListener<JsonResponse>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onComplete(JsonResponse response) {
                            try{
                                String loginCode = response.mJsonObject.getString("loginCode");
                                JSONObject payConfig = new JSONObject(payConfigStr);
                                String browserType = payConfig.getString("browserType");
                                String browserPayLink = payConfig.getString("browserPayLink");

                                // The code is appended with &, so browserPayLink must already
                                // carry a query string; newlines are stripped from the code first.
                                browserPayLink +="&loginCode="+loginCode.replace("\n","");
                                if("outSide".equals(browserType)){
                                    // The external-browser branch also closes this screen; the
                                    // in-app branch keeps it open underneath.
                                    MyUtils.openBrowser(BuyMasertVipActivity.this,browserPayLink);
                                    finish();
                                }else if("inSide".equals(browserType)){
                                    Intent intent = new Intent(BuyMasertVipActivity.this.getApplicationContext(), WebViewActivity.class);
                                    intent.putExtra("url", browserPayLink);
                                    BuyMasertVipActivity.this.startActivity(intent);
                                }else if("miniProgram".equals(browserType)){
                                    String appId = "YOUR_WX_APP_ID";
                                    IWXAPI api = WXAPIFactory.createWXAPI(BuyMasertVipActivity.this.getApplicationContext(), appId);
                                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                    req.userName = payConfig.getString("miniGramUsername");
                                    req.path = payConfig.getString("miniGramPath");
                                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                                    api.sendReq(req);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                ToastUtils.showShort(getApplicationContext(), "获取支付信息失败，请稍后再试");
                            }
                        }
                    });
        }else {
            finish();
        }
    }

    /**
     * On a callWebPay broadcast during this purchase, shows the intent's message and offers to
     * retry web payment. Without a payConfig the broadcast is ignored.
     */
    private final BroadcastReceiver mCallWebPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            if("PAY_OPRATION_MASTER_MONTHLY".equals(Constants.PAY_OPRATION)) {
                try {
                    String payConfigStr = OnlineConfig.instance().getConfigparams("payConfig", null);
                    if (!TextUtils.isEmpty(payConfigStr)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(BuyMasertVipActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                        builder.setTitle("支付异常");
                        String message = intent.getStringExtra("message");
                        builder.setMessage(message);
                        builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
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
     * Both receivers are registered with LocalBroadcastManager, so only broadcasts sent through it
     * inside this app reach them.
     */
    private void registerBroadcast(){
        IntentFilter filter = new IntentFilter();
        filter.addAction("PAY_SUCCESS");
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(mReceiver, filter);
        IntentFilter filter7 = new IntentFilter();
        filter7.addAction("callWebPay");
        LocalBroadcastManager.getInstance(getApplicationContext())
                .registerReceiver(mCallWebPayReceiver, filter7);
    }

    private void unRegisterBroadcast(){
        BroadcastUtils.unRegisterBroadcast(getApplicationContext(), mReceiver);
        BroadcastUtils.unRegisterBroadcast(getApplicationContext(), mCallWebPayReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters both receivers so they stop acting after the screen is gone.
        unRegisterBroadcast();
    }
    /**
     * Asks the app to show login with a local broadcast and closes this screen.
     */
    private void gotoLogin() {
        Intent intentb = new Intent();
        intentb.setAction("umeng.community.other.login");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intentb);
        finish();
    }
}
