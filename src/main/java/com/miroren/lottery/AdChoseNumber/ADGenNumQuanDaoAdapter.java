/*
 * Shows the rule items from a list shared with the activity, one row per item: the group label
 * followed by its digits. insertIndex marks the most recently added row, which is painted yellow,
 * and every other row is painted white. In editable mode, each row's delete icon removes its item
 * from the shared list. It then shifts insertIndex so the highlight stays on the same rule or is
 * cleared.
 */
package com.miroren.lottery.AdChoseNumber;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miroren.zhushou.ui.R;

import java.util.List;

public class ADGenNumQuanDaoAdapter extends BaseAdapter {

    protected LayoutInflater inflater;
    protected List<ADGenNumRuleItem> list;
    private boolean isEditable = false;
    
    /**
     * -1 means no row is highlighted.
     */
    private int insertIndex = -1;

    public ADGenNumQuanDaoAdapter(LayoutInflater inflater,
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Get view
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(R.layout.adgennum_rule_item, null);
        }

        TextView contentText = (TextView) view.findViewById(R.id.content_text);
        
        ADGenNumRuleItem item = getItem(position);
        contentText.setText(genContentStr(item));
        
        ImageView img = (ImageView) view.findViewById(R.id.delete);
        if(isEditable)
        	img.setVisibility(View.VISIBLE);
        else
        	img.setVisibility(View.INVISIBLE);
        // The listener is set again on every bind, so a recycled view deletes the row at the
        // position it currently shows.
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                list.remove(position);
            	// Keeps the highlight on the same rule. With insertIndex 3, deleting row 1 moves
            	// it to 2, and deleting row 3 sets it to -1.
            	if(ADGenNumQuanDaoAdapter.this.insertIndex == position){
                    ADGenNumQuanDaoAdapter.this.insertIndex = -1;
                }else if(ADGenNumQuanDaoAdapter.this.insertIndex > position){
                	ADGenNumQuanDaoAdapter.this.insertIndex -= 1;
                }
                notifyDataSetChanged();
            }
        });
        
        // 做索引位的标记
        if(insertIndex >= 0 && insertIndex == position){
        	view.setBackgroundColor(Color.YELLOW);
        }else{
        	view.setBackgroundColor(Color.WHITE);
        }
        return view;
    }
    
	/**
	 * Builds the label from ADGenNumZuheActivity.positionArray, indexed by group code, plus "组合数："
	 * and the digits joined by commas, so [1,2,3] ends in "1,2,3". A null or empty digit array
	 * leaves only the label.
	 */
	private String genContentStr(ADGenNumRuleItem pItem) {
		
		String content = "";
		
		content += ADGenNumZuheActivity.positionArray[pItem.getPosition()] + "组合数：";
		
		if (pItem.getValue() != null && pItem.getValue().length > 0){
			for(int i=0; i<pItem.getValue().length -1; i++)
				content += pItem.getValue()[i] + ",";
			content += pItem.getValue()[pItem.getValue().length -1] ;
		}
		
		return content;
	}

	public boolean isEditable() {
		return isEditable;
	}

	public void setEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}
	
}
