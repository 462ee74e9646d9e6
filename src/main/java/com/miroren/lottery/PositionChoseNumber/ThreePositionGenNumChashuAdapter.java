/*
 * Binds a list of PositionGenNumRuleItem rules to rows that show a text summary, a delete mark and
 * a highlight. Each row's text uses the item's type and position as indexes into
 * ThreePositionChashuActivity's typeArray and positionArray, then lists its values. The delete
 * mark shows only in edit mode. It removes the row from the list passed in, and adjusts
 * insertIndex so it still marks the same item.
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

public class ThreePositionGenNumChashuAdapter extends BaseAdapter {
	protected LayoutInflater inflater;//view生成器
	protected List<PositionGenNumRuleItem> list;//内容存放集合
	/** 是否可以编辑，默认为false */
	private boolean isEditable = false;
	/**
	 * Position of the highlighted row; -1 means no row is highlighted.
	 */
	private int insertIndex = -1;
	
	public int getInsertIndex() {
		return insertIndex;
	}

	public void setInsertIndex(int insertIndex) {
		this.insertIndex = insertIndex;
	}

	public ThreePositionGenNumChashuAdapter(LayoutInflater inflater,
			List<PositionGenNumRuleItem> list) {
		this.inflater = inflater;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public PositionGenNumRuleItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every item reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		// Recycled rows are reused; visibility, listener and background are reset below on every
		// bind.
		if (convertView == null)
        {
			view = inflater.inflate(R.layout.adgennum_rule_item, null);
		} else {
			view = convertView;
		}
		TextView contentTextView = (TextView) view.findViewById(R.id.content_text);
		
		//生成条件的内容
		PositionGenNumRuleItem pItem = getItem(position);
		contentTextView.setText(genContentStr(pItem));
		
		//"-"号，用于表示删除
		ImageView img = (ImageView)view.findViewById(R.id.delete);
		//判断是否可以删除
		if (isEditable) {
			img.setVisibility(View.VISIBLE);
		} else {
			img.setVisibility(View.INVISIBLE);
		}
		img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				list.remove(position);
				// Example: with insertIndex 3, deleting row 1 makes it 2 and deleting row 3 makes
				// it -1; deleting a row after it leaves it unchanged.
				if (insertIndex == position) {
					insertIndex = -1;
				}else if (insertIndex > position) {
					insertIndex--;
				}
				notifyDataSetChanged();
				
			}
		});
		//设置背景色
		if (insertIndex >=0 &&insertIndex == position) {
			view.setBackgroundColor(Color.YELLOW);
		}else {
			view.setBackgroundColor(Color.WHITE);
		}
		return view;
	}
	
	private String genContentStr(PositionGenNumRuleItem pItem)
	{
		String content = "";
		// getType() and getPosition() must be valid indexes into these arrays.
		content = content + ThreePositionChashuActivity.typeArray[pItem.getType()];
		content = content + ",";
		content = content + ThreePositionChashuActivity.positionArray[pItem.getPosition()];
		content = content + "差值：";
		// A null or empty value prints nothing after the label. Otherwise values are joined with
		// commas, e.g. {1,3,5} gives "1,3,5".
		if (pItem.getValue() != null && pItem.getValue().length > 0) 
		{
			for (int i = 0; i < pItem.getValue().length-1; i++) {
				content = content + pItem.getValue()[i]+",";
			}
			content = content + pItem.getValue()[pItem.getValue().length-1];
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
