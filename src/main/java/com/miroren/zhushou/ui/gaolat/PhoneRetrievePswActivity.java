/*
 * Drives a screen that resets an account password by phone: the user enters a phone number, a new
 * password twice and an SMS code. initView binds the views and routes clicks and text edits to the
 * handler methods. Both network actions first pass checkParam, which checks the phone format, that
 * the two passwords match, a length of 6 to 10, a strength level of at least 2 and, for the reset
 * only, a non-empty code. Requests go through the CommunitySDK with a JSON body, and each
 * listener's onStart disables its button and shows a loading dialog that onComplete dismisses. A
 * successful reset swaps the input panel for the success panel, from which the user can go to the
 * login screen.
 */
package com.miroren.zhushou.ui.gaolat;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtarex.util.ToastUtils;
import com.privanix.paintpad.utils.MyUtils;
import com.miroren.lottery.util.CheckStrengthUtils;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.oneclicklogin.activity.CustomLoginThreeActivity;
import com.miroren.zhushou.ui.widget.ShowTimeTextView;
import com.jaeger.library.StatusBarUtil;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK handle and all view fields are set in onCreate and initView, so no handler may run
 * before those.
 */
public class PhoneRetrievePswActivity extends BaseActivity {

    /**
     * Static so the SDK calls and the toast in the SMS callback can reach it; startAction stores
     * the caller's context, and onCreate then overwrites it with the application context.
     */
    protected static Context baseContext;
    ImageView backBtn;
    EditText retrievePdPhoneNumber, retrievePdPassWord, retrievePdAffirmPassWord, retrievePdPhoneVerifiCode;
    TextView strength, confirmDCStateRetrievePd, userRetrievePd, gotoLogin;
    ShowTimeTextView getPhoneVerifiCode;
    private ImageView retrievePdPassWord_visible, retrievePdAffirmPassWord_visible;
    protected Drawable passwordVisibleYes, passwordVisibleNo;
    /**
     * Alpha passed to StatusBarUtil.setColor together with white; the shown code keeps it at 0.
     */
    private int barAlpha = 0;
    /**
     * Info holds the input form and Success the result view; onUserRetrievePdClick hides the first
     * and shows the second after a successful reset.
     */
    LinearLayout webRetrievePdInfo, webRetrievePdSuccess;
    /**
     * Mismatch hint, shown both by checkPwdConfirm and by checkParam when the two passwords
     * differ.
     */
    LinearLayout confirmDCStateRetrievePdLayout;
    protected CommunitySDK mCommunitySDK;


    /**
     * Launch entry point; the context saved here lasts only until onCreate replaces it.
     */
    public static void startAction(Context mContext) {
        baseContext = mContext;
        Intent intent = new Intent(mContext, PhoneRetrievePswActivity.class);
        mContext.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag exists only from API 23, so both the dark icons and the white
        // bar are applied only on those versions.
        if (Build.VERSION.SDK_INT >= 23) {
            changeStatusBarTextImgColor(true);
            // 设置状态栏的颜色
            StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), barAlpha);
        }
        baseContext = getApplicationContext();
        mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
        // The layout is looked up by name through ResFinder; initView must run after this line,
        // because its findViewById calls need the inflated layout.
        setContentView(ResFinder.getLayout("gaolat_comm_phone_retrieve_psw"));
        initView();

    }

    /**
     * 设置状态栏文字及图标的颜色
     *
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     */
    public void changeStatusBarTextImgColor(boolean dark) {
        // setSystemUiVisibility replaces the whole flag set, so either branch also clears any
        // other system UI flags that were set earlier.
        if (dark) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * 初始化各个UI视图
     */
    public void initView() {
        // Yes is shown while the text is visible and No while it is masked; isShowPassword swaps
        // between them.
        passwordVisibleYes = getResources().getDrawable(R.drawable.password_visible);
        passwordVisibleNo = getResources().getDrawable(R.drawable.password_invisible);
        webRetrievePdInfo = (LinearLayout) findViewById(R.id.webRetrievePdInfo);
        backBtn = (ImageView) findViewById(R.id.login_back_btn);
        retrievePdPhoneNumber = (EditText) findViewById(R.id.retrievePdPhoneNumber);
        retrievePdPassWord = (EditText) findViewById(R.id.retrievePdPassWord);
        strength = (TextView) findViewById(R.id.strength);
        retrievePdAffirmPassWord = (EditText) findViewById(R.id.retrievePdAffirmPassWord);
        confirmDCStateRetrievePdLayout = (LinearLayout) findViewById(R.id.confirmDCStateRetrievePdLayout);
        confirmDCStateRetrievePd = (TextView) findViewById(R.id.confirmDCStateRetrievePd);
        retrievePdPhoneVerifiCode = (EditText) findViewById(R.id.retrievePdPhoneVerifiCode);
        getPhoneVerifiCode = (ShowTimeTextView) findViewById(R.id.getPhoneVerifiCode);
        userRetrievePd = (TextView) findViewById(R.id.userRetrievePd);
        gotoLogin = (TextView) findViewById(R.id.gotoLogin);
        webRetrievePdSuccess = (LinearLayout) findViewById(R.id.webRetrievePdSuccess);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finishAfterTransition plays any exit transition before the activity finishes;
                // exceptions are only logged.
                try {
                    PhoneRetrievePswActivity.this.finishAfterTransition();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        retrievePdPassWord_visible = (ImageView) findViewById(R.id.retrievePdPassWord_visible);
        // The selected state is the toggle's memory: false means masked, so the first tap reveals
        // the text.
        retrievePdPassWord_visible.setSelected(false);
        retrievePdPassWord_visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowPassword(v, 1);
            }
        });
        retrievePdAffirmPassWord_visible = (ImageView) findViewById(R.id.retrievePdAffirmPassWord_visible);
        retrievePdAffirmPassWord_visible.setSelected(false);
        retrievePdAffirmPassWord_visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowPassword(v, 2);
            }
        });
        // 获取短信验证码
        getPhoneVerifiCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGetPhoneVerifiCodeClick();
            }
        });
        userRetrievePd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onUserRetrievePdClick();
            }
        });
        gotoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onGotoLoginClick();
            }
        });
        //设置密码输入框的监听
        retrievePdPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field itself rather than s, so strength is re-rated on every edit; the
                // returned level is ignored here.
                checkPwStrong(retrievePdPassWord.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //设置确认密码输入框的监听
        retrievePdAffirmPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only edits of the confirm field re-run this comparison, and they do it after the
                // text has changed.
                checkPwdConfirm(retrievePdPassWord.getText().toString(), retrievePdAffirmPassWord.getText().toString());
            }
        });

    }

    /**
     * 切换密码的显示与隐藏
     *
     * @param view 按钮视图
     */
    private void isShowPassword(View view, int type) {
        // Any type other than 1 targets the confirm field. HideReturnsTransformationMethod shows
        // plain text, while PasswordTransformationMethod masks it.
        ImageView pwd_visible = (ImageView) view;
        if (pwd_visible.isSelected()) {
            pwd_visible.setSelected(false);
            pwd_visible.setImageDrawable(passwordVisibleNo);
            if (type == 1) {
                retrievePdPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                retrievePdAffirmPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else {
            pwd_visible.setSelected(true);
            pwd_visible.setImageDrawable(passwordVisibleYes);
            if (type == 1) {
                retrievePdPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                retrievePdAffirmPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }
    }

    /**
     * 获取短信验证码
     */
    public void onGetPhoneVerifiCodeClick() {
        // The button is disabled while a request is pending, so repeated taps fall through and do
        // nothing.
        if (getPhoneVerifiCode.isEnabled()) {
            // Type 0 still runs every password check, so a code cannot be requested until the
            // phone number and both passwords are valid.
            if (checkParam(0)) {
                JSONObject param = new JSONObject();
                try {
                    param.put("phoneNumber", retrievePdPhoneNumber.getText().toString());
                    // oprType 1 marks the code request; the reset call sends 2.
                    param.put("oprType", 1);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Listener order: onStart disables the button and pops the dialog, then onComplete
                // dismisses the dialog.
                mCommunitySDK.getPhoneVerifiCode(baseContext, param, new Listeners.SimpleFetchListener<JsonResponse>() {

                    @Override
                    public void onComplete(JsonResponse response) {
                        try {
                            LotteryUtil.dismissLoadingDialog();
                            boolean isError = NetworkUtils.handleResponseComm(response);
                            // handleResponseComm returns true for an error response; only that
                            // path re-enables the button here, so the user can retry at once.
                            if (isError) {
                                getPhoneVerifiCode.setEnabled(true);
                                return;
                            }
                            // On success the button stays disabled from onStart, and 120 is handed
                            // to the ShowTimeTextView before beginRun.
                            getPhoneVerifiCode.setTime(120);
                            getPhoneVerifiCode.beginRun();
                            ToastUtils.showShort(PhoneRetrievePswActivity.baseContext, "短信已发送");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {
                        getPhoneVerifiCode.setEnabled(false);
                        LotteryUtil.popLoadingDialog(PhoneRetrievePswActivity.this, "短信验证码", "获取中。。。");

                    }
                });
            } else {
                return;
            }
        } else {
            return;
        }
    }

    /**
     * 手机找回密码
     */
    public void onUserRetrievePdClick() {
        if (userRetrievePd.isEnabled()) {
            // Type 1 adds the non-empty code check on top of the phone and password checks.
            if (checkParam(1)) {
                JSONObject param = new JSONObject();
                try {
                    // The body sends the phone, the first password under name, the code, the
                    // confirm password under password, and oprType 2; checkParam has already made
                    // both password fields equal.
                    param.put("phoneNumber", retrievePdPhoneNumber.getText().toString());
                    param.put("name", retrievePdPassWord.getText().toString());
                    param.put("phoneVerifiCode", retrievePdPhoneVerifiCode.getText().toString());
                    param.put("password", retrievePdAffirmPassWord.getText().toString());
                    param.put("oprType", 2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mCommunitySDK.userPhoneRetrievePd(baseContext, param, new Listeners.SimpleFetchListener<JsonResponse>() {

                    @Override
                    public void onComplete(JsonResponse response) {
                        try {
                            LotteryUtil.dismissLoadingDialog();
                            boolean isError = NetworkUtils.handleResponseComm(response);
                            if (isError) {
                                userRetrievePd.setEnabled(true);
                                return;
                            }
                            // Swaps the form for the success panel; runOnUiThread makes the view
                            // change run on the main thread whichever thread delivers onComplete.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    webRetrievePdInfo.setVisibility(View.GONE);
                                    webRetrievePdSuccess.setVisibility(View.VISIBLE);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Re-enables the button after a success or a caught exception as well, so
                        // every completed request leaves it usable.
                        userRetrievePd.setEnabled(true);
                    }

                    @Override
                    public void onStart() {
                        userRetrievePd.setEnabled(false);
                        LotteryUtil.popLoadingDialog(PhoneRetrievePswActivity.this, "重置", "重置中。。。");
                    }
                });
            } else {
                return;
            }
        }

    }

    /**
     * 检测输入参数
     *
     * @param type 操作类型 0 获取短信验证码，1 手机找回密码
     */
    private boolean checkParam(Integer type) {
        // Checks run in a fixed order and stop at the first failure with a toast: phone format,
        // equality of the two passwords, length 6 to 10, strength level at least 2, then for type
        // 1 a non-empty code. For example, a valid phone with both passwords "abc12" fails at
        // length 5 with the length toast, and an 11-character pair fails the same way.
        String retrievePdPhoneNumberStr = retrievePdPhoneNumber.getText().toString();
        String retrievePdPassWordStr = retrievePdPassWord.getText().toString();
        String retrievePdAffirmPassWordStr = retrievePdAffirmPassWord.getText().toString();
        String retrievePdPhoneVerifiCodeStr = retrievePdPhoneVerifiCode.getText().toString();
        if (!MyUtils.isMobileNo(retrievePdPhoneNumberStr)) {
            ToastUtils.showShort(this, "请录入正确的手机号！");
            return false;
        } else if (!retrievePdPassWordStr.equals(retrievePdAffirmPassWordStr)) {
            confirmDCStateRetrievePdLayout.setVisibility(View.VISIBLE);
            ToastUtils.showShort(this, "请确认录入的密码要一致!");
            return false;
        } else if (retrievePdAffirmPassWordStr.length() >= 6 && retrievePdAffirmPassWordStr.length() <= 10) {
            // Rating the confirm value also rewrites the strength label; since it equals the first
            // password at this point, the label shows the same rating.
            Integer checkStrongResult = checkPwStrong(retrievePdAffirmPassWordStr);
            if (checkStrongResult < 2) {
                ToastUtils.showShort(this, "密码强度不足，需要包含数字和字母！");
                return false;
            } else if (type == 1) {
                if (TextUtils.isEmpty(retrievePdPhoneVerifiCodeStr)) {
                    ToastUtils.showShort(this, "请录入短信验证码！");
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } else {
            ToastUtils.showShort(this, "密码长度错误，须6到10位！");
            return false;
        }
    }


    public void onGotoLoginClick() {
        // "2" is passed through to CustomLoginThreeActivity; finish removes this screen, so
        // pressing back does not return to it.
        CustomLoginThreeActivity.startAction(this, "2");
        finish();
    }

    /**
     * 判断指定字符串的密码强度并显示
     *
     * @param str 外界传递的字符串
     * @return 小于等于1表示弱；2表示中；大于等于3表示强
     */
    private Integer checkPwStrong(String str) {
        // A level of 1 or less shows weak, exactly 2 shows medium, and 3 or more shows strong; the
        // raw level is returned so that checkParam can require at least 2.
        Integer strLevel = CheckStrengthUtils.checkPasswordStrength(str);
        if (strLevel <= 1) { // 表示密码强度为弱
            strength.setText("弱");
        } else if (strLevel <= 2) { // 表示密码强度为中
            strength.setText("中");
        } else { // 表示密码强度为强
            strength.setText("强");
        }
        return strLevel;
    }

    /**
     * 判断两次录入的密码是否一致，不一致时显示提示
     *
     * @param pwd        录入的密码
     * @param confirmPwd 确认的密码
     */
    private void checkPwdConfirm(String pwd, String confirmPwd) {
        // The hint shows only when both strings exist and differ; equal strings or a null input
        // hide it.
        if (pwd == null || confirmPwd == null) {
            confirmDCStateRetrievePdLayout.setVisibility(View.GONE);
        } else if (!pwd.equals(confirmPwd)) {
            confirmDCStateRetrievePdLayout.setVisibility(View.VISIBLE);
        } else {
            confirmDCStateRetrievePdLayout.setVisibility(View.GONE);
        }
    }

}
