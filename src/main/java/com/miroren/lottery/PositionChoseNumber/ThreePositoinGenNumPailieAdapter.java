/*
 * List adapter that shows digit rules as text rows, each with a delete icon visible only in edit
 * mode. It works directly on the caller's list, so a delete here removes the rule from the owner's
 * list too. insertIndex marks one row to highlight and is shifted as rows above it are deleted.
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

public class ThreePositoinGenNumPailieAdapter extends BaseAdapter {

	protected LayoutInflater inflater;
	protected List<PositionGenNumRuleItem> list;
	private boolean isEditable = false;
	/**
	 * -1 means no row is highlighted.
	 */
	private int insertIndex = -1;

	public ThreePositoinGenNumPailieAdapter(LayoutInflater inflater,
			List<PositionGenNumRuleItem> list) {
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
	public PositionGenNumRuleItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewgroup) {
		if (view == null) {
			view = inflater.inflate(R.layout.adgennum_rule_item, null);
		}

		TextView contentTextView = (TextView) view
				.findViewById(R.id.content_text);
		final PositionGenNumRuleItem item = getItem(position);
		contentTextView.setText(genContentStr(item));
		ImageView img = (ImageView) view.findViewById(R.id.delete);
		if (isEditable) {
			img.setVisibility(View.VISIBLE);
		} else {
			img.setVisibility(View.INVISIBLE);
		}
		// The listener is set again on each bind, so a reused row deletes the position it was last
		// bound to.
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				list.remove(position);

				// Keeps the highlight on the same rule after a delete. Example: insertIndex 3,
				// deleting row 1 makes it 2; deleting row 3 itself sets it to -1.
				if (insertIndex == position) {
					insertIndex = -1;
				} else if (insertIndex > position) {
					insertIndex--;
				}

				ThreePositoinGenNumPailieAdapter.this.notifyDataSetChanged();
			}
		});
		// highlight the most recently inserted rule
		if (insertIndex >= 0 && insertIndex == position) {
			view.setBackgroundColor(Color.YELLOW);
		} else {
			view.setBackgroundColor(Color.WHITE);
		}
		return view;
	}

	/**
	 * Labels are looked up in ThreePositionPaiLieActivity's arrays by type and position. Values
	 * are joined with commas, no trailing comma, e.g. {1, 4, 7} becomes "1,4,7". A null or empty
	 * value adds nothing after the label.
	 */
	private String genContentStr(PositionGenNumRuleItem pItem) {
		String content = "";

		content += ThreePositionPaiLieActivity.typeArray[pItem.getType()];
		content += ",";
		content += ThreePositionPaiLieActivity.positionArray[pItem
				.getPosition()];
		content += "排列数：";

		if (pItem.getValue() != null && pItem.getValue().length > 0) {
			for (int i = 0; i < (pItem.getValue().length - 1); i++) {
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
