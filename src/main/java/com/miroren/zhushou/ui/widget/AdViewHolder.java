/*
 * ViewHolder for an ad row that looks up the express_ad_container group once, so the adapter can
 * put ad views straight into it.
 */
package com.miroren.zhushou.ui.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.miroren.zhushou.ui.R;

public class AdViewHolder extends RecyclerView.ViewHolder {

    public ViewGroup container;

    public AdViewHolder(View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.express_ad_container);
    }

}
