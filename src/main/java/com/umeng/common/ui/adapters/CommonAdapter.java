package com.umeng.common.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.umeng.common.ui.adapters.viewholders.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a list of T whose rows are held by view holders of type H.
 */
public abstract class CommonAdapter<T, H extends ViewHolder> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mDataSet = new ArrayList<T>();

    public CommonAdapter(Context context) {
        mContext = context;
    }

    /**
     * The adapter's own list; changes show after notifyDataSetChanged.
     */
    public List<T> getDataSource() {
        return mDataSet;
    }

    /**
     * Adds the items without notifying the list.
     */
    public void addDatasOnly(List<T> items) {
        mDataSet.addAll(items);
    }

    @Override
    public int getCount() {
        return mDataSet.size();
    }

    @Override
    public T getItem(int position) {
        return mDataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        H holder;
        if (convertView == null) {
            holder = createViewHolder();
            convertView = holder.inflate(mContext, parent);
            convertView.setTag(holder);
        } else {
            holder = (H) convertView.getTag();
        }
        setItemData(position, holder, convertView);
        return convertView;
    }

    protected abstract H createViewHolder();

    protected abstract void setItemData(int position, H holder, View rootView);
}
