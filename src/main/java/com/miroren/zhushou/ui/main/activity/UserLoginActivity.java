/*
 * Shows a login screen with back and phone-login buttons and, when launched with an openId, an
 * accessToken and tag 4, requests the user's profile from the WeChat user-info endpoint and
 * forwards it to MainActivity. onCreate stores a new LoginHandler in a static field and passes it,
 * with request tag 4, to HttpRequestUtils.requestGet. That handler later receives a message whose
 * what is 4 and whose data holds the response under "result". The handler copies the profile
 * fields into intent extras, running the nickname through getCharset first, and starts
 * MainActivity. The "type" extra decides whether the phone-login button is shown.
 */
package com.miroren.zhushou.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.utils.HttpRequestUtils;
import com.miroren.zhushou.utils.ToastUtils;
import com.jaeger.library.StatusBarUtil;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginActivity extends Activity {

    /**
     * Shared by every instance of the activity and replaced on each onCreate with a handler bound
     * to the newest instance.
     */
    private static LoginHandler loginHandler;

    ImageView backBtn;
    private String openId ;         //登录返回的 openId 用户唯一标识
    private String accessToken;     //登录返回的 access_token 接口调用凭证

    private ImageView weixinPlatformBtn;
    private ImageView phonePlatformBtn;

    private int statusBarColor =0;

    /**
     * Holds the activity only through a WeakReference, so a response that arrives after the
     * activity has been collected is dropped at the null check instead of starting MainActivity.
     */
    private static class LoginHandler extends Handler {
        private final WeakReference<UserLoginActivity> activityRef;
        public LoginHandler(UserLoginActivity activity) {
            activityRef = new WeakReference<UserLoginActivity>(activity);
        }

        @Override
        public void handleMessage(final Message msg) {
            int type = msg.what; //获取消息
            Bundle bundle = msg.getData(); //获取消息数据

            // 4 is the tag onCreate passes to requestGet, so only the user-info response is acted
            // on; a message with any other what is ignored.
            if (type == 4) {
                try {
                    // If any of the keys unionid, openid, nickname, sex, headimgurl, province,
                    // city or country is missing, getString throws JSONException, which is logged,
                    // and no activity is started.
                    JSONObject jsonMessage = new JSONObject(bundle.getString("result"));
                    String message = jsonMessage.toString();

                    UserLoginActivity activity = activityRef.get();
                    if (activity == null) {
                        return;
                    }
                    Intent intent = new Intent(activity, MainActivity.class);
                    intent.putExtra("unionid",jsonMessage.getString("unionid"));
                    intent.putExtra("openid",jsonMessage.getString("openid"));
                    String nicknameTmp = jsonMessage.getString("nickname");
                    // Encodes the nickname with the first charset that round-trips it, then
                    // decodes those bytes with the same charset. If findCharset finds none, it
                    // returns an empty name.
                    String nicknameCharset = UserLoginActivity.getCharset(nicknameTmp);
                    String nickname = new String(nicknameTmp.getBytes(nicknameCharset), nicknameCharset);
                    intent.putExtra("nickname",nickname);

                    intent.putExtra("sex",jsonMessage.getString("sex"));
                    intent.putExtra("headimgurl",jsonMessage.getString("headimgurl"));
                    intent.putExtra("province",jsonMessage.getString("province"));
                    intent.putExtra("city",jsonMessage.getString("city"));
                    intent.putExtra("country",jsonMessage.getString("country"));
                    activity.startActivity(intent);
                }catch (JSONException e) {
                    Log.e("UserLoginActivity", e.getMessage());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }

        }

    }

    /**
     * Returns the first charset in the list whose encode-then-decode round trip gives back exactly
     * the input, or an empty string if none does. A character a charset cannot map is encoded as a
     * replacement byte, so the comparison fails and the loop moves on. A charset name the runtime
     * rejects is skipped by the empty catch. For example, "abc" round-trips in GB2312, the first
     * entry, so GB2312 is returned.
     */
    private static String findCharset(final String str) {

        String charsets[] = {"GB2312","ISO-8859-1","UTF-8","GBK","Big5","UTF-16LE","Shift_JIS","EUC-JP" };

        for(int i=0;i<charsets.length;i++){
            String charSet = charsets[i];
            try{
                String c = str;
                final String b = new String(c.getBytes(charSet), charSet);
                final boolean beq = str.equals(b);
                if (beq) {
                    return charSet;
                }
            } catch (final Exception e) {
            }
        }
        return "";
    }

    static String getCharset(String str){
        return findCharset(str);
    }

    private void initViews() {
        // Every lookup here reads the inflated layout, so this method must run after
        // setContentView.
        backBtn = (ImageView)findViewById(R.id.backBtn);
        weixinPlatformBtn = (ImageView)findViewById(R.id.weixin_platform_btn);
        phonePlatformBtn = (ImageView)findViewById(R.id.phone_platform_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        phonePlatformBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(UserLoginActivity.this, PhoneLoginActivity.class);
                startActivity(intent);
                UserLoginActivity.this.finish();
            }
        });
        // getInt returns 0 when "type" is absent, so a missing key hides the phone button just as
        // type 0 does. CareMainFragment sends 0 from its login entry and 1 from every other entry,
        // and 1 keeps the button visible. If the intent carries no extras at all, the exception is
        // caught and the button keeps its layout visibility.
        try {
            Bundle extras = this.getIntent().getExtras();
            Integer type = extras.getInt("type");
            if(type != null && type == 0){
                phonePlatformBtn.setVisibility(View.GONE);
            }else{
                phonePlatformBtn.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * true sets the light status bar flag so system icons draw dark on the white bar; false writes
     * 0, which clears every system UI visibility flag on the decor view, not only that one.
     */
    public void setLightStatusBar(boolean flag) {
        if (flag) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//设置状态栏黑色字体
        } else {
            getWindow().getDecorView().setSystemUiVisibility(0);//恢复状态栏白色字体
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The light status bar flag exists from API 23 on, so older versions skip both the flag
        // and the white bar color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setLightStatusBar(true);
            StatusBarUtil.setColor(this, Color.WHITE, statusBarColor);
        }

        // Created before the request is issued, because requestGet receives it as the target for
        // the response message.
        loginHandler = new LoginHandler(UserLoginActivity.this);

        setContentView(R.layout.gaolat_comm_login_dialog);

        initViews();

        Intent intent = getIntent();
        openId = intent.getStringExtra("openId");
        accessToken = intent.getStringExtra("accessToken");
        // The profile is requested only when both credentials are non-empty and the launcher set
        // tag 4; with no tag, getIntExtra yields 0 and nothing is requested.
        if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(accessToken) ) {
            int tag = intent.getIntExtra("tag",0);
            if(tag == 4){
                if(!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(openId)){
                    String url = String.format("https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s", accessToken, openId);
                    HttpRequestUtils.requestGet(loginHandler, url,4);
                }else{
                    ToastUtils.showToast(UserLoginActivity.this, "请先获取code");
                }

            }

        }

    }




}
