package me.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

// Stand-in for the app's variant of XListView (not served): a ListView that asks for a refresh
// when it is pulled down at its top and, with pull-load on, for more when it is pulled up at its
// end; one request at a time, until stopRefresh or stopLoadMore. It has no header to show a time.
public class XListViewForNumbers extends ListView {
    private IXListViewListener listener;
    private boolean pullLoadEnabled;
    private boolean loading;
    private float downY;

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public XListViewForNumbers(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
    }

    public void stopRefresh() {
        loading = false;
    }

    public void stopLoadMore() {
        loading = false;
    }

    public void setRefreshTime(String time) {
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getRawY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null && !loading) {
            float pulled = event.getRawY() - downY;
            if (pulled > getHeight() / 5f && !canScrollVertically(-1)) {
                loading = true;
                listener.onRefresh();
            } else if (pullLoadEnabled && -pulled > getHeight() / 5f && !canScrollVertically(1)) {
                loading = true;
                listener.onLoadMore();
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
