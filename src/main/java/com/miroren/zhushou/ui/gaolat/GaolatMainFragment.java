/*
 * Drives the user's personal page inside the main pager. It builds the profile header, counters,
 * VIP panel, promotion banner and menu rows, sends taps on them to other screens, and runs the
 * login, logout and account-binding flows. One click listener class dispatches every row by view
 * id and sends gated actions to onOneLoginClick when no community login exists. Each start and
 * resume refreshes the page: initview picks the logged-out or logged-in layout from LoginConstant
 * and CommConfig, and getUserInfo fetches the profile, stores phone, union id and password flag in
 * settings, then recomputes the binding rows and password prompt from them. Login and logout
 * results arrive as Handler messages or local broadcasts, and each ends by running initview again.
 */
package com.miroren.zhushou.ui.gaolat;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtarex.pay.BuyMasertVipActivity;
import com.galtarex.pay.RewardUserFeedActivity;
import com.galtarex.user.BlackUsersActivity;
import com.galtarex.user.FansUsersActivity;
import com.galtarex.user.FollowUsersActivity;
import com.galtarex.user.MyConsumptionRecordsActivity;
import com.galtarex.user.MyIncomeActivity;
import com.galtarex.user.MyUserAccountInfoActivity;
import com.galtarex.user.UserPermissionsActivity;
import com.galtarex.util.SerUtils;
import com.galtarex.util.ToastUtils;
import com.miroren.coinsystem.CoinSystem;
import com.miroren.coinsystem.User;
import com.miroren.lottery.common.util.MyUtils;
import com.miroren.lottery.common.util.OnlineConfig;
import com.miroren.lottery.constant.LoginConstant;
import com.miroren.lottery.constant.LoginConstantOne;
import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.lottery.constant.SnsConstant;
import com.miroren.lottery.util.GaolatUtil;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.lottery.util.SPUtils;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.MainViewpagerActivity;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.community.CommunityUtil;
import com.miroren.zhushou.ui.more.MoreActivity;
import com.miroren.zhushou.ui.oneclicklogin.BindWechatActivity;
import com.miroren.zhushou.ui.oneclicklogin.OneKeyBindingPhoneActivity;
import com.miroren.zhushou.ui.oneclicklogin.OneKeyLoginActivity;
import com.miroren.zhushou.ui.oneclicklogin.PhoneSetPswActivity;
import com.miroren.zhushou.ui.oneclicklogin.activity.CodeBandingPhoneActivity;
import com.miroren.zhushou.ui.oneclicklogin.activity.CustomLoginOneActivity;
import com.miroren.zhushou.ui.oneclicklogin.activity.CustomLoginThreeActivity;
import com.miroren.zhushou.ui.oneclicklogin.activity.CustomLoginTwoActivity;
import com.miroren.zhushou.uibase.GaolatbarbaseFragment;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.MessageCount;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.impl.CommunitySDKImpl;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.FollowedTopicActivity;
import com.umeng.comm.ui.activities.MyFavoritesActivity;
import com.umeng.comm.ui.activities.MyPurchaseFeedActivity;
import com.umeng.comm.ui.activities.NewMsgActivity;
import com.umeng.comm.ui.activities.UserInfoActivity;
import com.umeng.comm.ui.fragments.BlacklistUserFragment;
import com.umeng.common.ui.activities.AlbumActivity;
import com.umeng.common.ui.activities.SettingActivity;
import com.umeng.common.ui.activities.WebViewActivity;
import com.umeng.common.ui.colortheme.ColorQueque;
import com.umeng.common.ui.util.BroadcastUtils;
import com.umeng.common.ui.widgets.NetworkImageView;
import com.umeng.common.ui.widgets.RoundImageView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment for the personal tab. setViewAndListener fills its view fields from the inflated
 * content, and initActionBarView fills more from the base class root. initview and getUserInfo
 * read those fields, so they depend on both lookups having run. Every refresh method catches its
 * own exceptions, so a missing view only skips the rest of that refresh and does not crash the
 * tab.
 */
public class GaolatMainFragment extends GaolatbarbaseFragment {

    /**
     * Message codes for the handler below. RESETVIEW, LOGINSUCCESSSNS and LOGOUT all end in
     * initview, and POPLOADING and CANCELLOADING show or dismiss the shared loading dialog. A code
     * with no case in handleMessage, such as AWARD, is ignored.
     */
    static final int POPLOADING = 1;
    static final int CANCELLOADING = 2;
    static final int AWARD = 3;
    static final int RESETVIEW = 4;
    static final int LOGINSUCCESSSNS = 5;
    static final int LOGOUT = 7;

    Drawable userVipLevelIcon = null;
    private LinearLayout gaolat_login_container_layout;
    private LinearLayout gaolat_login_layout;
    private LinearLayout login_user_opration_layout;
    private LinearLayout gaolat_showafterlogin_layout;
    private LinearLayout reward_gaolat;
    private LinearLayout system_notice;
    private LinearLayout gaolat_setting_row;
    private LinearLayout gaolat_logout_row;
    private LinearLayout gaolat_yaotequan_row;
    private LinearLayout my_signedsystem;
    private TextView gaolat_signin_award_tv;
    private TextView gaolatusernameTextView;
    private TextView gaolatnumberTextView;
    private TextView my_coins_count;
    private TextView user_follow_count;
    private TextView user_black_count;
    private TextView user_fans_count;
    private TextView user_feed_count;
    private TextView user_prediction_count;
    private TextView user_record;
    private RelativeLayout my_message;
    private LinearLayout my_favourite;
    private LinearLayout my_purchase_feed;
    private LinearLayout my_consumption_records;
    private LinearLayout my_income;
    private LinearLayout my_album;
    private LinearLayout my_account;
    private LinearLayout message_line_layout;
    private LinearLayout buy_masert_vip;
    private LinearLayout luck_draw;
    private LinearLayout gaolat_download_row;
    private LinearLayout preferentialActivitiesLayout;
    private NetworkImageView userGaolatHuodongHf;
    private TextView userVipLevelText;
    private LinearLayout gaolat_share_row;
    private LinearLayout gaolat_feedback_row;
    private LinearLayout gaolat_law_row;
    /**
     * Snapshot of the community login, taken when the fragment is constructed. initview and
     * tryLoginWeishequ reassign it from CommConfig, and the click handlers pass it as the user
     * extra, so between refreshes it can lag behind CommConfig.
     */
    CommUser loginedUser = CommConfig.getConfig().loginedUser;
    private RoundImageView headerImageView;
    private LinearLayout headerImageViewLayout;
    /**
     * Unread counters behind the message badge. It starts as CommConfig's shared object, and
     * onFetchUnReadMsg replaces it when the init broadcast arrives.
     */
    private MessageCount mUnreadMsg = CommConfig.getConfig().mMessageCount;
    private TextView mBadgeView;
    private BlacklistUserFragment mBlacklistUserFragment;
    private LinearLayout record_information_layout;
    //contentView的根布局，在initContentvView方法中进行赋值
    private View contentRoot;
    private boolean wechatLoginHomeFlag = true;
    private boolean bindWechatReceiverFlag = true;
    /**
     * Guards registerInitSuccessBroadcast. It starts true and is cleared on the first
     * registration, which keeps later onStart calls from registering the same seven receivers
     * again.
     */
    private boolean isReceiverFlag = true;
    private LinearLayout bindPhoneNumberLinearLayout;
    private LinearLayout bindPhoneNumber;
    private LinearLayout bindWechat;
    private ImageView myMessageIcon;
    private RelativeLayout actionbar_area;
    private RelativeLayout settingView;
    private ImageView actionbarSettingIcon;
    /**
     * Password prompt, built lazily by popupWindowSetPassword. The two listeners below only
     * dismiss it and never reset the field, so once the field is non-null no second prompt is
     * built.
     */
    protected AlertDialog setPasswordDialog = null;
    private TextView quitSetPassword;
    private TextView gotoSetPsw;
    /**
     * Closes the password prompt without any other action. The null check covers a tap that
     * arrives before the field holds a dialog.
     */
    public View.OnClickListener quitSetPasswordClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (setPasswordDialog != null) {
                setPasswordDialog.dismiss();
            }
        }
    };
    /**
     * Opens the password-setting screen first and only then dismisses the prompt.
     */
    public View.OnClickListener gotoSetPswClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            PhoneSetPswActivity.startAction(getContext());
            if (setPasswordDialog != null) {
                setPasswordDialog.dismiss();
            }
        }
    };
    private LinearLayout vipInfoLayout;
    private ImageView vipLevelIcon;
    private TextView vipEndTime;
    private TextView vipTypeName;
    protected Drawable ktvipNameBqbg0;
    protected Drawable ktvipNameBqbg1;
    protected Drawable ktvipNameBqbg2;
    protected Drawable ktvipNameBqbg3;
    protected Drawable ktvipNameBqbg4;
    protected Drawable ktvipNameBqbg11;
    protected Drawable ktvipNameBqbg12;
    protected Drawable ktvipNameBqbg13;
    protected Drawable ktvipNameBqbg14;
    private RadioGroup radioGroup;
    /**
     * Login page key chosen in the login-type dialog. MyRadioButtonListener overwrites it with the
     * checked button's text and selectLoginType passes it on; with nothing checked it stays 1.
     */
    private String radioText= "1";
    protected AlertDialog selectLoginTypeDialog = null;
    private  TextView goto_set_sur;
    /**
     * Keys that onOneLoginClick matches to a login page: 1 is one-key login, 2 and 6 the third
     * custom page, 3 the first, 4 the second and 5 the worker flow in onLoginClick. Any other key
     * falls to the community SDK login. The bind-phone click reuses keys 1 and 2.
     */
    static final String LOGIN_XML_ONE = "1";
    static final String LOGIN_XML_TWO = "2";
    static final String LOGIN_XML_THREE = "3";
    static final String LOGIN_XML_FOUR = "4";
    static final String LOGIN_XML_FIVE = "5";
    static final String LOGIN_XML_SIX = "6";

    /**
     * Title comes from a string resource; the handler also reuses it as the heading of the loading
     * dialog.
     */
    @Override
    protected String getTitle() {

        return getString(R.string.activity_label_gaolatmain_null);
    }

    /**
     * Inflates gaolat_main_new without a parent and wires every row through setViewAndListener. If
     * either step throws, the error is logged and whatever contentRoot holds is returned, which is
     * null when inflation itself failed.
     */
    @Override
    protected View initContentvView() {

        try {
            contentRoot = getActivity().getLayoutInflater().inflate(R.layout.gaolat_main_new, null); // 实例化自己的
            setViewAndListener();

        } catch (Exception e) {
            e.printStackTrace();
            activeandroid.util.Log.w(e.getMessage());
        }

        return contentRoot;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

    }

    @Override
    protected void initActionBarView() {
        super.initActionBarView();

        // Label backgrounds for VIP roles 1 to 4, with suffixes 11 to 14, drawn behind
        // userVipLevelText. Unlike the panel backgrounds they are the same in both themes.
        ktvipNameBqbg11 = ResFinder.getDrawable("umeng_comm_mypg_ktvip_name_bqbg11");
        ktvipNameBqbg12 = ResFinder.getDrawable("umeng_comm_mypg_ktvip_name_bqbg12");
        ktvipNameBqbg13 = ResFinder.getDrawable("umeng_comm_mypg_ktvip_name_bqbg13");
        ktvipNameBqbg14 = ResFinder.getDrawable("umeng_comm_mypg_ktvip_name_bqbg14");

        // Panel backgrounds for roles 0 to 4 behind vipInfoLayout. They come from the night set
        // when the theme string equals NightTheme and from the day set otherwise. The check is
        // made only here, so a theme change shows in these drawables only after this method runs
        // again.
        if ("NightTheme".equals(Constants.theme)) {
            ktvipNameBqbg0 = ResFinder.getDrawable("gaolat_vip_bt_night_0");
            ktvipNameBqbg1 = ResFinder.getDrawable("gaolat_vip_bt_night_1");
            ktvipNameBqbg2 = ResFinder.getDrawable("gaolat_vip_bt_night_2");
            ktvipNameBqbg3 = ResFinder.getDrawable("gaolat_vip_bt_night_3");
            ktvipNameBqbg4 = ResFinder.getDrawable("gaolat_vip_bt_night_4");
        } else {
            ktvipNameBqbg0 = ResFinder.getDrawable("gaolat_vip_bt0");
            ktvipNameBqbg1 = ResFinder.getDrawable("gaolat_vip_bt1");
            ktvipNameBqbg2 = ResFinder.getDrawable("gaolat_vip_bt2");
            ktvipNameBqbg3 = ResFinder.getDrawable("gaolat_vip_bt3");
            ktvipNameBqbg4 = ResFinder.getDrawable("gaolat_vip_bt4");
        }

        // The base action bar's back, share and generic setting buttons are hidden on this tab.
        // The record button and the custom setting and message areas are left in their place.
        View actionbar_back_bt = mRootView.findViewById(R.id.actionbar_back_bt);

        actionbar_back_bt.setVisibility(View.GONE);

        View actionbar_share_bt = mRootView.findViewById(R.id.actionbar_share_bt);

        actionbar_share_bt.setVisibility(View.GONE);

        View actionbar_setting_bt = mRootView.findViewById(R.id.actionbar_setting_bt);

        actionbar_setting_bt.setVisibility(View.GONE);

        Button actionbar_record_bt = (Button) mRootView.findViewById(R.id.actionbar_record_bt);

        actionbar_record_bt.setVisibility(View.VISIBLE);

        actionbar_area = (RelativeLayout) mRootView.findViewById(R.id.actionbar_area);

        // Taps on the setting area and on the message icon go through btclick, which sends a
        // logged-out user to the login page first.
        settingView =  (RelativeLayout) mRootView.findViewById(R.id.actionbar_setting);
        settingView.setVisibility(View.VISIBLE);
        settingView.setOnClickListener(new btclick());

        actionbarSettingIcon = (ImageView) mRootView.findViewById(R.id.actionbar_setting_icon);

        my_message = (RelativeLayout) mRootView.findViewById(R.id.my_message);
        my_message.setVisibility(View.VISIBLE);
        my_message.setOnClickListener(new btclick());

        myMessageIcon = (ImageView) mRootView.findViewById(R.id.my_message_icon);

        // Badge for unread messages; initview, onMessageClick and onFetchUnReadMsg change its
        // visibility and text.
        mBadgeView = (TextView) mRootView.findViewById(R.id.umeng_comm_badge_view);
    }

    /**
     * Each resume redraws the login-dependent layout, re-checks the promotion window against the
     * current time and asks the server for fresh profile data. initview already ran in onStart, so
     * on a normal start it runs twice.
     */
    @Override
    public void onResume() {
        super.onResume();		
        initview();

        initAdvertisingSpace();

        // 如果已登录,则重新获取用户信息
        getUserInfo();

        // The theme icons are set after the refresh on every resume, so a theme switch made on
        // another screen shows when the user comes back. They use the icon views found in
        // initActionBarView.
        if ("NightTheme".equals(Constants.theme)) {
            actionbarSettingIcon.setBackgroundDrawable(getResources().getDrawable(com.umeng.comm.common.ui.R.drawable.user_set_icon3));
            myMessageIcon.setBackgroundDrawable(getResources().getDrawable(com.umeng.comm.common.ui.R.drawable.user_wdxx_icon1));
        } else {
            actionbarSettingIcon.setBackgroundDrawable(getResources().getDrawable(com.umeng.comm.common.ui.R.drawable.user_set_icon4));
            myMessageIcon.setBackgroundDrawable(getResources().getDrawable(com.umeng.comm.common.ui.R.drawable.user_wdxx_icon2));
        }
        
    }

    /**
     * Shows the promotion banner from a JSON string cached under advertisementInfoConfig3 in the
     * default shared preferences. The banner is hidden when the key is missing or empty, or when
     * the current time falls outside the start and end strings. It becomes visible before parsing,
     * so a parse error caught below leaves it visible.
     */
    private void initAdvertisingSpace() {
        try {
            String advertisementConfigInfo = PreferenceManager.getDefaultSharedPreferences(ResFinder.getApplicationContext()).getString("advertisementInfoConfig3", null);
            if(!TextUtils.isEmpty(advertisementConfigInfo)){
                preferentialActivitiesLayout.setVisibility(View.VISIBLE);
                final JSONObject activityConfig= new JSONObject(advertisementConfigInfo);
                // getString throws when either time key is absent. Control then goes to the outer
                // catch with the banner already visible.
                final String activityStartTime= activityConfig.getString("activityStartTime");
                final String activityEndTime= activityConfig.getString("activityEndTime");
                // The window test compares strings. Both sides use the zero-padded yyyy-MM-dd
                // HH:mm:ss form, so character order matches time order; for example, an hour of 09
                // sorts before 10. The config times must use the same pattern for this to hold.
                Calendar now = Calendar.getInstance();
                String nowTime= SerUtils.date2string(now.getTime(), "yyyy-MM-dd HH:mm:ss");
                if(nowTime.compareTo(activityStartTime)<0 || nowTime.compareTo(activityEndTime)>0){
                    preferentialActivitiesLayout.setVisibility(View.GONE);
                    return;
                }
                String advertisementImageUrl =  activityConfig.getString("advertisementImageUrl");
                // An address without an http prefix, such as a protocol-relative one starting with
                // //, gets http: in front. Anything that already starts with http, including
                // https, is used unchanged.
                if(!advertisementImageUrl.startsWith("http")){
                    advertisementImageUrl="http:"+advertisementImageUrl;
                }
                userGaolatHuodongHf.setImageUrl(advertisementImageUrl);
                // The whole config is kept as the banner's tag. The click listener below reads its
                // own final copy, not the tag.
                preferentialActivitiesLayout.setTag(activityConfig);
                // A click handler is attached only when advertisementLinkSet is non-empty. That
                // value is itself a JSON string, parsed again on every tap.
                if(!TextUtils.isEmpty(activityConfig.getString("advertisementLinkSet"))) {
                    preferentialActivitiesLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try{
                                JSONObject linkConfig= new JSONObject(activityConfig.getString("advertisementLinkSet"));
                                // linkType picks the target. activity starts linkTo as a class
                                // name in this app, browser hands linkTo to the external browser,
                                // and web opens it in WebViewActivity. Any other type does
                                // nothing.
                                if("activity".equals(linkConfig.getString("linkType"))){
                                    Intent intent = new Intent();
                                    intent.setClassName(ResFinder.getApplicationContext(), linkConfig.getString("linkTo"));
                                    startActivity(intent);
                                }else if("browser".equals(linkConfig.getString("linkType"))){
                                    MyUtils.openBrowser(ResFinder.getApplicationContext(), linkConfig.getString("linkTo"));
                                }else if("web".equals(linkConfig.getString("linkType"))){
                                    Intent intent = new Intent(ResFinder.getApplicationContext(), WebViewActivity.class);
                                    String url = linkConfig.getString("linkTo");
                                    CommUser loginUser= CommConfig.getConfig().loginedUser;
                                    String userId= "";
                                    // The user id and access token are added only for a logged-in
                                    // user, and only when CommonUtils.isAppWebUrl accepts the
                                    // address, so other sites get neither.
                                    if(loginUser!= null && CommonUtils.isAppWebUrl(url)) {
                                        userId = "&userId=" + loginUser.id + "&access_token=" + Constants.REQUEST_ACCESS_TOKEN;
                                    }
                                    // An address that already holds ? gets &lottery=<LOTTERY> plus
                                    // the optional user part; otherwise
                                    // ?client=newApp&lottery=<LOTTERY> is added. For example, a
                                    // page with no query and user id 42 ends in
                                    // ?client=newApp&lottery=<LOTTERY>&userId=42&access_token=<token>.
                                    if(url.contains("?")){
                                        url=url+"&lottery="+ Constants.LOTTERY + userId;
                                    }else{
                                        url=url+"?client=newApp&lottery="+ Constants.LOTTERY + userId;
                                    }
                                    intent.putExtra("url", url);
                                    startActivity(intent);
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }else{
                preferentialActivitiesLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the layout on each start and registers the local broadcast receivers on the first
     * start only; registerInitSuccessBroadcast clears isReceiverFlag so later starts skip it.
     */
    @Override
    public void onStart() {
        super.onStart();
        
        initview();

        if (isReceiverFlag) {
            registerInitSuccessBroadcast();
        }
    }

    /**
     * Puts the profile area back into its logged-out state. The badge is hidden, the name and
     * number are blanked, the five counters and the points read 0, and the VIP panel shows the
     * non-member prompt with the role-0 background and icon. It ends with CommonUtils.logout, so
     * every logged-out refresh through initview also signs out of the community layer.
     */
    public void clearWeishequUserLayoutInfo() {
        try {
            mBadgeView.setVisibility(View.GONE);
            gaolatusernameTextView.setText("");
            gaolatnumberTextView.setText("");

            user_fans_count.setText("粉丝 0");
            user_follow_count.setText("关注 0");
            user_black_count.setText("黑名单 0");
            user_feed_count.setText("主贴 0");
            user_prediction_count.setText("预测 0");
            my_coins_count.setText("积分 0");

            // Same non-member values that getUserInfo applies when the server reports no VIP, so
            // both paths show the same panel.
            vipInfoLayout.setBackgroundDrawable(ktvipNameBqbg0);
            vipTypeName.setText("开通"+ DESHelper.decrypt("")+"会员");
            vipEndTime.setText("尊享超豪华特权");
            vipEndTime.setTextColor(Color.RED);
            userVipLevelText.setText("");
            userVipLevelText.setVisibility(View.GONE);
            vipLevelIcon.setImageDrawable(ColorQueque.getDrawable("my_cwyh_icon0"));

            // This logout shares one try with the view resets above, so an exception while
            // resetting a view also skips it.
            CommonUtils.logout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses between the login prompt and the profile area from LoginConstant.isLogin. When
     * logged in, it registers the push alias, may fetch a one-time welcome popup, and fills the
     * name and number from the community user, LoginConstant.getLunDaoName or the coin system. It
     * then updates the unread badge and recomputes the binding rows. Handler messages, receivers
     * and lifecycle callbacks all lead here, so it must stay safe to call many times; the outer
     * catch swallows any failure.
     */
    public void initview() {
        try {
            // Logged-out path: only the login container shows, and clearWeishequUserLayoutInfo
            // wipes the profile values before returning.
            if (!LoginConstant.isLogin()) {
                gaolat_login_container_layout.setVisibility(View.VISIBLE);
                gaolat_showafterlogin_layout.setVisibility(View.GONE);
                gaolat_logout_row.setVisibility(View.GONE);
                message_line_layout.setVisibility(View.GONE);
                clearWeishequUserLayoutInfo();
                return;
            }
            LingLingApplication.addAlias(getContext());
            gaolat_login_container_layout.setVisibility(View.GONE);
            gaolat_showafterlogin_layout.setVisibility(View.VISIBLE);
            gaolat_logout_row.setVisibility(View.VISIBLE);

            final CommUser currentUser = CommConfig.getConfig().loginedUser;
            // The message row needs a community user with a non-empty id. A login known only to
            // LoginConstant hides it.
            if (currentUser != null && !TextUtils.isEmpty(currentUser.id)) {
                message_line_layout.setVisibility(View.VISIBLE);
                // 首次登录时拉取系统配置并弹出提示窗口
                if (currentUser.isFirstTimeLogin) {
                    try {
                        // Fixed request: config id 1, version 0, key firstTimeLoginConfig.
                        String configId = "1";
                        String version = "0";
                        String key = "firstTimeLoginConfig";
                        CommunityUtil.getCommSDK(getActivity()).getSystemConfig(configId, version, key, new Listeners.SimpleFetchListener<JsonResponse>() {

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onComplete(JsonResponse response) {
                                Log.d("", response.toString());
                                // When handleResponseCheck returns true the response counts as
                                // failed. The callback ends without clearing the flag, so the
                                // popup is tried again on the next refresh.
                                if (NetworkUtils.handleResponseCheck(response)) {
                                    return;
                                }
                                try {
                                    JSONObject systemConfig = response.mJsonObject;
                                    if (systemConfig.has("systemConfigValueList")) {
                                        JSONArray systemConfigValueList = systemConfig.getJSONArray("systemConfigValueList");
                                        // Only the first list entry is read. It is a JSON string
                                        // whose value field is another JSON string holding the
                                        // popup parameters, which is why two nested parses are
                                        // needed.
                                        JSONObject configJson = new JSONObject(systemConfigValueList.getString(0));
                                        JSONObject popupWindowPara = new JSONObject(configJson.getString("value"));
                                        ((MainViewpagerActivity) getActivity()).showWindow(null, popupWindowPara);
                                        // Cleared only after the popup has been handed to the
                                        // host, so later refreshes in this session skip the fetch.
                                        // A host that is not MainViewpagerActivity fails the cast
                                        // and lands in the catch with the flag still set.
                                        currentUser.isFirstTimeLogin = false;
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
            } else {
                message_line_layout.setVisibility(View.GONE);
            }

            // Read again here so the name, number and the click handlers below use the current
            // CommConfig user and not the one taken at construction.
            loginedUser = CommConfig.getConfig().loginedUser;
            if (loginedUser != null) {
                // Name source, in order: a community login with a stored name, a community login
                // that needs a profile fetch, the LoginConstant name, the stored community name
                // checked by GaolatUtil.isCorrectName, or a prompt to use a third-party account.
                if (CommonUtils.isLogin(getActivity())) {
                    if (TextUtils.isEmpty(loginedUser.name)) {
                        // An empty name starts fetchUserProfile. On success the name and icon are
                        // copied into the shared user, the header loads with a gender-based option
                        // and becomes clickable, and the returned user is saved to the local
                        // database even when its id is empty.
                        CommunityUtil.getCommSDK(getActivity()).fetchUserProfile(loginedUser.id, new Listeners.FetchListener<ProfileResponse>() {

                            @Override
                            public void onComplete(ProfileResponse response) {
                                // When handleResponseAll returns true the response is not usable,
                                // and nothing is updated.
                                if (NetworkUtils.handleResponseAll(response)) {
                                    return;
                                }
                                CommUser user = response.result;
                                if (!TextUtils.isEmpty(user.id)) {
                                    loginedUser.name = user.name;
                                    loginedUser.iconUrl = user.iconUrl;
                                    gaolatusernameTextView.setText(loginedUser.name);
                                    ImgDisplayOption option = ImgDisplayOption.getOptionByGender(loginedUser.gender);
                                    headerImageView.setImageUrl(loginedUser.iconUrl, option);
                                    headerImageViewLayout.setOnClickListener(new btclick());
                                }
                                DatabaseAPI.getInstance().getUserDBAPI().saveUserInfoToDB(user);
                            }

                            @Override
                            public void onStart() {

                            }
                        });
                    } else {
                        // A stored name is shown directly with no network call, and the header is
                        // made clickable the same way as after a fetch.
                        gaolatusernameTextView.setText(loginedUser.name);
                        ImgDisplayOption option = ImgDisplayOption.getOptionByGender(loginedUser.gender);
                        headerImageView.setImageUrl(loginedUser.iconUrl, option);
                        headerImageViewLayout.setOnClickListener(new btclick());
                    }
                } else if (LoginConstant.canAccessLundao()) {
                    String lundaonameString = LoginConstant.getLunDaoName();
                    if (!GaolatUtil.isNullString(lundaonameString)) {
                        gaolatusernameTextView.setText(lundaonameString);
                    } else if (!GaolatUtil.isNullString(loginedUser.name)) {
                        gaolatusernameTextView.setText(loginedUser.name);
                        // A stored name that fails isCorrectName is still shown, but it raises
                        // alertWrongUsername on every refresh.
                        if (!GaolatUtil.isCorrectName(loginedUser.name)) {
                            alertWrongUsername();
                        }
                    }
                } else {
                    gaolatusernameTextView.setText("请使用第三方帐号登录");
                }

                // With a coin system user, the number line shows that user's id and the points
                // counter shows its coin count. Without one, it shows the status name indexed by
                // loginedUser.status plus the sequence number, and the points text is left as it
                // was.
                User mUser = CoinSystem.getUser();
                if (mUser != null) {
                    String statusStr = DESHelper.decrypt("") + "号:" + mUser.getId();
                    gaolatnumberTextView.setText(statusStr);
                    my_coins_count.setText("积分 " + mUser.getCoinCount());
                } else {
                    String statusStr = "状态:" + Constants.STATUSNAME[loginedUser.status] + " " + loginedUser.seq;
                    gaolatnumberTextView.setText(statusStr);
                }
            }

            hasSignin();

            // The badge leaves out notices: with 5 unread in total and 2 notices it shows 3,
            // formatted through getLimitedCount. A zero difference or no community login makes it
            // INVISIBLE, which keeps its space in the layout.
            if (mUnreadMsg.unReadTotal - mUnreadMsg.unReadNotice > 0 && CommonUtils.isLogin(getActivity())) {
                mBadgeView.setVisibility(View.VISIBLE);
                mBadgeView.setText(CommonUtils.getLimitedCount(mUnreadMsg.unReadTotal - mUnreadMsg.unReadNotice));
            } else {
                mBadgeView.setVisibility(View.INVISIBLE);
            }

            // The binding rows depend on the phone and union id that getUserInfo last saved in
            // settings, so this call uses the values from the previous fetch.
            initBindPhoneNumberSet();
            initBindWechatSet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the logged-in user's profile from the community SDK and pushes it to every place
     * that uses it: the shared CommUser, the local database, the app settings and the counters and
     * VIP panel. It does nothing when LoginConstant reports no login. The binding rows and the
     * password prompt are recomputed last, after the settings commit, so they see the new values.
     * A parse error is logged with a fixed tag and leaves the views that were not yet updated as
     * they were.
     */
    private void getUserInfo() {
        if (LoginConstant.isLogin()) {
            CommunityUtil.getCommSDK(getActivity()).getUserInfo(new Listeners.SimpleFetchListener<JsonResponse>() {

                @Override
                public void onStart() {

                }

                @Override
                public void onComplete(JsonResponse response) {
                    // On a failed response the VIP name is blanked and the alert icon is shown, so
                    // a stale membership is not left on screen.
                    if (NetworkUtils.handleResponseCheck(response)) {
                        vipTypeName.setText("");
                       vipLevelIcon.setImageDrawable(ColorQueque.getDrawable("alert_drawable"));
                        return;
                    }
                    try {
                        JSONObject userInfo = response.mJsonObject;
                        if (userInfo != null) {
                            // The payload sits in data as a JSON string, which needs a second
                            // parse.
                            JSONObject dataInfo = new JSONObject(userInfo.getString("data"));
                            // This local hides the field of the same name. Only the object
                            // returned by getLoginUser is updated and saved here; the field keeps
                            // its own reference.
                            CommUser loginedUser = CommonUtils.getLoginUser(getContext());
                            loginedUser.name = dataInfo.getString("userName");
                            loginedUser.iconUrl = dataInfo.getString("iconUrl");

                            gaolatusernameTextView.setText(loginedUser.name);

                            final ImgDisplayOption option = ImgDisplayOption.getOptionByGender(loginedUser.gender);
                            headerImageView.setImageUrl(loginedUser.iconUrl, option);

                            try{
                                SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
                                // A missing phoneNumber or unionId key is stored as an empty
                                // string rather than left unchanged, so an old value cannot
                                // outlive a new profile. initBindWechatSet and initSetPassword
                                // read these keys.
                                if(dataInfo.has("phoneNumber")){
                                    loginedUser.phoneNumber = dataInfo.getString("phoneNumber");
                                    editor.putString("loginphonenumber", loginedUser.phoneNumber);
                                }else {
                                    loginedUser.phoneNumber= "";
                                    editor.putString("loginphonenumber", loginedUser.phoneNumber);
                                }
                                if(dataInfo.has("unionId")){
                                    loginedUser.unionId = dataInfo.getString("unionId");
                                    editor.putString("loginunionid", loginedUser.unionId);
                                }else {
                                    loginedUser.unionId= "";
                                    editor.putString("loginunionid", loginedUser.unionId);
                                }
                                // Only whether a password exists is kept: loginpassword becomes 1
                                // for a non-empty password and empty otherwise, which is the value
                                // initSetPassword tests.
                                if(dataInfo.has("password")){
                                    editor.putString("loginpassword", TextUtils.isEmpty(dataInfo.optString("password")) ? "" : "1");
                                }else {
                                    editor.putString("loginpassword","");
                                }
                                // commit writes synchronously, so the three init calls at the end
                                // of this callback already read these values.
                                editor.putBoolean("loginstatus", true);
                                editor.commit();
                            }catch (Exception e){
                                e.printStackTrace();
                            }


                            DatabaseAPI.getInstance().getUserDBAPI().saveUserInfoToDB(loginedUser);

                            // getInt throws when any counter is missing. That skips the counters
                            // and the VIP panel for this response.
                            Integer fansCount = dataInfo.getInt("fansCount");
                            Integer followCount = dataInfo.getInt("followCount");
                            Integer blackCount = dataInfo.getInt("blackCount");
                            Integer feedCount = dataInfo.getInt("feedCount");
                            Integer predictionFeedCount = dataInfo.getInt("predictionFeedCount");

                            user_fans_count.setText("粉丝 " + CommonUtils.getLimitedCount(fansCount));
                            user_follow_count.setText("关注 " + CommonUtils.getLimitedCount(followCount));
                            user_black_count.setText("黑名单 " + CommonUtils.getLimitedCount(blackCount));
                            user_feed_count.setText("主贴 " + CommonUtils.getLimitedCount(feedCount));
                            user_prediction_count.setText("预测 " + CommonUtils.getLimitedCount(predictionFeedCount));

                            // For a VIP, the name and role label take the colour user_ktvip_text
                            // plus the role id, the expiry date is shown in grey, and the
                            // backgrounds follow the role id. For example, role 2 gives the label
                            // ktvipNameBqbg12, the panel ktvipNameBqbg2 and the icon
                            // my_cwyh_icon2. A role id outside 0 to 4 still sets the colour and
                            // icon but leaves the panel background from the last refresh.
                            Boolean isVipUser= false;
                            if(dataInfo.has("vipInfo")) {
                                JSONObject vipInfo = new JSONObject(dataInfo.getString("vipInfo"));
                                if(vipInfo.getBoolean("isVipUser")){
                                    isVipUser= true;
                                    vipTypeName.setText(vipInfo.getString("vipRoleName") + "会员");
                                    int vipTypeNameColor = ColorQueque.getColor("user_ktvip_text" + vipInfo.getString("vipRoleId"));
                                    vipTypeName.setTextColor(vipTypeNameColor);
                                    vipEndTime.setText(vipInfo.getString("vipEndTime") + "到期");
                                    vipEndTime.setTextColor(Color.parseColor("#999999"));
                                    userVipLevelText.setVisibility(View.VISIBLE);
                                    userVipLevelText.setText(vipInfo.getString("vipRoleName"));
                                    int userColor = ColorQueque.getColor("user_ktvip_text" + vipInfo.getString("vipRoleId"));
                                    userVipLevelText.setBackgroundColor(userColor);
                                    gaolatusernameTextView.setTextColor(userColor);
                                    int vipRoleId= vipInfo.getInt("vipRoleId");
                                    // Role 0 keeps the plain colour behind the label; roles 1 to 4
                                    // replace it with their label drawables.
                                    if(vipRoleId==0){
                                        userVipLevelText.setBackgroundColor(userColor);
                                        vipInfoLayout.setBackgroundDrawable(ktvipNameBqbg0);
                                    }else if(vipRoleId==1){
                                        userVipLevelText.setBackgroundDrawable(ktvipNameBqbg11);
                                        vipInfoLayout.setBackgroundDrawable(ktvipNameBqbg1);
                                    }else if(vipRoleId==2){
                                        userVipLevelText.setBackgroundDrawable(ktvipNameBqbg12);
                                        vipInfoLayout.setBackgroundDrawable(ktvipNameBqbg2);
                                    }else if(vipRoleId==3){
                                        userVipLevelText.setBackgroundDrawable(ktvipNameBqbg13);
                                        vipInfoLayout.setBackgroundDrawable(ktvipNameBqbg3);
                                    }else if(vipRoleId==4){
                                        userVipLevelText.setBackgroundDrawable(ktvipNameBqbg14);
                                        vipInfoLayout.setBackgroundDrawable(ktvipNameBqbg4);
                                    }
                                    vipLevelIcon.setImageDrawable(ColorQueque.getDrawable("my_cwyh_icon"+vipInfo.getString("vipRoleId")));
                                }
                            }
                            // Non-member defaults, used when vipInfo is absent or isVipUser is
                            // false. A name colour set for an earlier VIP is not reset here.
                            if(!isVipUser){
                                vipTypeName.setText("开通"+ DESHelper.decrypt("")+"会员");
                                vipEndTime.setText("尊享超豪华特权");
                                vipEndTime.setTextColor(Color.RED);
                                userVipLevelText.setText("");
                                userVipLevelText.setVisibility(View.GONE);
                                vipLevelIcon.setImageDrawable(ColorQueque.getDrawable("my_cwyh_icon0"));
                                vipInfoLayout.setBackgroundDrawable(ktvipNameBqbg0);
                            }
                        }

                        // These run even when mJsonObject is null, so the rows and the password
                        // prompt are still recomputed from the settings stored earlier.
                        initBindPhoneNumberSet();
                        initBindWechatSet();
                        initSetPassword();
                    } catch (Exception e) {
                        // Only a fixed tag is logged; the exception itself is dropped.
                        activeandroid.util.Log.e("获取登录用户信息","");
                    }
                }
            });
        }
    }

    /**
     * Opens the permissions screen with the current loginedUser snapshot. btclick calls it only
     * after the community login check.
     */
    private void gotoUserPermissionsActivity() {
        try {
            Intent intent = new Intent(getActivity(), UserPermissionsActivity.class);
            intent.putExtra("user", loginedUser);
            getActivity().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every row in the inflated content and attaches a new btclick to each tappable one.
     * Three titles are built from a decrypted prefix and fixed text. Some views are found by name
     * through ResFinder.getId, the others through R.id.
     */
    private void setViewAndListener() {

        TextView luck_draw_title = (TextView) contentRoot.findViewById(R.id.luck_draw_title);
        luck_draw_title.setText("天天抽"+ DESHelper.decrypt(""));

        TextView reward_gaolat_tv = (TextView) contentRoot.findViewById(R.id.reward_gaolat_tv);
        reward_gaolat_tv.setText("打赏"+ DESHelper.decrypt(""));

        TextView system_notice_tv = (TextView) contentRoot.findViewById(R.id.system_notice_tv);
        system_notice_tv.setText(DESHelper.decrypt("")+"公告");
       
        gaolatusernameTextView = (TextView) contentRoot.findViewById(R.id.coinsystem_gaolatusername);
        gaolatusernameTextView.setOnClickListener(new btclick());
        gaolatnumberTextView = (TextView) contentRoot.findViewById(R.id.coinsystem_gaolatnumber);
        headerImageView = (RoundImageView) contentRoot.findViewById(R.id.umeng_comm_user_header);
        headerImageViewLayout = (LinearLayout) contentRoot.findViewById(R.id.umeng_comm_user_header_layout);
        my_coins_count = (TextView) contentRoot.findViewById(R.id.my_coins_count);

        gaolat_yaotequan_row = (LinearLayout) contentRoot.findViewById(R.id.gaolat_yaotequan_row);
        gaolat_yaotequan_row.setOnClickListener(new btclick());

        my_signedsystem = (LinearLayout) contentRoot.findViewById(R.id.my_signedsystem);
        my_signedsystem.setOnClickListener(new btclick());

        gaolat_signin_award_tv =  (TextView) contentRoot.findViewById(R.id.gaolat_signin_award_tv);

        user_fans_count = (TextView) contentRoot.findViewById(R.id.user_fans_count);
        user_fans_count.setOnClickListener(new btclick());
        user_follow_count = (TextView) contentRoot.findViewById(R.id.user_follow_count);
        user_follow_count.setOnClickListener(new btclick());
        user_black_count = (TextView) contentRoot.findViewById(R.id.user_black_count);
        user_black_count.setOnClickListener(new btclick());
        user_feed_count = (TextView) contentRoot.findViewById(R.id.user_feed_count);
        user_feed_count.setOnClickListener(new btclick());
        user_prediction_count = (TextView) contentRoot.findViewById(R.id.user_prediction_count);
        user_prediction_count.setOnClickListener(new btclick());
        user_record = (TextView) contentRoot.findViewById(R.id.user_record);
        user_record.setOnClickListener(new btclick());

        my_account = (LinearLayout) contentRoot.findViewById(R.id.my_account);
        my_account.setOnClickListener(new btclick());
        my_favourite = (LinearLayout) contentRoot.findViewById(R.id.my_favourite);
        my_favourite.setOnClickListener(new btclick());
        my_album = (LinearLayout) contentRoot.findViewById(R.id.my_album);
        my_album.setOnClickListener(new btclick());
        buy_masert_vip = (LinearLayout) contentRoot.findViewById(R.id.buy_masert_vip);
        buy_masert_vip.setOnClickListener(new btclick());
     
        my_purchase_feed = (LinearLayout) contentRoot.findViewById(R.id.my_purchase_feed);
        my_purchase_feed.setOnClickListener(new btclick());
        my_consumption_records = (LinearLayout) contentRoot.findViewById(R.id.my_consumption_records);
        my_consumption_records.setOnClickListener(new btclick());
        my_income = (LinearLayout) contentRoot.findViewById(R.id.my_income);
        my_income.setOnClickListener(new btclick());

        reward_gaolat = (LinearLayout) contentRoot.findViewById(R.id.reward_gaolat);
        reward_gaolat.setOnClickListener(new btclick());

        luck_draw = (LinearLayout) contentRoot.findViewById(R.id.luck_draw);
        luck_draw.setOnClickListener(new btclick());

        gaolat_download_row= (LinearLayout) contentRoot.findViewById(R.id.gaolat_download_row);
        gaolat_download_row.setOnClickListener(new btclick());
        
        system_notice = (LinearLayout) contentRoot.findViewById(R.id.system_notice);
        system_notice.setOnClickListener(new btclick());
                
        gaolat_setting_row = (LinearLayout) contentRoot.findViewById(R.id.system_setting);
        gaolat_setting_row.setOnClickListener(new btclick());
        
        gaolat_share_row = (LinearLayout) contentRoot.findViewById(R.id.share_to_other);
        gaolat_share_row.setOnClickListener(new btclick());
        
        gaolat_feedback_row = (LinearLayout) contentRoot.findViewById(R.id.contact_customer_service);
        gaolat_feedback_row.setOnClickListener(new btclick());
        
        gaolat_login_container_layout =  (LinearLayout) contentRoot.findViewById(R.id.gaolat_login_container_layout);
       
        gaolat_login_layout = (LinearLayout) contentRoot.findViewById(R.id.gaolat_login_layout);
        gaolat_login_layout.setOnClickListener(new btclick());

        record_information_layout = (LinearLayout) contentRoot.findViewById(R.id.record_information_layout);
        record_information_layout.setOnClickListener(new btclick());
        
        gaolat_logout_row = (LinearLayout) contentRoot.findViewById(R.id.system_logout);
        gaolat_logout_row.setOnClickListener(new btclick());
        
        gaolat_showafterlogin_layout = (LinearLayout) contentRoot.findViewById(R.id.gaolat_showafterlogin_layout);
     
        gaolat_law_row = (LinearLayout) contentRoot.findViewById(R.id.gaolat_law_row);
        gaolat_law_row.setOnClickListener(new btclick());

        message_line_layout =  (LinearLayout) contentRoot.findViewById(R.id.message_line_layout);
        
        login_user_opration_layout = (LinearLayout)contentRoot.findViewById(R.id.login_user_opration_layout);

        // Banner views found by name; initAdvertisingSpace fills them on each resume.
        preferentialActivitiesLayout = (LinearLayout) contentRoot.findViewById(ResFinder.getId("preferential_activities_layout"));
        userGaolatHuodongHf = (NetworkImageView) contentRoot.findViewById(ResFinder.getId("user_gaolat_huodong_hf"));

        userVipLevelText = (TextView) contentRoot.findViewById(ResFinder.getId("user_vip_level_text"));
        vipInfoLayout = (LinearLayout) contentRoot.findViewById(ResFinder.getId("vip_info_layout"));
        vipInfoLayout.setOnClickListener(new btclick());
        vipLevelIcon = (ImageView) contentRoot.findViewById(ResFinder.getId("vip_level_icon"));
        vipTypeName = (TextView) contentRoot.findViewById(ResFinder.getId("vip_type_name"));
        vipEndTime = (TextView) contentRoot.findViewById(ResFinder.getId("vip_end_time"));


        bindPhoneNumber= (LinearLayout) contentRoot.findViewById(R.id.bindPhoneNumber);// 绑定手机号
        bindWechat= (LinearLayout)contentRoot.findViewById(R.id.bindWechat);// 绑定微信
        // Both binding rows start hidden and become visible only through initBindWechatSet.
        bindPhoneNumber.setVisibility(View.GONE);
        bindWechat.setVisibility(View.GONE);
    }

    /**
     * Single listener type for all rows, dispatching on view id. The name, header and the three
     * post counters open the user page with a tab flag. Most other account rows first check
     * CommonUtils.isLogin and send a logged-out user to onOneLoginClick(null), which uses the
     * configured default login page. The notice, settings, agreement, login, logout, share,
     * feedback, download and record rows act without that check, and an id not listed does
     * nothing.
     */
    public class btclick implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            
            if (v.getId() == R.id.coinsystem_gaolatusername) {
                onUserClick(0);
            } else if (v.getId() == R.id.umeng_comm_user_header_layout) {
                onUserClick(0);
            } else if (v.getId() == R.id.user_feed_count) {
                onUserClick(0);
            } else if (v.getId() == R.id.user_prediction_count) {
                // fromFlag is 1 for predictions and 2 for records, against 0 for the name, header
                // and posts; UserInfoActivity receives it as the fromFlag extra.
                onUserClick(1);
            } else if (v.getId() == R.id.user_record) {
                onUserClick(2);
            } else if (v.getId() == R.id.user_fans_count) {
                if (!CommonUtils.isLogin(getContext())) {
                    onOneLoginClick(null);
                }else {
                    onFansClick();
                }
            } else if (v.getId() == R.id.user_follow_count) {
                if (!CommonUtils.isLogin(getContext())) {
                    onOneLoginClick(null);
                }else {
                    onFollowClick();
                }
            } else if (v.getId() == R.id.actionbar_setting) {
                if (!CommonUtils.isLogin(getContext())) {
                    onOneLoginClick(null);
                }else {
                    onUserSettingClick();
                }
            } else if (v.getId() == R.id.my_message) {
                if (!CommonUtils.isLogin(getContext())) {
                    onOneLoginClick(null);
                }else {
                    onMessageClick();
                }
            } else if (v.getId() == R.id.my_favourite) {
                if (!CommonUtils.isLogin(getContext())) {
                    onOneLoginClick(null);
                }else {
                    onFavouriteClick();
                }
            } else if (v.getId() == R.id.my_purchase_feed) {
                if (!CommonUtils.isLogin(getContext())) {
                    onOneLoginClick(null);
                }else {
                    onPurchaseFeedClick();
                }
            } else if (v.getId() == R.id.my_consumption_records) {
                if (!CommonUtils.isLogin(getContext())) {
                    onOneLoginClick(null);
                }else {
                    onMyConsumptionRecordsClick();
                }
            } else if (v.getId() == R.id.my_income) {
                if (!CommonUtils.isLogin(getContext())) {
                    onOneLoginClick(null);
                }else {
                    onMyIncomeClick();
                }
            } else if (v.getId() == R.id.my_album) {
                if (!CommonUtils.isLogin(getContext())) {
                    onOneLoginClick(null);
                }else {
                    onAlbumClick();
                }
            } else if (v.getId() == R.id.my_account) {
                if (!CommonUtils.isLogin(getContext())) {
                    onOneLoginClick(null);
                }else {
                    onAccountClick();
                }
            } else if (v.getId() == R.id.buy_masert_vip) {
                if (!CommonUtils.isLogin(getContext())) {
                    onOneLoginClick(null);
                }else {
                    onBuyMasertVipClick();
                }
            } else if (v.getId() == R.id.reward_gaolat) {
                if (!CommonUtils.isLogin(getContext())) {
                    onOneLoginClick(null);
                }else {
                    onRewardGaolatClick();
                }
            } else if (v.getId() == R.id.user_black_count) {
                if (!CommonUtils.isLogin(getContext())) {
                    onOneLoginClick(null);
                }else {
                    onMyBlackListClick();
                }
            } else if (v.getId() == R.id.luck_draw) {
                if (!CommonUtils.isLogin(getContext())) {
                    onOneLoginClick(null);
                }else {
                    onLuckDrawClick();
                }
            } else if (v.getId() == R.id.system_notice) {
                onSystemNoticeClick();
            }else if (v.getId() == R.id.system_setting) {
                onSettingClick();
            }
            else if (v.getId() == R.id.gaolat_law_row) {
                onLawClick();
            }else if (v.getId() == R.id.gaolat_login_layout) {
                onOneLoginClick(null);
            }else if (v.getId() == R.id.system_logout) {
                onLogoutClick();
            } else if (v.getId() == R.id.share_to_other) {
            	onShareClick();
            }else if (v.getId() == R.id.contact_customer_service) {
            	onFeedback();
            }else if (v.getId() == R.id.gaolat_download_row) {
            	onHowDownloadClick();
            }else if(v.getId()== R.id.vip_info_layout) {
                if (!CommonUtils.isLogin(getContext())) {
                    onOneLoginClick(null);
                }else {
                    gotoUserPermissionsActivity();
                }
            }else if(v.getId() == R.id.record_information_layout){
                // Opens the external browser on the record-filing address held in LotteryConstant.
                com.privanix.paintpad.utils.MyUtils.openBrowser(getContext(), LotteryConstant.BEIAN_GOV_URL);
            }

        }
    }
    
    /**
     * Community SDK login, used when the login key matches no other page. WECHAT_AUTION_USE is set
     * to wechat_login before the check starts. On success the name and header views are found
     * again from contentRoot, the name is stored through LoginConstant.setLunDaoName, and
     * getUserInfo refreshes the rest. A non-zero errCode goes to processLoginFail, and any
     * exception inside or outside the callback is swallowed.
     */
    private void tryLoginWeishequ(){
    	try {
	    	Constants.WECHAT_AUTION_USE = "wechat_login";
			CommonUtils.checkLoginAndFireCallback(getActivity(), new Listeners.SimpleFetchListener<LoginResponse>() {
				@Override
				public void onComplete(LoginResponse response) {
	                if (response.errCode != 0) {
	                    CommunityUtil.processLoginFail(getActivity(), response);
	                } else {
	                	try {
		                	loginedUser = CommConfig.getConfig().loginedUser;
		                	gaolatusernameTextView = (TextView) contentRoot.findViewById(R.id.coinsystem_gaolatusername);
		                	gaolatusernameTextView.setText(loginedUser.name);
		              
		                    gaolatusernameTextView.setOnClickListener(new btclick());

		                    LoginConstant.setLunDaoName(loginedUser.name);

		                	headerImageViewLayout = (LinearLayout) contentRoot.findViewById(R.id.umeng_comm_user_header_layout);
		                    headerImageView = (RoundImageView) contentRoot.findViewById(R.id.umeng_comm_user_header);		 
		             		
		                    final ImgDisplayOption option = ImgDisplayOption.getOptionByGender(loginedUser.gender);
		                    headerImageView.setImageUrl(loginedUser.iconUrl, option);
		                    headerImageViewLayout.setOnClickListener(new btclick());

		                    getUserInfo();
	                	} catch (Exception e) {
						}
	                }
				}
			});
    	} catch (Exception e) {
		}
    }
    
    /**
     * Warns that the user name format is invalid. The int 3 is passed as the dialog theme. Both
     * buttons only dismiss the dialog, so the change button opens no editor.
     */
    private void alertWrongUsername(){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 3);
		builder.setTitle(R.string.app_name);
		builder.setMessage("用户名格式不对，请修改用户名，\n否则无法登陆论道社区!");
		builder.setPositiveButton("修改用户名", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss(); 
			}
		});
		builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.dismiss();
			}
		});
		AlertDialog alert = builder.create();
		alert.show(); 
    }
 

    /**
     * 设置按钮点击
     */
    private void onUserSettingClick() {
        // Opens the community SettingActivity. It is reached from the action bar setting area,
        // after the login check in btclick.
        Intent setting = new Intent(getActivity(), SettingActivity.class);
        startActivity(setting);

    }

    /**
     * 粉丝点击
     */
    private void onFansClick() {
        // Each account screen below repeats this guard. With no snapshot or an empty id, a dialog
        // asks for a third-party login and the screen is not started. This covers a login that
        // CommonUtils accepts but that loginedUser has not picked up yet.
        if(loginedUser == null || TextUtils.isEmpty(loginedUser.id))
        {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), 3).create();
            alertDialog.setMessage("请使用第三方账号登录");
            alertDialog.show();
        }else {
            Intent intent = new Intent(getActivity(), FansUsersActivity.class);
            intent.putExtra("user", loginedUser);
            intent.putExtra("user_id", loginedUser.id);
            startActivity(intent);
        }
    }

    /**
     * 关注点击
     */
    private void onFollowClick() {
        if(loginedUser == null || TextUtils.isEmpty(loginedUser.id))
        {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), 3).create();
            alertDialog.setMessage("请使用第三方账号登录");
            alertDialog.show();
        }else {
            Intent intent = new Intent(getActivity(), FollowUsersActivity.class);
            intent.putExtra("user", loginedUser);
            intent.putExtra("user_id", loginedUser.id);
            startActivity(intent);
        }
    }

    /**
     * 消息点击
     */
    private void onMessageClick() {
        // The badge is hidden before the guard, so it clears even when the dialog appears in place
        // of the message screen.
        if (mBadgeView != null) {
            mBadgeView.setVisibility(View.INVISIBLE);
        }
        if(loginedUser == null || TextUtils.isEmpty(loginedUser.id))
        {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), 3).create();
            alertDialog.setMessage("请使用第三方账号登录");
            alertDialog.show();
        }else{
            Intent intent = new Intent(getActivity(), NewMsgActivity.class);
            intent.putExtra("user", loginedUser);
            intent.putExtra("user", loginedUser);
            startActivity(intent);
        }
    }

    /**
     * 收藏点击
     */
    private void onFavouriteClick() {
        if(loginedUser == null || TextUtils.isEmpty(loginedUser.id))
        {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), 3).create();
            alertDialog.setMessage("请使用第三方账号登录");
            alertDialog.show();
        }else{
            Intent intent = new Intent(getActivity(), MyFavoritesActivity.class);
            intent.putExtra("user", loginedUser);
            startActivity(intent);
        }    	
    }

    private void onPurchaseFeedClick() {
        if(loginedUser == null || TextUtils.isEmpty(loginedUser.id))
        {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), 3).create();
            alertDialog.setMessage("请使用第三方账号登录");
            alertDialog.show();
        }else{
            Intent intent = new Intent(getActivity(), MyPurchaseFeedActivity.class);
            intent.putExtra("user",loginedUser);
            startActivity(intent);
        }

    }

    private void onMyConsumptionRecordsClick() {
        if(loginedUser == null || TextUtils.isEmpty(loginedUser.id))
        {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), 3).create();
            alertDialog.setMessage("请使用第三方账号登录");
            alertDialog.show();
        }else{
            Intent intent = new Intent(getActivity(), MyConsumptionRecordsActivity.class);
            intent.putExtra("user",loginedUser);
            startActivity(intent);
        }

    }

    private void onMyIncomeClick() {
        if(loginedUser == null || TextUtils.isEmpty(loginedUser.id))
        {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), 3).create();
            alertDialog.setMessage("请使用第三方账号登录");
            alertDialog.show();
        }else{
            Intent intent = new Intent(getActivity(), MyIncomeActivity.class);
            intent.putExtra("user",loginedUser);
            startActivity(intent);
        }

    }

    private void onAlbumClick() {
        if(loginedUser == null || TextUtils.isEmpty(loginedUser.id))
        {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), 3).create();
            alertDialog.setMessage("请使用第三方账号登录");
            alertDialog.show();
        }else{
            Intent intent = new Intent(getActivity(), AlbumActivity.class);
            intent.putExtra("user", loginedUser);
            intent.putExtra("user_id", loginedUser.id);
            startActivity(intent);
        }    	
    }

    private void onAccountClick() { 
        if(loginedUser == null || TextUtils.isEmpty(loginedUser.id))
        {
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity(), 3).create();
            alertDialog.setMessage("请使用第三方账号登录");
            alertDialog.show();
        }else{
            Intent intent = new Intent(getActivity(), MyUserAccountInfoActivity.class);
            intent.putExtra("user", loginedUser);
            startActivity(intent);
        }     	
    }
    
    
    /**
     * No guard here; btclick checks the community login before calling this.
     */
    private void onBuyMasertVipClick() { 
    	Intent intent = new Intent(getActivity(), BuyMasertVipActivity.class);
    	intent.putExtra("user", loginedUser);
		startActivity(intent);
       
    }
    
    /**
     * Reward screen aimed at the system account. The user comes straight from CommConfig rather
     * than from the field, the type is REWARD_GAOLAT, and the target id is a fixed string.
     */
    private void onRewardGaolatClick() { 

        Intent intent = new Intent(getActivity(), RewardUserFeedActivity.class);
        CommUser loginUser= CommConfig.getConfig().loginedUser;
        intent.putExtra("REWARD_TYPE", Constants.REWARD_GAOLAT);
        intent.putExtra("user", loginUser);
        intent.putExtra("TO_USER_ID", "gaolat_system_user_account_id");
        intent.putExtra("TO_USER_NAME", DESHelper.decrypt(""));
        startActivity(intent);
     
    }

    /**
     * 我的黑名单
     */
    private void onMyBlackListClick() {
        // Passes both the snapshot and its id; btclick runs this only after the login check.
        Intent intent = new Intent(getActivity(), BlackUsersActivity.class);
        intent.putExtra("user", loginedUser);
        intent.putExtra("user_id", loginedUser.id);
        startActivity(intent);
    }

    /**
     * 我的话题
     */
    private void onMyTopicListClick() {
        // The followed-topics screen needs only the user id extra.
        Intent intent = new Intent(getActivity(), FollowedTopicActivity.class);
        intent.putExtra("user_id", loginedUser.id);
        startActivity(intent);
    }
    
    /**
     * System notice page in the in-app web view; no login needed.
     */
    private void onSystemNoticeClick(){
    	Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
		intent1.putExtra("url", Constants.WEB_LINK_GLGG);
		startActivity(intent1);
		
    }
    
    /**
     * Reads the stored sign-in time, which is 0, the epoch, when none was saved. It reports
     * whether that time's day of year equals today's day of year, both in the default time zone.
     */
    private boolean hasSignin(){
    	long lasttime = 0; 
    	lasttime = LingLingApplication.instance().getmSettings().getLong("signin_time", 0);
    	Calendar last_calendar =  Calendar.getInstance();
    	last_calendar.setTimeInMillis(lasttime);
        Calendar cur_Calendar = Calendar.getInstance();
    	cur_Calendar.setTimeInMillis(System.currentTimeMillis()); 
    	int dayYear = last_calendar.get(Calendar.DAY_OF_YEAR);
        int curyeardaycount = cur_Calendar.get(Calendar.DAY_OF_YEAR);
    	return (dayYear == curyeardaycount) ? true : false;
    }
    
    /**
     * Stores the current time as the sign-in moment that hasSignin reads, committing
     * synchronously.
     */
    private void updateSignin(){
    	SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
		editor.putLong("signin_time", System.currentTimeMillis());		
		editor.commit();
    }

    /**
     * 如何下载
     */
    private void onHowDownloadClick() {
        // The intent is built from the application context and started through the fragment; the
        // download help screen gets no extras.
        Intent intent = new Intent(getActivity().getApplicationContext(), GaolatHowDowloadActivity.class);
        startActivity(intent);
    }

    /**
     * 用户头像点击
     */
    private void onUserClick(final Integer fromFlag) {

        // Even after btclick, the community SDK checks the login again and may run its own login
        // before the callback. A non-zero errCode goes to processLoginFail.
        CommonUtils.checkLoginAndFireCallback(getActivity(), new Listeners.SimpleFetchListener<LoginResponse>() {
            @Override
            public void onComplete(LoginResponse response) {
                if (response.errCode != 0) {
                    CommunityUtil.processLoginFail(getActivity(), response);
                } else {
                    try {
                        // A null snapshot shows a short retry toast instead of opening the page;
                        // failures in here are swallowed.
                        if (loginedUser != null) {
                            Intent intent = new Intent(getActivity(), UserInfoActivity.class);
                            intent.putExtra("user", loginedUser);
                            intent.putExtra("fromFlag", fromFlag);
                            startActivity(intent);
                        } else {
                            GaolatMainFragment.this.makeTextShort("请重新尝试");
                        }
                    }catch (Exception e){}
                }
            }
        });
    }

    /**
     * 设置点击
     */
    private void onSettingClick() {
        // Started through the host activity with request code 1, so the result goes to the
        // activity's onActivityResult, not to this fragment.
        Intent intent = new Intent(getActivity().getApplicationContext(), MoreActivity.class); 
        getActivity().startActivityForResult(intent,1);
    }
    
    /**
     * User agreement page in the web view; any failure to start it is ignored.
     */
    private void onLawClick(){
    	try{
		   Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
		   intent1.putExtra("url", Constants.WEB_LINK_USER_AGREEMENT);
		   startActivity(intent1);
    	}catch(Exception e){}
    }
        
    /**
     * 退出点击
     */
    private void onLogoutClick() {
    	// Logout runs on two paths at once. A third-party login has its platform authorisation
    	// deleted, and umdelAuthListener finishes the local logout; a phone login is cleared at
    	// once. In both cases the community SDK logout also runs, broadcasts the logout and posts
    	// LOGOUT, so initview may run more than once. The binding rows are hidden first, so they
    	// disappear before any refresh.
    	bindPhoneNumber.setVisibility(View.GONE);
		bindWechat.setVisibility(View.GONE);
		// Taps on the logout row are blocked for 1000 ms so a double tap cannot start a second
		// logout; the delayed runnable enables the row again.
		gaolat_logout_row.setClickable(false);
        handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				gaolat_logout_row.setClickable(true);
			}
		},1000);
        if(!LoginConstant.isLoginFromPhone()){
            // The stored platform name is matched against QQ, SINA, WEIXIN and MORE in their
            // toString form.
            String currentplatform = LoginConstant.getCurrentLoginPlatform();

          if (currentplatform != null) {
              SHARE_MEDIA platform = null;
              if (currentplatform.equals(SHARE_MEDIA.QQ.toString())) {
                  platform = SHARE_MEDIA.QQ;
              } else if (currentplatform.equals(SHARE_MEDIA.SINA.toString())) {
                  platform = SHARE_MEDIA.SINA;
              } else if (currentplatform.equals(SHARE_MEDIA.WEIXIN.toString())) {
                  platform = SHARE_MEDIA.WEIXIN;
              } else
              if (currentplatform.equals(SHARE_MEDIA.MORE.toString())) {
                  platform = SHARE_MEDIA.MORE;
              }
              // The result comes back in umdelAuthListener, which runs logoutProcess and posts
              // LOGOUT only on success; on error or cancel the local login stays.
              UMShareAPI.get(LingLingApplication.instance()).deleteOauth(getActivity(), platform, umdelAuthListener);
          }
        }else {
            try {
                LoginConstant.logoutProcess();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Phone path: the handler redraws right away, with no authorisation callback to wait
            // for.
            handler.sendEmptyMessage(LOGOUT);
        }

    	wechatLoginHomeFlag = true;
        // Runs for every login type, after the branch above has started its work.
        CommunitySDKImpl.getInstance().logout(getActivity(), new com.umeng.comm.core.login.LoginListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(int stCode, CommUser userInfo) {

                // Other screens learn of the logout through this broadcast before the tab redraws.
                BroadcastUtils.sendUserLogoutBroadcast(getActivity());
                handler.sendEmptyMessage(LOGOUT);
            }
        });
    }

    /**
     * Created with no looper argument, so it binds to the looper of the thread that builds the
     * fragment. SDK and login callbacks that post here get their view work done on that thread.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case POPLOADING:

                    LotteryUtil.popLoadingDialog(getActivity(), getTitle().toString(), "请稍候。。。");
                    break;
                case CANCELLOADING:
                    LotteryUtil.dismissLoadingDialog();
                    break;
                case RESETVIEW:
                    initview();
                    break;
                // After a worker login the community login is tried as well, then the view
                // refreshes; a failure in initview here is ignored.
                case LOGINSUCCESSSNS:
                    tryLoginWeishequ();
                    try{
                      initview();
                    }catch(Exception e){}
                    break;
                case LOGOUT:
                	initview();
                	break;
            }

        }

    };

    /**
     * Worker login chosen by login key 5. The login row is disabled for 1000 ms against double
     * taps. On success the listener posts LOGINSUCCESSSNS, which runs the community login and a
     * refresh, and also fetches profile data. WECHAT_AUTION_USE becomes use_login right after the
     * worker starts.
     */
    private void onLoginClick() {
    	gaolat_login_layout.setClickable(false);
    	handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				gaolat_login_layout.setClickable(true);
			}
		}, 1000);   	
    	LoginConstant.LoginWorkerListener listener= new LoginConstant.LoginWorkerListener(){

            @Override
            public void doAfterLogin() {
                handler.sendEmptyMessage(LOGINSUCCESSSNS);
                getUserInfo();
            }
        };
        new LoginConstant.LoginWorker(getActivity(),listener).loginProcess();
        Constants.WECHAT_AUTION_USE = "use_login";
    }

    /**
     * Worker login from LoginConstantOne, started by the wechat.login.home broadcast. After
     * starting it, this method broadcasts umeng.community.wechat.login with oprType 1;
     * goBindWechat sends the same action with oprType 2.
     */
    private void onLoginClickTwo() {
    	LoginConstantOne.LoginWorkerListener listener= new LoginConstantOne.LoginWorkerListener(){

            @Override
            public void doAfterLogin() {
                handler.sendEmptyMessage(LOGINSUCCESSSNS);
                activeandroid.util.Log.i("GaolatMainFragment","onLoginClickTwo-doAfterLogin！");
                getUserInfo();
            }
        };
        new LoginConstantOne.LoginWorker(getActivity(),listener).loginProcess();

        Intent intentb = new Intent();
        intentb.setAction("umeng.community.wechat.login");
        intentb.putExtra("oprType", "1");
        LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).sendBroadcast(intentb);
    }

	/**
     *
     * 收到绑定微信广播后，发起微信登录流程并通知绑定微信
     */

    private void goBindWechat(){
        // Binding variant of onLoginClickTwo. Success only posts LOGINSUCCESSSNS; the profile is
        // fetched again when the binding_complete broadcast reaches mbindingComplete.
        LoginConstantOne.LoginWorkerListener listener= new LoginConstantOne.LoginWorkerListener(){

            @Override
            public void doAfterLogin() {
                handler.sendEmptyMessage(LOGINSUCCESSSNS);
            }
        };
        new LoginConstantOne.LoginWorker(getActivity(),listener).loginProcess();

        Intent intentb = new Intent();
        intentb.setAction("umeng.community.wechat.login");
        intentb.putExtra("oprType", "2");
        LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).sendBroadcast(intentb);
    }

    public  void onOneLoginClick(String type){
        // A null or empty key means the global default in Constants.LOGIN_PAGE_CONFIG, which
        // selectLoginType can overwrite.
        if(TextUtils.isEmpty(type))
            type = Constants.LOGIN_PAGE_CONFIG;
        // A fragment detached from its host has no context, so no page is opened.
        if(getContext()==null){
            return;
        }

        switch (type) {
            // Key 1 opens one-key login with theme 6; keys 2 and 6 both open the third custom page
            // with argument 1.
            case LOGIN_XML_ONE:
                 Intent pIntent = new Intent(getContext(), OneKeyLoginActivity.class);
                 pIntent.putExtra("theme", 6);
                 startActivity(pIntent);
                 break;
            case LOGIN_XML_TWO:
                CustomLoginThreeActivity.startAction(getContext(), "1");
                break;
            case LOGIN_XML_THREE:
                CustomLoginOneActivity.startAction(getContext());
                break;
            case LOGIN_XML_FOUR:
                CustomLoginTwoActivity.startAction(getContext());
                break;
            //微信登录
            case LOGIN_XML_FIVE:
                onLoginClick();
                break;
            case LOGIN_XML_SIX:
                CustomLoginThreeActivity.startAction(getContext(), "1");
                break;
              //调用社区sdk默认登录
            default:
                // Any key outside 1 to 6 uses the community SDK login.
                tryLoginWeishequ();
                break;
        }
    }

    /**
     * Listener for deleting a platform authorisation during logout. Only onComplete clears the
     * local login and redraws; errors and cancellations just show a toast naming the platform.
     */
    private UMAuthListener umdelAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            ToastUtils.showShort(getActivity(), "解除" + platform.toString() + "授权成功");
            LoginConstant.logoutProcess();
            handler.sendEmptyMessage(LOGOUT);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            ToastUtils.showShort(getActivity(), "解除" + platform.toString() + "授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            ToastUtils.showShort(getActivity(), "取消解除" + platform.toString() + "授权");
        }
    };
    
    /**
     * The feedback address comes from the online config key feadbackurl, and an empty value means
     * no action. Otherwise ACTION_VIEW lets the system choose what opens the address.
     */
    private void onFeedback() {
 	   String url= OnlineConfig.instance().getConfigparams("feadbackurl", ""); 
 		if(TextUtils.isEmpty(url)){ 
 			url= "";
 			return;
 		}
 		Uri uri=Uri.parse(url); 
 		Intent it=new Intent(Intent.ACTION_VIEW,uri); 
 		startActivity(it); 
 }
    
    /**
     * Opens the share panel with a web link, the logo as thumbnail and a description built from a
     * decrypted prefix and SnsConstant.adLogon. The row is disabled for 1000 ms first, so a second
     * tap cannot open another panel. Any failure is ignored.
     */
    private void onShareClick() {
    	try{
    		String sharecontentString = DESHelper.decrypt("") + "真好玩，水平一流。你也来试一下吧，保证有惊喜哦" + "\n" + SnsConstant.adLogon;
         	UMImage shareImage = new UMImage(getActivity().getApplicationContext(), R.drawable.logo_share); 
         	gaolat_share_row.setClickable(false);
         	handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					gaolat_share_row.setClickable(true);
				}
			}, 1000);
         	UMWeb web = new UMWeb("http://www.app-home.example");
            web.setTitle(SnsConstant.shortLogon);
            web.setThumb(shareImage);
            web.setDescription(sharecontentString);
            SnsConstant.getShareAction(getActivity()).withMedia(web).open();
    	}catch(Exception e){}
       
    }
    
    /**
     * 抽奖点击
     */
    private void onLuckDrawClick() {
    	// Lucky draw page in the web view. It follows the same query rule as the banner link: with
    	// ? already present, &lottery= is appended, otherwise ?client=newApp&lottery=. A logged-in
    	// user adds &userId=<id>, without any access token.
    	try{
    		Intent intent1 = new Intent(getActivity(), WebViewActivity.class);
			CommUser loginUser= CommConfig.getConfig().loginedUser;
           
            String userId= "";
            if(loginUser!= null){
            	userId= "&userId="+loginUser.id;
            }
            String url= Constants.WEB_LUCK_DRAW_URL;
            if(url.contains("?")){
            	url=url+"&lottery="+ Constants.LOTTERY + userId;
            }else{
            	url=url+"?client=newApp&lottery="+ Constants.LOTTERY + userId;
            }
			intent1.putExtra("url", url);
			startActivity(intent1);
    	}catch (Exception e) {
			e.printStackTrace();
		}
    }

    /**
     * Called when the init broadcast arrives. Unlike initview, it counts every unread item
     * including notices, and a zero total leaves the badge as it was.
     */
    public void onFetchUnReadMsg(MessageCount unreadMsg) {
        this.mUnreadMsg = unreadMsg;
        if (mUnreadMsg.unReadTotal > 0) {
            mBadgeView.setVisibility(View.VISIBLE);
            mBadgeView.setText("" + mUnreadMsg.unReadTotal);
        }
    }

    /**
     * Registers seven local receivers with the LocalBroadcastManager of the application context.
     * isReceiverFlag is cleared first, so onStart does not repeat the registration. onDestroy
     * unregisters the same seven.
     */
    private void registerInitSuccessBroadcast() {
        isReceiverFlag = false;
    	IntentFilter filter = new IntentFilter();
        filter.addAction("umeng.community.init.success");
		LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).registerReceiver(mInitConfigReceiver, filter);
		IntentFilter filter1 = new IntentFilter();
		filter1.addAction("umeng.community.login.success");
        LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).registerReceiver(mLoginReceiver, filter1);
        IntentFilter filter2 = new IntentFilter();
		filter2.addAction("umeng.community.other.login");
        LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).registerReceiver(mOtherLogin, filter2);
		 //  注册广播，处理  登陆论道界面以及  登陆微信操作
        IntentFilter filter3 = new IntentFilter();
        filter3.addAction("umeng.community.wechat.login.home");
        LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).registerReceiver(wechatLoginHome, filter3);
		//   注册广播-跳转到绑定微信
        IntentFilter filter4 = new IntentFilter();
        filter4.addAction("umeng.community.go.bind.wechat");
        LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).registerReceiver(bindWechatReceiver, filter4);
//		   注册广播-微信绑定完成
        IntentFilter filter5 = new IntentFilter();
        filter5.addAction("binding_complete");       
        LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).registerReceiver(mbindingComplete, filter5);
//		  注册广播-注销用户
        IntentFilter filter6 = new IntentFilter();
        filter6.addAction("logout");
        LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).registerReceiver(logoutReceiver, filter6);
    }

    /**
     * Community init finished: the badge is updated from the shared message counts.
     */
    private BroadcastReceiver mInitConfigReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onFetchUnReadMsg(CommConfig.getConfig().mMessageCount);
        }
    };

    /**
     * After a login broadcast, copies the community user's phone and union id into settings, marks
     * the login status and redraws. The settings write is skipped when LoginConstant reports no
     * login, but the redraw always runs.
     */
    private BroadcastReceiver mLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	
        	if(LoginConstant.isLogin()){
        		CommUser user= CommConfig.getConfig().loginedUser;
        		SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
	        	editor.putString("loginphonenumber",user.phoneNumber);
	            editor.putBoolean("loginstatus", true);
	            editor.putString("loginunionid",user.unionId);
	            editor.commit();
        	}
          initview();
        }
    };

    private BroadcastReceiver mOtherLogin = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The type extra picks the login page; an absent extra is null and falls back to the
            // configured default.
            String type = intent.getStringExtra("type");
            //调用一键登录方法
            onOneLoginClick(type);

        }
    };

    /**
     * Starts the LoginConstantOne worker login requested from another screen.
     */
    private BroadcastReceiver wechatLoginHome = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onLoginClickTwo();
        }
    };

    /**
     * Starts the WeChat binding flow requested from another screen.
     */
    private BroadcastReceiver bindWechatReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            goBindWechat();
        }
    };
	
	private BroadcastReceiver mbindingComplete = new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	        	Log.d("DEBUG", "CareMainFragment-广播监听到绑定微信完成广播, 重新获取用户信息!");
                // Binding finished: the profile is fetched again so the binding rows update, and
                // WECHAT_AUTION_USE is reset.
                getUserInfo();
                Constants.WECHAT_AUTION_USE="wechat_aution_use";
	        }
	    };
	    
	private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
	        @Override
	        public void onReceive(Context context, Intent intent) {
	        	Log.d("DEBUG", "CareMainFragment-广播监听到退出登录广播!");
	        	 // Logout runs only while a login exists, so a broadcast that arrives after the
	        	 // local state is cleared does nothing.
	        	 if(LoginConstant.isLogin()){
	        	     onLogoutClick();
	             }
	        }
	    };

    /**
     * Attaches the bind-phone click for a logged-in user. With the type fixed at 1, the click
     * opens OneKeyBindingPhoneActivity with theme 7. The row's visibility is left to
     * initBindWechatSet.
     */
    public void initBindPhoneNumberSet(){
        if(LoginConstant.isLogin()) {
            bindPhoneNumber.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String type= "1";
                    try{
                         switch (type){
                             case LOGIN_XML_ONE:
                                 Intent pIntent= new Intent(getContext(),OneKeyBindingPhoneActivity.class);
                                 pIntent.putExtra("theme", 7);
                                 startActivity(pIntent);
                                 break;
                             case LOGIN_XML_TWO:
                                Intent intent= new Intent(getContext(), CodeBandingPhoneActivity.class);
                                startActivity(intent);
                                 break;
                                 default:
                                     break;
                         }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Picks which binding row to show from the phone number and union id that getUserInfo or
     * mLoginReceiver stored in settings. With no login both rows are hidden.
     */
    public void initBindWechatSet(){
        if(LoginConstant.isLogin()) {
            String phonenumber= LingLingApplication.instance().getmSettings().getString("loginphonenumber","");
            String loginUnionId= LingLingApplication.instance().getmSettings().getString("loginunionid","");
            // Phone-account case: a stored phone that is a valid mobile number and equals the
            // stored union id shows the bind-WeChat row and hides the bind-phone row.
            if (!TextUtils.isEmpty(phonenumber) && com.privanix.paintpad.utils.MyUtils.isMobileNo(phonenumber) && phonenumber.equals(loginUnionId)) {
                bindWechat.setVisibility(View.VISIBLE);
                bindPhoneNumber.setVisibility(View.GONE);
            } else if (TextUtils.isEmpty(phonenumber) && !TextUtils.isEmpty(loginUnionId)  && loginUnionId.length()>=28) {
                bindPhoneNumber.setVisibility(View.VISIBLE);
                bindWechat.setVisibility(View.GONE);
            } else {
                bindWechat.setVisibility(View.GONE);
                bindPhoneNumber.setVisibility(View.GONE);
            }
            // The click handler is attached whenever a login exists, even while the row is hidden.
            bindWechat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        BindWechatActivity.startAction(getContext());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }else{
            bindWechat.setVisibility(View.GONE);
            bindPhoneNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Asks for a password when a logged-in user has a stored phone but an empty loginpassword. The
     * prompt itself applies a 12-hour limit.
     */
    public void initSetPassword(){
        if(LoginConstant.isLogin()) {
            String phonenumber= LingLingApplication.instance().getmSettings().getString("loginphonenumber","");
            String loginpassword= LingLingApplication.instance().getmSettings().getString("loginpassword","");
            if(TextUtils.isEmpty(loginpassword) && !TextUtils.isEmpty(phonenumber)){
                popupWindowSetPassword();
            }
        }else{
            bindWechat.setVisibility(View.GONE);
            bindPhoneNumber.setVisibility(View.GONE);
        }
    }

    private void popupWindowSetPassword(){
        try {
            long popupWindowSetPasswordLastTime = SPUtils.getSharedlongData(getContext(),"popupWindowSetPasswordLastTime");
            // Within 12 hours of the stored time nothing is shown: 12 × 60 × 60 × 1000 =
            // 43,200,000 ms, so a time stored 11 hours ago returns here and one from 13 hours ago
            // does not.
            if (System.currentTimeMillis() - popupWindowSetPasswordLastTime < 12 * 60 * 60 * 1000) {
                return;
            }

            // The dialog is built and shown only while the field is null. The listeners dismiss it
            // without clearing the field, so it appears at most once per fragment instance.
            if (setPasswordDialog == null) {
                setPasswordDialog = new AlertDialog.Builder(getContext(), 3).create();
                // show comes before the window calls, and setContentView then replaces the
                // dialog's content with prompt_password_popup. findViewById below searches that
                // layout.
                setPasswordDialog.show();
                setPasswordDialog.getWindow().setGravity(Gravity.CENTER);
                setPasswordDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                setPasswordDialog.getWindow().setContentView(getLayoutInflater().inflate(R.layout.prompt_password_popup, null));
                setPasswordDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface dialog) {
                        Log.d("onCancel", "onCancel");
                    }
                });
                quitSetPassword = (TextView) setPasswordDialog.findViewById(R.id.quit_set_password);
                quitSetPassword.setOnClickListener(quitSetPasswordClick);
                gotoSetPsw = (TextView) setPasswordDialog.findViewById(R.id.goto_set_psw);
                gotoSetPsw.setOnClickListener(gotoSetPswClick);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the receivers added in registerInitSuccessBroadcast before the base cleanup. Any
     * exception is logged, so super.onDestroy still runs.
     */
    @Override
    public void onDestroy(){
    	try{
    		  BroadcastUtils.unRegisterBroadcast(ResFinder.getApplicationContext(), mInitConfigReceiver);
              if (mLoginReceiver != null) {
                  BroadcastUtils.unRegisterBroadcast(ResFinder.getApplicationContext(), mLoginReceiver);
              }
              BroadcastUtils.unRegisterBroadcast(ResFinder.getApplicationContext(), mOtherLogin);
              BroadcastUtils.unRegisterBroadcast(ResFinder.getApplicationContext(), wechatLoginHome);
              BroadcastUtils.unRegisterBroadcast(ResFinder.getApplicationContext(), bindWechatReceiver);
			  BroadcastUtils.unRegisterBroadcast(ResFinder.getApplicationContext(), mbindingComplete);
			  BroadcastUtils.unRegisterBroadcast(ResFinder.getApplicationContext(), logoutReceiver);
    	}catch (Exception e) {
			e.printStackTrace();
		}
    	super.onDestroy();
    }

    /**
     * 选择登录类型
     */
    private void popupWindowSelectLoginType (){
        // Builds a new login-type dialog from login_type_popup on every call. The radio group
        // records the checked button's text in radioText, and the confirm view hides the dialog
        // and calls selectLoginType.
        try {

            selectLoginTypeDialog = new AlertDialog.Builder(getContext(), 3).create();
            selectLoginTypeDialog.show();
            selectLoginTypeDialog.getWindow().setGravity(Gravity.CENTER);
            selectLoginTypeDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            selectLoginTypeDialog.getWindow().setContentView(getLayoutInflater().inflate(R.layout.login_type_popup, null));
            selectLoginTypeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    Log.d("onCancel", "onCancel");
                }
            });
            radioGroup = (RadioGroup) selectLoginTypeDialog.findViewById(R.id.radioGroup);
            goto_set_sur = (TextView) selectLoginTypeDialog.findViewById(R.id.goto_set_sur);
            radioGroup.setOnCheckedChangeListener(new MyRadioButtonListener());
            goto_set_sur.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // hide keeps the dialog object; the next call builds a fresh one and
                        // assigns it to the field.
                        selectLoginTypeDialog.hide();
                        selectLoginType();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    public void selectLoginType(){
        // The choice becomes the global default, so later onOneLoginClick(null) calls from btclick
        // use the same page. A toast shows the key, and the page opens at once.
        Constants.LOGIN_PAGE_CONFIG= radioText;
        ToastUtils.showShort(getActivity(),"选择登录类型："+Constants.LOGIN_PAGE_CONFIG);
        onOneLoginClick(radioText);

    }

    private  class  MyRadioButtonListener  implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // The checked button is looked up in the dialog and its visible text becomes the key.
            // Button labels must read 1 to 6 to reach a specific page; any other text leads to the
            // community SDK login.
            RadioButton r = (RadioButton) selectLoginTypeDialog.findViewById(checkedId);
            radioText=r.getText().toString();
        }
    }

}
