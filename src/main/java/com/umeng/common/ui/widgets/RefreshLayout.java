/*
 * Wraps a SwipeRefreshLayout around an AbsListView that findRefreshViewById finds in its own
 * layout. That method must run first, because it installs the list's only scroll listener. That
 * listener fans each scroll event out to the listeners added through addOnScrollListener, reports
 * the scroll direction, and starts a load of more rows when the last row comes into view.
 * isLoading, set through setLoading, blocks further loads until the caller clears it, and it also
 * drives the optional footer; an optional header asks a guest to log in.
 */
package com.umeng.common.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.umeng.comm.core.listeners.Listeners;

import java.util.ArrayList;
import java.util.List;

/**
 * A pull-to-refresh layout around a list (found by findRefreshViewById) that also asks for more
 * when the list is scrolled to its end, showing a footer while that loads.
 */
public abstract class RefreshLayout<T extends AbsListView> extends SwipeRefreshLayout {

    public interface OnLoadListener {
        void onLoad();
    }

    /**
     * Null until findRefreshViewById runs; the footer, the header and subclass methods all depend
     * on it.
     */
    protected T mAbsListView;
    private OnLoadListener mOnLoadListener;
    /**
     * True from the start of a load until the caller passes false to setLoading; no new load
     * starts in the meantime.
     */
    private boolean isLoading;
    private View mFooterText;
    private TextView mLoginTipsView;
    private Listeners.OnResultListener mScrollDirectionListener;
    /**
     * An AbsListView holds a single scroll listener, so extra listeners are kept here and called
     * from the one set in findRefreshViewById.
     */
    private final List<AbsListView.OnScrollListener> mScrollListeners = new ArrayList<AbsListView.OnScrollListener>();
    /**
     * The first visible position from the previous scroll event, compared with the next one to
     * tell the direction.
     */
    private int mLastFirstVisibleItem;

    public RefreshLayout(Context context) {
        super(context);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public T findRefreshViewById(int id) {
        mAbsListView = (T) findViewById(id);
        // This replaces any scroll listener already set on the list; other listeners have to go
        // through addOnScrollListener.
        mAbsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (AbsListView.OnScrollListener listener : mScrollListeners) {
                    listener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                for (AbsListView.OnScrollListener listener : mScrollListeners) {
                    listener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // Only a change of the first visible position counts, so scrolling within one row
                // reports nothing. Moving from position 3 to 5 reports 1, and from 5 to 3 reports
                // 0.
                if (mScrollDirectionListener != null && firstVisibleItem != mLastFirstVisibleItem) {
                    mScrollDirectionListener.onResult(firstVisibleItem > mLastFirstVisibleItem ? 1 : 0);
                }
                // Stored even when there is no direction listener, so a listener set later
                // compares against the current position.
                mLastFirstVisibleItem = firstVisibleItem;
                // A load needs no load or refresh already running, a listener, more rows than fit
                // on screen, and the last row in view. With 20 rows and 8 visible, one starts once
                // the first visible row is 12 (12 + 8 ≥ 20). A list that fits on screen never asks
                // for more.
                if (!isLoading && !isRefreshing() && mOnLoadListener != null && totalItemCount > visibleItemCount
                        && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    // Marked as loading before the callback, so scroll events that arrive while
                    // the load runs start no second load.
                    setLoading(true);
                    mOnLoadListener.onLoad();
                }
            }
        });
        return mAbsListView;
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
    }

    public void addOnScrollListener(AbsListView.OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    /**
     * Told 1 when the list scrolls towards its end, 0 when towards its start.
     */
    public void setOnScrollDirectionListener(Listeners.OnResultListener listener) {
        mScrollDirectionListener = listener;
    }

    /**
     * Adds the footer that shows while more is loading.
     */
    public void setDefaultFooterView() {
        // The footer is added at most once, and only to a ListView. Before findRefreshViewById the
        // list is null and nothing is added.
        if (mFooterText != null || !(mAbsListView instanceof ListView)) {
            return;
        }
        TextView text = new TextView(getContext());
        text.setText("加载中...");
        text.setTextColor(Color.GRAY);
        text.setGravity(Gravity.CENTER);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        text.setPadding(0, padding, 0, padding);
        // Hidden until setLoading(true) is called.
        text.setVisibility(View.GONE);
        // The text sits inside a frame, so hiding the text collapses it while the footer row
        // itself stays in the list.
        FrameLayout footer = new FrameLayout(getContext());
        footer.addView(text);
        ((ListView) mAbsListView).addFooterView(footer, null, false);
        // Kept so setLoading can show or hide it, and so that a second call adds no second footer.
        mFooterText = text;
    }

    public void setLoading(boolean loading) {
        // Must be called with false once a load ends, or no further loads will start.
        isLoading = loading;
        if (mFooterText != null) {
            mFooterText.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Shows or hides the tip that a guest sees only part of the list.
     */
    public void disposeLoginTipsView(boolean show) {
        // The header is made only the first time it is to be shown, and only on a ListView; hiding
        // it before then does nothing.
        if (mLoginTipsView == null && show && mAbsListView instanceof ListView) {
            mLoginTipsView = new TextView(getContext());
            mLoginTipsView.setText("登录后查看更多内容");
            mLoginTipsView.setGravity(Gravity.CENTER);
            FrameLayout header = new FrameLayout(getContext());
            header.addView(mLoginTipsView);
            ((ListView) mAbsListView).addHeaderView(header, null, false);
        }
        if (mLoginTipsView != null) {
            mLoginTipsView.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }
}
