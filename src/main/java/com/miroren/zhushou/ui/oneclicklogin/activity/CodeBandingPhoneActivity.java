/*
 * Runs a screen where the user binds a phone number and sets a login password. initView wires the
 * inputs; the password watchers copy the field text into static Constants fields and grade
 * strength through checkPassWord. Both network actions run checkParam first, then send a
 * JSONObject through the shared CommunitySDK and handle the reply in a SimpleFetchListener whose
 * onStart opens a loading dialog and whose onComplete closes it. A code request starts a
 * 120-second countdown on the button. A successful bind saves the returned phone number into the
 * application settings and closes the screen.
 */
package com.miroren.zhushou.ui.oneclicklogin.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtarex.util.ToastUtils;
import com.privanix.paintpad.utils.MyUtils;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.widget.ShowTimeTextTwoView;
import com.jaeger.library.StatusBarUtil;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CodeBandingPhoneActivity extends BaseActivity {

    EditText phone_number;
    EditText phone_code;
    EditText bingding_ph_password;
    EditText affirm_bingding_ph_password;
    TextView confirmBinding;
    ShowTimeTextTwoView getPhoneVerifiCode;
    private ImageView passWordImageView1;
    private ImageView passWordImageView2;
    LinearLayout backBtn;
    LinearLayout passwordCheck;
    View passView1;
    View passView2;
    protected CommunitySDK mCommunitySDK;
    /**
     * Static, so it outlives any one screen. startAction stores the caller here, but onCreate
     * replaces it with the application context, which is then passed to both SDK calls and used
     * for the "sent" toast.
     */
    protected static Context baseContext;
    /**
     * Passed as the alpha argument to StatusBarUtil.setColor together with the white colour.
     */
    private int barAlpha = 0;
    /**
     * True while the first password field is masked. Each tap on passWordImageView1 flips it and
     * swaps the icon and transformation method to match; isHideFirst2 does the same for the
     * confirm field.
     */
    private boolean isHideFirst1 = true;
    private boolean isHideFirst2 = true;

    /**
     * Stores the caller in baseContext before launching. onCreate overwrites that value, so it
     * only holds between this call and the new screen's creation.
     */
    public static void startAction(Context mContext) {
        baseContext = mContext;
        Intent intent = new Intent(mContext, CodeBandingPhoneActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The status bar colour and dark-text setup only run on Android M and later; older devices
        // keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            changeStatusBarTextImgColor(true);
            StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), barAlpha);
        }
        // Runs before initView, so every listener and SDK call made later sees the application
        // context rather than the launching one.
        baseContext = getApplicationContext();
        mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
        setContentView(ResFinder.getLayout("banding_phone_number"));
        initView();
    }

    /**
     * true sets the visibility flag that the existing comment describes as giving dark status bar
     * text; false clears all flags again. onCreate only ever passes true.
     */
    public void changeStatusBarTextImgColor(boolean isBlack) {
        if (isBlack) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(8192);//设置状态栏黑色字体
        } else {
            getWindow().getDecorView()
                    .setSystemUiVisibility(0); //恢复
        }
    }

    public void initView() {
        phone_number = (EditText) findViewById(R.id.phone_number);
        phone_code = (EditText) findViewById(R.id.phone_code);
        backBtn = (LinearLayout) findViewById(R.id.backBtn);
        getPhoneVerifiCode = (ShowTimeTextTwoView) findViewById(R.id.getPhoneVerifiCode);
        bingding_ph_password = (EditText) findViewById(R.id.bingding_ph_password);
        affirm_bingding_ph_password = (EditText) findViewById(R.id.affirm_bingding_ph_password);
        confirmBinding = (TextView) findViewById(R.id.confirmBinding);
        passWordImageView1 = (ImageView) findViewById(R.id.tv_password_tb1);
        passWordImageView2 = (ImageView) findViewById(R.id.tv_password_tb2);
        passwordCheck = (LinearLayout) findViewById(R.id.password_check);
        passView1 = findViewById(R.id.passwordView1);
        passView2 = findViewById(R.id.passwordView2);

        // finishAfterTransition needs API 21, so the try/catch stops the back tap from crashing if
        // it throws.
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

        passWordImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the icon while masked shows plain text through
                // HideReturnsTransformationMethod; tapping again restores
                // PasswordTransformationMethod.
                if (isHideFirst1) {
                    passWordImageView1.setImageResource(R.drawable.password_yes);
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    bingding_ph_password.setTransformationMethod(method);
                    isHideFirst1 = false;
                } else {
                    passWordImageView1.setImageResource(R.drawable.password_no);
                    TransformationMethod method = PasswordTransformationMethod.getInstance();
                    bingding_ph_password.setTransformationMethod(method);
                    isHideFirst1 = true;
                }
            }
        });

        passWordImageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isHideFirst2) {
                    passWordImageView2.setImageResource(R.drawable.password_yes);
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    affirm_bingding_ph_password.setTransformationMethod(method);
                    isHideFirst2 = false;
                } else {
                    passWordImageView2.setImageResource(R.drawable.password_no);
                    TransformationMethod method = PasswordTransformationMethod.getInstance();
                    affirm_bingding_ph_password.setTransformationMethod(method);
                    isHideFirst2 = true;
                }
            }
        });

        // All three callbacks overwrite Constants.SET_PASSWORD with the current field text.
        // afterTextChanged runs last, so the stored value ends as the edited text. checkParam
        // reads the fields again anyway, so validation does not depend on this copy.
        bingding_ph_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                Constants.SET_PASSWORD = bingding_ph_password.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Constants.SET_PASSWORD = bingding_ph_password.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                Constants.SET_PASSWORD = bingding_ph_password.getText().toString();
                // The strength bar is made visible on any edit that leaves text in the field,
                // and hidden again when the field is emptied.
                if (s.toString().length() > 0) {
                    if (passwordCheck.getVisibility() != View.VISIBLE) {
                        passwordCheck.setVisibility(View.VISIBLE);
                    }
                    // checkPassWord is graded on every edit. Constants.SET_PASSWORD_CHECK_LEVEL is
                    // only written while the field holds text, so clearing the field leaves the
                    // last level in place. checkParam's empty-password check runs before its level
                    // check.
                    switch (checkPassWord(s.toString())) {
                        case 1:
                            passView1.setVisibility(View.GONE);
                            passView2.setVisibility(View.GONE);
                            Constants.SET_PASSWORD_CHECK_LEVEL = 1;
                            break;
                        case 2:
                            passView1.setVisibility(View.VISIBLE);
                            passView2.setVisibility(View.GONE);
                            Constants.SET_PASSWORD_CHECK_LEVEL = 2;
                            break;
                        // Level 3 shows both passView1 and passView2.
                        case 3:
                            passView1.setVisibility(View.VISIBLE);
                            passView2.setVisibility(View.VISIBLE);
                            Constants.SET_PASSWORD_CHECK_LEVEL = 3;
                            break;
                    }
                } else {
                    passwordCheck.setVisibility(View.GONE);
                }
            }
        });

        affirm_bingding_ph_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                Constants.SET_AFFIRM_PSAAWORD = affirm_bingding_ph_password.getText().toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Constants.SET_AFFIRM_PSAAWORD = affirm_bingding_ph_password.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                Constants.SET_AFFIRM_PSAAWORD = affirm_bingding_ph_password.getText().toString();
            }
        });

        confirmBinding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bindingPhoneNumber();
            }
        });

        getPhoneVerifiCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGetPhoneVerifiCodeClick();
            }
        });
    }

    /**
     * Returns 1 (weak), 2 or 3. Null, fewer than 6 characters, or a single kind of character (all
     * digits, all letters, all non-word symbols) gives 1. Two kinds give 2, and only a mix of
     * digit, letter and symbol reaches 3. Examples: "123456" → 1; "abcdef" → 1; "abc123" fails the
     * no-digit and digit-or-symbol tests but matches \w* → 2; "abc12!" fails all of those → 3.
     */
    private int checkPassWord(String passwordStr) {
        String regex = "\\d*"; // 纯数字
        String regex2 = "[a-zA-Z]+"; // 纯字母
        String regex3 = "\\W+$"; // 仅符号
        String regex4 = "\\D*"; // 字母+符号
        String regex5 = "[\\d\\W]*"; // 数字+符号
        String regex6 = "\\w*"; // 字母+数字
        String regex7 = "[\\w\\W]*"; // 字母+数字+符号
        if (passwordStr == null) {
            return 1;
        }
        if (passwordStr.length() < 6) {
            return 1;
        }
        if (passwordStr.matches(regex)) {
            return 1;
        }
        if (passwordStr.matches(regex2)) {
            return 1;
        }
        if (passwordStr.matches(regex3)) {
            return 1;
        }
        // The order matters: pure letters are already caught above, so \D* here only matches
        // letters mixed with symbols. Because \w includes '_', a value like "ab_cd_" also lands on
        // 2 here.
        if (passwordStr.matches(regex4)) {
            return 2;
        }
        if (passwordStr.matches(regex5)) {
            return 2;
        }
        if (passwordStr.matches(regex6)) {
            return 2;
        }
        // [\w\W] accepts every character, so any string that got past the earlier tests matches
        // here.
        if (passwordStr.matches(regex7)) {
            return 3;
        }
        return 0;
    }

    /**
     * Requests a verification code for the entered number with oprType 2. The button's enabled
     * state acts as a guard: it is disabled in onStart and only re-enabled here on failure. A tap
     * that arrives while a request or countdown has it disabled returns at once.
     */
    public void onGetPhoneVerifiCodeClick() {
        if (!this.getPhoneVerifiCode.isEnabled()) {
            return;
        }
        Integer oprType = 2;
        // Mode 0 skips the verification-code check, but the password, confirmation match and
        // strength level must still pass before a code can be requested.
        if (!this.checkParam(0))
            return;
        JSONObject param = new JSONObject();
        try {
            param.put("phoneNumber", phone_number.getText().toString());
            param.put("oprType", oprType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mCommunitySDK.getPhoneVerifiCode(baseContext, param, new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onComplete(JsonResponse response) {
                try {
                    LotteryUtil.dismissLoadingDialog();
                    // When handleResponseComm returns true, the button is re-enabled and no
                    // countdown starts. The same re-enable happens if anything in the try throws.
                    if (NetworkUtils.handleResponseComm(response)) {
                        getPhoneVerifiCode.setEnabled(true);
                        return;
                    }
                    // The countdown length must be set before beginRun starts it.
                    getPhoneVerifiCode.setTime(120);
                    getPhoneVerifiCode.beginRun();
                    ToastUtils.showShort(baseContext, "短信已发送");
                } catch (Exception e) {
                    getPhoneVerifiCode.setEnabled(true);
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                // Disabling here, before the request completes, blocks a second tap from sending a
                // duplicate request.
                getPhoneVerifiCode.setEnabled(false);
                LotteryUtil.popLoadingDialog(CodeBandingPhoneActivity.this, "短信验证码", "获取中。。。");
            }
        });
    }

    /**
     * Sends phone number, code, password and oprType 3 to bind the number. The inputs are
     * validated with checkParam(1), so the code field must be non-empty too.
     */
    public void bindingPhoneNumber() {
        Integer oprType = 3;
        if (!this.checkParam(1))
            return;
        JSONObject param = new JSONObject();
        String registerPhoneNumberStr = phone_number.getText().toString();
        String registerPhoneVerifiCodeStr = phone_code.getText().toString();
        String bingding_ph_passwordStr = bingding_ph_password.getText().toString();
        try {
            param.put("phoneNumber", registerPhoneNumberStr);
            param.put("phoneVerifiCode", registerPhoneVerifiCodeStr);
            param.put("password", bingding_ph_passwordStr);
            param.put("oprType", oprType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mCommunitySDK.bindingPhoneNumber(baseContext, param, new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onComplete(JsonResponse response) {
                try {
                    LotteryUtil.dismissLoadingDialog();
                    if (NetworkUtils.handleResponseComm(response)) {
                        return;
                    }
                    JSONObject resultJson = response.mJsonObject;
                    // A body err_code other than 200 shows the server's err_msg and keeps the
                    // screen open. getInt throws if err_code is missing; the catch below swallows
                    // that, and the loading dialog is already gone by then.
                    if (!Integer.valueOf(200).equals(resultJson.getInt("err_code"))) {
                        ToastUtils.showLong(CodeBandingPhoneActivity.this, resultJson.getString("err_msg"));
                    } else {
                        // "data" holds a JSON string that is parsed again. optString yields an
                        // empty string if phoneNumber is absent, and that empty string is what
                        // gets saved.
                        JSONObject userJson = new JSONObject(resultJson.getString("data"));
                        ToastUtils.showLong(CodeBandingPhoneActivity.this, "绑定成功！");
                        // commit writes synchronously, so the stored number is on disk before
                        // finish closes the screen.
                        SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
                        editor.putString("loginphonenumber", userJson.optString("phoneNumber"));
                        editor.commit();
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStart() {
                LotteryUtil.popLoadingDialog(CodeBandingPhoneActivity.this, "绑定中。。。", "请稍候。。。");
            }
        });
    }

    /**
     * Mode 1 additionally requires a verification code. Any other value, as the 0 passed for code
     * requests, skips that check. The checks run in order and stop at the first failure with its
     * own toast. The password fields are copied into Constants first, so the later checks read the
     * latest text.
     */
    private boolean checkParam(Integer oprType) {
        String registerPhoneNumberStr = this.phone_number.getText().toString();
        String registerPhoneVerifiCodeStr = this.phone_code.getText().toString();
        Constants.SET_PASSWORD = this.bingding_ph_password.getText().toString();
        Constants.SET_AFFIRM_PSAAWORD = this.affirm_bingding_ph_password.getText().toString();
        if (!MyUtils.isMobileNo(registerPhoneNumberStr)) {
            ToastUtils.showShort(this, "请录入正确的手机号！");
            return false;
        }

        if (oprType.intValue() == 1
                && TextUtils.isEmpty(registerPhoneVerifiCodeStr)) {
            ToastUtils.showShort(this, "请录入短信验证码！");
            return false;
        }

        // The password is trimmed only for the emptiness test. The match and the value sent both
        // use the untrimmed text, so "  " fails here, while " abc12!" is sent with its leading
        // space.
        if (TextUtils.isEmpty(Constants.SET_PASSWORD.trim())) {
            ToastUtils.showShort(this, "请设置手机号登录密码！");
            return false;
        }
        if (!Constants.SET_PASSWORD.equals(Constants.SET_AFFIRM_PSAAWORD)) {
            ToastUtils.showShort(this, "两次录入密码必须一致！");
            return false;
        }
        // This reads the level stored by the password watcher rather than calling checkPassWord,
        // so it reflects the last non-empty edit of the first field.
        if (Constants.SET_PASSWORD_CHECK_LEVEL <= 1) {
            ToastUtils.showShort(this, "密码强度不足，须包含数字和字母，至少6个字符！");
            return false;
        }
        return true;
    }
}
