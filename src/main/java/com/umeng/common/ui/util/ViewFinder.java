package com.umeng.common.ui.util;

import android.view.View;

/**
 * Looks up the views below one root view.
 */
public class ViewFinder {

    private final View mRootView;

    public ViewFinder(View rootView) {
        mRootView = rootView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) mRootView.findViewById(id);
    }
}
