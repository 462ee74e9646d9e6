/*
 * Runs the phone-number registration screen, where the user types a phone number, nickname,
 * password twice and an SMS code. Text watchers update a strength label and a mismatch warning
 * while the user types. Both the SMS-code request and the registration submit first pass
 * checkParam, then build a JSON body and send it through CommunitySDK. Each disables its button
 * while the request runs and re-enables it when the response is treated as an error. A successful
 * registration hides the input layout and shows the success layout; the links to login or password
 * retrieval start another activity and finish this one.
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

public class PhoneRegisterActivity extends BaseActivity {

    LinearLayout webRegisterInfo;//手机注册界面
    ImageView backBtn;//返回键
    EditText registerPhoneNumber;//手机号
    EditText registerUserName;//用户昵称
    EditText registerPassWord;//密码
    TextView strength;//密码强度
    private ImageView registerPassWord_visible;//密码是否显示

    EditText registerAffirmPassWord;//重复密码
    private ImageView registerAffirmPassWord_visible;//确认密码是否显示
    LinearLayout confirmDCStateRegisterLayout;//密码不一致
    TextView confirmDCStateRegister;//两次密码不一致
    EditText registerPhoneVerifiCode;//验证码
    ShowTimeTextView getPhoneVerifiCode;//短信验证码
    TextView userRegister;//注册提交
    TextView gotoRetrievePd;//页面跳转   找回密码
    TextView gotoLogin;//页面跳转   去登录

    LinearLayout webRegisterSuccess;//注册成功界面
    TextView gotoLogin2;//页面跳转   去登录

    protected CommunitySDK mCommunitySDK;
    /**
     * Set to the caller's context by startAction, then replaced with the application context in
     * onCreate; it is the context handed to both CommunitySDK requests. Being static, it is shared
     * by every instance.
     */
    protected static Context baseContext;
    /**
     * Alpha given to StatusBarUtil.setColor together with the white status bar color.
     */
    private int barAlpha = 0;//状态栏透明度
    /**
     * Swapped onto the eye icons by isShowPassword: the Yes drawable while the text is shown, the
     * No drawable while it is masked.
     */
    protected Drawable passwordVisibleYes;//显示密码
    protected Drawable passwordVisibleNo;//不显示密码

    /**
     * Entry point used by other screens; it records the caller as baseContext before launching,
     * though onCreate overwrites it.
     */
    public static void startAction(Context mContext) {
        baseContext = mContext;
        Intent intent = new Intent(mContext, PhoneRegisterActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The light status bar flag exists only from API 23, so older devices keep the default
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //修改状态栏背景色
            changeStatusBarTextImgColor(true);
            StatusBarUtil.setColor(this, Color.parseColor("#FFFFFF"), barAlpha);
        }
        baseContext = getApplicationContext();
        mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
        // The layout must be set before initView, since every findViewById there would otherwise
        // return null and the listener setup would crash.
        setContentView(ResFinder.getLayout("gaolat_comm_phone_register"));
        //初始化页面
        initView();
    }

    /**
     * 状态栏字体变成 黑或者状态
     * @param isBlack
     */
    public void changeStatusBarTextImgColor(boolean isBlack) {
        if (isBlack){
            // setSystemUiVisibility replaces the whole flag set with this single value, so any
            // system UI flags set earlier are cleared.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }


    /**
     * 初始化界面
     */
    public void initView() {
        passwordVisibleYes = getResources().getDrawable(R.drawable.password_visible);
        passwordVisibleNo = getResources().getDrawable(R.drawable.password_invisible);

        //手机注册
        webRegisterInfo = (LinearLayout) findViewById(R.id.webRegisterInfo);

        backBtn = (ImageView) findViewById(R.id.login_back_btn);//返回键
        registerPhoneNumber = (EditText) findViewById(R.id.registerPhoneNumber);//手机号
        registerUserName = (EditText) findViewById(R.id.registerUserName);//用户昵称
        registerPassWord = (EditText) findViewById(R.id.registerPassWord);//密码
        strength = (TextView) findViewById(R.id.strength);//密码强度
        registerAffirmPassWord = (EditText) findViewById(R.id.registerAffirmPassWord);//确认密码
        confirmDCStateRegisterLayout = (LinearLayout) findViewById(R.id.confirmDCStateRegisterLayout);//密码不一致
        confirmDCStateRegister = (TextView) findViewById(R.id.confirmDCStateRegister);//两次密码不一致
        registerPhoneVerifiCode = (EditText) findViewById(R.id.registerPhoneVerifiCode);//验证码
        getPhoneVerifiCode = (ShowTimeTextView) findViewById(R.id.getPhoneVerifiCode);//短信验证码
        userRegister = (TextView) findViewById(R.id.userRegister);//注册提交
        gotoRetrievePd = (TextView) findViewById(R.id.gotoRetrievePd);//页面跳转   找回密码
        gotoLogin = (TextView) findViewById(R.id.gotoLogin);//页面跳转   去登录

        //手机注册成功界面
        webRegisterSuccess = (LinearLayout) findViewById(R.id.webRegisterSuccess);
        gotoLogin2 = (TextView) findViewById(R.id.gotoLogin2);


        //返回键
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    finishAfterTransition();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        //密码是否可见
        registerPassWord_visible = (ImageView) findViewById(R.id.registerPassWord_visible);
        // isShowPassword reads this selected state as its toggle, so starting unselected makes the
        // first tap switch the field to visible.
        registerPassWord_visible.setSelected(false);
        registerPassWord_visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowPassword(v,1);
            }
        });
        //重复的密码是否可见
        registerAffirmPassWord_visible = (ImageView) findViewById(R.id.registerAffirmPassWord_visible);
        registerAffirmPassWord_visible.setSelected(false);
        registerAffirmPassWord_visible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isShowPassword(v,2);
            }
        });

        //短信验证码
        getPhoneVerifiCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGetPhoneVerifiCodeClick();
            }
        });
        //注册提交
        userRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUserRegisterClick();
            }
        });
        //去找回密码这里
        gotoRetrievePd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGotoRetrievePdClick();
            }
        });
        //页面注册与密码登录的切换
        gotoLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGotoLoginClick();
            }
        });

        //去登录界面   注册成功点击跳转
        gotoLogin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onGotoLoginClick();
            }
        });

        /**
         * 监听 密码
         */
        registerPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Re-rates the password on every keystroke so the strength label stays current;
                // the returned level is ignored here.
                checkPwStrong(registerPassWord.getText().toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        /**
         * 监听 确认密码
         */
        registerAffirmPassWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The mismatch warning is refreshed only when the confirm field changes; editing
                // the first password alone does not recheck it, though checkParam shows the
                // warning again on submit.
                checkPwdConfirm(registerPassWord.getText().toString(),
                        registerAffirmPassWord.getText().toString());
            }
        });

    }

    /**
     * Toggles one field between masked and plain text; type 1 means the password field and any
     * other value means the confirm field. Example: tapping an unselected icon selects it, sets
     * the visible drawable and applies HideReturnsTransformationMethod, which shows the
     * characters; a second tap restores PasswordTransformationMethod.
     */
    private void isShowPassword(View view,int type) {
        ImageView imgShow = (ImageView) view;
        if (imgShow.isSelected()) {
            imgShow.setSelected(false);
            imgShow.setImageDrawable(passwordVisibleNo);
            if (type == 1){
                registerPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }else {
                registerAffirmPassWord.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        } else {
            imgShow.setSelected(true);
            imgShow.setImageDrawable(passwordVisibleYes);
            if (type == 1){
                registerPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }else {
                registerAffirmPassWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        }
    }

    /**
     * 点击获取短信验证码
     */
    public void onGetPhoneVerifiCodeClick() {
        // The button is disabled in onStart while a request runs, and this method re-enables it
        // only on an error response; after a success the countdown view is left to manage it.
        boolean enabled = getPhoneVerifiCode.isEnabled();
        //首先检查是否允许修改
        if (!enabled){
            return;
        }
        /**
         * 检验数据是否准确01
         */
        boolean flag = checkParam(0);
        if (flag!=true){
            return;
        }

        //组装参数
        final JSONObject params = new JSONObject();
        try {
            params.put("phoneNumber",registerPhoneNumber.getText().toString());//手机号
            params.put("name",registerUserName.getText().toString());//用户昵称
            params.put("oprType", 0);//操作类型
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mCommunitySDK.getPhoneVerifiCode(baseContext, params, new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onStart() {
                //1.设置成不可点击
                getPhoneVerifiCode.setEnabled(false);
                //2.环形进度条开始
                LotteryUtil.popLoadingDialog(PhoneRegisterActivity.this, "短信验证码","获取中。。。");
            }

            @Override
            public void onComplete(JsonResponse response) {
                try {
                    LotteryUtil.dismissLoadingDialog();
                    // A true result is handled as a failure: the button is re-enabled and no
                    // countdown starts.
                    if (NetworkUtils.handleResponseComm(response)) {
                        //1.设置成可点击
                        getPhoneVerifiCode.setEnabled(true);
                        return;
                    }
                    //设置验证码时间的倒计时
                    getPhoneVerifiCode.setTime(120);
                    getPhoneVerifiCode.beginRun();
                    ToastUtils.showShort(getApplicationContext(),"短信已发送");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

    }


    /**
     * 点击注册
     */
    public void onUserRegisterClick() {
        boolean enabled = userRegister.isEnabled();
        if (!enabled){
            return;
        }
        /**
         * 检验数据是否准确  02
         */
        boolean flag = checkParam(1);
        if (flag!=true){
            return;
        }


        final JSONObject params = new JSONObject();
        try {
            params.put("phoneNumber",registerPhoneNumber.getText().toString());//手机号
            params.put("name",registerUserName.getText().toString());//用户昵称
            params.put("phoneVerifiCode",registerPhoneVerifiCode.getText().toString());//短信验证码
            // The password is read from the confirm field; checkParam has already required it to
            // equal the first field.
            params.put("password",registerAffirmPassWord.getText().toString());//用户密码
            params.put("oprType", 0);//操作类型
        } catch (JSONException e) {
            e.printStackTrace();
            // The button is not yet disabled at this point, since onStart disables it; re-enabling
            // here keeps it usable.
            userRegister.setEnabled(true);
            return;
        }



        mCommunitySDK.userPhoneRegister(baseContext, params, new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onStart() {
                //1.设置成不可点击
                userRegister.setEnabled(false);
                //2.环形进度条开始
                LotteryUtil.popLoadingDialog(PhoneRegisterActivity.this, "注册","获取中。。。");
            }

            @Override
            public void onComplete(JsonResponse response) {
                try {
                    LotteryUtil.dismissLoadingDialog();
                    // As with the SMS request, a true result means failure, and the form stays
                    // visible with the button re-enabled.
                    if (NetworkUtils.handleResponseComm(response)) {
                        //1.设置成可点击
                        userRegister.setEnabled(true);
                        return;
                    }
                    //成功则切换到成功界面
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            webRegisterInfo.setVisibility(View.GONE);
                            webRegisterSuccess.setVisibility(View.VISIBLE);


                        }
                    });


                } catch (Exception e) {
                    e.printStackTrace();
                }

                //1.设置成可点击
                userRegister.setEnabled(true);
            }

        });



    }



    /**
     * Validates the form in a fixed order and stops at the first failure with a toast: phone
     * format, password match, length 6 to 10, strength level at least 2, non-empty nickname, and,
     * only when oprType is 1, a non-empty SMS code. Example: passwords that are both "abc12" pass
     * the match check but fail on length 5 before strength is rated. The strength call also
     * updates the label as a side effect.
     */
    private boolean checkParam(Integer oprType) {
        //得到手机号
        String registerPhoneNumberStr = registerPhoneNumber.getText().toString();
        //得到密码
        String registerPassWordStr = registerPassWord.getText().toString();
        //再次确认的密码
        String registerAffirmPassWordStr = registerAffirmPassWord.getText().toString();
        //昵称
        String registerUserNameStr = registerUserName.getText().toString();
        //短信验证码
        String registerPhoneVerifiCodeStr = registerPhoneVerifiCode.getText().toString();

        //2.简单的校验是否与输入的数据一致
        //2.1 手机号是否是符合规范
        if (!MyUtils.isMobileNo(registerPhoneNumberStr)) {
            ToastUtils.showShort(this, "请录入正确的手机号！");
            return false;
        }
        //两次密码是否一致
        if (!registerPassWordStr.equals(registerAffirmPassWordStr)) {
            //字段密码不一致
            confirmDCStateRegisterLayout.setVisibility(View.VISIBLE);
            ToastUtils.showShort(this, "请确认录入的密码要一致!");
            return false;
        }


        //3.简单的密码长度判断
        if (registerAffirmPassWordStr.length() < 6 || registerAffirmPassWordStr.length() > 10) {
            ToastUtils.showShort(this, "密码长度错误，须6到10位！");
            return false;
        }

        // 密码强度判断
        Integer checkPwStr = checkPwStrong(registerAffirmPassWordStr);
        // Any level of 1 or below, shown as 弱, is rejected; levels shown as 中 and 强 pass.
        if (checkPwStr < 2) {
            ToastUtils.showShort(this, "密码强度不足，需要包含数字和字母！");
            return false;
        }


        //昵称是否为空
        if (TextUtils.isEmpty(registerUserNameStr)) {
            ToastUtils.showShort(this, "请录入昵称！");
            return false;
        }

        //校验短信验证码
        if (oprType==1) {
            //短信验证码
            if (TextUtils.isEmpty(registerPhoneVerifiCodeStr)) {
                ToastUtils.showShort(this, "请录入短信验证码！");
                return false;
            }
        }

        return true;
    }


    /**
     * 去找回密码页面
     */
    public void onGotoRetrievePdClick() {
        /**
         * 跳转到找回密码的页面
         */
        Intent intent = new Intent(this, PhoneRetrievePswActivity.class);
        // Starts the retrieval screen and then finishes this one, so back does not return to the
        // registration form.
        startActivity(intent);
        finish();

    }


    /**
     * 去登录
     */
    public void onGotoLoginClick() {
        // Passes the same "2" argument that LoginDialogOne uses for its phone login, then finishes
        // this screen.
        CustomLoginThreeActivity.startAction(this,"2");
        finish();
    }


    /**
     * 密码强度
     * @param password 密码字符串
     */
    private Integer checkPwStrong(String password) {
        // Maps the level from CheckStrengthUtils to the label: 1 or below shows 弱, exactly 2 shows
        // 中, above 2 shows 强. The level is returned so checkParam can reject anything below 2; for
        // example, level 2 shows 中 and passes.
        Integer level = CheckStrengthUtils.checkPasswordStrength(password);
        if (level <= 1) {//低
            strength.setText("弱");
        } else if (level <= 2) {//中
            strength.setText("中");
        } else {//高
            strength.setText("强");
        }
        return level;
    }

    /**
     * 检测两次密码输入是否一致
     *
     * @param password
     * @param affirmPassword
     */
    private void checkPwdConfirm(String password, String affirmPassword) {
        // A null in either value hides the warning rather than flagging a mismatch.
        if (password == null || affirmPassword == null) {
            confirmDCStateRegisterLayout.setVisibility(View.GONE);
            return;
        }
        // Two empty fields count as equal, so the warning stays hidden until the confirm text
        // differs.
        if (password.equals(affirmPassword)) {
            confirmDCStateRegisterLayout.setVisibility(View.GONE);
        } else {
            confirmDCStateRegisterLayout.setVisibility(View.VISIBLE);
        }
    }



}
