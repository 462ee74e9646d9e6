package com.jaydenxiao.common.base;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jaydenxiao.common.R;
import com.jaydenxiao.common.baserx.RxManager;

import butterknife.ButterKnife;

// Stand-in for the jaydenxiao common library's base activity (not served): sets the screen's
// layout, binds its views and calls its init methods.
public abstract class BaseActivity extends AppCompatActivity {
    public Context context;
    public RxManager rxManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        rxManager = new RxManager();
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initPresenter();
        initViews();
        onConfigReloaded();
    }

    public int getLayoutId() {
        return 0;
    }

    public void initViews() {
    }

    public void initPresenter() {
    }

    public void SetStatusBarColor() {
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
