/*
 * Renders each rule in a shared list as a row with its position label and digits, a delete icon
 * shown only in edit mode, and a highlight on the most recently inserted row. The list is the same
 * object as the caller's, so a delete here also removes the rule from the activity's list, and
 * getView keeps insertIndex in step with removals.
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

public class ADGenNumZuheAdapter extends BaseAdapter {
	protected LayoutInflater inflater;

	private boolean isEditable = false;
	
	/**
	 * -1 means no row is highlighted; the activity sets it after each insertion.
	 */
	private int insertIndex = -1;

	public int getInsertIndex() {
		return insertIndex;
	}

	public void setInsertIndex(int insertIndex) {
		this.insertIndex = insertIndex;
	}

	protected List<ADGenNumRuleItem> list;

	public ADGenNumZuheAdapter(LayoutInflater inflater,
			List<ADGenNumRuleItem> list) {
		this.inflater = inflater;
		this.list = list;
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

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adgennum_rule_item, null);
		}

		TextView contentTextView = (TextView) convertView
		.findViewById(R.id.content_text);
		ADGenNumRuleItem item = getItem(position);
		contentTextView.setText(genContentStr(item));
		final View theView = convertView;

		ImageView img = (ImageView) convertView.findViewById(R.id.delete);
		if (isEditable) {
			img.setVisibility(View.VISIBLE);
		} else {
			img.setVisibility(View.INVISIBLE);
		}
		img.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
					// A deletion shifts the highlight: removing the highlighted row clears it, and
					// removing an earlier row moves it up. Example: highlight 3 and delete 1 gives
					// 2, so the same rule stays highlighted.
					list.remove(position);
					if(insertIndex == position){
						insertIndex = -1;
					}else if(insertIndex > position){
						insertIndex--;
					}
					notifyDataSetChanged();
			}
		});

		// The colour is set on every call because a recycled convertView keeps its previous
		// background.
		if((insertIndex >= 0) && (insertIndex == position)){
			theView.setBackgroundColor(Color.YELLOW);
		}else {
			theView.setBackgroundColor(Color.WHITE);
		}
		return convertView;
	}

	/**
	 * Builds a label such as the AB label plus "全倒数：" plus "3,7"; with null or empty digits only
	 * the label and suffix remain.
	 */
	private String genContentStr(ADGenNumRuleItem pItem){
		String resultStr = "";
		resultStr += ADGenNumZuheActivity.positionArray[pItem.getPosition()];
		resultStr += "全倒数：";
		if (null != pItem.getValue() && pItem.getValue().length > 0) {
			int i = 0;
			for (i = 0; i < pItem.getValue().length - 1; i++) {
				resultStr += pItem.getValue()[i] + ",";
			}
			resultStr += pItem.getValue()[i];
		}
		return resultStr;
	}
	
	public boolean isEditable() {
		return isEditable;
	}

	public void setEditable(boolean isEditable) {
		this.isEditable = isEditable;
	}
}
