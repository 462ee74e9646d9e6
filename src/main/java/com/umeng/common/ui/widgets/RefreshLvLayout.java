/*
 * Fixes the refresh layout's list type to ListView and passes an adapter through to that list.
 */
package com.umeng.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A refresh layout around a ListView.
 */
public class RefreshLvLayout extends RefreshLayout<ListView> {

    public RefreshLvLayout(Context context) {
        super(context);
    }

    public RefreshLvLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Works only after findRefreshViewById has set the list.
     */
    public void setAdapter(ListAdapter adapter) {
        mAbsListView.setAdapter(adapter);
    }
}
