/*
 * Drives password login by phone number. On launch it pre-fills the phone number saved under
 * "loginphonenumber". The login button runs login(), which checks the input locally and then calls
 * AccountApi.login. On success it stores the session values in shared preferences, calls
 * loadUserData(1) to fetch the profile and broadcast "community.login.success", then closes the
 * screen. Other taps open the register, password-retrieval and legal pages, and the two navigation
 * links also finish this activity.
 */
package com.miroren.zhushou.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.miroren.zhushou.constant.UrlConstants;
import com.miroren.zhushou.sdk.AccountApi;
import com.miroren.zhushou.sdk.RequestCallback;
import com.miroren.zhushou.sdk.impl.AccountApiImpl;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.R2;
import com.miroren.zhushou.ui.gaolat.PhoneRegisterActivity;
import com.miroren.zhushou.ui.gaolat.PhoneRetrievePswActivity;
import com.miroren.zhushou.utils.BrowserUtils;
import com.miroren.zhushou.utils.LoadingDialogUtils;
import com.miroren.zhushou.utils.ToastUtils;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.SPUtils;

/**
 * 密码登錄
 * @ClassName PhoneLoginActivity
 *
 */
public class PhoneLoginActivity extends BaseActivity {
    /**
     * These fields are filled by PhoneLoginActivity_ViewBinding when ButterKnife.bind(this) runs
     * in onCreate, and are cleared again by its unbind(), so they are null outside that window.
     */
    @BindView(4040)
    ImageView backBtn;

    @BindView(4322)
    EditText loginPhoneNumber;

    @BindView(4321)
    EditText loginPassword;

    @BindView(4637)
    TextView userLogin;

    @BindView(R2.id.gotoRetrievePd)
    TextView gotoRetrievePd;

    @BindView(R2.id.gotoRegister)
    TextView gotoRegister;

    @BindView(4063)
    CheckBox cbAgree;

    /**
     * start() stores its caller's application context here. An activity launched without start() leaves the value
     * unchanged.
     */
    protected static Context launchContext;

    /**
     * Both login() and loadUserData() send their requests through this shared AccountApiImpl
     * instance.
     */
    protected AccountApi apiClient;

    /**
     * Launches with a bare intent carrying no extras. Storing the application context means the
     * static field keeps no reference to the calling activity.
     */
    public static void start(Context context) {
        launchContext = context.getApplicationContext();
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gaolat_comm_phone_login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding looks views up in the window's decor view and throws if a required id is
        // missing, so the layout must already be attached when this runs after super.onCreate.
        ButterKnife.bind(this);
        // login() and loadUserData() use apiClient, so it must be assigned before the click
        // handlers wired in initViews() can fire.
        apiClient=AccountApiImpl.getInstance(getApplicationContext());

    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews() {
        SetStatusBarColor();
        // Both a successful login here and the register screen write this key, so the field shows
        // the last number used; a missing or empty value leaves the field blank.
        String loginphonenumber = SPUtils.getSharedStringData(this.getApplicationContext(), "loginphonenumber");
        if (!TextUtils.isEmpty(loginphonenumber)){
            loginPhoneNumber.setText(loginphonenumber);
        }
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from closing the screen is only printed, so a failed back tap
                // leaves the screen open.
                try {
                    finishAfterTransition();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        userLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // String.valueOf turns the Editable into plain text before login() validates it.
                String phoneNumber=String.valueOf(loginPhoneNumber.getText());
                String password= String.valueOf(loginPassword.getText());

                login(phoneNumber,password);
            }
        });
    }

    /**
     * 拉取用户数据
     * @param flag 为1时发送登录成功广播
     */
    public void loadUserData(int flag){
        // The request carries no fields.
        JSONObject systemRequ=new JSONObject();

        apiClient.fetchUserData(context, systemRequ, new RequestCallback() {

            @Override
            public void onStart() {
            }

            @Override
            public void onResult(int stateCode, JSONObject response) {
                // A null response is ignored silently: nothing is stored and no broadcast is sent.
                if (response!=null){
                    try {
                        String userData=response.getString("data");
                        // The raw "data" string is kept under its own key, separate from
                        // "loginUserInfo" written by login().
                        SPUtils.setSharedStringData(getApplicationContext(),"loginUserDatas",userData);
                        if (flag==1){
                            //用户登录成功后，发送登录成功广播
                            Intent userFavorite= new Intent();
                            // The intent names no package or component, so any receiver registered
                            // for this action string can receive it.
                            userFavorite.setAction("community.login.success");
                            getApplicationContext().sendBroadcast(userFavorite);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The checks run in order (phone format, password length, agreement box), and the first one
     * that fails shows a toast and returns before any request. For example, a 5-character password
     * is rejected, while 6 to 15 characters pass the length check.
     */
    public void login(String phoneNumber,String password){
        JSONObject systemRequ=new JSONObject();

        if (!BrowserUtils.isPhoneNumber(phoneNumber)){
            ToastUtils.show(PhoneLoginActivity.this, "请录入正确的手机号！");
            return;
        }

        if (password.length()<6||password.length()>15){
            ToastUtils.show(PhoneLoginActivity.this, "密码长度错误，须6到10位！");
            return;
        }

        if (!cbAgree.isChecked()){
            ToastUtils.show(PhoneLoginActivity.this, "请阅读并同意《用户协议》和《隐私政策》！");
            return;
        }

        systemRequ.put("phoneNumber",phoneNumber);
        systemRequ.put("password",password);
        // Login sends oprType 1, while the register screen sends 0 for both of its calls.
        systemRequ.put("oprType",Integer.valueOf(1));

        apiClient.login(context, systemRequ, new RequestCallback() {

            @Override
            public void onStart() {
                // The loading dialog opened here is dismissed at the start of onResult, before the
                // response is read.
                LoadingDialogUtils.showLoading(PhoneLoginActivity.this,getString(R.string.ssdk_instapaper_logining),"请稍候。。。");
            }

            @Override
            public void onResult(int stateCode, JSONObject response) {
                try {
                    LoadingDialogUtils.dismissLoading();
                    // Only an err_code equal to the integer 200 counts as success. A missing
                    // err_code yields null and goes down the failure branch. A null response
                    // throws inside the try after the dialog is already dismissed, and is caught
                    // and printed.
                    if (!Integer.valueOf(200).equals(response.getInteger("err_code"))){
                        String err_msg=response.getString("err_msg");
                        ToastUtils.showError(PhoneLoginActivity.this,err_msg);
                        SPUtils.setSharedBooleanData(getApplicationContext(),"isLogin",false);
                    }else {
                        // Writes happen in order: isLogin, the raw data, the access_token and id
                        // parsed from that data, then the phone number. If parsing throws, the
                        // catch leaves isLogin true and the screen open.
                        SPUtils.setSharedBooleanData(getApplicationContext(),"isLogin",true);
                        String userData=response.getString("data");
                        SPUtils.setSharedStringData(getApplicationContext(),"loginUserInfo",userData);
                        //登录完成后业务处理
                        JSONObject jo= JSON.parseObject(response.getString("data"));
                        String token=jo.getString("access_token");
                        SPUtils.setSharedStringData(getApplicationContext(),"accesstoken",token);

                        String loginUserId=jo.getString("id");
                        SPUtils.setSharedStringData(getApplicationContext(),"loginUserId",loginUserId);

                        SPUtils.setSharedStringData(getApplicationContext(),"loginphonenumber",phoneNumber);
                        //用户登录成功后，拉取数据
                        loadUserData(1);

                        finishAfterTransition();
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The new screen is started before finish(), so Back from it does not return to this login
     * screen.
     */
    @OnClick(R2.id.gotoRetrievePd)
    public void onGotoRetrievePdClick() {
        Intent intent = new Intent(context, PhoneRetrievePswActivity.class);
        context.startActivity(intent);
        finish();
    }

    @OnClick(R2.id.gotoRegister)
    public void onGotoRegisterClick() {
        Intent intent = new Intent(context, PhoneRegisterActivity.class);
        context.startActivity(intent);
        finish();
    }

    /**
     * 查看法律声明
     * */
    @OnClick(R2.id.link_noticeDetails)
    public void onGotoLinkNoticeDetails() {
        // Opens the legal notice in AgentWebActivity, passing the page address in the "url" extra.
        // Launch failures are printed and ignored.
        try{
            Intent intent=new Intent(context, AgentWebActivity.class);
            intent.putExtra("url",UrlConstants.NOTICE_DETAILS_URL);
            startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 查看隐私政策
     * */
    @OnClick(R2.id.link_privacy_policy)
    public void onGotoLinkPrivacyPolicy() {
        // Same as the legal notice link, but it passes the privacy policy address and starts
        // through context.
        try{
            Intent intent=new Intent(context, AgentWebActivity.class);
            intent.putExtra("url",UrlConstants.PRIVACY_POLICY_URL);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
