/*
 * A ScrollView that tells an optional listener when a scroll change lands at the very top, or when
 * it reaches the bottom of its first child. With no listener set it scrolls exactly as a plain
 * ScrollView does.
 */
package com.umeng.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A scroll view that tells when it was scrolled to its top or its bottom.
 */
public class CustomScrollView extends ScrollView {

    public interface OnScrollChangeListener {
        void onScrollToStart();

        void onScrollToEnd();
    }

    /**
     * This stays null until setOnScrollChangeListener is called, and until then scroll changes are
     * not reported.
     */
    private OnScrollChangeListener mListener;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener == null) {
            return;
        }
        // The end counts as reached once the offset plus the view's height covers the child's
        // measured height: a 800 px view over a 2000 px child reports the end from t = 1200.
        View child = getChildAt(0);
        // The top is tested first, so an offset of 0 reports only the start, even when the child
        // is no taller than the view.
        if (t == 0) {
            mListener.onScrollToStart();
        } else if (child != null && t + getHeight() >= child.getMeasuredHeight()) {
            mListener.onScrollToEnd();
        }
    }
}
