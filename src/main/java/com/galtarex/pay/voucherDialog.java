/*
 * Bottom-anchored dialog that loads the logged-in user's coupons from the server, lays them out in
 * rows of up to three, preselects a recommended one and tracks the choice. onCreate finds the
 * views and starts the fetch. The fetch callback builds one clickable card per coupon, with the
 * coupon id as view id and the amount as tag, then calls selectRecommendCoupon. Every selection
 * change ends in setCouponImageSelected, which keeps the discount label, the confirm button's
 * BigDecimal tag, couponIdList and the recommend marker in step.
 */
package com.galtarex.pay;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.umeng.common.ui.colortheme.ColorQueque;
import com.umeng.common.ui.util.ViewFinder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class voucherDialog extends Dialog {
    private Context context;
    private boolean isRecharge;
    private BigDecimal needToPay = BigDecimal.ZERO;
    /**
     * Total to pay; a recommended coupon must be strictly below it. The longer constructor
     * replaces this default.
     */
    private BigDecimal allPayCoins = new BigDecimal(99);
    TextView dialogBalance;
    LinearLayout rechargeDialogClose;
    TextView rechargeNum;
    TextView dialogConfirmPay;
    TextView recommendCoupon;
    TextView coupon_account;
    LinearLayout userCouponLayout;
    private JSONObject userAccountInfo;


    List<LinearLayout> payTypes;
    public static int payWay = Constants.WEI_XIN;

    String pageFlag = "";
    private List<RelativeLayout> couponImageList;
    /**
     * Cleared on every tap and set only when a card becomes selected, so it holds at most one id.
     */
    private String couponIdList = "";
    /**
     * Toggled by setCouponImageSelected and compared with tj_choose_coupon_id_list to decide
     * whether the recommend marker shows.
     */
    private int choose_coupon_id_list = 0;
    /**
     * Id of the recommended card, set only in selectRecommendCoupon.
     */
    private int tj_choose_coupon_id_list = 0;
    /**
     * Discount used when nothing is chosen; zero, shown as "0.00".
     */
    private BigDecimal payFromUserCouponInit = BigDecimal.ZERO;
    private BigDecimal payFromUserCoupon = BigDecimal.ZERO;
    protected CommunitySDK mCommunitySDK;
    protected CommUser mUser;

    public voucherDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public voucherDialog(Context context, int themeResId, boolean isRecharge, String pageFlag, BigDecimal allPayCoins, View.OnClickListener listener) {
        super(context, themeResId);
        this.context = context;
        this.isRecharge = isRecharge;
        this.pageFlag = pageFlag;
        this.allPayCoins = allPayCoins;
        this.onClickListener = listener;
    }

    private View.OnClickListener onClickListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_voucher);
        // A failure here is only printed, and the dialog goes on building its views.
        try {

            mUser = CommConfig.getConfig().loginedUser;
            mCommunitySDK = CommunityFactory.getCommSDK(ResFinder.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
        View decorView = getWindow().getDecorView();
        ViewFinder viewFinder = new ViewFinder(decorView);
        initView(viewFinder);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        dialogConfirmPay.setOnClickListener(onClickListener);
        // Starts the fetch last, after the views it fills are in place.
        initUserAccountInfo();
    }


    private void initView(ViewFinder viewFinder) {
        dialogBalance = (TextView) viewFinder.findViewById(ResFinder.getId("dialog_balance"));
        rechargeNum = (TextView) viewFinder.findViewById(ResFinder.getId("recharge_num"));
        dialogConfirmPay = (TextView) viewFinder.findViewById(ResFinder.getId("dialog_confirm_pay"));
        // Until a coupon is chosen, confirming gives the initial discount.
        dialogConfirmPay.setTag(payFromUserCouponInit);
        userCouponLayout = (LinearLayout) viewFinder.findViewById(ResFinder.getId("user_coupon_layout"));
        recommendCoupon = (TextView) viewFinder.findViewById(ResFinder.getId("recommend_coupon"));
        coupon_account = (TextView) viewFinder.findViewById(ResFinder.getId("coupon_account"));
        rechargeDialogClose = (LinearLayout) viewFinder.findViewById(ResFinder.getId("recharge_dialog_close"));
        rechargeDialogClose.setOnClickListener(checksClick);
    }


    /**
     * Cards are built only in the callback, so until it completes, no coupons show and the confirm
     * tag holds the initial discount.
     */
    private void initUserAccountInfo() {


        mCommunitySDK.getUserAccountInfo(mUser.id
                , pageFlag, new Listeners.SimpleFetchListener<JsonResponse>() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onComplete(JsonResponse response) {
                        // When the response is judged a failure, nothing is built and the layout
                        // keeps its initial content.
                        if (NetworkUtils.handleResponseComm(response)) {
                            return;
                        }
                        try {

                            userAccountInfo = response.mJsonObject;
                            Context context = ResFinder.getApplicationContext();
                            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                            int win_width = wm.getDefaultDisplay().getWidth();
                            // This local holds the whole list as JSON array text; a missing key
                            // throws into the catch below, which only prints it.
                            String couponIdList = userAccountInfo.getString("coupon_id_list");
                            couponImageList = new ArrayList<RelativeLayout>();

                            userCouponLayout.setVisibility(View.VISIBLE);

                            // Cleared first, so the rows built here replace whatever the layout
                            // held.
                            userCouponLayout.removeAllViews();
                            if (TextUtils.isEmpty(couponIdList) || "[]".equals(couponIdList)) {
                                TextView noneCouponText = new TextView(ResFinder.getApplicationContext());
                                RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(RelativeLayout
                                        .LayoutParams.WRAP_CONTENT, RelativeLayout
                                        .LayoutParams.MATCH_PARENT);
                                textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                noneCouponText.setLayoutParams(textParams);
                                noneCouponText.setGravity(Gravity.CENTER);
                                noneCouponText.setTextColor(Color.parseColor("#DFD7D7"));
                                noneCouponText.setTextSize(28);
                                noneCouponText.setText("暂无可用代金券");
                                userCouponLayout.addView(noneCouponText);
                            } else {
                                JSONArray couponIdJsonArray = new JSONArray(couponIdList);
                                if (couponIdJsonArray.length() <= 3 && couponIdJsonArray.length() >= 2) {
                                    couponIdJsonArray.length();
                                }
                                // Three cards span the screen width less 20dp, each 11:5 wide to
                                // high. On a 1080px screen where 20dp is 60px, width is (1080 -
                                // 60) / 3 = 340 and height 340 * 5 / 11 = 154 with integer
                                // division.
                                int couponWidth = (win_width - CommonUtils.dip2px(context, 20)) / 3;
                                int couponHeight = couponWidth * 5 / 11;
                                //每行最多三张代金券
                                for (int i = 0; i < couponIdJsonArray.length(); i++) {
                                    LinearLayout couponLineLayout = new LinearLayout(context);
                                    RelativeLayout.LayoutParams couponLineParams = new RelativeLayout.LayoutParams(LinearLayout
                                            .LayoutParams.WRAP_CONTENT, LinearLayout
                                            .LayoutParams.MATCH_PARENT);
                                    couponLineParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    couponLineLayout.setOrientation(LinearLayout.HORIZONTAL);
                                    couponLineLayout.setLayoutParams(couponLineParams);
                                    int paddingTop = 0;
                                    if (i == 0) {
                                        paddingTop = CommonUtils.dip2px(context, 15);
                                    }
                                    int pading = CommonUtils.dip2px(context, 15);
                                    couponLineLayout.setPadding(0, paddingTop, 0, pading);

                                    int k = 0;
                                    for (k = 0; i + k < couponIdJsonArray.length(); k++) {
                                        if (k >= 3) {
                                            break;
                                        }
                                        JSONObject couponObj = couponIdJsonArray.getJSONObject(i + k);

                                        Integer couponId = couponObj.getInt("id");
                                        Integer amount = couponObj.getInt("amount");

                                        RelativeLayout couponLayout = new RelativeLayout(context);

                                        RelativeLayout.LayoutParams couponParams = new RelativeLayout.LayoutParams(couponWidth, couponHeight);

                                        couponLayout.setLayoutParams(couponParams);
                                        couponLayout.setGravity(Gravity.CENTER);
                                        // The card and its image both carry the coupon id as view
                                        // id and the amount as tag; selection code reads them back
                                        // from the card. The id also picks one of six backgrounds
                                        // through id % 6.
                                        couponLayout.setId(couponId);
                                        couponLayout.setTag(amount);
                                        couponLayout.setSelected(false);

                                        ImageView couponImage = new ImageView(context);
                                        LinearLayout.LayoutParams couponImageParms = new LinearLayout.LayoutParams(couponWidth, LinearLayout.LayoutParams.MATCH_PARENT);
                                        couponImage.setLayoutParams(couponImageParms);
                                        int v = couponId % 6;
                                        couponImage.setImageDrawable(ColorQueque.getDrawable("djq_bg_no" + v));
                                        couponImage.setId(couponId);
                                        couponImage.setTag(amount);
                                        couponLayout.addView(couponImage);

                                        // Text is sized from the card: 2/5 of its height converted
                                        // to dp, 100/220 of its width wide, lifted by a quarter of
                                        // its height. For a 340 by 154 card that is 61px before
                                        // conversion, 154 wide and 38 of bottom padding.
                                        Integer textSize = CommonUtils.px2dip(context, couponHeight * 2 / 5);

                                        Integer bottom = couponHeight / 4;

                                        Integer textWidth = couponWidth * 100 / 220;

                                        TextView couponTextView = new TextView(context);
                                        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(textWidth, RelativeLayout
                                                .LayoutParams.WRAP_CONTENT);
                                        textParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                        couponTextView.setLayoutParams(textParams);
                                        couponTextView.setPadding(0, 0, 0, bottom);
                                        couponTextView.setGravity(Gravity.CENTER);
                                        couponTextView.setTextColor(Color.WHITE);
                                        couponTextView.setTextSize(textSize);
                                        couponTextView.setText(amount.toString());
                                        couponLayout.addView(couponTextView);
                                        // couponImageList keeps display order and is the list that
                                        // selection and recommendation walk.
                                        couponLayout.setOnClickListener(couponImageOnClick);
                                        couponImageList.add(couponLayout);
                                        couponLineLayout.addView(couponLayout);
                                    }
                                    // Together with the loop's i++, this moves i past the k cards
                                    // just added. For 7 coupons, rows start at 0, 3 and 6, holding
                                    // 3, 3 and 1 cards.
                                    i = i + k - 1;
                                    userCouponLayout.addView(couponLineLayout);
                                }
                                // Reached only when the list is non-empty; the empty case keeps
                                // the initial discount.
                                selectRecommendCoupon();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
        );

    }

    View.OnClickListener checksClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int id = v.getId();
                if (id == R.id.recharge_dialog_close) {
                    voucherDialog.this.dismiss();
                }
            } catch (Exception e) {
                Log.e("share error ", e.getMessage());
            }
        }
    };


    /**
     * Tapping the selected card deselects it with onLoadSelect true, resetting the discount and
     * leaving couponIdList empty. Tapping another card selects it, then deselects the rest with
     * onLoadSelect false. Only their backgrounds change, so the new card's discount, tag and id
     * stay.
     */
    private View.OnClickListener couponImageOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cleared before either branch, so a deselect leaves no id; the select branch sets it
            // again.
            couponIdList = "";
            RelativeLayout checkCoupon = (RelativeLayout) v;
            if (checkCoupon.isSelected()) {//取消选择
                setCouponImageSelected(checkCoupon, false, true);
                payFromUserCoupon = BigDecimal.ZERO;
            } else {//勾选
                setCouponImageSelected(checkCoupon, true, false);
                //其它代金券去掉选择
                for (RelativeLayout couponCard : couponImageList) {
                    if (!checkCoupon.equals(couponCard)) {
                        setCouponImageSelected(couponCard, false, false);
                    }
                }
            }
        }
    };


    //选中推荐代金券
    public void selectRecommendCoupon() {
        // Picks the largest amount strictly below allPayCoins, keeping the first card on ties,
        // while resetting every card with the initial discount. With allPayCoins 99 and amounts
        // 50, 100 and 80, the 100 card is skipped and 80 wins. performClick then runs
        // couponImageOnClick on the now unselected winner, which selects it. With no card below
        // the total, nothing is selected and the marker is hidden.
        try {
            if (couponImageList != null && couponImageList.size() > 0) {
                RelativeLayout chooseCoupon = null;
                payFromUserCoupon = BigDecimal.ZERO;
                for (RelativeLayout couponCard : couponImageList) {
                    BigDecimal couponAmount = new BigDecimal(couponCard.getTag().toString());
                    if (couponAmount.compareTo(allPayCoins) < 0) {//找最大面额但小于总额的代金券
                        if (chooseCoupon == null || new BigDecimal(chooseCoupon.getTag().toString()).compareTo(couponAmount) < 0) {
                            chooseCoupon = couponCard;
                            // The reset call below toggles choose_coupon_id_list against the
                            // winner's id, dropping it to 0 or to a later card's id. The select
                            // from performClick then sets it back to the winner's id, which
                            // matches tj_choose_coupon_id_list, so the marker shows.
                            choose_coupon_id_list = couponCard.getId();
                            tj_choose_coupon_id_list = couponCard.getId();
                        }
                    }
                    setCouponImageSelected(couponCard, false, true);
                }
                if (chooseCoupon != null) {//如果有推荐的代金券则选中该代金券
                    chooseCoupon.performClick();
                    recommendCoupon.setVisibility(View.VISIBLE);
                } else {
                    recommendCoupon.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Id of the coupon chosen, or empty when none is.
     */
    public String getCouponIdList() {
        return couponIdList;
    }

    //设置代金券背景
    private void setCouponImageSelected(RelativeLayout checkCoupon, boolean selected, boolean onLoadSelect) {
        // Selecting swaps in the yes background, copies the amount to the label and confirm tag,
        // and records the id. It toggles choose_coupon_id_list: a value equal to this id becomes
        // 0, anything else becomes this id. The marker shows only when that value equals the
        // recommended id. Deselecting changes just the background unless onLoadSelect is true,
        // which also restores the initial discount, hides the marker and toggles the same way.
        Integer couponId = checkCoupon.getId();
        int v = couponId % 6;
        // Relies on the image being the card's first child, as built in initUserAccountInfo.
        ImageView couponImage = (ImageView) checkCoupon.getChildAt(0);
        if (!selected) {
            couponImage.setImageDrawable(ColorQueque.getDrawable("djq_bg_no" + v));
            //取消选择时重置优惠金额
            if (onLoadSelect) {
                coupon_account.setText("优惠 " + payFromUserCouponInit.setScale(2).toString());
                dialogConfirmPay.setTag(payFromUserCouponInit);
                recommendCoupon.setVisibility(View.GONE);
                if (choose_coupon_id_list == couponId) {
                    choose_coupon_id_list = 0;
                } else {
                    choose_coupon_id_list = couponId;
                }
            }
        } else {
            couponImage.setImageDrawable(ColorQueque.getDrawable("djq_bg_yes" + v));

            payFromUserCoupon = new BigDecimal(checkCoupon.getTag().toString());
            // setScale(2) adds two decimals to whole amounts, so 80 shows as 80.00.
            coupon_account.setText("优惠 " + payFromUserCoupon.setScale(2).toString());
            dialogConfirmPay.setTag(payFromUserCoupon);
            couponIdList = "" + checkCoupon.getId();

            if (choose_coupon_id_list == couponId) {
                choose_coupon_id_list = 0;
            } else {
                choose_coupon_id_list = couponId;
            }

            // After recommended card C is selected, tapping card D sets the value to D and hides
            // the marker; tapping C again sets it to C and shows it.
            if (tj_choose_coupon_id_list == choose_coupon_id_list) {
                recommendCoupon.setVisibility(View.VISIBLE);
            } else {
                recommendCoupon.setVisibility(View.GONE);
            }

        }
        // Set last, so couponImageOnClick sees the new state on the next tap.
        checkCoupon.setSelected(selected);
    }

}
