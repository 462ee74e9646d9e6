/*
 * Binds each JSONObject row of the record list to a PredictionRecordInfoItemViewHolder. The user
 * and lottery set on the adapter are passed to every new holder at creation, so they must be set
 * before the list first builds its rows.
 */
package com.galtarex.record;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.common.ui.adapters.CommonAdapter;

import org.json.JSONObject;

public class PredictionRecordInfoAdapter extends CommonAdapter<JSONObject, PredictionRecordInfoItemViewHolder> {
    Listeners.OnItemViewClickListener<JSONObject> mClickListener;
    private boolean mShowDistance = false;
    private boolean isShowMedal = true;
    CommUser mUser = null;
    String lottery = null;

    public PredictionRecordInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected PredictionRecordInfoItemViewHolder createViewHolder() {
        // Each holder keeps the user and lottery it was created with; later setUser or setLottery
        // calls reach only holders created afterwards.
        return new PredictionRecordInfoItemViewHolder(mUser, lottery);
    }

    public void setShowDistance(){
        mShowDistance = true;
    }
    public void setShowMedals(boolean isShowMedal){
        this.isShowMedal = isShowMedal;
    }

    @Override
    protected void setItemData(int position, PredictionRecordInfoItemViewHolder holder, View rootView) {
        // The position is set before the item because setItem binds at once and uses the position
        // to choose the alternating row background.
        final JSONObject item = mDataSet.get(position);
        holder.setPosition(position);
        holder.setItem(item);
    }

    /**
     * 设置点评的点击事件
     * @param clickListener
     */
    public void setCommentClickListener(Listeners.OnItemViewClickListener<JSONObject> clickListener){
        mClickListener = clickListener;
    }

    public void setUser(CommUser mUser){
        this.mUser = mUser;
    }
    public void setLottery(String lottery){
        this.lottery = lottery;
    }


    private Listeners.OnResultListener mListener = new Listeners.OnResultListener() {
        @Override
        public void onResult(int status) {
            notifyDataSetChanged();
        }
    };


}
