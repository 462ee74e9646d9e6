/*
 * Shows each rule as a row with its position label and its comma-joined digits, plus a delete icon
 * that is visible only in edit mode. It reads and deletes directly from the list passed to its
 * constructor, which the activity also keeps as its rule list. insertIndex marks the newest row
 * for highlighting and is shifted when rows above it are deleted.
 */
package com.miroren.lottery.AdChoseNumber;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miroren.zhushou.ui.R;

import java.util.List;

public class ADGenNumChashuAdapter extends BaseAdapter {
    protected List<ADGenNumRuleItem> list;
    protected LayoutInflater inflater;
    private boolean isEditable = false;
    /**
     * Row to highlight as newest; -1 means no row is highlighted.
     */
    private int insertIndex = -1;
    public ADGenNumChashuAdapter(LayoutInflater inflater,
                            List<ADGenNumRuleItem> list) {
        this.inflater = inflater;
        this.list = list;
    }

    public int getInsertIndex() {
        return insertIndex;
    }

    public void setInsertIndex(int insertIndex) {
        this.insertIndex = insertIndex;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ADGenNumRuleItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.adgennum_rule_item, null);
        }

        TextView textView = (TextView) view.findViewById(R.id.content_text);
        final ADGenNumRuleItem item = getItem(position);

        textView.setText(genContentStr(item));

        final ImageView img = (ImageView) view.findViewById(R.id.delete);
        if(isEditable){
            img.setVisibility(View.VISIBLE);
        }else{
            img.setVisibility(View.INVISIBLE);
        }

        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting the highlighted row clears the highlight, and deleting a row above it
                // shifts it up; with insertIndex 3, deleting row 1 makes it 2.
                list.remove(position);
                if(insertIndex == position){
                    insertIndex = -1;
                }else if(insertIndex > position) {
                    insertIndex--;
                }
                notifyDataSetChanged();
            }
        });

        // The newest row is drawn yellow and all other rows white, because recycled views must
        // have their color reset.
        if(insertIndex >= 0 && insertIndex == position){
            view.setBackgroundColor(0xFFFFFF00);
        }else {
            view.setBackgroundColor(0xFFFFFFFF);
        }

        return view;
    }

    private String genContentStr(ADGenNumRuleItem pItem) {
        String content = "";
        content += ADGenNumChashuActivity.positionArray[pItem.getPosition()];
        content += "差值：";

        // Joins the digits with commas and no trailing comma, so [1, 3, 5] ends in "1,3,5"; a null
        // or empty array leaves only the label and prefix.
        if(pItem.getValue() != null && pItem.getValue().length > 0){
            for (int i = 0; i < pItem.getValue().length - 1; i++) {
                content += pItem.getValue()[i] +",";
            }
            content += pItem.getValue()[pItem.getValue().length - 1];
        }

        return content;
    }
    public boolean isEditable() {
        return isEditable;
    }

    public void setEditable(boolean is) {
        isEditable = is;
    }
}
