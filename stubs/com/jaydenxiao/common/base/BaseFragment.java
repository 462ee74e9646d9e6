package com.jaydenxiao.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

// Stand-in for the jaydenxiao common library's base fragment (not served): inflates the layout
// into rootView, binds its views, calls the init methods, and refreshes the data on each resume.
public abstract class BaseFragment extends Fragment {
    protected View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, rootView);
        initData();
        onInitData();
        initListeners();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    protected abstract int getLayoutId();

    protected void initData() {
    }

    public void onInitData() {
    }

    public void initListeners() {
    }

    protected void refreshData() {
    }
}
