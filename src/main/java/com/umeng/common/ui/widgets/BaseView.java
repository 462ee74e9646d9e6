/*
 * Wraps list content in a FrameLayout with a centred grey empty-state text and an optional loading
 * view, each shown or hidden on request. The empty text is made in the constructor but only added
 * as a child later; the loading view belongs to the caller.
 */
package com.umeng.common.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A frame over a list that shows a text when the list is empty, and a loading view while it
 * loads.
 */
public class BaseView extends FrameLayout {

    private final TextView mEmptyView;
    private View mLoadingView;

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEmptyView = new TextView(context);
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setTextColor(Color.GRAY);
        mEmptyView.setVisibility(View.GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Added after the inflated children, so the empty text lies above them. This runs only
        // when the view comes from XML.
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setEmptyViewText(String text) {
        mEmptyView.setText(text);
    }

    public void showEmptyView() {
        // A view built in code never gets onFinishInflate, so the empty text is added here on the
        // first show.
        if (mEmptyView.getParent() == null) {
            addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mEmptyView.setVisibility(View.VISIBLE);
    }

    public void hideEmptyView() {
        mEmptyView.setVisibility(View.GONE);
    }

    /**
     * The loading view is not added as a child here; until it is set, the show and hide calls do
     * nothing.
     */
    public void setLoadingView(View loadingView) {
        mLoadingView = loadingView;
    }

    public void showLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoadingView() {
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }
}
