/*
 * Drives the account tab: updateLoginView switches between a logged-out panel and a user-info
 * panel based on the "isLogin" shared preference. It fills in the name, avatar, seq and follow
 * count from JSON stored under "loginUserInfo" and "loginUserDatas". Menu clicks open
 * AgentWebActivity on a baseUrl page carrying the stored userId, or open UserLoginActivity with
 * type 1 when the flag is false. Login, account-cancellation and reload broadcasts, registered in
 * the first onStart and removed in onDestroy, re-run the view update or the cancel flow. Logout
 * clears the flag and broadcasts the login action so listeners refresh; apiService, built in
 * onCreate, serves the update check and account cancellation.
 */
package com.miroren.zhushou.ui.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miroren.zhushou.app.MyApplication;
import com.miroren.zhushou.constant.PrivacyPolicyHelper;
import com.miroren.zhushou.constant.UrlConstants;
import com.miroren.zhushou.constant.UserInfoParser;
import com.miroren.zhushou.sdk.AccountApi;
import com.miroren.zhushou.sdk.ApiCallback2;
import com.miroren.zhushou.sdk.beans.UserInfo;
import com.miroren.zhushou.sdk.impl.AccountApiImpl;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.R2;
import com.miroren.zhushou.ui.main.activity.AgentWebActivity;
import com.miroren.zhushou.ui.main.activity.PhoneLoginActivity;
import com.miroren.zhushou.ui.main.activity.UserLoginActivity;
import com.miroren.zhushou.ui.subs.activity.AccountInformationActivity;
import com.miroren.zhushou.utils.BrowserUtils;
import com.miroren.zhushou.utils.LoadingDialogUtils;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;
import com.jaydenxiao.common.commonwidget.WaveView;

import java.text.DecimalFormat;

public class CareMainFragment extends BaseFragment {

    @BindView(R2.id.waveView)
    WaveView waveView;

    @BindView(R2.id.imgLogo)
    ImageView imgLogo;

    @BindView(R2.id.care_seq)
    TextView careSeq;

    @BindView(R2.id.care_follow_count)
    TextView careFollowCount;

    @BindView(R2.id.care_main_user_name)
    TextView careMainUserName;

    @BindView(R2.id.gaolat_login_layout)
    LinearLayout gaolatLoginLayout;

    @BindView(R2.id.gaolat_phone_login_layout)
    LinearLayout gaolatPhoneLoginLayout;

    @BindView(R2.id.gaolat_logout_layout)
    LinearLayout gaolatLogoutLayout;

    @BindView(R2.id.gaolat_login_container_layout)
    LinearLayout gaolatLoginContainerLayout;

    @BindView(R2.id.gaolat_logout_container_layout)
    LinearLayout gaolatLogoutContainerLayout;

    @BindView(R2.id.gaolat_login_userinfo_layout)
    FrameLayout gaolatLoginUserinfoLayout;

    @BindView(R2.id.ll_account_information)
    LinearLayout llAccountInformation;

    @BindView(R2.id.ll_my_consumption)
    LinearLayout llMyConsumption;

    @BindView(R2.id.imgLogoRelaout)
    RelativeLayout imgLogoRelaout;


    /**
     * Message codes for handler; a message whose what has no case in handleMessage is ignored.
     */
    static final int MSG_SHOW_LOADING = 0x01;
    static final int MSG_HIDE_LOADING = 0x02;
    static final int MSG_REFRESH = 0x03;
    static final int MSG_RETRY_REFRESH = 0x04;
    static final int MSG_UPDATE_CHECK = 0x05;
    static final int MSG_CANCEL_ACCOUNT = 0x06;
    static final int MSG_RELOAD = 0x07;
    /**
     * Raw JSON text read from "loginUserDatas" during updateLoginView. It stays null until a
     * logged-in refresh has read it, and is appended to the agency-centre and become-master URLs.
     */
    private String loginUserDatas = null;
    /**
     * Both counts come from the stored user-data JSON and are sent in the social-graph URL; they
     * stay 0 until updateLoginView has read non-empty data.
     */
    private int followCount = 0;
    private int fansCount = 0;

    /**
     * Bound to the looper of the thread that constructs the fragment; besides these messages it
     * runs the delayed re-enabling of the login and logout buttons.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SHOW_LOADING:
                    LoadingDialogUtils.show(getActivity(),getString(R.string.ssdk_instapaper_logining),"请稍候。。。");
                    break;
                case MSG_HIDE_LOADING:
                    LoadingDialogUtils.dismiss();
                    break;
                // MSG_RETRY_REFRESH and MSG_UPDATE_CHECK share a refresh whose exceptions are
                // caught and printed, while MSG_RELOAD calls refreshData with no guard.
                case MSG_RETRY_REFRESH:
                case MSG_UPDATE_CHECK:
                    try {
                        refreshData();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case MSG_RELOAD:
                    refreshData();
                    break;

            }

        }
    };

    /**
     * Listens for "community.login.success", which onLogoutClick also sends, so the panels refresh
     * after both login and logout.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("CareMainFragment-广播监听到用户登录!");
            refreshData();
        }
    };

    /**
     * 注销账户
     */
    private BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("CareMainFragment-广播监听到用户注销!");
            // Takes the same path as the dialog's confirm button, so a logged-out user is sent to
            // the login screen instead of reaching the server.
            cancelAccount();
        }
    };
    /**
     * Set in onCreate; checkAppUpdate and cancelAccount call through it, so neither may run before
     * onCreate.
     */
    protected AccountApi apiService;
    /**
     * Built on the first call to toAccountCancellation and reused on later calls.
     */
    private AlertDialog dialog;
    /**
     * Guards registerReceivers so the three receivers are added once per fragment instance.
     */
    private boolean receiversRegistered = false;

    /**
     * Every gated menu entry follows this pattern: with "isLogin" true it opens its page,
     * otherwise it starts UserLoginActivity with type 1, which keeps the phone-login button
     * visible there.
     */
    @OnClick(R2.id.ll_account_information)
    public void accountInformation() {
        if (SPUtils.getSharedBooleanData(getContext(), "isLogin")) {
            AccountInformationActivity.start(getContext());
        } else {
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @OnClick(R2.id.care_follow_count)
    public void careFollowCount() {
        if (SPUtils.getSharedBooleanData(getContext(), "isLogin")) {
            String userId = SPUtils.getSharedStringData(getContext(), "loginUserId");
            Intent intent = new Intent(getContext(), AgentWebActivity.class);
            // For userId "42", 3 fans and 12 followed, the query ends in
            // "userId=42&selected=follow&fansCount=3&followingCount=12".
            intent.putExtra("url", UrlConstants.baseUrl + "/#/videoUserSocialGraph?client=videoApp&userId="+ userId +"&selected=follow&fansCount="+fansCount+"&followingCount="+followCount);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @OnClick(R2.id.ll_agency_centre)
    public void llAgencyCentre() {
        if (SPUtils.getSharedBooleanData(getContext(), "isLogin")) {
            String userId = SPUtils.getSharedStringData(getContext(), "loginUserId");
            Intent intent = new Intent(getContext(), AgentWebActivity.class);
            // loginUserDatas is the stored JSON text and is URL-encoded before it is appended.
            intent.putExtra("url", UrlConstants.baseUrl + "/#/videoAgencyCentre?client=videoApp&userId="+ userId +"&loginUserDatas="+Uri.encode(loginUserDatas == null ? "" : loginUserDatas));
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @OnClick(R2.id.ll_browsing_history)
    public void llBrowsingHistory() {
        if (SPUtils.getSharedBooleanData(getContext(), "isLogin")) {
            String userId = SPUtils.getSharedStringData(getContext(), "loginUserId");
            Intent intent = new Intent(getContext(), AgentWebActivity.class);
            intent.putExtra("url", UrlConstants.baseUrl + "/#/videoBrowsingHistory?client=videoApp&userId="+ userId );
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @OnClick(R2.id.ll_my_consumption)
    public void llMyConsumption() {
        if (SPUtils.getSharedBooleanData(getContext(), "isLogin")) {
            String userId = SPUtils.getSharedStringData(getContext(), "loginUserId");
            Intent intent = new Intent(getContext(), AgentWebActivity.class);
            intent.putExtra("url", UrlConstants.baseUrl + "/#/videoMyConsumption?client=videoApp&userId="+ userId );
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @OnClick(R2.id.ll_my_invitation_code)
    public void llMyInvitationCode() {
        if (SPUtils.getSharedBooleanData(getContext(), "isLogin")) {
            String userId = SPUtils.getSharedStringData(getContext(), "loginUserId");
            Intent intent = new Intent(getContext(), AgentWebActivity.class);
            intent.putExtra("url", UrlConstants.baseUrl + "/#/myInvitationCode?client=videoApp&userId="+ userId );
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @OnClick(R2.id.ll_my_message)
    public void llMyMessage() {
        if (SPUtils.getSharedBooleanData(getContext(), "isLogin")) {
            String userId = SPUtils.getSharedStringData(getContext(), "loginUserId");
            Intent intent = new Intent(getContext(), AgentWebActivity.class);
            intent.putExtra("url", UrlConstants.baseUrl+ "/#/videoMyMessage?client=videoApp&userId="+ userId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @OnClick(R2.id.ll_notice_details)
    public void llNoticeDetails() {
        // Opens the notice page without a login check; if starting the activity throws, the
        // exception is caught and only printed.
        try {
            Intent intent = new Intent(getContext(), AgentWebActivity.class);
            intent.putExtra("url", UrlConstants.noticeUrl);
            startActivity(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @OnClick(R2.id.ll_reward_user_pay)
    public void llRewardUserPay() {
        if (SPUtils.getSharedBooleanData(getContext(), "isLogin")) {
            String userId = SPUtils.getSharedStringData(getContext(), "loginUserId");
            Intent intent = new Intent(getContext(), AgentWebActivity.class);
            intent.putExtra("url", UrlConstants.baseUrl + "/#/rewardUserPay?client=videoApp&userId="+ userId);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @OnClick(R2.id.ll_service)
    public void llService() {
        // The service page opens with no login check and no userId.
        Intent intent = new Intent(getContext(), AgentWebActivity.class);
        intent.putExtra("url", UrlConstants.serviceUrl);
        startActivity(intent);
    }

    @OnClick(R2.id.ll_set_page)
    public void llSetPage() {
        if (SPUtils.getSharedBooleanData(getContext(), "isLogin")) {
            String userId = SPUtils.getSharedStringData(getContext(), "loginUserId");
            String vNK = "8998241c";
            Intent intent = new Intent(getContext(), AgentWebActivity.class);
            intent.putExtra("url", UrlConstants.baseUrl + "/#/mirorenSetPage?client=videoApp&userId="+ userId+ "&VNK=" + vNK );
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @OnClick(R2.id.ll_video_become_master)
    public void llVideoBecomeMaster() {
        if (SPUtils.getSharedBooleanData(getContext(), "isLogin")) {
            String userId = SPUtils.getSharedStringData(getContext(), "loginUserId");
            Intent intent = new Intent(getContext(), AgentWebActivity.class);
            // As with the agency centre, a null loginUserDatas is sent as an empty parameter.
            intent.putExtra("url", UrlConstants.baseUrl  + "/#/videoBecomeMaster?client=videoApp&userId="+ userId+"&loginUserDatas="+Uri.encode(loginUserDatas == null ? "" : loginUserDatas));
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fra_care_main;
    }

    @Override
    public void onInitData() {
    }

    @Override
    protected void refreshData() {
        // Also reached from handler messages, the login receiver and the logout path, so all of
        // them end in the same view update.
        updateLoginView();
    }

    protected void updateLoginView() {
        // The flag alone decides which panel shows; the stored JSON is read only in the logged-in
        // branch.
        if (SPUtils.getSharedBooleanData(getContext(), "isLogin")) {
            // 已经登录，显示用户信息
            try {
                gaolatLoginContainerLayout.setVisibility(View.GONE);
                gaolatLoginUserinfoLayout.setVisibility(View.VISIBLE);
                gaolatLogoutContainerLayout.setVisibility(View.VISIBLE);

                // 获取用户信息
                String userInfoText = SPUtils.getSharedStringData(getContext(), "loginUserInfo");
                // Missing or malformed user info makes parsing or a later call throw, and the
                // catch below turns that into the logged-out view.
                JSONObject userJson = JSON.parseObject(userInfoText);
                UserInfo userInfo = UserInfoParser.parse(userJson);
                careMainUserName.setText(userInfo.getNickname());

                loginUserDatas = SPUtils.getSharedStringData(getContext(), "loginUserDatas");
                // When no user data is stored, seq and the follow count keep their previous text,
                // and the cached counts keep their previous values.
                if (!TextUtils.isEmpty(loginUserDatas)) {
                    JSONObject userDatasJson = JSON.parseObject(loginUserDatas);
                    careSeq.setText(userDatasJson.getString("seq"));
                    // getInteger returns an Integer; a missing key unboxes null into the int field
                    // and throws, which also ends in the catch below.
                    followCount = userDatasJson.getInteger("followCount");
                    fansCount = userDatasJson.getInteger("fansCount");
                    DecimalFormat format = new DecimalFormat("0.0");
                    // Counts above 9999 are shown in units of ten thousand with one decimal: 12345
                    // becomes 1.2345 and formats as "1.2W 关注", while 9999 stays "9999 关注".
                    if (followCount > 9999) {
                        careFollowCount.setText((String.valueOf(format.format(followCount/ 10000.0f) )) + "W 关注");
                    } else {
                        careFollowCount.setText(followCount + " 关注");
                    }
                }
                String avatarUrl = userInfo.getAvatarUrl();
                avatarUrl = BrowserUtils.processAvatarUrl(avatarUrl);
                // 显示用户头像
                ImageLoaderUtils.displayRound(getContext(), imgLogo, avatarUrl);
                // One params object is shared by every animation frame. Each frame sets the logo
                // container's bottom margin to the wave height plus 2 pixels, so the container
                // rides on the wave.
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                waveView.setOnWaveAnimationListener(new WaveView.OnWaveAnimationListener() {
                    @Override
                    public void onWaveAnimation(float y) {
                        params.setMargins(0, 0, 0, ((int) y) + 2);
                        imgLogoRelaout.setLayoutParams(params);
                    }
                });

                // 检查版本更新
                checkAppUpdate(userInfo.getUserId());
            } catch (Exception e) {
                e.printStackTrace();
                // 异常时还是重置为未登录状态
                SPUtils.setSharedBooleanData(getContext(), "isLogin",false);
                // The recursion goes one level deep: with the flag now false, the second call
                // takes the logged-out branch, which reads no JSON.
                updateLoginView();
            }
        } else {
            // 将显示"登录"、"注册"等文本的layout显示出来，而将用户信息相关的layout藏起来
            gaolatLoginContainerLayout.setVisibility(View.VISIBLE);
            gaolatLoginUserinfoLayout.setVisibility(View.GONE);
            gaolatLogoutContainerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sends {"userId": ...} to the update check. When the response's "result" is true, it reads
     * "updateSetting" and forwards changelog, installUrl and versionUpdateType in a local "update"
     * broadcast. A false result, a failure or a parsing exception produces no broadcast.
     */
    private void checkAppUpdate(String userId) {
        JSONObject tmpObj = new JSONObject();
        tmpObj.put("userId", userId);

        apiService.checkUpdate(getContext(), tmpObj, new ApiCallback2() {
            @Override
            public void onSuccess(int tag, JSONObject jsonObject) {

                try {
                    boolean isNew = jsonObject.getBoolean("result");
                    if (isNew) {
                        JSONObject updateJson = JSON.parseObject(jsonObject.getString("updateSetting"));
                        String updateContent = updateJson.getString("changelog");
                        String installUrl = updateJson.getString("installUrl");
                        String versionUpdateType = updateJson.getString("versionUpdateType");
                        Intent intent = new Intent();
                        intent.putExtra("updateTitle", "发现新版本");
                        intent.putExtra("updateContent", updateContent);
                        intent.putExtra("apkUrl", installUrl);
                        intent.putExtra("versionUpdateType", versionUpdateType);
                        intent.setAction("update");
                        // Sent through LocalBroadcastManager, so only receivers registered with
                        // that manager in this process get it.
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(String errMsg) {
            }

            @Override
            public void onStart() {

            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化HTTP请求接口对象
        apiService = AccountApiImpl.create(getContext());
    }

    /**
     * 注册广播监听
     */
    private void registerReceivers(){
        /*用户登录成功的广播监听*/
        IntentFilter filter = new IntentFilter();
        // The login and cancellation receivers are registered on the context, so they hear
        // broadcasts sent with Context.sendBroadcast, such as the one in onLogoutClick. The reload
        // receiver is registered on LocalBroadcastManager and hears only local broadcasts.
        filter.addAction("community.login.success");
        getContext().registerReceiver(loginReceiver, filter);

        /*用户注销成功的广播监听*/
        IntentFilter filter2 = new IntentFilter();
        filter2.addAction("action_cancellation");
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from the app itself.
        getContext().registerReceiver(cancelReceiver, filter2, Context.RECEIVER_NOT_EXPORTED);


        /*配置重新加载的广播监听*/
        IntentFilter filter3 = new IntentFilter();
        filter3.addAction("reload.config.success");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(reloadReceiver, filter3);


    }


    /**
     * 登录
     */
    @OnClick(R2.id.gaolat_login_layout)
    public void onLoginClick(){
        // The button is disabled for 1000 ms so repeated taps start only one login screen; type 0
        // makes UserLoginActivity hide its phone-login button.
        gaolatLoginLayout.setClickable(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gaolatLoginLayout.setClickable(true);
            }
        }, 1000);
        Intent intent = new Intent(getActivity(), UserLoginActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    @OnClick(R2.id.gaolat_phone_login_layout)
    public void onPhoneLoginClick(){
        PhoneLoginActivity.start(getContext());
    }

    /**
     * 退出登录
     */
    @OnClick(R2.id.gaolat_logout_layout)
    public void onLogoutClick(){
        gaolatLogoutLayout.setClickable(false);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                gaolatLogoutLayout.setClickable(true);
            }
        }, 1000);
        // The flag is cleared before the broadcast, so receivers that refresh, including
        // loginReceiver here, already see the logged-out state. The direct updateLoginView call
        // updates this view without waiting for delivery.
        SPUtils.setSharedBooleanData(getContext(), "isLogin",false);
        Intent intent = new Intent();
        intent.setAction("community.login.success");
        getContext().sendBroadcast(intent);
        updateLoginView();
    }

    /**
     * 隐私政策
     */
    @OnClick(R2.id.care_gotoLinkPrivacyPolicy)
    public void onGotoLinkPrivacyPolicy(){
        PrivacyPolicyHelper.show(PreferenceManager.getDefaultSharedPreferences(MyApplication.getInstance()), getContext());
    }

    /**
     * 在浏览器中打开备案信息链接
     */
    @OnClick(R2.id.care_gotolinkRecordInformation)
    public void onGotolinkRecordInformation(){
        String uriStr = UrlConstants.recordInfoUrl;
        BrowserUtils.openInBrowser(getContext(), uriStr);
    }

    /**
     * 注销账户
     */
    @OnClick(R2.id.care_toAccountCancellation)
    public void toAccountCancellation() {
        // 显示是否要注销的确认框
        if (this.dialog == null) {
            // Both buttons dismiss the shared dialog; only the positive one goes on to
            // cancelAccount.
            this.dialog = new AlertDialog.Builder(getContext())
                    .setMessage("您的个人信息将会被移除，确定要注销账户吗？")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (CareMainFragment.this.dialog != null) {
                                CareMainFragment.this.dialog.dismiss();
                            }
                        }
                    })
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (CareMainFragment.this.dialog != null) {
                                CareMainFragment.this.dialog.dismiss();
                            }
                            // 执行注销账户动作
                            cancelAccount();
                        }
                    })
                    .create();
        }
        this.dialog.show();
    }

    /**
     * 执行注销账户动作
     */
    private void cancelAccount() {
        // Only a logged-in user reaches the server call. The loading dialog opens in onStart and
        // is closed on both outcomes. Success reuses onLogoutClick to clear the flag and refresh,
        // while failure leaves the user logged in.
        if (SPUtils.getSharedBooleanData(getContext(), "isLogin")) {
            String userId = SPUtils.getSharedStringData(getContext(), "loginUserId");
            JSONObject tmpObj = new JSONObject();
            tmpObj.put("userId", userId);

            apiService.cancelAccount(getContext(), tmpObj, new ApiCallback2() {
                @Override
                public void onSuccess(int tag, JSONObject jsonObject) {
                    try {
                        LoadingDialogUtils.dismiss();
                        onLogoutClick();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String errMsg) {
                    LoadingDialogUtils.dismiss();
                }

                @Override
                public void onStart() {
                    LoadingDialogUtils.show(getContext(),getString(R.string.ssdk_instapaper_cancellation),"请稍候。。。");
                }
            });
        } else {
            // 如果尚未登录，执行登录动作
            Intent intent = new Intent(getActivity(), UserLoginActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration happens in the first onStart only; onDestroy releases the receivers.
        if (!receiversRegistered) {
            registerReceivers();
            receiversRegistered = true;
        }
    }

    @Override
    public void onDestroy() {
        // Each receiver is removed through the registrar that added it: the context for login and
        // cancellation, LocalBroadcastManager for reload.
        getContext().unregisterReceiver(loginReceiver);
        getContext().unregisterReceiver(cancelReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(reloadReceiver);
        super.onDestroy();
    }

    /**
     * Declared after onDestroy but initialized with the other fields when the fragment is
     * constructed, so it exists before registerReceivers uses it; on each reload it calls onResume
     * directly.
     */
    private BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onResume();
        }
    };
}
