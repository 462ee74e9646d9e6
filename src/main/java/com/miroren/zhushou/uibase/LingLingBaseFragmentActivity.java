package com.miroren.zhushou.uibase;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.miroren.lottery.util.SkinSettingManager;
import com.miroren.zhushou.ui.LingLingApplication;
import com.umeng.message.PushAgent;

/**
 * LingLingBaseActivity for screens made of fragments: the skin theme, push statistics and the
 * current activity, without an action bar.
 */
public abstract class LingLingBaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(new SkinSettingManager(this).getCurrentSkinRes());
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LingLingApplication.setCurrentActivity(this);
    }
}
