package com.umeng.common.ui.presenter;

import android.content.Context;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;

/**
 * The base of the presenters: attached to a context, they reach the community through
 * mCommunitySDK.
 */
public abstract class BasePresenter {

    protected Context mContext;
    protected CommunitySDK mCommunitySDK;

    public void attach(Context context) {
        mContext = context;
        mCommunitySDK = CommunityFactory.getCommSDK(context);
    }

    public void detach() {
    }
}
