/*
 * Shows the logo and the app name, then starts MainViewpagerActivity with every extra of the
 * launching intent and finishes at once. Because it finishes, Back from the main screen does not
 * return here.
 */
package com.miroren.zhushou.ui.main.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.miroren.zhushou.ui.MainViewpagerActivity;
import com.miroren.zhushou.ui.R;

import butterknife.ButterKnife;

/**
 * 启动页：显示图标和应用名，转到主界面（带上通知传来的 INTENT_FROM、EXTRA_BUNDLE），然后关闭。
 */
public class SplashActivity extends Activity {

    ImageView ivLogo;
    TextView tvName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        ivLogo.setImageResource(R.drawable.logo);
        tvName.setText(R.string.app_name);

        Intent intent = new Intent(this, MainViewpagerActivity.class);
        // getExtras is null when the launch carried no extras; they are copied only when present.
        if (getIntent().getExtras() != null) {
            intent.putExtras(getIntent().getExtras());
        }
        startActivity(intent);
        // finish right after startActivity removes this screen from the back stack.
        finish();
    }
}
