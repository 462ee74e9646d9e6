/*
 * Binds JSON feed rows to list items. Each row is parsed into a FeedItem and handed to a view
 * holder from createViewHolder, along with display flags, click and update listeners, and, when
 * the context allows it, a sharing Activity.
 */
package com.galtarex.list;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.common.ui.adapters.CommonAdapter;

import org.json.JSONObject;

public class ListPopularityFeedInfoAdapter extends CommonAdapter<JSONObject, ListPopularityFeedInfoItemViewHolder> {
        /**
         * 是否显示距离视图
         */
        private boolean mShowDistance = false;
        /**
         * Medals are shown by default. The distance flag starts off, and setShowDistance can only
         * turn it on.
         */
        private boolean isShowMedal = true;
    Listeners.OnItemViewClickListener<FeedItem> mClickListener;

    public ListPopularityFeedInfoAdapter(Context context) {
            super(context);

        }

        @Override
        protected ListPopularityFeedInfoItemViewHolder createViewHolder() {
            return new ListPopularityFeedInfoItemViewHolder();
        }

        public void setShowDistance() {
            mShowDistance = true;
        }

        public void setShowMedals(boolean isShowMedal) {
            this.isShowMedal = isShowMedal;
        }

        private Listeners.OnResultListener mListener = new Listeners.OnResultListener() {

            @Override
            public void onResult(int status) {
                // Any result reported by a holder redraws the whole list.
                notifyDataSetChanged();
            }
        };

        @Override
        protected void setItemData(int position, ListPopularityFeedInfoItemViewHolder holder, View rootView) {
            JSONObject item = mDataSet.get(position);
            FeedItem feedItem = FeedItemResponse.FeedItemParser.parseFeedItem(item);
            // Holders are reused, so the medal flag is set on every bind in both directions, while
            // the distance call runs only when distance is enabled.
            if (mShowDistance) {
                holder.setShowDistance();
            }
            if(isShowMedal){
                holder.setIsShowMedals(true);
            } else {
                holder.setIsShowMedals(false);
            }
            holder.setFeedItem(feedItem);
            holder.setOnItemViewClickListener(position, mClickListener);
            holder.setOnUpdateListener(mListener);
            // Sharing needs an Activity; with any other Context the row is bound without one and
            // only an error is logged.
            if (mContext instanceof Activity) {
                holder.setShareActivity((Activity) mContext);
            } else {
                Log.e("", "### FeedAdapter中的Context不是Activity类型,无法分享");
            }
        }

    public void setCommentClickListener(Listeners.OnItemViewClickListener<FeedItem> clickListener) {
        mClickListener = clickListener;
    }
}
