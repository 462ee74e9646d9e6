/*
 * Supplies list-view rows, one per rule item, each showing the rule's type, position and digits as
 * text. The adapter works directly on the list it was given, so a delete click removes the item
 * from that same list, shifts the highlighted row to match and redraws. The editable flag shows or
 * hides the delete icons, and insertIndex picks the single row painted yellow.
 */
package com.miroren.lottery.PositionChoseNumber;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miroren.zhushou.ui.R;

import java.util.List;

public class ThreePositionGenNumZuheAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	protected List<PositionGenNumRuleItem> list;
	
	private boolean isEditable = false;
	
	/**
	 * A value of -1 means no row is highlighted; otherwise it is a row position in list.
	 */
	private int insertIndex = -1;
	
	public ThreePositionGenNumZuheAdapter(LayoutInflater inflater, List<PositionGenNumRuleItem> list) {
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
		return this.list.size();
	}

	@Override
	public PositionGenNumRuleItem getItem(int position) {
		return this.list.get(position);
	}

	/**
	 * Every row reports id 0, so ids cannot tell rows apart.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View layout = convertView;
		
		// A recycled row view is reused; only a missing one is inflated. The text, icon
		// visibility, listener and background are all reset below, so nothing carries over from
		// the row the view showed last.
		if( convertView == null) {
			layout = this.inflater.inflate(R.layout.adgennum_rule_item, null);
		}
		
		TextView contentTextView = (TextView) layout.findViewById(R.id.content_text);
		PositionGenNumRuleItem geninfo = this.getItem(position);
		contentTextView.setText(genContentStr(geninfo));
		
		ImageView img = (ImageView) layout.findViewById(R.id.delete);
		if( this.isEditable) {
			img.setVisibility(View.VISIBLE);
		} else {
			img.setVisibility(View.INVISIBLE);
			
		}
		// A fresh listener is attached on each bind, so the captured position matches the row the
		// view shows now.
		img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				list.remove(position);
				// keep the highlighted insert position in step with the removed row
				if( insertIndex == position ) {
					insertIndex = -1;
				} else if( insertIndex > position ) {
					insertIndex --;
				}
				
				ThreePositionGenNumZuheAdapter.this.notifyDataSetChanged();
			}
		});
		
		if( insertIndex >= 0 && insertIndex == position ) {
			layout.setBackgroundColor(Color.YELLOW);
		} else {
			layout.setBackgroundColor(Color.WHITE);
		}
		return layout;
	}
	
	/**
	 * Type and position index straight into the two label arrays, so a value outside either array
	 * throws. A null or empty value leaves only the labels.
	 */
	private String genContentStr(PositionGenNumRuleItem pItem) {
		String content = "";
		
		content += ThreePositionPaiLieActivity.typeArray[pItem.getType()];
		content +=  ",";
		content += ThreePositionZuheActivity.positionArray[pItem.getPosition()];
		
		content += "组合数：";
		
		if( pItem.getValue() != null && pItem.getValue().length > 0 ) {
			// Writes every digit except the last with a trailing comma, then the last digit alone:
			// value {1,2,5} ends in "1,2,5".
			for(int i = 0;i < pItem.getValue().length - 1;i ++){
				content += pItem.getValue()[i] + ",";
			}
			
			content += pItem.getValue()[pItem.getValue().length - 1];
		}
		
		return content;
	}

	public boolean isEditable() {
		return isEditable;
	}

	/**
	 * This only stores the flag; the icons change once rows are rebound, for example after
	 * notifyDataSetChanged.
	 */
	public void setEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}
	
}
