/*
 * Binds a list of rule items to the rows of a list view. Each row shows the rule's type and
 * position labels, taken from TwoPositionHeshuActivity, followed by its values. In edit mode each
 * row shows a delete icon that removes its item from the shared list. The row given by insertIndex
 * is drawn with a yellow background.
 */
package com.miroren.lottery.PositionChoseNumber;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miroren.zhushou.ui.R;

import java.util.List;

public class TwoPositionGenNumHeshuAdapter extends BaseAdapter {
	protected LayoutInflater inflater;
	protected List<PositionGenNumRuleItem> list;
	private boolean isEditable = false;
	/**
	 * Row to highlight; -1 means none. Deletions adjust it so it keeps pointing at the same item.
	 */
	private int insertIndex = -1;
	
	 public int getInsertIndex() {
		return insertIndex;
	}

	public void setInsertIndex(int insertIndex) {
		this.insertIndex = insertIndex;
	}

	public TwoPositionGenNumHeshuAdapter(LayoutInflater inflater,
			List<PositionGenNumRuleItem> list) {
		super();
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
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View view;
		// Reuses convertView when the list view recycles a row; only new rows are inflated.
		if (convertView == null) {

			view = inflater.inflate(R.layout.adgennum_rule_item, null);
		} else {
			view = convertView;
		}
		final TextView contentTextView = (TextView) view
				.findViewById(R.id.content_text);

		final PositionGenNumRuleItem item = getItem(position);
		contentTextView.setText(genContentStr(item));

		ImageView img = (ImageView) view.findViewById(R.id.delete);
		if (isEditable) {
			img.setVisibility(View.VISIBLE);
		} else {
			img.setVisibility(View.INVISIBLE);
		}
		// A new listener is set on each bind, replacing the one from the row's earlier position,
		// so position always refers to the row as currently shown.
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Removes from the list passed to the constructor, which the caller still holds.
				// Example: with insertIndex 4, deleting row 2 makes it 3, while deleting row 4
				// clears it to -1.
				list.remove(position);
				if (insertIndex == position){
					insertIndex = -1;
				} else if (insertIndex > position){
					insertIndex--;
				}
						
				TwoPositionGenNumHeshuAdapter.this.notifyDataSetChanged();
			}
		});
		
		if (insertIndex >=0 && insertIndex == position){
			view.setBackgroundColor(0xFFFFFF00);
		}else {
			view.setBackgroundColor(0xFFFFFFFF);
		}
		return view;
	}

	/**
	 * Builds the row text by indexing the activity's label arrays with the rule's type and
	 * position, then appends the values comma-separated, so values {3, 12} end as "3,12". Null or
	 * empty values add nothing after the label.
	 */
	private String genContentStr(PositionGenNumRuleItem pItem) {
		String content = "";
		content += TwoPositionHeshuActivity.typeArray[pItem.getType()];
		content += ",";
		content += TwoPositionHeshuActivity.positionArray[pItem.getPosition()];
		content += "合数值：";

		if (pItem.getValue() != null && pItem.getValue().length > 0) {
			for (int i = 0; i < pItem.getValue().length - 1; i++) {
				content += pItem.getValue()[i] + ",";
			}
			content += pItem.getValue()[pItem.getValue().length - 1];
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
