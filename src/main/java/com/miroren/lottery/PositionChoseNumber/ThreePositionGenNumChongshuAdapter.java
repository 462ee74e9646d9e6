/*
 * List adapter that shows rule items one text row each, with a delete icon shown only in edit mode
 * and the row at insertIndex highlighted. Deleting removes the item from the list passed in,
 * shifts insertIndex so it still points at the same item, and redraws.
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

public class ThreePositionGenNumChongshuAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	protected List<PositionGenNumRuleItem> list;
	private boolean isEditable=false;

	public ThreePositionGenNumChongshuAdapter(LayoutInflater inflater, List<PositionGenNumRuleItem> list){
		this.inflater = inflater;
		this.list = list;
	}
	/**
	 * Highlighted row; -1 means none.
	 */
	private int insertIndex=-1;
	public int getInsertIndex(){
		return insertIndex;
	}
	public void setInsertIndex(int i){
		insertIndex=i;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PositionGenNumRuleItem getItem(int position) {
		return list.get(position);
	}

	/**
	 * Every row reports id 0.
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if(view==null){
			view = inflater.inflate(R.layout.adgennum_rule_item, null);
		}
		TextView contentTextView=(TextView)view.findViewById(R.id.content_text);
		PositionGenNumRuleItem item=getItem(position);
		contentTextView.setText(genContentStr(item));
		ImageView img=(ImageView)view.findViewById(R.id.delete);
		if(isEditable){
			img.setVisibility(View.VISIBLE);
		}
		else{
			img.setVisibility(View.INVISIBLE);
		}
		// The listener captures this bind's position, and a recycled view gets a fresh listener on
		// each bind.
		img.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				list.remove(position);
				// Removing the highlighted row clears the highlight; removing an earlier row moves
				// the highlight index down by one so it stays on the same item.
				if(insertIndex==position){
					insertIndex=-1;
				}
				else if(insertIndex>position){
					insertIndex--;
				}
				notifyDataSetChanged();
			}
			
		});
		
		if(insertIndex>=0&&insertIndex==position){
			view.setBackgroundColor(Color.YELLOW);
		}
		else{
			view.setBackgroundColor(Color.WHITE);
		}
		
		return view;
	}
	
	/**
	 * Label is the type name, a comma, the position name, then the values. For values {1,2,3} the
	 * value part reads 1出现2,3次. Type and position must be valid indices into the two static
	 * arrays.
	 */
	private String genContentStr(PositionGenNumRuleItem pItem) {
		String content="";
		content+=ThreePositionPaiLieActivity.typeArray[pItem.getType()];
		content+=",";
		content+=ThreePositionZuheActivity.positionArray[pItem.getPosition()];
		if(pItem.getValue()!=null && pItem.getValue().length>0){
			content+=pItem.getValue()[0];
			content+="出现";
			for(int i=1; i<pItem.getValue().length-1; i++){
				content+=pItem.getValue()[i]+",";
			}
			content+=pItem.getValue()[pItem.getValue().length-1];
			content+="次";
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
