/*
 * Binds each JSON object in the data set to a ListUserInfoItemViewHolder by passing it to the
 * holder's setItem. The distance and medal flags and the click listener are only stored here.
 */
package com.galtarex.list;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.common.ui.adapters.CommonAdapter;

import org.json.JSONObject;

public class ListUserInfoAdapter extends CommonAdapter<JSONObject, ListUserInfoItemViewHolder> {


    private boolean mShowDistance = false;
    private boolean isShowMedal = true;
    /**
     * Redraws the whole list whatever status the result carries.
     */
    private Listeners.OnResultListener mListener = new Listeners.OnResultListener() {

        @Override
        public void onResult(int status) {
            notifyDataSetChanged();
        }
    };

    public ListUserInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected ListUserInfoItemViewHolder createViewHolder() {
        return new ListUserInfoItemViewHolder();
    }

    /**
     * Takes no argument, so it can only turn the distance flag on.
     */
    public void setShowDistance() {
        this.mShowDistance = true;
    }
    public void setShowMedals(boolean isShowMedal) {
        this.isShowMedal = isShowMedal;
    }

    @Override
    protected void setItemData(int position, ListUserInfoItemViewHolder holder, View rootView) {
        JSONObject item = mDataSet.get(position);
        holder.setItem(item);
    }

    Listeners.OnItemViewClickListener<JSONObject> mClickListener;

    public void setCommentClickListener(Listeners.OnItemViewClickListener<JSONObject> clickListener) {
        mClickListener = clickListener;
    }


}
