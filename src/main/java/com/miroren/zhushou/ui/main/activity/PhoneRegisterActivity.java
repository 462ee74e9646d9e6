/*
 * Drives phone-number registration: phone, nickname, password entered twice, and an SMS code.
 * Edits to the password field re-rate its strength label, and edits to the confirmation field show
 * or hide the mismatch hint. The code button runs validateRegisterInput(0), which skips the
 * SMS-code check, before asking the server to send a code and starting a countdown. The register
 * button requires the agreement box, then runs validateRegisterInput(1) and submits. On success it
 * swaps the form panel for the success panel and saves the phone number for the login screen.
 */
package com.miroren.zhushou.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.miroren.zhushou.constant.UrlConstants;
import com.miroren.zhushou.sdk.AccountApi;
import com.miroren.zhushou.sdk.ApiCallback;
import com.miroren.zhushou.sdk.impl.AccountApiImpl;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.R2;
import com.miroren.zhushou.utils.LoadingDialogUtils;
import com.miroren.zhushou.utils.PasswordStrengthUtils;
import com.miroren.zhushou.utils.BrowserUtils;
import com.miroren.zhushou.utils.ToastUtils;
import com.miroren.zhushou.widget.ShowTimeTextView;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.SPUtils;

public class PhoneRegisterActivity extends BaseActivity {
    /**
     * These fields are assigned by ButterKnife.bind(this) in onCreate and are null before it runs.
     */
    @BindView(4040)
    ImageView backBtn;
    @BindView(4444)
    EditText registerPassWord;
    @BindView(4443)
    EditText registerAffirmPassWord;
    @BindView(4638)
    TextView userRegister;
    @BindView(4209)
    TextView gotoLogin;
    @BindView(4210)
    TextView gotoLogin2;
    @BindView(4447)
    EditText registerUserName;
    @BindView(4445)
    EditText registerPhoneNumber;
    @BindView(4446)
    EditText registerPhoneVerifiCode;
    /**
     * The code button's enabled state doubles as a guard against sending a second request while
     * one is running.
     */
    @BindView(4205)
    ShowTimeTextView getPhoneVerifiCode;
    @BindView(R2.id.gotoRetrievePd)
    TextView gotoRetrievePd;
    @BindView(4542)
    TextView strength;
    @BindView(4063)
    CheckBox cbAgree;

    /**
     * webRegisterInfo and webRegisterSuccess are shown one at a time: onCreate shows the form, and
     * a successful registration switches to the success panel.
     */
    @BindView(4710)
    LinearLayout webRegisterInfo;
    @BindView(4711)
    LinearLayout webRegisterSuccess;

    @BindView(4083)
    TextView confirmDCStateRegister;
    @BindView(4084)
    LinearLayout confirmDCStateRegisterLayout;
    protected AccountApi apiClient;

    /**
     * Launches with a bare intent carrying no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PhoneRegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gaolat_comm_phone_register;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        apiClient=AccountApiImpl.getInstance(getApplicationContext());
        // The panels can only be set after bind(), because the fields are null before it.
        webRegisterInfo.setVisibility(View.VISIBLE);
        webRegisterSuccess.setVisibility(View.GONE);
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews() {
        SetStatusBarColor();
        // back
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    finishAfterTransition();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //第一次输入密码
        registerPassWord.addTextChangedListener(new TextWatcher() {

            // Every edit to the first password field re-rates its strength label; the returned
            // level is ignored here.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 输入的文字时的状态
                evaluatePasswordStrength(registerPassWord.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        registerAffirmPassWord.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Only edits to the confirmation field recompare the two passwords.
            @Override
            public void afterTextChanged(Editable s) {
                refreshPasswordMatchHint(registerPassWord.getText().toString(),registerAffirmPassWord.getText().toString());
            }
        });

    }

    /**
     * Maps the level from PasswordStrengthUtils onto the label and returns it: 1 or lower shows
     * "弱", exactly 2 shows "中", anything higher shows "强". Besides updating the label, the
     * returned level is also what validateRegisterInput compares.
     */
    private Integer evaluatePasswordStrength(String text){
        //检查密码强度
        Integer strengthLevel = PasswordStrengthUtils.getStrengthLevel(text);
        if(strengthLevel<=1){
            strength.setText("弱");
        }
        else if(strengthLevel<=2){
            strength.setText("中");
        }
        else{
            strength.setText("强");
        }
        return strengthLevel;
    }

    /**
     * The hint shows only when both strings are non-null and differ; two empty strings count as a
     * match and hide it.
     */
    private void refreshPasswordMatchHint(String password, String confirmPassword) {
        if (password == null || confirmPassword == null) {
            confirmDCStateRegisterLayout.setVisibility(View.GONE);
            return;
        }

        if (!password.equals(confirmPassword)) {
            confirmDCStateRegisterLayout.setVisibility(View.VISIBLE);
        } else {
            confirmDCStateRegisterLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The checks run in order and the first failure shows a toast and returns false. mark 0, used
     * by the code button, skips only the final SMS-code check; mark 1, used by register, requires
     * it. For example, matching 11-character passwords pass the equality check and fail the length
     * check.
     */
    private boolean validateRegisterInput(Integer mark) {
        String phoneNumber = registerPhoneNumber.getText().toString();
        String password = registerPassWord.getText().toString();
        String confirmPassword = registerAffirmPassWord.getText().toString();
        String userName = registerUserName.getText().toString();
        String phoneVerifiCode = registerPhoneVerifiCode.getText().toString();

        if (!BrowserUtils.isPhoneNumber(phoneNumber)){
            ToastUtils.show(PhoneRegisterActivity.this, "请录入正确的手机号！");
            return false;
        }

        if (!password.equals(confirmPassword)){
            confirmDCStateRegisterLayout.setVisibility(View.VISIBLE);
            ToastUtils.show(PhoneRegisterActivity.this, "请确认录入的密码要一致!");
            return false;
        }

        // The passwords are equal by this point, so checking the confirmation's length covers
        // both.
        if (confirmPassword.length()<6||confirmPassword.length()>10){
            ToastUtils.show(PhoneRegisterActivity.this, "密码长度错误，须6到10位！");
            return false;
        }

        // Requires level 2 or more. This call also refreshes the strength label as a side effect.
        if(evaluatePasswordStrength(confirmPassword) < 2){
            ToastUtils.show(PhoneRegisterActivity.this, "密码强度不足，需要包含数字和字母！");
            return false;
        }

        if (TextUtils.isEmpty(userName)) {

            ToastUtils.show(PhoneRegisterActivity.this, "请录入昵称！");
            return false;
        }
        // 仅注册时要求短信验证码
        if (mark == 1 && TextUtils.isEmpty(phoneVerifiCode)){
            ToastUtils.show(PhoneRegisterActivity.this, "请录入短信验证码！");
            return false;
        }
        return true;
    }

    @OnClick(R2.id.getPhoneVerifiCode)
    public void onGetPhoneVerifiCodeClick(){
        // While the button is disabled, from onStart until a failure re-enables it, taps do
        // nothing.
        if(getPhoneVerifiCode.isEnabled() && validateRegisterInput(0)){
            JSONObject systemRequ=new JSONObject();
            systemRequ.put("phoneNumber",registerPhoneNumber.getText().toString());
            systemRequ.put("name",registerUserName.getText().toString());
            systemRequ.put("oprType",Integer.valueOf(0));

            // onStart disables the button and shows the loading dialog before the request runs.
            apiClient.sendVerifiCode(context, systemRequ, new ApiCallback() {

                @Override
                public void onStart() {
                    getPhoneVerifiCode.setEnabled(false);
                    LoadingDialogUtils.showLoading(PhoneRegisterActivity.this,getString(R.string.ssdk_get_phone_verifi_code),"获取中。。。");
                }

                @Override
                public void onResult(int stateCode, JSONObject response) {
                    try {
                        LoadingDialogUtils.dismissLoading();
                        // As with login, success means err_code is exactly 200. A failure
                        // re-enables the button so the user can ask again.
                        if (!Integer.valueOf(200).equals(response.getInteger("err_code"))){
                            String err_msg=response.getString("err_msg");
                            ToastUtils.showError(PhoneRegisterActivity.this,err_msg);
                            getPhoneVerifiCode.setEnabled(true);
                        }else {
                            // The countdown length must be set before start().
                            getPhoneVerifiCode.setTime(120);
                            getPhoneVerifiCode.start();
                            ToastUtils.show(PhoneRegisterActivity.this, "短信已发送");
                        }
                    }catch (Exception e){
                        // Any exception, such as a null response, still re-enables the button.
                        e.printStackTrace();
                        getPhoneVerifiCode.setEnabled(true);
                    }
                }
            });

        }
    }

    @OnClick(R2.id.gotoLogin)
    public void onGotoLoginClick() {
        // Saving the typed number here lets PhoneLoginActivity pre-fill it in initViews.
        SPUtils.setSharedStringData(getApplicationContext(), "loginphonenumber",registerPhoneNumber.getText().toString());
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        context.startActivity(intent);
        finish();
    }

    /**
     * Unlike gotoLogin, this path does not save the typed phone number.
     */
    @OnClick(R2.id.gotoLogin2)
    public void onGotoLogin2Click() {
        finish();
        Intent intent = new Intent(context, PhoneLoginActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R2.id.gotoRetrievePd)
    public void onGotoRetrievePdClick() {
        finish();
        Intent intent = new Intent(context, PhoneRetrievePswActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R2.id.userRegister)
    public void onUserRegisterClick() {
        // The agreement check runs before the enabled guard and validation, so an unchecked box is
        // reported even if other fields are wrong.
        if (!cbAgree.isChecked()){
            ToastUtils.show(PhoneRegisterActivity.this, "请阅读并同意《用户协议》和《隐私政策》！");
            return;
        }
        if (userRegister.isEnabled() && validateRegisterInput(1)) {
            JSONObject systemRequ = new JSONObject();
            systemRequ.put("phoneNumber", registerPhoneNumber.getText().toString());
            systemRequ.put("name", registerUserName.getText().toString());
            systemRequ.put("phoneVerifiCode", registerPhoneVerifiCode.getText().toString());
            // The confirmation field's text is sent as the password; validation has already made
            // it equal to the first field.
            systemRequ.put("password", registerAffirmPassWord.getText().toString());
            systemRequ.put("oprType", Integer.valueOf(0));

            apiClient.register(context, systemRequ, new ApiCallback() {

                @Override
                public void onStart() {
                    userRegister.setEnabled(false);
                    LoadingDialogUtils.showLoading(PhoneRegisterActivity.this,getString(R.string.ssdk_get_phone_verifi_code),"获取中。。。");
                }

                @Override
                public void onResult(int stateCode, JSONObject response) {
                    try {
                        LoadingDialogUtils.dismissLoading();
                        if (!Integer.valueOf(200).equals(response.getInteger("err_code"))) {
                            String err_msg = response.getString("err_msg");
                            ToastUtils.showError(PhoneRegisterActivity.this, err_msg);
                        } else {
                            // The success path swaps the panels and saves the phone number on the
                            // UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    webRegisterInfo.setVisibility(View.GONE);
                                    webRegisterSuccess.setVisibility(View.VISIBLE);
                                    SPUtils.setSharedStringData(getApplicationContext(), "loginphonenumber", registerPhoneNumber.getText().toString());
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // This sits outside the try, so the button is re-enabled after success, a
                    // server error or an exception alike.
                    userRegister.setEnabled(true);
                }
            });

        }
    }

    /**
     * 查看法律声明
     * */
    @OnClick(R2.id.link_noticeDetails)
    public void onGotoLinkNoticeDetails() {
        // Opens the legal notice in AgentWebActivity with the page address in the "url" extra;
        // launch failures are printed and ignored.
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
