/*
 * Shows the logged-in user's gold coin, gold bean and coupon figures, and sends taps on them and
 * on four order rows to in-app web pages. initViews first gets the AccountApi instance. If the
 * shared-preference flag "isLogin" is false it closes the screen; otherwise it requests account
 * info. The result callback saves the server's "data" JSON in preferences and in loginUserDatas,
 * then fills the labels. Each click handler checks "isLogin" again: when it is set, it opens
 * AgentWebActivity with a URL made from UrlConstants.baseUrl, a hash route and the stored
 * "loginUserId"; when it is not, it opens UserLoginActivity.
 */
package com.miroren.zhushou.ui.subs.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miroren.zhushou.constant.UrlConstants;
import com.miroren.zhushou.sdk.AccountApi;
import com.miroren.zhushou.sdk.RequestCallback;
import com.miroren.zhushou.sdk.impl.AccountApiImpl;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.R2;
import com.miroren.zhushou.ui.main.activity.AgentWebActivity;
import com.miroren.zhushou.ui.main.activity.UserLoginActivity;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.SPUtils;

import java.text.DecimalFormat;

public class AccountInformationActivity extends BaseActivity {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;

    @BindView(R2.id.account_goldCoinAmount)
    TextView accountGoldCoinAmount;
    @BindView(R2.id.account_goldBeanAmount)
    TextView accountGoldBeanAmount;
    @BindView(R2.id.account_couponCount)
    TextView accountCouponCount;
    @BindView(R2.id.layout_goldCoinAmount)
    LinearLayout layoutGoldCoinAmount;
    @BindView(R2.id.layout_goldBeanAmount)
    LinearLayout layoutGoldBeanAmount;
    @BindView(R2.id.layout_couponCount)
    LinearLayout layoutCouponCount;

    /**
     * Assigned in initViews before loadAccountInfo runs, so calling loadAccountInfo before
     * initViews would find it null.
     */
    protected AccountApi accountApi;
    /**
     * Raw JSON text of the last account "data" field; it stays null until a response is parsed,
     * and the order handlers send "" in that case.
     */
    private String loginUserDatas = null;

    /**
     * Launches this screen from any caller that holds a Context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, AccountInformationActivity.class);
        context.startActivity(starter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fra_account_information;
    }

    @Override
    public void initPresenter() {
    }

    /**
     * 加载账户信息
     */
    public void loadAccountInfo() {
        // The request carries no fields of its own.
        JSONObject requestBody = new JSONObject();
        accountApi.requestAccountInfo(context, requestBody, new RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(int code, JSONObject result) {
                // A null result leaves labels and preferences untouched; the code argument is not
                // checked, so any non-null result is parsed.
                if (result != null) {
                    try {
                        String data = result.getString("data");
                        // The string is saved before parsing, so preferences and the field hold it
                        // even if parsing below fails.
                        SPUtils.setSharedStringData(getApplicationContext(), "loginUserDatas", data);
                        loginUserDatas = data;
                        JSONObject loginUser = JSON.parseObject(data);
                        DecimalFormat decimalFormat = new DecimalFormat("0.00");
                        // getInteger returns a boxed value; a missing amount fails on unboxing and
                        // lands in the catch below with the labels unchanged.
                        int goldCoinAmount = loginUser.getInteger("goldCoinAmount");
                        int goldBeanAmount = loginUser.getInteger("goldBeanAmount");
                        String couponCount = loginUser.getString("couponCount");
                        // Amounts arrive in hundredths and are divided by 100d so the fraction
                        // survives, then "0.00" forces two decimals: 12345 shows as 123.45, 5 as
                        // 0.05, 0 as 0.00.
                        String goldCoinAmountStr = String.valueOf(decimalFormat.format(goldCoinAmount / 100d));
                        String goldBeanAmountStr = String.valueOf(decimalFormat.format(goldBeanAmount / 100d));
                        accountGoldCoinAmount.setText(goldCoinAmountStr);
                        accountGoldBeanAmount.setText(goldBeanAmountStr);
                        accountCouponCount.setText(couponCount);
                    } catch (Exception e) {
                        // Missing "data", bad JSON or a missing amount is only logged; labels keep
                        // their previous text.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void initViews() {
        accountApi = AccountApiImpl.getInstance(this.getApplicationContext());
        // A missing login flag ends the screen at once, and the return skips the request and the
        // toolbar setup.
        if (!SPUtils.getSharedBooleanData(context, "isLogin")) {
            finish();
            return;
        }
        loadAccountInfo();
        SetStatusBarColor();
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen, running the reverse activity transition if one was set.
                finishAfterTransition();
            }
        });
        toolbar.setTitle(getString(R.string.galtarex_video_my_account));//标题
        toolbar.setTitleTextColor(getResources().getColor(com.jaydenxiao.common.R.color.main_color));
    }

    //region 切换至优惠券逻辑
    @OnClick(R2.id.layout_couponCount)
    public void layoutCouponCount() {
        // The login flag is read again on each tap rather than relying on the check in initViews.
        if (SPUtils.getSharedBooleanData(context, "isLogin")) {
            String loginUserId = SPUtils.getSharedStringData(context, "loginUserId");
            Intent intent = new Intent(context, AgentWebActivity.class);
            // The user id is appended as stored, without encoding.
            intent.putExtra("url", UrlConstants.baseUrl + "/#/videoMyCoupons?client=videoApp&userId=" + loginUserId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, UserLoginActivity.class);
            // Every handler sends type 1 to the login screen.
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    /**
     * 点击金豆跳转逻辑
     */
    @OnClick(R2.id.layout_goldBeanAmount)
    public void layoutGoldBeanAmount() {
        if (SPUtils.getSharedBooleanData(context, "isLogin")) {
            String loginUserId = SPUtils.getSharedStringData(context, "loginUserId");
            Intent intent = new Intent(context, AgentWebActivity.class);
            intent.putExtra("url", UrlConstants.baseUrl + "/#/videoMyEarningsHome?client=videoApp&userId=" + loginUserId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, UserLoginActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    /**
     * 点击金币跳转逻辑
     */
    @OnClick(R2.id.layout_goldCoinAmount)
    public void layoutGoldCoinAmount() {
        if (SPUtils.getSharedBooleanData(context, "isLogin")) {
            String loginUserId = SPUtils.getSharedStringData(context, "loginUserId");
            Intent intent = new Intent(context, AgentWebActivity.class);
            intent.putExtra("url", UrlConstants.baseUrl + "/#/videoMyGoldHome?client=videoApp&userId=" + loginUserId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, UserLoginActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @OnClick(R2.id.my_order_allOrder)
    public void myOrderAllOrder() {
        if (SPUtils.getSharedBooleanData(context, "isLogin")) {
            String loginUserId = SPUtils.getSharedStringData(context, "loginUserId");
            Intent intent = new Intent(context, AgentWebActivity.class);
            // loginUserDatas is JSON text, so Uri.encode escapes its quotes, braces and colons;
            // null is turned into "" so the query never reads "null". The four order handlers
            // differ only in the current value: allOrder, dfkOrder, yfkOrder, yqxOrder.
            intent.putExtra("url", UrlConstants.baseUrl + "/#/videoMyOrder?client=videoApp&userId=" + loginUserId + "&current=allOrder&loginUserDatas=" + Uri.encode(loginUserDatas == null ? "" : loginUserDatas));
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, UserLoginActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @OnClick(R2.id.my_order_dfkOrder)
    public void myOrderDfkOrder() {
        if (SPUtils.getSharedBooleanData(context, "isLogin")) {
            String loginUserId = SPUtils.getSharedStringData(context, "loginUserId");
            Intent intent = new Intent(context, AgentWebActivity.class);
            // Same URL as the all-orders handler, with current=dfkOrder.
            intent.putExtra("url", UrlConstants.baseUrl + "/#/videoMyOrder?client=videoApp&userId=" + loginUserId + "&current=dfkOrder&loginUserDatas=" + Uri.encode(loginUserDatas == null ? "" : loginUserDatas));
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, UserLoginActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @OnClick(R2.id.my_order_yfkOrder)
    public void myOrderYfkOrder() {
        if (SPUtils.getSharedBooleanData(context, "isLogin")) {
            String loginUserId = SPUtils.getSharedStringData(context, "loginUserId");
            Intent intent = new Intent(context, AgentWebActivity.class);
            // Same URL as the all-orders handler, with current=yfkOrder.
            intent.putExtra("url", UrlConstants.baseUrl + "/#/videoMyOrder?client=videoApp&userId=" + loginUserId + "&current=yfkOrder&loginUserDatas=" + Uri.encode(loginUserDatas == null ? "" : loginUserDatas));
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, UserLoginActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @OnClick(R2.id.my_order_yqxOrder)
    public void myOrderYqxOrder() {
        if (SPUtils.getSharedBooleanData(context, "isLogin")) {
            String loginUserId = SPUtils.getSharedStringData(context, "loginUserId");
            Intent intent = new Intent(context, AgentWebActivity.class);
            // Same URL as the all-orders handler, with current=yqxOrder.
            intent.putExtra("url", UrlConstants.baseUrl + "/#/videoMyOrder?client=videoApp&userId=" + loginUserId + "&current=yqxOrder&loginUserDatas=" + Uri.encode(loginUserDatas == null ? "" : loginUserDatas));
            startActivity(intent);
        } else {
            Intent intent = new Intent(context, UserLoginActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }
}
// endregion
