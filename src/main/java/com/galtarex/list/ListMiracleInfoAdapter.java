/*
 * Binds a list of JSONObject items to rows of a list view, one ListMiracleInfoItemViewHolder per
 * row. The CommonAdapter base gets holders from createViewHolder and fills each row through
 * setItemData, which hands that position's item from mDataSet to the holder. The display flags are
 * only stored here.
 */
package com.galtarex.list;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.common.ui.adapters.CommonAdapter;

import org.json.JSONObject;

/**
 * 玩法列表适配器
 */
public class ListMiracleInfoAdapter extends CommonAdapter<JSONObject,
        ListMiracleInfoItemViewHolder> {

    Listeners.OnItemViewClickListener<JSONObject> mClickListener;

    /**
     * 是否显示距离
     */
    private boolean mShowDistance = false;

    private boolean isShowMedal = true;

    public ListMiracleInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected ListMiracleInfoItemViewHolder createViewHolder() {
        // A new, empty holder is returned on each call; the base adapter decides when it needs
        // one.
        return new ListMiracleInfoItemViewHolder();
    }

    private Listeners.OnResultListener mListener = new Listeners.OnResultListener() {

        @Override
        public void onResult(int errCode) {
            // errCode is ignored: any result, success or failure, redraws the whole list.
            notifyDataSetChanged();
        }
    };

    /**
     * 显示距离
     */
    public void setShowDistance(){
        // Only turns the flag on; nothing in this class sets it back to false.
        mShowDistance = true;
    }

    public void setShowMedals(boolean isShowMedal){
        this.isShowMedal = isShowMedal;
    }

    @Override
    protected void setItemData(int pos, ListMiracleInfoItemViewHolder viewHolder, View root) {
        // 设置列表项的数据
        JSONObject feed = mDataSet.get(pos);
        // pos indexes mDataSet directly, so it must be less than the data set's size.
        viewHolder.setItem(feed);
    }

    public void setCommentClickListener(Listeners.OnItemViewClickListener<JSONObject> listener) {
        mClickListener = listener;
    }

}
