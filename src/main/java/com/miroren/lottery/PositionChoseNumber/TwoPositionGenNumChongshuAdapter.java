/*
 * Shows rule items in a list, one row per item, each with a text summary, a delete icon that is
 * visible only in edit mode, and a highlight on the row at insertIndex. Deleting through the icon
 * removes the item from the list the adapter was given, then shifts insertIndex so it keeps
 * pointing at the same item, and refreshes the list.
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

public class TwoPositionGenNumChongshuAdapter extends BaseAdapter {

	protected LayoutInflater inflater;
	protected List<PositionGenNumRuleItem> list;
	private boolean isEditable = false;
	/**
	 * -1 means no row is highlighted.
	 */
	private int insertIndex = -1;

	public TwoPositionGenNumChongshuAdapter(LayoutInflater inflater,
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		View viewTemp = convertView;
		if (viewTemp == null) {
			viewTemp = inflater.inflate(R.layout.adgennum_rule_item, null);
		}
		TextView contentTextView = (TextView) viewTemp
				.findViewById(R.id.content_text);
		PositionGenNumRuleItem item = getItem(position);
		contentTextView.setText(genContentStr(item));
		ImageView img = (ImageView) viewTemp.findViewById(R.id.delete);
		if (isEditable) {
			img.setVisibility(View.VISIBLE);
		} else {
			img.setVisibility(View.INVISIBLE);
		}
		// The listener is set again on each getView, so a recycled row deletes the item at its
		// current position, not the one it first showed.
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				list.remove(position);
				// Example: with insertIndex 3, deleting row 1 moves the marked item to row 2, so
				// the index drops to 2; deleting row 5 leaves it at 3.
				if (insertIndex == position) {
					insertIndex = -1;
				} else if (insertIndex > position) {
					insertIndex--;
				}
				notifyDataSetChanged();
			}
		});
		// The highlighted row gets a different background from the rest; the else branch resets
		// recycled rows.
		if (insertIndex >= 0 && insertIndex == position) {
			viewTemp.setBackgroundColor(0xffffff00);
		} else {
			viewTemp.setBackgroundColor(0xFFFFFFFF);
		}
		return viewTemp;
	}

	private String genContentStr(PositionGenNumRuleItem pItem) {
		String content = "";
		// Type and position index the label arrays of TwoPositionZuheActivity, so both must be
		// within those arrays' bounds.
		content += TwoPositionZuheActivity.typeArray[pItem.getType()];
		content += ",";
		content += TwoPositionZuheActivity.positionArray[pItem.getPosition()];
		if (pItem.getValue() != null && pItem.getValue().length > 0) {
			content += pItem.getValue()[0];
			content += "出现";
			// With values {2,1,2} the tail reads 2出现1,2次: the first value, the middle values each
			// followed by a comma, then the last.
			for (int i = 1; i < pItem.getValue().length - 1; i++) {
				content += pItem.getValue()[i] + ",";
			}
			content += pItem.getValue()[pItem.getValue().length - 1];
			content += "次";
		}
		return content;
	}

	public boolean isEditable() {
		return isEditable;
	}

	public void setEditable(boolean isEditable) {
		// Takes effect on the next getView, so callers need to refresh the list to show or hide
		// the icons.
		this.isEditable = isEditable;
	}

}
