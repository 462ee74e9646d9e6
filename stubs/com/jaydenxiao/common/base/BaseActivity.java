package com.jaydenxiao.common.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jaydenxiao.common.R;
import com.jaydenxiao.common.baserx.RxManager;

import butterknife.ButterKnife;

// Stand-in for the jaydenxiao common library's base activity (not served): sets the screen's
// layout, binds its views and calls its init methods. The screens use it under two sets of names:
// getLayoutId/initViews/context, or the short s() (layout), u() (presenter), w() (views),
// o() (status bar colour) and the field s (context).
public abstract class BaseActivity extends AppCompatActivity {
    public Context context;
    public Context s;
    public RxManager rxManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = s = this;
        rxManager = new RxManager();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        u();
        initViews();
        onConfigReloaded();
    }

    public int getLayoutId() {
        return s();
    }

    public int s() {
        return 0;
    }

    public void initViews() {
        w();
    }

    public void u() {
    }

    public void w() {
    }

    public void o() {
        getWindow().setStatusBarColor(getResources().getColor(R.color.main_color));
    }

    public void onConfigReloaded() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        rxManager.clear();
    }
}
