/*
 * List adapter that shows the activity's rule list; it holds the same list instance, so a deletion
 * here also removes that rule from generation. Each row shows the rule as text and a delete icon
 * that is visible only in editable mode. The row at insertIndex is painted yellow and every other
 * row white.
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

public class ThreePositionQuandaoAdapter extends BaseAdapter{

	protected LayoutInflater inflater;
	protected List<PositionGenNumRuleItem> list;
	private boolean isEditable = false; 
	/**
	 * -1 means no row is highlighted; deletions shift it so it keeps pointing at the same rule.
	 */
	private int insertIndex = -1;
	public ThreePositionQuandaoAdapter(LayoutInflater inflater, List<PositionGenNumRuleItem> list)
	{
		this.inflater = inflater;
		this.list = list;
	}
	public int getInsertIndex(){
		return insertIndex;
	}
	public void setInsertIndex(int insertIndex){
		this.insertIndex = insertIndex;
	}
	
	public int getCount() {
		return list.size();
	}
	public PositionGenNumRuleItem getItem(int position) {
		return list.get(position);
	}
	public long getItemId(int position) {
		return 0;
	}
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adgennum_rule_item, null);
		}
		TextView text = (TextView) convertView.findViewById(R.id.content_text);
		PositionGenNumRuleItem t = getItem(position);
		text.setText(genContentStr(t));
		
		ImageView img = (ImageView)convertView.findViewById(R.id.delete);
		if(isEditable){
			img.setVisibility(View.VISIBLE);
			
		}else{
			img.setVisibility(View.INVISIBLE);
		}
		
		// position is captured when the row is bound; notifyDataSetChanged rebinds every row, so
		// the captured indexes stay current after a removal.
		img.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View arg0) {
				list.remove(position);
				// Example: the highlight is at 3 and row 1 is deleted, so the highlight moves to
				// 2; deleting the highlighted row itself clears it.
				if(insertIndex == position){
					insertIndex = -1;
				}else if (insertIndex>position){
					insertIndex--;
				}
				notifyDataSetChanged();
			}
		});
		
		if(insertIndex>=0 && insertIndex == position){
			convertView.setBackgroundColor(Color.YELLOW);
		}else{
			convertView.setBackgroundColor(Color.WHITE);
		}
		return convertView;
	}
	//规则项转换为显示字符串
	private String genContentStr(PositionGenNumRuleItem pItem) {
		String content = "";
		content += ThreePositionPaiLieActivity.typeArray[pItem.getType()];
		content += ",";
		content += ThreePositionZuheActivity.positionArray[pItem.getPosition()];
		content += "全倒数：";
		if(pItem.getValue()!=null && pItem.getValue().length>0){
			for (int i = 0; i < pItem.getValue().length-1; i++) {
				content += pItem.getValue()[i] + ",";
			}
			content += pItem.getValue()[pItem.getValue().length-1];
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
