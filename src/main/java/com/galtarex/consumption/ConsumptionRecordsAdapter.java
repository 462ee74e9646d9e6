/*
 * Feeds a list of consumption records to ConsumptionItemViewHolder rows. createViewHolder builds
 * each holder with the user held at that moment. setItemData hands the record at a row's position
 * to that holder's setItem, which redraws the row.
 */
package com.galtarex.consumption;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.common.ui.adapters.CommonAdapter;

import org.json.JSONObject;

public class ConsumptionRecordsAdapter extends  CommonAdapter<JSONObject,ConsumptionItemViewHolder> {


    Listeners.OnItemViewClickListener<JSONObject> mClickListener;
    private boolean mShowDistance = false;
    private boolean isShowMedal = true;
    CommUser mUser = null;

    public ConsumptionRecordsAdapter(Context context){
        super(context);
    }

    @Override
    protected ConsumptionItemViewHolder createViewHolder() {
        // Holders built before setUser receive null, and a later setUser does not reach holders
        // that already exist.
        return new ConsumptionItemViewHolder(mUser);
    }

    public void setShowDistance() {
        mShowDistance = true;
    }

    public void setShowMedals(boolean isShow) {
        isShowMedal = isShow;
    }

    @Override
    protected void setItemData(int position, ConsumptionItemViewHolder holder, View rootView) {
        JSONObject item = mDataSet.get(position);
        holder.setItem(item);
    }


    private Listeners.OnResultListener mListener = new Listeners.OnResultListener() {

        @Override
        public void onResult(int stCode) {
            // The status code is ignored, so any result redraws every row.
            notifyDataSetChanged();

        }
    };

    public void setCommentClickListener(Listeners.OnItemViewClickListener<JSONObject> l) {
        mClickListener = l;
    }

    public void setUser(CommUser user)
    {
        mUser = user;

    }
}
