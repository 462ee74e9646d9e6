package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

// Stand-in for XRecyclerView (not served): a RecyclerView that asks for a refresh when it is
// pulled down at its top and for more items when it comes to rest at its end; one request at a
// time, until refreshComplete or loadMoreComplete.
public class XRecyclerView extends RecyclerView {
    private LoadingListener loadingListener;
    private boolean loadingMoreEnabled = true;
    private boolean loading;
    private float downY;

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLoadingListener(LoadingListener listener) {
        loadingListener = listener;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
    }

    public void refreshComplete() {
        loading = false;
    }

    public void loadMoreComplete() {
        loading = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && loadingListener != null && !loading
                && !canScrollVertically(-1) && event.getRawY() - downY > getHeight() / 5f) {
            loading = true;
            loadingListener.onRefresh();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && loadingListener != null && loadingMoreEnabled && !loading
                && canScrollVertically(-1) && !canScrollVertically(1)) {
            loading = true;
            loadingListener.onLoadMore();
        }
    }
}
