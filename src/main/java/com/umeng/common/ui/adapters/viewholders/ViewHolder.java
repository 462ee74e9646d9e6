package com.umeng.common.ui.adapters.viewholders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.common.ui.util.ViewFinder;

/**
 * Holds the views of one list row: inflate() makes the row from getItemLayout() and finds its
 * views in initWidgets().
 */
public abstract class ViewHolder {

    protected Context mContext;
    public View itemView;
    protected ViewFinder mViewFinder;

    public View inflate(Context context, ViewGroup parent) {
        mContext = context;
        itemView = LayoutInflater.from(context).inflate(getItemLayout(), parent, false);
        mViewFinder = new ViewFinder(itemView);
        initWidgets();
        return itemView;
    }

    protected abstract int getItemLayout();

    protected abstract void initWidgets();

    public <T extends View> T findViewById(int id) {
        return mViewFinder.findViewById(id);
    }
}
