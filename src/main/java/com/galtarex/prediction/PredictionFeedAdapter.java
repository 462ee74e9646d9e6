/*
 * Binds each FeedItem of the data set to a PredictionFeedItemViewHolder and, on every bind, pushes
 * the adapter-wide settings into that holder. createViewHolder makes the holders, and setItemData
 * rebinds them for each position, so a value changed through the setters reaches only rows bound
 * after the change. All holders share one cache map and one result listener, and that listener
 * refreshes the whole list.
 */
package com.galtarex.prediction;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.collection.ArrayMap;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.common.ui.adapters.CommonAdapter;

/**
 * 预测帖列表的 Adapter: 每一行由 PredictionFeedItemViewHolder 显示, 各行共用解析过的帖子文字缓存。
 */
public class PredictionFeedAdapter extends CommonAdapter<FeedItem, PredictionFeedItemViewHolder> {

    /** 是否是主页面的预测列表 */
    private boolean isMainListFlag = false;
    /**
     * One map is handed to every holder this adapter creates, so an entry cached while binding one
     * row is seen by all the rows.
     */
    private final ArrayMap<String, FeedItem> mCacheArrayMap = new ArrayMap<String, FeedItem>();
    private Listeners.OnItemViewClickListener<FeedItem> mClickListener;

    /** 点赞等操作的结果刷新整个列表 */
    private Listeners.OnResultListener mListener = new Listeners.OnResultListener() {

        @Override
        public void onResult(int status) {
            // Any status, success or failure, redraws every row.
            notifyDataSetChanged();
        }
    };

    public PredictionFeedAdapter(Context context) {
        super(context);
    }

    public void setIsMainListFlag(boolean isMainListFlag) {
        this.isMainListFlag = isMainListFlag;
    }

    public void setCommentClickListener(Listeners.OnItemViewClickListener<FeedItem> clickListener) {
        mClickListener = clickListener;
    }

    @Override
    protected PredictionFeedItemViewHolder createViewHolder() {
        return new PredictionFeedItemViewHolder(mCacheArrayMap);
    }

    @Override
    protected void setItemData(int position, PredictionFeedItemViewHolder holder, View rootView) {
        holder.setIsMainListFlag(isMainListFlag);
        holder.setFeedItem(mDataSet.get(position));
        holder.setOnItemViewClickListener(position, mClickListener);
        holder.setOnUpdateListener(mListener);
        // Sharing needs an Activity; with any other Context the holder gets no share activity, and
        // only an error is logged.
        if (mContext instanceof Activity) {
            holder.setShareActivity((Activity) mContext);
        } else {
            Log.e("", "### PredictionFeedAdapter中的Context不是Activity类型,无法分享");
        }
    }
}
