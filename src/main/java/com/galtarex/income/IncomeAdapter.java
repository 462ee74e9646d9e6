/*
 * Binds each JSON income record in the adapter's data set to an IncomeItemViewHolder, which reads
 * the record's fields itself. The fragment supplies the user through setUser. That call has to
 * come before rows are built, because createViewHolder passes the mUser it holds at that moment
 * into each new holder.
 */
package com.galtarex.income;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.common.ui.adapters.CommonAdapter;

import org.json.JSONObject;

/**
 * Adapter for displaying the income record list
 */
public class IncomeAdapter extends CommonAdapter<JSONObject, IncomeItemViewHolder> {
    Listeners.OnItemViewClickListener<JSONObject> mClickListener;
    private boolean mShowDistance = false;
    private boolean isShowMedal = true;
    CommUser mUser = null;

    public IncomeAdapter(Context context) {
        super(context);
    }

    // Refreshes the list when a result arrives
    private Listeners.OnResultListener mListener = new Listeners.OnResultListener() {

        @Override
        public void onResult(int status) {
            IncomeAdapter.this.notifyDataSetChanged();
        }
    };

    @Override
    protected IncomeItemViewHolder createViewHolder() {
        // A holder created before setUser receives null, since mUser is read only at creation
        // time.
        return new IncomeItemViewHolder(mUser);
    }

    /**
     * 是否需要显示距离
     */
    public void setShowDistance() {
        mShowDistance = true;
    }

    /**
     * 设置是否显示徽章
     */
    public void setShowMedals(boolean isShowMedal) {
        this.isShowMedal = isShowMedal;
    }

    @Override
    protected void setItemData(int position, IncomeItemViewHolder holder, View rootView) {
        // The whole record is handed to the holder, and a record missing a field is handled by the
        // holder's own catch.
        JSONObject item = mDataSet.get(position);

        holder.setItem(item);
    }

    /**
     * 设置评论按钮点击事件
     *
     * @param clickListener
     */
    public void setCommentClickListener(Listeners.OnItemViewClickListener<JSONObject> clickListener) {
        this.mClickListener = clickListener;
    }

    public void setUser(CommUser mUser) {
        this.mUser = mUser;
    }

}
