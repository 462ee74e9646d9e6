/*
 * Bottom-anchored, full-width dialog for choosing how to pay. It offers four ways, indexed 0 to 3:
 * wallet, wechat row, zhifubao row and web row. The checks list uses those indices directly, and
 * the payTypes rows use them shifted by one. onCreate applies the server's payConfig to hide
 * unsupported rows and pick a starting way, then passes that way to checkChanges. Row taps and
 * setRechargeNum also go through checkChanges. It alone updates the check icons, the confirm label
 * and tag, the static payWay and the saved PAY_TYPE, so the next dialog starts from the last
 * choice.
 */
package com.galtarex.pay;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miroren.lottery.common.util.OnlineConfig;
import com.umeng.comm.common.ui.R;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.colortheme.ColorQueque;
import com.umeng.common.ui.util.ViewFinder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayWayDialog extends Dialog {
    private Context context;
    private boolean isRecharge;
    private BigDecimal needToPay = BigDecimal.ZERO;
    TextView dialogBalance;
    LinearLayout dialogMyWallet;
    LinearLayout rechargeDialogClose;
    TextView rechargeNum;
    TextView dialogConfirmPay;
    List<ImageView> checks;
    List<LinearLayout> payTypes;
    /**
     * Static, so it is shared by every instance and keeps the last chosen way after a dialog
     * closes.
     */
    public static int payWay = Constants.WEI_XIN;

    public PayWayDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public PayWayDialog(Context context, int themeResId, boolean isRecharge, View.OnClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.isRecharge = isRecharge;
        this.onClickListener = listener;
    }

    private View.OnClickListener onClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay);
        View decorView = getWindow().getDecorView();
        ViewFinder viewFinder = new ViewFinder(decorView);
        initView(viewFinder);
        // Recharge mode has no wallet option, so the wallet row is hidden and the saved way
        // (default 1) is loaded. A non-numeric saved value throws NumberFormatException out of
        // onCreate.
        if (isRecharge) {
            dialogMyWallet.setVisibility(View.GONE);
            checks.get(1).setVisibility(View.VISIBLE);
            String paytype = OnlineConfig.instance().getConfigparams(Constants.PAY_TYPE, "1");
            payWay = Integer.parseInt(paytype);
            dialogConfirmPay.setTag(payWay);
        }
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialogConfirmPay.setOnClickListener(onClickListener);

        //由服务端控制支付方式
        String payConfig = OnlineConfig.instance().getConfigparams("payConfig", null);
        // Without payConfig, every row keeps its layout visibility and payWay keeps the value it
        // already had.
        if (!TextUtils.isEmpty(payConfig)) {
            try {
                // A missing payShowType key, or a missing payTypeDefualt key with no saved choice,
                // throws JSONException, which is rethrown so onCreate fails.
                JSONObject payconfigjson = new JSONObject(payConfig);
                String shows = payconfigjson.getString("payShowType");
                //如果payShowType为空直接隐藏选择控件，并默认使用浏览器充值
                if (TextUtils.isEmpty(shows)) {
                    payTypes.get(0).setVisibility(View.GONE);
                    payTypes.get(1).setVisibility(View.GONE);
                    payTypes.get(2).setVisibility(View.GONE);
                    payWay = 3;
                } else {
                    //优先使用本地保存的支付方式，没有则使用payTypeDefualt
                    String savedPayType = OnlineConfig.instance().getConfigparams(Constants.PAY_TYPE, null);
                    // A saved choice wins over payTypeDefualt. The three checks below move payWay
                    // off a hidden row: for shows "13" and a saved 2, row 2 is hidden so payWay
                    // becomes 3, which stays. For shows "2" and a saved 3, row 3 is hidden and,
                    // with no "1", payWay falls back to 2.
                    payWay = Integer.parseInt(savedPayType != null ? savedPayType : payconfigjson.getString("payTypeDefualt"));
                    //如果服务端不支持某种支付方式则隐去
                    if (shows.contains("1")) {
                        payTypes.get(0).setVisibility(View.VISIBLE);
                    } else {
                        payTypes.get(0).setVisibility(View.GONE);
                        if (payWay == 1) {
                            payWay = 2;
                        }
                    }
                    if (shows.contains("2")) {
                        payTypes.get(1).setVisibility(View.VISIBLE);
                    } else {
                        payTypes.get(1).setVisibility(View.GONE);
                        if (payWay == 2) {
                            payWay = 3;
                        }
                    }
                    if (shows.contains("3")) {
                        payTypes.get(2).setVisibility(View.VISIBLE);
                    } else {
                        payTypes.get(2).setVisibility(View.GONE);
                        // The web row is checked last, so when it is hidden, the fallback goes
                        // back to an earlier row, trying 1 before 2.
                        if (payWay == 3 && shows.contains("1")) {
                            payWay = 1;
                        } else if (payWay == 3 && shows.contains("2")) {
                            payWay = 2;
                        }
                    }
                }
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        // Runs in every branch, so the starting way is drawn and saved even when no config was
        // read.
        checkChanges(payWay);
    }

    /**
     * The insertion order fixes the index mapping used by checkChanges and checksClick. All three
     * rows, the wallet row and the close row share the one checksClick listener.
     */
    private void initView(ViewFinder viewFinder) {
        dialogBalance = (TextView) viewFinder.findViewById(ResFinder.getId("dialog_balance"));
        dialogMyWallet = (LinearLayout) viewFinder.findViewById(ResFinder.getId("dialog_my_wallet"));
        rechargeNum = (TextView) viewFinder.findViewById(ResFinder.getId("recharge_num"));
        dialogConfirmPay = (TextView) viewFinder.findViewById(ResFinder.getId("dialog_confirm_pay"));
        checks = new ArrayList<ImageView>();
        checks.add((ImageView) viewFinder.findViewById(ResFinder.getId("recharge_wallet_cb")));
        checks.add((ImageView) viewFinder.findViewById(ResFinder.getId("recharge_wechat_cb")));
        checks.add((ImageView) viewFinder.findViewById(ResFinder.getId("recharge_zhifubao_cb")));
        checks.add((ImageView) viewFinder.findViewById(ResFinder.getId("recharge_web_cb")));
        payTypes = new ArrayList<LinearLayout>();

        payTypes.add((LinearLayout) viewFinder.findViewById(ResFinder.getId("dialog_wechat")));
        payTypes.add((LinearLayout) viewFinder.findViewById(ResFinder.getId("dialog_zhifubao")));
        payTypes.add((LinearLayout) viewFinder.findViewById(ResFinder.getId("dialog_web")));
        for (LinearLayout layout : payTypes) {
            layout.setOnClickListener(checksClick);
        }
        dialogMyWallet.setOnClickListener(checksClick);
        rechargeDialogClose = (LinearLayout) viewFinder.findViewById(ResFinder.getId("recharge_dialog_close"));
        rechargeDialogClose.setOnClickListener(checksClick);
    }


    /**
     * The views are found only in onCreate, so this works only after the dialog has been created.
     * checkChanges rewrites the label from needToPay, which holds the same num. The balance line
     * is filled only outside recharge mode.
     */
    public void setRechargeNum(BigDecimal num, BigDecimal balance, int payWay) {
        rechargeNum.setText("￥ " + num.toString());
        needToPay = num;
        if (payWay == 1) {
            dialogConfirmPay.setText("微信支付 ￥ " + num.toString());
        } else if (payWay == 2) {
            dialogConfirmPay.setText("支付宝支付 ￥ " + num.toString());
        } else if (payWay == 3) {
            dialogConfirmPay.setText("浏览器充值");
        }

        if (!isRecharge) {
            dialogBalance.setText("可用余额：" + balance.toString());
        }
        checkChanges(payWay);
    }

    /**
     * Index must be 0 to 3: the loop clears every other check, then checks.get(index) marks the
     * chosen one and throws for any other value. Index 0 sets no label, so the button keeps its
     * previous text. The way is saved as PAY_TYPE, which onCreate reads on the next show.
     */
    private void checkChanges(int index) {
        for (int i = 0; i < checks.size(); i++) {
            if (i == index) {
                continue;
            }
            checks.get(i).setImageDrawable(ColorQueque.getDrawable("payment_kxduigou_no"));
        }
        payWay = index;
        dialogConfirmPay.setTag(payWay);
        if (payWay == 1) {
            dialogConfirmPay.setText("微信支付 ￥ " + needToPay);
        } else if (payWay == 2) {
            dialogConfirmPay.setText("支付宝支付 ￥ " + needToPay);
        } else if (payWay == 3) {
            dialogConfirmPay.setText("浏览器充值");
        }
        checks.get(index).setImageDrawable(ColorQueque.getDrawable("payment_duigou_yes"));
        OnlineConfig.instance().setConfigparams(Constants.PAY_TYPE, payWay + "");
    }


    /**
     * Maps each row id to its checks index. Exceptions are only logged, so a failing tap leaves
     * the dialog as it was.
     */
    View.OnClickListener checksClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int id = v.getId();
                if (id == R.id.recharge_dialog_close) {
                    PayWayDialog.this.dismiss();
                } else if (id == R.id.dialog_my_wallet) {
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

}
