/*
 * Sets up the one-click page used to bind a phone number and choose a password. configAuthPage
 * first clears earlier custom registrations. It then registers an XML layout whose delegate wires
 * two password fields with show/hide toggles and text watchers, and last applies the
 * UMAuthUIConfig styling. The watchers copy each field's text into static Constants fields. For
 * the first field they also rate the password with checkPassWord, show a strength row of up to two
 * bars and record the level in Constants. The view fields are filled only when the SDK calls
 * onViewCreated.
 */
package com.miroren.zhushou.ui.oneclicklogin.config;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.miroren.zhushou.ui.R;
import com.umeng.comm.core.constants.Constants;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

/**
 * 绑定手机号并设置密码
 */
public class CustomBindingPhoneXmlConfig extends BaseUIConfig {

    /**
     * First password field; its text and strength level are mirrored into Constants.
     */
    private EditText bingding_ph_password;
    /**
     * Confirmation field; its text is mirrored into Constants.SET_AFFIRM_PSAAWORD.
     */
    private EditText affirm_bingding_ph_password;
    private ImageView passWordImageView1;
    private ImageView passWordImageView2;
    /**
     * True while the matching field masks its text; each eye icon click flips only its own flag.
     */
    private boolean isHideFirst1 = true;
    private boolean isHideFirst2 = true;
    /**
     * Strength row, visible only while the first field holds text; passView1 and passView2 are its
     * two bars.
     */
    private LinearLayout passwordCheck;
    private View passView1;
    private View passView2;

    public CustomBindingPhoneXmlConfig(Activity activity, UMVerifyHelper authHelper) {
        super(activity, authHelper);
    }

    @Override
    public void configAuthPage() {
        //自定义控件
        mAuthHelper.removeAuthRegisterXmlConfig();
        // Both kinds of earlier registration are removed first, so a reused helper shows only this
        // layout and not views added by another page setup.
        mAuthHelper.removeAuthRegisterViewConfig();
        // The page is held to sensor portrait, except on API level 26 alone, where it follows the
        // orientation of the activity behind it.
        int authPageOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;
        if (Build.VERSION.SDK_INT == 26) {
            authPageOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        // The SDK inflates this layout. Everything in onViewCreated runs only after that, and
        // findViewById searches the inflated layout.
        mAuthHelper.addAuthRegisterXmlConfig(
                new UMAuthRegisterXmlConfig.Builder()
                        .setLayout(R.layout.custom_binding_phone_port, new UMAbstractPnsViewDelegate() {
                                    @Override
                                    public void onViewCreated(View view) {
                                        bingding_ph_password = (EditText) findViewById(R.id.bingding_ph_password);
                                        affirm_bingding_ph_password = (EditText) findViewById(R.id.affirm_bingding_ph_password);

                                        passWordImageView1 = (ImageView) findViewById(R.id.tv_password_tb1);
                                        passWordImageView2 = (ImageView) findViewById(R.id.tv_password_tb2);

                                        passwordCheck = (LinearLayout) findViewById(R.id.password_check);
                                        passView1 = findViewById(R.id.passwordView1);
                                        passView2 = findViewById(R.id.passwordView2);

                                        // First click shows the text and sets the password_yes
                                        // icon; the next click restores masking with password_no,
                                        // and clicks alternate from there.
                                        passWordImageView1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (isHideFirst1) {
                                                    passWordImageView1.setImageResource(R.drawable.password_yes);
                                                    HideReturnsTransformationMethod method1 = HideReturnsTransformationMethod.getInstance();
                                                    bingding_ph_password.setTransformationMethod(method1);
                                                    isHideFirst1 = false;
                                                } else {
                                                    passWordImageView1.setImageResource(R.drawable.password_no);
                                                    TransformationMethod method1 = PasswordTransformationMethod.getInstance();
                                                    bingding_ph_password.setTransformationMethod(method1);
                                                    isHideFirst1 = true;
                                                }
                                            }
                                        });

                                        // Same toggle for the confirmation field, with its own
                                        // flag so the two fields switch independently.
                                        passWordImageView2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (isHideFirst2) {
                                                    passWordImageView2.setImageResource(R.drawable.password_yes);
                                                    HideReturnsTransformationMethod method2 = HideReturnsTransformationMethod.getInstance();
                                                    affirm_bingding_ph_password.setTransformationMethod(method2);
                                                    isHideFirst2 = false;
                                                } else {
                                                    passWordImageView2.setImageResource(R.drawable.password_no);
                                                    TransformationMethod method2 = PasswordTransformationMethod.getInstance();
                                                    affirm_bingding_ph_password.setTransformationMethod(method2);
                                                    isHideFirst2 = true;
                                                }
                                            }
                                        });


                                        bingding_ph_password.addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                // beforeTextChanged sees the text before the edit,
                                                // so the value stored here is the old text until the
                                                // later callbacks overwrite it.
                                                Constants.SET_PASSWORD = bingding_ph_password.getText().toString();
                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                Constants.SET_PASSWORD = bingding_ph_password.getText().toString();
                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {
                                                // afterTextChanged stores the final text, so
                                                // Constants.SET_PASSWORD matches the field once an
                                                // edit completes.
                                                Constants.SET_PASSWORD = bingding_ph_password.getText().toString();
                                                // Empty text hides the strength row. The row is
                                                // shown whenever the field holds any text.
                                                if (s.toString().length() > 0) {

                                                    if (s.toString().length() >= 1) {
                                                        passwordCheck.setVisibility(View.VISIBLE);
                                                    }
                                                    // Level 1 hides both bars, level 2 shows the first
                                                    // bar and level 3 shows both. The level is
                                                    // also stored in Constants.SET_PASSWORD_CHECK_LEVEL.
                                                    // A level with no case changes nothing.
                                                    int level = checkPassWord(s.toString());
                                                    switch (level) {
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
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                // Same copying for the confirmation field; no
                                                // strength check is run on it.
                                                Constants.SET_AFFIRM_PSAAWORD = affirm_bingding_ph_password.getText().toString();
                                            }

                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                Constants.SET_AFFIRM_PSAAWORD = affirm_bingding_ph_password.getText().toString();
                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {
                                                Constants.SET_AFFIRM_PSAAWORD = affirm_bingding_ph_password.getText().toString();
                                            }
                                        });

                                    }

                                }

                        )
                        .build()
        );

        // Styles the built-in parts of the page. Navigation bar, logo, slogan and account switch
        // are hidden, and the privacy checkbox is shown and starts checked. The number field at
        // offset 240 sits above the bind button at offset 300. Background, logo and button images
        // are passed as resource names, and the status bar is transparent with the layout drawn
        // full screen beneath it.
        mAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setAppPrivacyOne("《自定义隐私协议》", "https://privacy.example/user")
                .setAppPrivacyTwo("《百度》", "https://www.baidu.com")
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#4593ef"))
                .setLogBtnText("一键绑定")
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setSwitchAccHidden(true)
                .setPrivacyState(true)
                .setCheckboxHidden(false)
                .setLightColor(true)
                .setPrivacyBefore("我已阅读并同意")
                .setLogBtnOffsetY(300)
                .setNumFieldOffsetY(240)
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
                .setWebNavTextSizeDp(20)
                .setNumberSizeDp(25)
                .setNumberColor(Color.BLACK)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setPageBackgroundPath("page_background_color")
                .setLogoImgPath("mytel_app_launcher")
                .setLogBtnBackgroundPath("login_btn_bg")
                .setScreenOrientation(authPageOrientation)
                .create());
    }

    /**
     * 密码强度检测
     * @param passwordStr 密码
     * @return 强度等级
     */
    private int checkPassWord(String passwordStr) {
        // 数字
        String regexZ = "\\d*";
        // 字母
        String regexS = "[a-zA-Z]+";
        // 特殊字符
        String regexT = "\\W+$";
        // 数字、字母
        String regexZS = "\\w*";
        // 字母、特殊字符
        String regexZT = "\\D*";
        // 数字、特殊字符
        String regexST = "[\\d\\W]*";
        // 数字、字母、特殊字符
        String regexZST = "[\\w\\W]*";

        // Checks run top to bottom and the first match wins, so their order decides the level.
        // Null, fewer than 6 characters or a single character kind give 1, two kinds give 2, and
        // the final catch-all gives 3. Trace "abc123": it has 6 characters and is not only digits,
        // letters or symbols. It fails \D* and [\d\W]*, then matches \w*, so the level is 2.
        if (passwordStr == null) {
            // 为空
            return 1;
        }
        // Five characters such as "a1!b2" already stop here with 1, whatever they contain.
        if (passwordStr.length() < 6) {
            // 密码长度小于6位
            return 1;
        }
        if (passwordStr.matches(regexZ)) {
            // 密码是全数字
            return 1;
        }
        if (passwordStr.matches(regexS)) {
            // 密码是全字母
            return 1;
        }
        // A string made only of non-word characters, such as "!@#$%^", returns 1 here.
        if (passwordStr.matches(regexT)) {
            // 密码是全特殊字符
            return 1;
        }
        // Strings with no digits at all, letters mixed with symbols such as "abc!!!", reach this
        // check and return 2.
        if (passwordStr.matches(regexZT)) {
            // 密码是字母和特殊字符组合
            return 2;
        }
        // Strings with no letters, digits mixed with symbols such as "123!!!", return 2.
        if (passwordStr.matches(regexST)) {
            // 密码是数字和特殊字符组合
            return 2;
        }
        // Strings of word characters only, digits with letters such as "abc123", return 2; \w also
        // counts the underscore.
        if (passwordStr.matches(regexZS)) {
            // 密码是数字和字母组合
            return 2;
        }

        // What is left mixes digits, letters and symbols, such as "abc12!", and [\w\W]* accepts
        // it, giving 3.
        if (passwordStr.matches(regexZST)) {
            // 密码是数字、字母和特殊字符组合
            return 3;
        }
        return 0;
    }

}
