package com.umeng.comm.ui.fragments;

import android.view.View;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.common.ui.presenter.impl.FeedListPresenter;

/**
 * A feed list whose post button hides while the list scrolls towards its end and comes back when
 * it scrolls towards its start.
 */
public abstract class PostBtnAnimFragment<P extends FeedListPresenter> extends FeedListFragment<P> {

    @Override
    protected void initRefreshView() {
        super.initRefreshView();
        mRefreshLayout.setOnScrollDirectionListener(new Listeners.OnResultListener() {
            @Override
            public void onResult(int direction) {
                if (mPostBtn != null) {
                    mPostBtn.setVisibility(direction == 1 ? View.GONE : View.VISIBLE);
                }
            }
        });
    }
}
