package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

// Stand-in for the Umeng share SDK's WeChat callback screen (not served): no share or sign-in is
// ever sent to WeChat, so there is no answer to handle and the screen closes at once.
public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
