/*
 * Shows bill records, each held as a JSONObject, as list rows. createViewHolder gives every row a
 * BillInfoItemViewHolder that carries the user stored by setUser. setItemData passes the record at
 * the row's position to that holder for binding.
 */
package com.galtarex.bill;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.common.ui.adapters.CommonAdapter;

import org.json.JSONObject;

public class BillInfoAdapter extends CommonAdapter<JSONObject, BillInfoItemViewHolder> {

    private boolean mShowDistance = false;
    private boolean isShowMedal = true;
    CommUser mUser = null;
    Listeners.OnItemViewClickListener<JSONObject> mClickListener;
    /**
     * Refreshes every row on any result status, whether it reports success or failure.
     */
    private Listeners.OnResultListener mListener = new Listeners.OnResultListener() {

        @Override
        public void onResult(int status) {

            BillInfoAdapter.this.notifyDataSetChanged();
        }
    };

    public BillInfoAdapter(Context context) {
        super(context);
    }

    @Override
    protected BillInfoItemViewHolder createViewHolder() {
        // The holder keeps the value mUser has when it is created. setUser must therefore run
        // before the list builds its rows, because rows already built keep the earlier user.
        return new BillInfoItemViewHolder(mUser);
    }

    public void setShowDistance() {
        mShowDistance = true;
    }

    public void setShowMedals(boolean isShowMedal) {
        this.isShowMedal = isShowMedal;
    }

    @Override
    protected void setItemData(int position, BillInfoItemViewHolder holder, View rootView) {
        // mDataSet is the shared list that the presenter writes into, so position indexes straight
        // into the records loaded so far.
        JSONObject item = mDataSet.get(position);
        holder.setItem(item);
    }

    public void setCommentClickListener(
            Listeners.OnItemViewClickListener<JSONObject> clickListener) {
        mClickListener = clickListener;
    }

    public void setUser(CommUser mUser) {
        this.mUser = mUser;
    }
}
