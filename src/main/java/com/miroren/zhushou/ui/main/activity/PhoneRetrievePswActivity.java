/*
 * Drives a password reset by phone number: it validates the form, requests an SMS code, then
 * submits the new password through AccountApi and switches to a success panel. ButterKnife.bind in
 * onCreate fills the view fields and routes three button clicks here; until then every view field
 * is null. Both network calls follow one pattern: onStart disables the button and shows a loading
 * dialog, and onResult dismisses it, treats err_code 200 as success and re-enables the button on
 * failure. The last phone number entered is saved under the shared key "loginphonenumber" before
 * the user goes to the login screen.
 */
package com.miroren.zhushou.ui.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.miroren.zhushou.sdk.AccountApi;
import com.miroren.zhushou.sdk.ApiCallback;
import com.miroren.zhushou.sdk.impl.AccountApiImpl;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.utils.BrowserUtils;
import com.miroren.zhushou.utils.LoadingDialogUtils;
import com.miroren.zhushou.utils.PasswordStrengthUtils;
import com.miroren.zhushou.utils.ToastUtils;
import com.miroren.zhushou.widget.ShowTimeTextView;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.SPUtils;

public class PhoneRetrievePswActivity extends BaseActivity {
    /**
     * Set in onCreate after binding; both click handlers rely on it being non-null.
     */
    protected AccountApi apiService;
    /**
     * View fields are package-private because the binding class in this package assigns them
     * directly; making them private would break binding.
     */
    @BindView(4040)
    ImageView backBtn;
    @BindView(4085)
    TextView confirmDCStateRetrievePd;
    @BindView(4086)
    LinearLayout confirmDCStateRetrievePdLayout;
    @BindView(4205)
    ShowTimeTextView getPhoneVerifiCode;
    @BindView(4209)
    TextView gotoLogin;
    @BindView(4448)
    EditText retrievePdAffirmPassWord;
    @BindView(4449)
    EditText retrievePdPassWord;
    @BindView(4450)
    EditText retrievePdPhoneNumber;
    @BindView(4451)
    EditText retrievePdPhoneVerifiCode;
    @BindView(4542)
    TextView strength;
    @BindView(4639)
    TextView userRetrievePd;
    @BindView(4712)
    LinearLayout webRetrievePdInfo;
    @BindView(4713)
    LinearLayout webRetrievePdSuccess;

    // A value of 1 also requires the SMS verification code to be filled in.
    private boolean validateInputs(Integer num) {
        // Checks run in a fixed order and the first failure shows its toast and returns false:
        // phone format, match between the two passwords, length, strength, then (when num is 1)
        // the SMS code.
        String phoneNumber = this.retrievePdPhoneNumber.getText().toString();
        String password = this.retrievePdPassWord.getText().toString();
        String affirmPassword = this.retrievePdAffirmPassWord.getText().toString();
        String verifiCode = this.retrievePdPhoneVerifiCode.getText().toString();
        if (!BrowserUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils.show(this, "请录入正确的手机号！");
            return false;
        } else if (!password.equals(affirmPassword)) {
            // 0 is View.VISIBLE, revealing the mismatch row beside the toast.
            this.confirmDCStateRetrievePdLayout.setVisibility(0);
            ToastUtils.show(this, "请确认录入的密码要一致!");
            return false;
        } else {
            // Length is read from the confirmation field, which equals the password at this point;
            // "abc12" (5 characters) and an 11-character entry are both rejected, while 6 to 10
            // characters pass.
            int length = affirmPassword.length();
            if (length < 6 || length > 10) {
                ToastUtils.show(this, "密码长度错误，须6到10位！");
                return false;
            } else if (calcStrength(affirmPassword).intValue() < 2) {
                ToastUtils.show(this, "密码强度不足，需要包含数字和字母！");
                return false;
            } else if (num.intValue() == 1 && TextUtils.isEmpty(verifiCode)) {
                ToastUtils.show(this, "请录入短信验证码！");
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Maps the level to a label: 1 or less gives "弱", exactly 2 gives "中", 3 or more gives "强". It
     * returns the raw level so validateInputs can compare it with 2.
     */
    private Integer calcStrength(String str) {
        Integer strengthLevel = PasswordStrengthUtils.getStrength(str);
        if (strengthLevel.intValue() <= 1) {
            this.strength.setText("弱");
        } else if (strengthLevel.intValue() <= 2) {
            this.strength.setText("中");
        } else {
            this.strength.setText("强");
        }
        return strengthLevel;
    }

    /**
     * Shows the mismatch row only when both strings are non-null and differ; 8 is View.GONE, which
     * hides the row when they match.
     */
    private void updateConfirmVisibility(String str, String str2) {
        if (str != null && str2 != null) {
            if (!str.equals(str2)) {
                this.confirmDCStateRetrievePdLayout.setVisibility(0);
                return;
            } else {
                this.confirmDCStateRetrievePdLayout.setVisibility(8);
                return;
            }
        }
        // Reached when either string is null; the row is hidden rather than treated as a mismatch.
        this.confirmDCStateRetrievePdLayout.setVisibility(8);
    }

    /**
     * Launches this screen from any Context; no extras are passed, so the form always starts
     * empty.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, PhoneRetrievePswActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.gaolat_comm_phone_retrieve_psw;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initViews() {
        SetStatusBarColor();
        // Closes the screen with any shared-element exit transition; exceptions are caught and
        // printed so a failed transition does not crash the back press.
        this.backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    PhoneRetrievePswActivity.this.finishAfterTransition();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Recomputes the strength label on every keystroke in the first password field.
        this.retrievePdPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                PhoneRetrievePswActivity.this.calcStrength(PhoneRetrievePswActivity.this.retrievePdPassWord.getText().toString());
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Only edits to the confirmation field re-check the match; changing the first field alone
        // leaves the mismatch row as it was until the next confirmation edit or validation.
        this.retrievePdAffirmPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                PhoneRetrievePswActivity.this.updateConfirmVisibility(PhoneRetrievePswActivity.this.retrievePdPassWord.getText().toString(), PhoneRetrievePswActivity.this.retrievePdAffirmPassWord.getText().toString());
            }
        });
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binding runs after super.onCreate so the content view exists; the panel fields used just
        // below depend on it.
        ButterKnife.bind(this);
        this.apiService = AccountApiImpl.getInstance(getApplicationContext());
        // Starts on the form panel (0 is VISIBLE) with the success panel hidden (8 is GONE).
        this.webRetrievePdInfo.setVisibility(0);
        this.webRetrievePdSuccess.setVisibility(8);
    }

    @OnClick({4205})
    public void onGetPhoneVerifiCodeClick() {
        // The enabled check blocks a new request while one is in flight or while the button is
        // disabled; 0 means the SMS code itself is not required yet.
        if (this.getPhoneVerifiCode.isEnabled() && validateInputs(0)) {
            JSONObject params = new JSONObject();
            params.put("phoneNumber", this.retrievePdPhoneNumber.getText().toString());
            params.put("oprType", 1);
            this.apiService.sendVerifiCode(this.context, params, new ApiCallback() {
                @Override
                public void onResult(int i, JSONObject result) {
                    try {
                        LoadingDialogUtils.dismiss();
                        // Comparing from Integer.valueOf(200) treats a missing err_code (null) as
                        // a failure instead of throwing.
                        if (!Integer.valueOf(200).equals(result.getInteger("err_code"))) {
                            ToastUtils.showError(PhoneRetrievePswActivity.this, result.getString("err_msg"));
                            // Re-enabled on failure so the user can retry; on success the button
                            // is not re-enabled here.
                            PhoneRetrievePswActivity.this.getPhoneVerifiCode.setEnabled(true);
                        } else {
                            // Passes 120 to the ShowTimeTextView before starting its countdown.
                            PhoneRetrievePswActivity.this.getPhoneVerifiCode.setTime(120);
                            PhoneRetrievePswActivity.this.getPhoneVerifiCode.startCountDown();
                            ToastUtils.show(PhoneRetrievePswActivity.this, "短信已发送");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any exception while reading the result, including a null result, also
                        // re-enables the button so the screen is not left stuck.
                        PhoneRetrievePswActivity.this.getPhoneVerifiCode.setEnabled(true);
                    }
                }

                @Override
                public void onStart() {
                    // Disabled before the request goes out, which is what the isEnabled guard
                    // above relies on.
                    PhoneRetrievePswActivity.this.getPhoneVerifiCode.setEnabled(false);
                    LoadingDialogUtils.show(PhoneRetrievePswActivity.this, PhoneRetrievePswActivity.this.getString(R.string.ssdk_get_phone_verifi_code), "获取中。。。");
                }
            });
        }
    }

    @OnClick({4209})
    public void onGotoLoginClick() {
        // Saves whatever is in the phone field, even if it is empty or invalid, since no
        // validation runs on this path.
        SPUtils.setSharedStringData(getApplicationContext(), "loginphonenumber", this.retrievePdPhoneNumber.getText().toString());
        Intent intent = new Intent(this.context, PhoneLoginActivity.class);
        this.context.startActivity(intent);
        // finish() removes this screen so Back from the login screen does not return to the reset
        // form.
        finish();
    }

    @OnClick({4639})
    public void onUserRetrievePdClick() {
        // 1 makes the SMS code mandatory on top of the other checks.
        if (this.userRetrievePd.isEnabled() && validateInputs(1)) {
            JSONObject params = new JSONObject();
            params.put("phoneNumber", this.retrievePdPhoneNumber.getText().toString());
            params.put("phoneVerifiCode", this.retrievePdPhoneVerifiCode.getText().toString());
            // Sends the confirmation field; validation has already ensured it equals the first
            // password field.
            params.put("password", this.retrievePdAffirmPassWord.getText().toString());
            params.put("oprType", 2);
            this.apiService.resetPassword(this.context, params, new ApiCallback() {
                @Override
                public void onResult(int i, JSONObject result) {
                    try {
                        LoadingDialogUtils.dismiss();
                        if (!Integer.valueOf(200).equals(result.getInteger("err_code"))) {
                            ToastUtils.showError(PhoneRetrievePswActivity.this, result.getString("err_msg"));
                        } else {
                            // The panel switch and preference write are posted to the UI thread
                            // because they change views.
                            PhoneRetrievePswActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    PhoneRetrievePswActivity.this.webRetrievePdInfo.setVisibility(8);
                                    PhoneRetrievePswActivity.this.webRetrievePdSuccess.setVisibility(0);
                                    // Uses the same key as onGotoLoginClick, so the phone number
                                    // is saved after a successful reset as well.
                                    SPUtils.setSharedStringData(PhoneRetrievePswActivity.this.getApplicationContext(), "loginphonenumber", PhoneRetrievePswActivity.this.retrievePdPhoneNumber.getText().toString());
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after the try/catch for every outcome, success included, so the reset
                    // button is always usable again.
                    PhoneRetrievePswActivity.this.userRetrievePd.setEnabled(true);
                }

                @Override
                public void onStart() {
                    // Disabled for the duration of the request so a second tap is rejected by the
                    // isEnabled guard.
                    PhoneRetrievePswActivity.this.userRetrievePd.setEnabled(false);
                    LoadingDialogUtils.show(PhoneRetrievePswActivity.this, "重置密码", "重置中。。。");
                }
            });
        }
    }
}
