/*
 * Lets a logged-in user set a first password. startAction stores the application context in the
 * static baseContext and launches the screen. onCreate adjusts the status bar, gets the community
 * SDK and wires the back and submit buttons. On submit, phoneSetPsw checks the two entries and
 * sends the password with the logged-in user id to firstSetPassword. On success it stores the
 * entered password in shared preferences, shows the server message and closes. phoneSetPsw uses
 * baseContext, which in this class only startAction assigns.
 */
package com.miroren.zhushou.ui.oneclicklogin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtarex.util.ToastUtils;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.common.ui.activities.BaseActivity;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneSetPswActivity extends BaseActivity {
    LinearLayout backBtn;
    EditText loginAffirmPassword;
    EditText loginPassword;
    TextView submitPsw;
    protected CommunitySDK mCommunitySDK;
    protected static Context baseContext;

    public static void startAction(Context mContext) {
        baseContext = mContext.getApplicationContext();
        Intent intent = new Intent(mContext, PhoneSetPswActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing false clears the dark-icon flag, giving light status-bar icons. On windows
        // without that flag field the call quietly returns false.
        changeStatusBarTextImgColor(this.getWindow(), false);//false白色，true黑色
        mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
        setContentView(R.layout.gaolat_phone_set_password);
        initView();
    }

    public void initView() {
        backBtn = (LinearLayout) findViewById(R.id.backBtn);
        loginAffirmPassword = (EditText) findViewById(R.id.loginAffirmPassword);
        loginPassword = (EditText) findViewById(R.id.loginPassword);
        submitPsw = (TextView) findViewById(R.id.submitPsw);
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
        submitPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.valueOf turns the Editable into plain text, so the checks below compare
                // strings.
                String password = String.valueOf(loginPassword.getText());
                String affirmPassword = String.valueOf(loginAffirmPassword.getText());

                phoneSetPsw(password, affirmPassword);
            }
        });

    }

    public void phoneSetPsw(final String password, String affirmPassword) {
        final JSONObject param = new JSONObject();
        // Accepted lengths are 6 through 15 inclusive. For example, "abc12" (5 characters) and a
        // 16-character entry are both rejected before any request is sent.
        if (password.length() < 6 || password.length() > 15) {
            ToastUtils.showShort(this, "密码长度错误，须6到10位！");
        } else if (!password.equals(affirmPassword)) {
            ToastUtils.showShort(this, "输入两次密码不一致！");
        } else {
            // The user id is read from the config's logged-in user, so a user must already be
            // logged in when this runs.
            String loginUserId = CommConfig.getConfig().loginedUser.id;
            try {
                param.put("password", password);
                param.put("userId", loginUserId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mCommunitySDK.firstSetPassword(baseContext, param,
                    new Listeners.SimpleFetchListener<JsonResponse>() {
                        @Override
                        public void onComplete(JsonResponse response) {
                            Log.d("", response.toString());
                            // A true result means the response was handled as an error. The dialog
                            // is closed and nothing is saved.
                            if (NetworkUtils.handleResponseCheck(response)) {
                                LotteryUtil.dismissLoadingDialog();
                                return;
                            }
                            try {
                                JSONObject resultJson = response.mJsonObject;
                                // The "data" field is read as a string and parsed again as JSON,
                                // and the message shown to the user comes from that inner object.
                                JSONObject userJson = new JSONObject(resultJson.getString("data"));

                                SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
                                // The value stored is the locally entered password, not anything
                                // taken from the response.
                                editor.putString("loginpassword", password);
                                editor.commit();

                                ToastUtils.showLong(PhoneSetPswActivity.this, userJson.getString("message"));
                                finish();
                                LotteryUtil.dismissLoadingDialog();
                            } catch (Exception e) {
                                e.printStackTrace();
                                LotteryUtil.dismissLoadingDialog();
                            }

                        }

                        public void onStart() {
                            LotteryUtil.popLoadingDialog(PhoneSetPswActivity.this, getString(R.string.ssdk_instapaper_submiting),
                                    "请稍候。。。");
                        }

                    });
        }
    }

    /**
     * Uses reflection on hidden vendor fields of WindowManager.LayoutParams. Any exception, such
     * as the fields being absent, leaves isSuccess false.
     */
    public static boolean changeStatusBarTextImgColor(Window mWindow, boolean dark) {
        boolean isSuccess=false;
        if (mWindow!=null) {
            try {
                WindowManager.LayoutParams lp = mWindow.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag constant is static, so it is read with a null target, while the flag
                // word is read from this window's own params.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    // dark sets the bit and false clears it. For example, with bit 0x200 and value
                    // 0x201, clearing gives 0x001 and setting leaves 0x201.
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The modified params take effect only when they are written back to the window.
                mWindow.setAttributes(lp);
                isSuccess=true;
            }catch(Exception e){
            }

        }
        return isSuccess;
    }

    private int barAlpha = 0;

}
