/*
 * Adapts a list of JSONObject prediction records to list rows. CommonAdapter gets a holder from
 * createViewHolder and fills it through setItemData, which hands the record at the row's position
 * to PredictionRecordDetailItemViewHolder; the holder does all of the field binding.
 */
package com.galtarex.record;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.common.ui.adapters.CommonAdapter;

import org.json.JSONObject;

public class PredictionRecordDetailAdapter extends
    CommonAdapter<JSONObject, PredictionRecordDetailItemViewHolder> {
    /**
     * 是否显示距离
     */
    private boolean mShowDistance = false;

    /**
     * 是否显示徽章，用setShowMedals(boolean)控制
     */
    private boolean isShowMedal = true;

    Listeners.OnItemViewClickListener<JSONObject> mClickListener;

    public PredictionRecordDetailAdapter(Context context) {
        super(context);
    }
    
    /**
     * Redraws every row whatever status the result reports.
     */
    private Listeners.OnResultListener mListener = new Listeners.OnResultListener() {
        @Override
        public void onResult(int status) {
            notifyDataSetChanged();
        }
    };

    @Override
    protected PredictionRecordDetailItemViewHolder createViewHolder() {
        return new PredictionRecordDetailItemViewHolder();
    }

    public void setShowDistance() {
        mShowDistance = true;
    }

    public void setShowMedals(boolean isShowMedals) {
        this.isShowMedal = isShowMedals;
    }

    @Override
    protected void setItemData(int position, PredictionRecordDetailItemViewHolder holder, View rootView) {
        // The position indexes mDataSet directly, so the adapter's count and the data set must
        // stay in step.
        JSONObject item = mDataSet.get(position);
        // Set the data to the object
        holder.setItem(item);
    }

    public void setCommentClickListener(Listeners.OnItemViewClickListener<JSONObject> clickListener) {
        mClickListener = clickListener;
    }
}
