package com.umeng.common.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.umeng.common.ui.presenter.BaseFragmentPresenter;
import com.umeng.common.ui.util.ViewFinder;

/**
 * The base of the community's fragments: inflates getFragmentLayout(), lets the subclass set up
 * its views in initWidgets(), then attaches the presenter of createPresenters(), which loads the
 * data of type T.
 */
public abstract class BaseFragment<T, P extends BaseFragmentPresenter<T>> extends Fragment {

    protected View mRootView;
    protected ViewFinder mViewFinder;
    protected P mPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getFragmentLayout(), container, false);
        mViewFinder = new ViewFinder(mRootView);
        if (mPresenter == null) {
            mPresenter = createPresenters();
        }
        initWidgets();
        if (mPresenter != null) {
            mPresenter.attach(getActivity());
        }
        return mRootView;
    }

    protected abstract int getFragmentLayout();

    /**
     * The presenter of this fragment; none by default.
     */
    protected P createPresenters() {
        return null;
    }

    protected void initWidgets() {
    }

    public <V extends View> V findViewById(int id) {
        return mViewFinder.findViewById(id);
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }
}
