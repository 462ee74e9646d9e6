/*
 * Lets a logged-in user pick or type a gold-coin amount, choose a payment channel and start a
 * top-up order. onCreate sends logged-out users to login; otherwise it registers two local
 * receivers, builds the views in initView, fetches promotion tiers to badge the amount tiles, and
 * applies the cached "payConfig" to pick which channels show and which is selected. The amount
 * tiles, the text watcher and checkChanges all write the shared needToPay and payWay, which the
 * submit button reads. Submit validates, refetches the tiers and either offers a coupon dialog or
 * goes straight to topUpGoldCoinConfirm, which hands the server's order to the WeChat or Alipay
 * helper, or opens web payment for channel 3. Both receivers act only while Constants.PAY_OPRATION
 * marks a coin purchase.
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
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtarex.util.AliPayUtils;
import com.galtarex.util.PrepayIdInfo;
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
import com.umeng.common.ui.util.BroadcastUtils;
import com.umeng.common.ui.util.ViewFinder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 购买金币
 */
public class BuyCoinActivity extends BaseFragmentActivity {
    /**
     * Obtained in onCreate before the login check; every network call here (promotion tiers,
     * top-up order, login code) goes through it.
     */
    protected CommunitySDK mCommunitySDK;
    /**
     * Comes from the "user" extra, or from CommConfig's logged-in user when reading the extras
     * throws; it is only passed on to the VIP purchase screen.
     */
    protected CommUser mUser;
    private Button payCommitButton;
    private Button payCommitButton2;
    private TextView buy_coin_content;
    private LinearLayout button_return;
    private TextView buy_vip_link;
    private LinearLayout preferential_activities_layout;//优惠活动块layout
    private TextView preferential_activities_info1;//优惠活动信息1
    private TextView preferential_activities_info2;//优惠活动信息2，时间


    /**
     * Holds the six amount tiles in the same order as buyCoinCount, so tile index i pays
     * buyCoinCount[i]. getFavourableActivityConfigInfo swaps a matching tile's tag for its
     * promotion JSON, which the tile click reads back.
     */
    private List<LinearLayout> buy_coin_count_list = new ArrayList<LinearLayout>();
    private LinearLayout buy_coin_count10;
    private LinearLayout buy_coin_count20;
    private LinearLayout buy_coin_count50;
    private LinearLayout buy_coin_count80;
    private LinearLayout buy_coin_count100;
    private LinearLayout buy_coin_count200;
    /**
     * Parallel to buy_coin_count_list: tapping the fourth tile (index 3) sets needToPay to 80.
     */
    private int[] buyCoinCount = {10, 20, 50, 80, 100, 200};

    private EditText buy_coin_account;
    private TextView acceptance_agreement_select;//接受充值协议
    private TextView agreement_link;//充值网页链接

    /**
     * Shown on the submit button and sent as the order amount. It starts at 80 and is replaced by
     * a tile click or a valid typed value rounded down to two decimals.
     */
    private BigDecimal needToPay;//需要支付的额度

    protected Drawable djqYbBgyes;
    protected Drawable djqYbBgno;
    protected Drawable djqWsBgyes;
    protected Drawable djqWsBgno;
    protected Drawable djqYsBgyes;
    protected Drawable djqYsBgno;
    /**
     * Backgrounds for the selected and the unselected amount tile.
     */
    protected Drawable umengCommMembersYqYes, umengCommMembersYqNo;
    //支付方式
    private String payShowType = null;//可使用的支付类型，1是微信支付，2是支付宝支付，3是浏览器充值
    /**
     * Starts from the PAY_TYPE value stored by checkChanges, is adjusted by getPayConfigInfo, and
     * indexes both checks (as payWay - 1) and Constants.payTypes.
     */
    private int payWay = 0;//1是微信支付，2是支付宝支付，3是浏览器充值
    /**
     * Reset on every submit; once a promotion dialog is shown it stops the fallback top-up with
     * coupon type "1".
     */
    private boolean isCallRecharge = false;//是否触发了充值优惠活动
    PrepayIdInfo paybean;

    //支付方式选择
    List<ImageView> checks;
    /**
     * Clickable channel rows parallel to checks: index 0 WeChat, 1 Alipay, 2 browser.
     * getPayConfigInfo hides rows that payShowType leaves out.
     */
    List<LinearLayout> payTypes;
    /**
     * Tick icons for the chosen and the unchosen channel.
     */
    protected Drawable paymentDuigouYes;// 支付方式选中图标
    protected Drawable paymentDuigouNo;
    /**
     * Container of the channel rows; a tile click shows it only when the amount is positive and
     * payShowType is non-empty.
     */
    private LinearLayout videoPayment;

    /**
     * 点击支付通道
     */
    View.OnClickListener checksClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int i = v.getId();
                // Maps the clicked row to a channel number: WeChat 1, Alipay 2, browser 3, the
                // wallet id 0; any other id changes nothing. An exception from checkChanges is
                // only logged, so the click never crashes the screen.
                if (i != R.id.dialog_my_wallet) {
                    if (i == R.id.dialog_wechat) {
                        checkChanges(1);
                    } else if (i == R.id.dialog_zhifubao) {
                        checkChanges(2);
                    } else if (i == R.id.dialog_web) {
                        checkChanges(3);
                    }
                } else {
                    checkChanges(0);
                }
            } catch (Exception e) {
                Log.e("share error ", e.getMessage());
            }
        }
    };


    /**
     * The order matters: login check, theme, receivers, user, layout and views, then the two
     * config steps that both write into views built by initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());

        // gotoLogin broadcasts a login request and finishes; returning here skips the layout, so
        // no views or receivers exist for this instance.
        if (!CommonUtils.isLogin(this)) { // 未登录时打开登录页
            gotoLogin();
            return;
        }
        try {
            // The theme is set before setContentView so the layout inflates with it; a failure
            // only prints the stack trace.
            this.setTheme(ResFinder.getStyle(Constants.theme));// 配置项目资源文件
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Receivers are registered before any payment can start and are removed in onDestroy.
        registerBroadcast();

        Bundle bundle = null;
        try {
            // 尝试拿到传递过来的user信息，防止自己重复再拿一次
            bundle = this.getIntent().getExtras();
            // With no extras, bundle is null and this throws, so the catch falls back to the
            // configured user. If extras exist without "user", nothing is thrown and mUser stays
            // null.
            mUser = (CommUser) bundle.getParcelable("user");
        } catch (Exception e) {
            mUser = CommConfig.getConfig().loginedUser;
        }

        // The layout is resolved by name through ResFinder rather than a generated id.
        setContentView(ResFinder.getLayout("umeng_comm_members_jbcz_layout"));
        ViewFinder viewFinder = new ViewFinder(getWindow().getDecorView());
        // Must run before the two calls below, since both write to the views it looks up.
        initView(viewFinder);

        // Asynchronous; when it answers, it badges tiles whose amount matches a promotion tier and
        // may show the promotion block for the preselected tile.
        getFavourableActivityConfigInfo();//获取优惠活动配置信息

        // Synchronous; it ends in checkChanges, which replaces the channel ticks and button text
        // that initView set.
        getPayConfigInfo();//获取支付配置信息
    }


    private void initView(ViewFinder viewFinder) {
        // Restores the channel saved by checkChanges, defaulting to "1" (WeChat).
        payWay = Integer.parseInt(OnlineConfig.instance().getConfigparams(Constants.PAY_TYPE, "1"));
        // 获取默认值
        umengCommMembersYqYes = this.getResources().getDrawable(
                R.drawable.umeng_comm_members_ds_yesbg);
        umengCommMembersYqNo = this.getResources().getDrawable(
                R.drawable.umeng_comm_members_ds_nobg1);
        // The return row simply closes the screen.
        button_return = (LinearLayout) viewFinder.findViewById(ResFinder.getId("button_return"));
        button_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Looked up through the activity rather than viewFinder; both search the same window. A
        // tap opens the coin-rules page in the in-app web view.
        buy_coin_content = (TextView) this.findViewById(ResFinder.getId("buy_coin_content"));
        buy_coin_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("url", Constants.WEB_LINK_JBSTATE);
                startActivity(intent);
            }
        });


        buy_coin_count10 = (LinearLayout) viewFinder.findViewById(ResFinder.getId("buy_coin_count10"));
        buy_coin_count20 = (LinearLayout) viewFinder.findViewById(ResFinder.getId("buy_coin_count20"));
        buy_coin_count50 = (LinearLayout) viewFinder.findViewById(ResFinder.getId("buy_coin_count50"));
        buy_coin_count80 = (LinearLayout) viewFinder.findViewById(ResFinder.getId("buy_coin_count80"));
        // Marked selected to match the default needToPay of 80; getFavourableActivityConfigInfo
        // checks isSelected to show this tile's promotion at once.
        buy_coin_count80.setSelected(true);
        buy_coin_count100 = (LinearLayout) viewFinder.findViewById(ResFinder.getId("buy_coin_count100"));
        buy_coin_count200 = (LinearLayout) viewFinder.findViewById(ResFinder.getId("buy_coin_count200"));
        // The add order must match buyCoinCount, because the tile click uses the list index to
        // pick the amount.
        buy_coin_count_list.add(buy_coin_count10);
        buy_coin_count_list.add(buy_coin_count20);
        buy_coin_count_list.add(buy_coin_count50);
        buy_coin_count_list.add(buy_coin_count80);
        buy_coin_count_list.add(buy_coin_count100);
        buy_coin_count_list.add(buy_coin_count200);
        for (LinearLayout button : buy_coin_count_list) {
            button.setOnClickListener(coinCountOnClickListener);
        }


        // Matches the preselected 80 tile so the button text and submit work before any tap.
        needToPay = BigDecimal.valueOf(80L);//默认选中的是80
        buy_coin_account = (EditText) viewFinder.findViewById(ResFinder.getId("buy_coin_account"));
        // Typing a valid amount replaces the tile choice and clears the tiles' selected look.
        buy_coin_account.addTextChangedListener(coinAccountTextWatcher);
        buy_coin_account.clearFocus();//防止刚进入页面就跳到对对话框

        acceptance_agreement_select = (TextView) viewFinder.findViewById(ResFinder.getId("acceptance_agreement_select"));
        // The agreement starts accepted; submit refuses while it is unselected, and
        // setAgreeSelected toggles it.
        acceptance_agreement_select.setSelected(true);
        acceptance_agreement_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setAgreeSelected(v);
            }
        });


        // Opens the top-up agreement in the in-app web view.
        agreement_link = (TextView) viewFinder.findViewById(ResFinder.getId("agreement_link"));
        agreement_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
                intent.putExtra("url", Constants.WEB_LINK_CZPROTOCOLBOOK);
                startActivity(intent);
            }
        });
        //购买VIP按钮
        buy_vip_link = (TextView) viewFinder.findViewById(ResFinder.getId("buy_vip_link"));
        buy_vip_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current user on so the VIP screen need not look it up again.
                Intent buyvipIntent = new Intent(getApplicationContext(), BuyMasertVipActivity.class);
                buyvipIntent.putExtra("user", mUser);
                startActivity(buyvipIntent);
            }
        });

        payCommitButton = (Button) viewFinder.findViewById(ResFinder.getId("pay_commit_button"));
        payCommitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Disabled to block repeated submits; it is re-enabled on every validation
                    // failure and on exceptions here, and later in the network callbacks.
                    payCommitButton.setEnabled(false);

                    // Only negatives stop here; zero passes and is caught by the final else, e.g.
                    // a typed "0" becomes 0.00 and shows the choose-an-amount message.
                    if (needToPay != null && needToPay.compareTo(BigDecimal.ZERO) < 0) {
                        AlertDialog mExitDialog = new AlertDialog.Builder(BuyCoinActivity.this, AlertDialog.THEME_HOLO_LIGHT).create();
                        mExitDialog.setMessage("购买金币额必须大于零");
                        mExitDialog.show();
                        payCommitButton.setEnabled(true);
                        return;
                    }

                    // The limit is inclusive: 10000 passes, 10000.01 is rejected.
                    if (needToPay != null && needToPay.compareTo(new BigDecimal(10000)) > 0) {
                        AlertDialog mExitDialog = new AlertDialog.Builder(BuyCoinActivity.this, AlertDialog.THEME_HOLO_LIGHT).create();
                        mExitDialog.setMessage("单次购买金币额不能大于10000");
                        mExitDialog.show();
                        payCommitButton.setEnabled(true);
                        return;
                    }

                    // Reads the selected state that setAgreeSelected toggles.
                    if (!acceptance_agreement_select.isSelected()) {
                        AlertDialog mExitDialog = new AlertDialog.Builder(BuyCoinActivity.this, AlertDialog.THEME_HOLO_LIGHT).create();
                        mExitDialog.setMessage("充值前请您务必阅读并且同意《充值服务协议》");
                        mExitDialog.show();
                        payCommitButton.setEnabled(true);
                        return;
                    }

                    // PAY_OPRATION is a shared global; both receivers act only while it holds this
                    // value, so it is set before payment starts.
                    if (needToPay != null && needToPay.compareTo(BigDecimal.ZERO) > 0) {//进行支付
                        Constants.PAY_OPRATION = "PAY_OPRATION_BUY_COIN";//支付的操作类型
                        // Passes the plain string form, e.g. "80" for a tile or "12.50" for a
                        // typed amount.
                        popupWindowGiftScheme(needToPay.toString());
                    } else {
                        AlertDialog mExitDialog = new AlertDialog.Builder(BuyCoinActivity.this, AlertDialog.THEME_HOLO_LIGHT).create();
                        mExitDialog.setMessage("请选择或者录入需要购买的金币数额");
                        mExitDialog.show();
                        payCommitButton.setEnabled(true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    payCommitButton.setEnabled(true);
                }
            }
        });

        //优惠活动配置区域
        preferential_activities_layout = (LinearLayout) viewFinder.findViewById(ResFinder.getId("preferential_activities_layout"));
        // The promotion block stays hidden until a tile with promotion data is selected.
        preferential_activities_info1 = (TextView) viewFinder.findViewById(ResFinder.getId("preferential_activities_info1"));
        preferential_activities_info2 = (TextView) viewFinder.findViewById(ResFinder.getId("preferential_activities_info2"));


        //支付方式选择
        checks = new ArrayList<ImageView>();
        // The three tick icons in channel order: WeChat, Alipay, browser.
        checks.add((ImageView) viewFinder.findViewById(ResFinder.getId("recharge_wechat_cb")));
        checks.add((ImageView) viewFinder.findViewById(ResFinder.getId("recharge_zhifubao_cb")));
        checks.add((ImageView) viewFinder.findViewById(ResFinder.getId("recharge_web_cb")));

        payTypes = new ArrayList<LinearLayout>();
        payTypes.add((LinearLayout) viewFinder.findViewById(ResFinder.getId("dialog_wechat")));
        payTypes.add((LinearLayout) viewFinder.findViewById(ResFinder.getId("dialog_zhifubao")));
        payTypes.add((LinearLayout) viewFinder.findViewById(ResFinder.getId("dialog_web")));

        // Every channel row shares checksClick, which tells them apart by view id.
        for (LinearLayout button : payTypes) {
            button.setOnClickListener(checksClick);
        }

        videoPayment = (LinearLayout) viewFinder.findViewById(ResFinder.getId("video_payment"));
        paymentDuigouYes = this.getResources().getDrawable(R.drawable.payment_duigou_yes);
        paymentDuigouNo = this.getResources().getDrawable(R.drawable.payment_duigou_no);

        // Only the WeChat and Alipay ticks are set here, and any other payWay falls back to the
        // WeChat display; getPayConfigInfo settles the final state through checkChanges.
        if (payWay == 1) {
            checks.get(0).setImageDrawable(paymentDuigouYes); // 微信选中
            checks.get(1).setImageDrawable(paymentDuigouNo);
            payCommitButton.setText("微信支付 ￥" + needToPay);
        } else if (payWay == 2) {
            checks.get(0).setImageDrawable(paymentDuigouNo); // 支付宝选中
            checks.get(1).setImageDrawable(paymentDuigouYes);
            payCommitButton.setText("支付宝支付 ￥" + needToPay);
        } else {
            checks.get(0).setImageDrawable(paymentDuigouYes); // 微信选中
            checks.get(1).setImageDrawable(paymentDuigouNo);
            payCommitButton.setText("微信支付 ￥" + needToPay);
        }
    }


    /**
     * The promotion dialog shown for the matching tier; its confirm button dismisses it before
     * ordering.
     */
    protected AlertDialog giftSchemeDialog = null;
    /**
     * Filled with one radio button per coupon option, each using its couponType as the view id.
     */
    private RadioGroup RadioGroup01;
    private TextView window_button;

    //充值优惠活动
    private void popupWindowGiftScheme(final String needToPayStr) {
        // Cleared so a tier matched on an earlier submit cannot suppress this submit's direct
        // top-up.
        isCallRecharge = false;

        // Same activity type as the initial fetch in getFavourableActivityConfigInfo.
        String activityType = "1";
        // Tiers are refetched on each submit so the choice uses the server's current config, not
        // the tile tags.
        mCommunitySDK.getFavourableActivityConfigInfo(activityType, new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(JsonResponse response) {
                Log.d("", response.toString());
                // The top-up is reached only through this response. If handleResponseCheck rejects
                // it, the button is re-enabled and nothing further runs for this submit.
                if (NetworkUtils.handleResponseCheck(response)) {
                    payCommitButton.setEnabled(true);
                    return;
                }
                try {
                    JSONObject jsonObject = response.mJsonObject;
                    // Without the tier list the loop is skipped and the code below orders directly
                    // with coupon type "1".
                    if (jsonObject != null && jsonObject.has("activityDetailsConfig")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("activityDetailsConfig");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemObj = jsonArray.getJSONObject(i);
                                String activityConfigMoneyStr = itemObj.getString("activityConfigMoney");
                                // A non-numeric tier bound throws here, outside the per-tier try,
                                // so the outer catch logs it and the direct top-up still follows.
                                BigDecimal activityConfigMoney = new BigDecimal(activityConfigMoneyStr);
                                String activityConfigMoneyEndStr = itemObj.getString("activityConfigMoneyEnd");
                                BigDecimal activityConfigMoneyEnd = new BigDecimal(activityConfigMoneyEndStr);
                                try {
                                    // The button is re-enabled once any tier is examined, whether
                                    // or not it matches.
                                    payCommitButton.setEnabled(true);
                                    // The range is half-open: for a tier from 50 to 100, paying 50
                                    // or 99.99 matches and 100 does not.
                                    if (activityConfigMoney.compareTo(new BigDecimal(needToPayStr)) <= 0 && activityConfigMoneyEnd.compareTo(new BigDecimal(needToPayStr)) > 0) {
                                        //这里进行充值抽奖的展示
                                        isCallRecharge = true;
                                        giftSchemeDialog = new AlertDialog.Builder(BuyCoinActivity.this, AlertDialog.THEME_HOLO_LIGHT).create();
                                        // show() comes first, so the content view set next
                                        // replaces the layout the dialog installs when it is
                                        // created, instead of being overwritten by it.
                                        giftSchemeDialog.show();

                                        giftSchemeDialog.getWindow().setGravity(Gravity.CENTER);
                                        // Stretches the dialog to full screen width; its height
                                        // follows its content.
                                        giftSchemeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        giftSchemeDialog.getWindow().setContentView(getLayoutInflater().inflate(R.layout.gift_scheme_popup, null));
                                        giftSchemeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                                            @Override
                                            public void onCancel(DialogInterface dialog) {
                                                Log.d("onCancel", "onCancel");
                                            }
                                        });
                                        // Looked up after the custom content is set, since these
                                        // views live in gift_scheme_popup.
                                        RadioGroup01 = (RadioGroup) giftSchemeDialog.findViewById(R.id.RadioGroup01);
                                        window_button = (TextView) giftSchemeDialog.findViewById(R.id.window_button);
                                        // Each entry is one coupon option; if the key is missing,
                                        // the per-tier catch takes over after the dialog is shown
                                        // and isCallRecharge is set, so no direct top-up follows.
                                        JSONArray jsonArray2 = itemObj.getJSONArray("activityConfigFour");
                                        for (int j = 0; j < jsonArray2.length(); j++) {
                                            JSONObject itemObj2 = jsonArray2.getJSONObject(j);
                                            try {
                                                RadioButton rdbtn = new RadioButton(BuyCoinActivity.this);
                                                // Using couponType as the id lets the confirm
                                                // handler read the chosen coupon straight from the
                                                // group: with options 2 and 3, picking the second
                                                // sends "3".
                                                rdbtn.setId(itemObj2.getInt("couponType"));
                                                rdbtn.setText(itemObj2.getString("remark"));
                                                rdbtn.setTextColor(Color.parseColor("#666666"));
                                                rdbtn.setLineSpacing(60, 0);
                                                rdbtn.setTextSize(15f);
                                                rdbtn.setPadding(30, 10, 30, 10);
                                                // The first option is checked so the group has a
                                                // selection; if no option was added,
                                                // getCheckedRadioButtonId returns -1.
                                                if (j == 0) {
                                                    rdbtn.setChecked(true);
                                                }
                                                RadioGroup01.setPadding(0, 30, 0, 0);
                                                RadioGroup01.addView(rdbtn);
                                            } catch (Exception e) {
                                            }
                                        }

                                        window_button.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (giftSchemeDialog != null) {
                                                    giftSchemeDialog.dismiss();
                                                }
                                                // Read after dismiss; the radio group object still
                                                // holds its checked id.
                                                int couponTypeId = RadioGroup01.getCheckedRadioButtonId();
                                                topUpGoldCoinConfirm(needToPayStr, String.valueOf(couponTypeId));
                                            }
                                        });
                                        // Only the first matching tier opens a dialog.
                                        break;
                                    }

                                } catch (Exception ef) {
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    com.umeng.comm.core.utils.Log.e("获取优惠活动配置信息", "获取优惠活动配置信息失败");
                }
                if (!isCallRecharge) {//如果没有触发到充值活动，就直接进行充值
                    // Also reached when parsing fails inside the try, since the catch only logs.
                    topUpGoldCoinConfirm(needToPayStr, "1");
                }
            }
        });
    }


    //应用内购买充值,needToPayStr 充值金额
    private void topUpGoldCoinConfirm(String needToPayStr, final String couponType) {
        //浏览器充值时跳转到外部支付
        callAppRewardUser(payWay);

        // The amount sent is the needToPayStr argument checked on submit. payWay is used as an
        // index into Constants.payTypes, so it must lie within that
        // array.
        mCommunitySDK.appUserTopUpGoldCoin(needToPayStr, "app", couponType, Constants.payTypes[payWay], new Listeners.SimpleFetchListener<JsonResponse>() {

            @Override
            public void onStart() {
            }

            // Runs when the server answers the order request; the button is re-enabled first so
            // every outcome below leaves it usable.
            @Override
            public void onComplete(JsonResponse response) {
                payCommitButton.setEnabled(true);
                Log.d("appUserTopUpGoldCoin", response.toString());
                // Checked before the generic handler so the too-frequent case gets its own
                // message.
                if (response.errCode == 80012) {// 80012，调用支付太频繁
                    AlertDialog mExitDialog = new AlertDialog.Builder(BuyCoinActivity.this, AlertDialog.THEME_HOLO_LIGHT).create();
                    mExitDialog.setMessage("调用支付太频繁，请稍后再试！");
                    mExitDialog.show();
                    return;
                } else if (NetworkUtils.handleResponseCheck(response)) {
                    return;
                }
                JSONObject toResult = response.mJsonObject;
                try {
                    // The resultCode picks the SDK: WX_APP_SUCCESS goes to WXpayUtils,
                    // ALI_APP_SUCCESS to AliPayUtils, anything else shows the server's errCodeDes.
                    if ("WX_APP_SUCCESS".equals(toResult.getString("resultCode"))) {
                        WXpayUtils.payByPrepay(BuyCoinActivity.this, toResult);
                    } else if ("ALI_APP_SUCCESS".equals(toResult.getString("resultCode"))) {
                        Log.d("appUserTopUpGoldCoin2", toResult.toString());
                        // Reparsing the string form gives the Alipay helper its own JSONObject
                        // instead of the response's.
                        JSONObject toResult2 = new JSONObject(toResult.toString());
                        // Set again just before handing off, so a success broadcast closes this
                        // screen.
                        Constants.PAY_OPRATION = "PAY_OPRATION_BUY_COIN";//支付的操作类型
                        AliPayUtils.payByPrepay(BuyCoinActivity.this, toResult2);
                    } else {
                        // A missing errCodeDes throws, and the catch shows the exception message
                        // instead.
                        String errCodeDes = toResult.getString("errCodeDes");
                        AlertDialog mExitDialog = new AlertDialog.Builder(BuyCoinActivity.this, AlertDialog.THEME_HOLO_LIGHT).create();
                        mExitDialog.setMessage("充值发生错误！" + errCodeDes + "，请稍后再试");
                        mExitDialog.show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AlertDialog mExitDialog = new AlertDialog.Builder(BuyCoinActivity.this, AlertDialog.THEME_HOLO_LIGHT).create();
                    mExitDialog.setMessage("充值发生错误！" + e.getMessage());
                    mExitDialog.show();
                }
            }
        });
    }


    /**
     * 点击选择支付类型
     *
     * @param index
     */
    private void checkChanges(int index) {
        // Clears every tick except the chosen one: for index 2, ticks 0 and 2 are cleared and tick
        // 1 is set below.
        for (int i = 0; i < checks.size(); i++) {
            if (i != index - 1) {
                checks.get(i).setImageDrawable(paymentDuigouNo);
            }
        }
        // The button text always reflects the new channel; browser mode shows "去充值" with no
        // amount.
        payWay = index;
        if (payWay == 1) {
            payCommitButton.setText("微信支付 ￥" + needToPay);
        } else if (payWay == 2) {
            payCommitButton.setText("支付宝支付 ￥" + needToPay);
        } else if (payWay == 3) {
            payCommitButton.setText("去充值");
        }

        // Set after the loop so the chosen tick is not cleared again.
        checks.get(index - 1).setImageDrawable(paymentDuigouYes); // 当前选中
        // Persisted so initView and getPayConfigInfo restore this channel next time the screen
        // opens.
        OnlineConfig.instance().setConfigparams(Constants.PAY_TYPE, payWay + "");
    }


    /**
     * 购买金币数量按钮选择事件
     */
    private View.OnClickListener coinCountOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LinearLayout thisButton = (LinearLayout) v;
            // The block is shown again below only if the tapped tile carries promotion data.
            preferential_activities_layout.setVisibility(View.GONE);//先设置隐藏，根据选择的金额判断是否需要展示出来

            // Tiles are matched by view id; the matched index also picks the amount from
            // buyCoinCount.
            for (int i = 0; i < buy_coin_count_list.size(); i++) {
                LinearLayout button = buy_coin_count_list.get(i);
                if (thisButton.getId() == button.getId()) {
                    // Selected look: highlighted background and red text, including text nested
                    // one level inside a RelativeLayout.
                    button.setBackgroundDrawable(umengCommMembersYqYes);
                    button.setSelected(true);
                    for (int j = 0; j < button.getChildCount(); j++) {
                        View view = button.getChildAt(j);
                        if (view instanceof TextView) {
                            TextView textView = (TextView) view;
                            textView.setTextColor(Color.parseColor("#EC292D"));
                        } else if (view instanceof RelativeLayout) {
                            RelativeLayout rl = (RelativeLayout) view;
                            for (int x = 0; x < rl.getChildCount(); x++) {
                                View event = rl.getChildAt(x);
                                if (event instanceof TextView) {
                                    TextView tv = (TextView) event;
                                    tv.setTextColor(Color.parseColor("#EC292D"));
                                }
                            }
                        }
                    }
                    // E.g. the tile at index 5 sets needToPay to 200.
                    needToPay = BigDecimal.valueOf(buyCoinCount[i]);
                    if (payWay == 1) {
                        payCommitButton.setText("微信支付 ￥" + String.valueOf(needToPay));
                    } else if (payWay == 2) {
                        payCommitButton.setText("支付宝支付 ￥" + String.valueOf(needToPay));
                    } else if (payWay == 3) {
                        payCommitButton.setText("去充值");
                    }

                    // Channel rows are shown only when there is a positive amount and at least one
                    // in-app channel configured.
                    if (needToPay.compareTo(BigDecimal.ZERO) > 0 && !TextUtils.isEmpty(payShowType)) {
                        //有可用的支付方式，显示所有支付方式
                        videoPayment.setVisibility(View.VISIBLE);
                    } else {
                        videoPayment.setVisibility(View.GONE);
                    }


                    // Clearing the field re-enters afterTextChanged with empty text, which does
                    // nothing, so the tile's amount survives.
                    buy_coin_account.setText("");
                    buy_coin_account.clearFocus();

                    //应用优惠活动配置内容
                    try {
                        // If the tag is not a JSONObject the cast throws and the catch keeps the
                        // block hidden; a null tag leaves it hidden without throwing.
                        JSONObject itemObj = (JSONObject) button.getTag();
                        if (itemObj != null && itemObj.has("activityConfigOne")) {
                            preferential_activities_layout.setVisibility(View.VISIBLE);
                            preferential_activities_info1.setText(itemObj.getString("activityConfigOne"));
                            //开始时间，结束时间要截取掉时，分，秒信息
                            String activityStartTime = itemObj.getString("activityStartTime").substring(0, 10);
                            String activityEndTime = itemObj.getString("activityEndTime").substring(0, 10);
                            preferential_activities_info2.setText("活动时间（" + activityStartTime + "~" + activityEndTime + "）");
                        }
                    } catch (Exception ee) {
                        preferential_activities_layout.setVisibility(View.GONE);
                    }


                } else {
                    // Every other tile gets the unselected background and grey or black text.
                    button.setBackgroundDrawable(umengCommMembersYqNo);
                    button.setSelected(false);
                    for (int j = 0; j < button.getChildCount(); j++) {
                        View view = button.getChildAt(j);
                        if (view instanceof TextView) {
                            TextView textView = (TextView) view;
                            textView.setTextColor(Color.parseColor("#999999"));
                        } else if (view instanceof RelativeLayout) {
                            RelativeLayout rl = (RelativeLayout) view;
                            for (int x = 0; x < rl.getChildCount(); x++) {
                                View event = rl.getChildAt(x);
                                if (event instanceof TextView) {
                                    TextView tv = (TextView) event;
                                    tv.setTextColor(Color.parseColor("#000000"));
                                }
                            }
                        }
                    }
                }
            }
        }
    };


    /**
     * 输入框事件监听
     */
    private TextWatcher coinAccountTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            //操作完成，修改EditText的值
            try {
                // Reads the field directly instead of the Editable argument; both hold the same
                // text.
                String inputNum = String.valueOf(buy_coin_account.getText());
                // Pads a trailing dot so "12." is checked as "12.0" while the user is still
                // typing.
                if (!TextUtils.isEmpty(inputNum) && inputNum.endsWith(".")) {
                    inputNum = inputNum + "0";
                }
                if (!TextUtils.isEmpty(inputNum) && GaolatUtil.isNumber(inputNum)) {
                    // Only input that GaolatUtil.isNumber accepts reaches BigDecimal; other text
                    // is cleared below.
                    needToPay = new BigDecimal(inputNum);
                    // ROUND_DOWN truncates: "12.345" becomes 12.34, while "12.0" becomes 12.00.
                    needToPay = needToPay.setScale(2, BigDecimal.ROUND_DOWN);
                    if (payWay == 1) {
                        payCommitButton.setText("微信支付 ￥" + String.valueOf(needToPay));
                    } else if (payWay == 2) {
                        payCommitButton.setText("支付宝支付 ￥" + String.valueOf(needToPay));
                    } else if (payWay == 3) {
                        payCommitButton.setText("去充值");
                    }
                    // compareTo ignores scale, so "12.0" versus 12.00 counts as equal and the text
                    // is left alone; "12.345" differs and is rewritten to "12.34". The rewrite
                    // re-enters this watcher, and the second pass compares equal, so it stops.
                    if (needToPay.compareTo(new BigDecimal(inputNum)) != 0) {
                        buy_coin_account.setText(needToPay.toString());
                    }


                    // Every tile is drawn as unselected so none looks chosen while a typed amount
                    // is used.
                    for (LinearLayout button : buy_coin_count_list) {
                        button.setBackgroundDrawable(umengCommMembersYqNo);
                        for (int i = 0; i < button.getChildCount(); i++) {
                            View view = button.getChildAt(i);
                            if (view instanceof TextView) {
                                TextView textView = (TextView) view;
                                textView.setTextColor(Color.parseColor("#999999"));
                            } else if (view instanceof RelativeLayout) {
                                RelativeLayout rl = (RelativeLayout) view;
                                for (int x = 0; x < rl.getChildCount(); x++) {
                                    View event = rl.getChildAt(x);
                                    if (event instanceof TextView) {
                                        TextView tv = (TextView) event;
                                        tv.setTextColor(Color.parseColor("#000000"));
                                    }
                                }
                            }
                        }
                    }
                } else {
                    //输入的不是合法金额时清空输入框
                    if (!TextUtils.isEmpty(inputNum)) {
                        // Re-enters the watcher with empty text, which stops; needToPay keeps its
                        // previous value.
                        buy_coin_account.setText("");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 协议选择触发事件
     *
     * @param v
     */
    private void setAgreeSelected(View v) {
        // The selected state is what submit checks; the tick text only mirrors it.
        TextView tv = (TextView) v;
        if (tv.isSelected()) {
            tv.setSelected(false);
            tv.setText("");
        } else {
            tv.setSelected(true);
            tv.setText("✓");
        }
    }


    /**
     * 支付成功广播，购买金币时关闭页面
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Triggered by the PAY_SUCCESS local broadcast; it closes only if the last payment
            // started was a coin purchase, since other screens share this flag.
            if ("PAY_OPRATION_BUY_COIN".equals(Constants.PAY_OPRATION)) {
                finish();
            }
        }
    };

    /**
     * 支付异常时，提示改用浏览器充值
     */
    private final BroadcastReceiver mCallWebPayReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Triggered by the callWebPay local broadcast and limited to coin purchases, like
            // mReceiver.
            if ("PAY_OPRATION_BUY_COIN".equals(Constants.PAY_OPRATION)) {
                try {
                    // Without a payment config no fallback is offered and the broadcast is
                    // ignored.
                    String payConfigStr = OnlineConfig.instance().getConfigparams("payConfig", null);
                    if (!TextUtils.isEmpty(payConfigStr)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(BuyCoinActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                        builder.setTitle("支付异常");
                        // The reason text comes from the broadcast's "message" extra.
                        String message = intent.getStringExtra("message");
                        builder.setMessage(message);
                        builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                        // "确定" starts web payment; the positive button, labelled "取消", only
                        // cancels.
                        builder.setNeutralButton("确定", new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callWebPay();
                            }
                        });
                        builder.show();
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Receivers are removed here, pairing with registerBroadcast in onCreate.
        super.onDestroy();
        unRegisterBroadcast();
    }

    private void unRegisterBroadcast() {
        // Removes both receivers added in registerBroadcast.
        BroadcastUtils.unRegisterBroadcast(getApplicationContext(), mReceiver);
        BroadcastUtils.unRegisterBroadcast(getApplicationContext(), mCallWebPayReceiver);
    }

    private void registerBroadcast() {
        // LocalBroadcastManager delivers only broadcasts sent within this app's process.
        IntentFilter filter = new IntentFilter();
        filter.addAction("PAY_SUCCESS");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mReceiver, filter);

        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("callWebPay");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mCallWebPayReceiver, filter2);
    }


    /**
     * Requests login through a local broadcast, then closes this screen.
     */
    private void gotoLogin() {
        final Intent loginIntent = new Intent();
        loginIntent.setAction("umeng.community.other.login");
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(loginIntent);
        finish();
    }

    /*
     * 获取优惠活动配置信息
     */
    private void getFavourableActivityConfigInfo() {
        String activityType = "1";
        mCommunitySDK.getFavourableActivityConfigInfo(activityType, new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(JsonResponse response) {
                // The raw response is logged before any check.
                String all1 = response.toString();
                Log.d("", all1);
                // On a failed response no tile is badged and the promotion block stays hidden.
                if (NetworkUtils.handleResponseCheck(response)) {
                    return;
                }
                try {
                    // Stays empty if the response has no activityConfig, so matching tiles show an
                    // empty badge.
                    String activityConfigOne = "";
                    JSONObject jsonObject = response.mJsonObject;
                    if (jsonObject != null && jsonObject.has("activityConfig")) {
                        JSONObject jsonObjectActivityConfig = jsonObject.getJSONObject("activityConfig");
                        if (jsonObjectActivityConfig != null) {
                            activityConfigOne = jsonObjectActivityConfig.getString("activityConfigOne");
                        }
                    }
                    if (jsonObject != null && jsonObject.has("activityDetailsConfig")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("activityDetailsConfig");
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemObj = jsonArray.getJSONObject(i);
                                // Compared as strings against the tile's tag, so the formats must
                                // match exactly: "80" matches a tag "80" but not "80.00".
                                String activityConfigMoney = itemObj.getString("activityConfigMoney");
                                for (int j = 0; j < buy_coin_count_list.size(); j++) {
                                    LinearLayout button = buy_coin_count_list.get(j);
                                    try {
                                        //设置优惠活动标记标签
                                        String buttonTagMoney = (String) button.getTag();
                                        if (activityConfigMoney.equals(buttonTagMoney)) {
                                            // Assumes the tile's first child is a RelativeLayout
                                            // whose second child is the badge TextView; another
                                            // structure throws and is skipped.
                                            TextView view = (TextView) ((RelativeLayout) button.getChildAt(0)).getChildAt(1);
                                            view.setVisibility(View.VISIBLE);
                                            view.setText(activityConfigOne);
                                            // The tag now holds the whole tier object, which the
                                            // tile click later reads for the promotion text and
                                            // dates.
                                            button.setTag(itemObj);

                                            //如果当前按钮是被选中状态，优惠活动展示显示出来，
                                            if (button.isSelected()) {
                                                preferential_activities_layout.setVisibility(View.VISIBLE);
                                                preferential_activities_info1.setText(itemObj.getString("activityConfigOne"));
                                                //开始时间，结束时间要截取掉时，分，秒信息
                                                String activityStartTime = itemObj.getString("activityStartTime").substring(0, 10);
                                                String activityEndTime = itemObj.getString("activityEndTime").substring(0, 10);
                                                preferential_activities_info2.setText("活动时间（" + activityStartTime + "~" + activityEndTime + "）");
                                            }
                                        }
                                    } catch (Exception ef) {
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    com.umeng.comm.core.utils.Log.e("获取优惠活动配置信息", "获取优惠活动配置信息失败");
                }


            }
        });
    }


    private void getPayConfigInfo() {
        try {
            // Reads the cached JSON string; when it is null or empty, only checkChanges runs with
            // the current payWay.
            String payConfigStr = OnlineConfig.instance().getConfigparams("payConfig", null);
            if (!TextUtils.isEmpty(payConfigStr)) {
                JSONObject obj = new JSONObject(payConfigStr);
                //app显示的支付类型
                payShowType = obj.getString("payShowType");
                // No in-app channels: every row is hidden and browser payment is forced.
                if (TextUtils.isEmpty(payShowType)) {
                    videoPayment.setVisibility(View.GONE);
                    payTypes.get(0).setVisibility(View.GONE);
                    payTypes.get(1).setVisibility(View.GONE);
                    payTypes.get(2).setVisibility(View.GONE);
                    payWay = 3;
                } else {
                    //app显示的默认支付方式
                    String payTypeDefualt = obj.getString("payTypeDefualt");
                    // A channel saved by checkChanges wins over the server default.
                    payWay = Integer.parseInt(OnlineConfig.instance().getConfigparams(Constants.PAY_TYPE, payTypeDefualt));

                    // Each hidden channel passes its selection to the next: with "1" and stored 2,
                    // Alipay's absence turns 2 into 3, then the browser's absence turns 3 back
                    // into 1.
                    if (payShowType.contains("1")) {
                        payTypes.get(0).setVisibility(View.VISIBLE);
                    } else {
                        payTypes.get(0).setVisibility(View.GONE);
                        if (payWay == 1) {
                            payWay = 2;
                        }
                    }
                    if (payShowType.contains("2")) {
                        payTypes.get(1).setVisibility(View.VISIBLE);
                    } else {
                        payTypes.get(1).setVisibility(View.GONE);
                        if (payWay == 2) {
                            payWay = 3;
                        }
                    }
                    // With "13" and stored 2, the missing Alipay turns 2 into 3, which stays
                    // because "3" is present.
                    if (payShowType.contains("3")) {
                        payTypes.get(2).setVisibility(View.VISIBLE);
                    } else {
                        payTypes.get(2).setVisibility(View.GONE);
                        if (payWay == 3) {
                            if (payShowType.contains("1")) {
                                payWay = 1;
                            } else if (payShowType.contains("2")) {
                                payWay = 2;
                            }
                        }
                    }
                }
            }
            // Applies the final channel to the ticks and button text and saves it.
            checkChanges(payWay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //浏览器充值时跳转到外部支付
    private void callAppRewardUser(int payWay) {
        // Only browser mode acts here; for WeChat or Alipay it returns without doing anything.
        if (payWay == 3) {
            // With no in-app channels the user confirms before leaving the app; otherwise the
            // payment page opens at once.
            if (TextUtils.isEmpty(payShowType)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(BuyCoinActivity.this, AlertDialog.THEME_HOLO_LIGHT);
                builder.setTitle("外部充值");
                String message = "由于app支付限制，需要跳转到app外部充值，多谢支持！";
                builder.setMessage(message);
                builder.setPositiveButton("取消", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
                builder.setNeutralButton("确定", new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callWebPay();
                    }
                });
                builder.show();
            } else {
                //直接打开支付页面
                callWebPay();
            }
        }
    }


    //按支付配置的浏览器类型打开支付页面(loginCode附在支付链接后，小程序使用miniGramUsername和miniGramPath)
    private void callWebPay() {
        final String payConfigStr = OnlineConfig.instance().getConfigparams("payConfig", null);
        // Without a payment config the screen simply closes.
        if (!TextUtils.isEmpty(payConfigStr)) {
            JSONObject param = new JSONObject();
            // A login code is fetched first so the payment page can identify the user.
            mCommunitySDK.getGaolatUserDefaultLoginCode(getApplicationContext(), param, new Listeners.SimpleFetchListener<JsonResponse>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(JsonResponse response) {
                    try {
                        // Any missing key below throws and ends in the toast.
                        String loginCode = response.mJsonObject.getString("loginCode");
                        JSONObject obj = new JSONObject(payConfigStr);
                        String browserType = obj.getString("browserType");
                        String browserPayLink = obj.getString("browserPayLink");
                        // The suffix starts with "&", so the configured link must already carry a
                        // query: ".../pay?x=1" becomes ".../pay?x=1&loginCode=..." with newlines
                        // removed from the code.
                        browserPayLink = browserPayLink + "&loginCode=" + loginCode.replace("\n", "");
                        // "outSide" opens the system browser and closes this screen, "inSide"
                        // opens the in-app web view and keeps it, "miniProgram" launches a WeChat
                        // mini program; any other value does nothing.
                        if ("outSide".equals(browserType)) {
                            MyUtils.openBrowser(BuyCoinActivity.this, browserPayLink);
                            finish();
                        } else if ("inSide".equals(browserType)) {
                            Intent buyvipIntent2 = new Intent(getApplicationContext(), WebViewActivity.class);
                            buyvipIntent2.putExtra("url", browserPayLink);
                            startActivity(buyvipIntent2);
                        } else if ("miniProgram".equals(browserType)) {
                            String appId = "YOUR_WECHAT_APP_ID";
                            IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), appId);
                            WXLaunchMiniProgram.Req mreq = new WXLaunchMiniProgram.Req();
                            // The mini program's account and start path both come from payConfig.
                            mreq.userName = obj.getString("miniGramUsername");// 小程序账户
                            mreq.path = obj.getString("miniGramPath");//拉起的小程序的path
                            // Launches the release build of the mini program.
                            mreq.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//拉起小程序的类型
                            api.sendReq(mreq);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Shown for any failure while reading the login code or building the link.
                        ToastUtils.showShort(getApplicationContext(), "获取支付信息失败，请稍后再试");
                    }
                }
            });
        } else {
            finish();
        }
    }


}
