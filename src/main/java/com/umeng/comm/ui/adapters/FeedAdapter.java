/*
 * Supplies FeedItemViewHolder rows for a list of FeedItem. The medal flag and the comment listener
 * held here are pushed into the holder each time a row is bound. The setters do not redraw
 * anything, so a change shows only on rows bound afterwards.
 */
package com.umeng.comm.ui.adapters;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.ui.adapters.viewholders.FeedItemViewHolder;
import com.umeng.common.ui.adapters.CommonAdapter;

/**
 * The rows of a feed list.
 */
public class FeedAdapter extends CommonAdapter<FeedItem, FeedItemViewHolder> {

    /**
     * Medals are shown unless setShowMedals(false) is called.
     */
    private boolean isShowMedals = true;
    private Listeners.OnItemViewClickListener<FeedItem> mCommentClickListener;

    public FeedAdapter(Context context) {
        super(context);
    }

    /**
     * Whether the rows show the authors' medals.
     */
    public void setShowMedals(boolean showMedals) {
        isShowMedals = showMedals;
    }

    /**
     * Told when the comment count of a row is clicked.
     */
    public void setCommentClickListener(Listeners.OnItemViewClickListener<FeedItem> listener) {
        mCommentClickListener = listener;
    }

    @Override
    protected FeedItemViewHolder createViewHolder() {
        return new FeedItemViewHolder();
    }

    @Override
    protected void setItemData(int position, FeedItemViewHolder holder, View rootView) {
        // Set before setFeedItem because the holder reads the medal flag while it binds the feed,
        // and reused holders must not keep another row's settings.
        holder.setShowMedals(isShowMedals);
        holder.setCommentClickListener(mCommentClickListener);
        holder.setFeedItem(getItem(position));
    }
}
