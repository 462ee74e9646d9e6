/*
 * Shows the activity's rule list as rows of text, highlighting the row at insertIndex in yellow
 * and, in editable mode, showing a delete icon per row. The adapter holds the same list object the
 * activity modifies, so deletions here change the activity's rules directly. The activity calls
 * notifyDataSetChanged after its own changes.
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

public class ADGenNumChongshuAdapter extends BaseAdapter {
	protected List<ADGenNumRuleItem> list;
	protected LayoutInflater inflater;
	private boolean isEditable = false;
	/**
	 * Row to highlight; -1 means none.
	 */
	private int insertIndex = -1;
	
	public ADGenNumChongshuAdapter(LayoutInflater inflater,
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
		View view = convertView;
		if (convertView == null) {
			view = inflater.inflate(R.layout.adgennum_rule_item, null);
		}

		TextView context = (TextView) view.findViewById(R.id.content_text);
		ADGenNumRuleItem item = getItem(position);
		
		String numStr = genContentStr(item);
		context.setText(numStr);

		ImageView img = (ImageView) view.findViewById(R.id.delete);
		if (isEditable) {
			img.setVisibility(View.VISIBLE);
		} else {
			img.setVisibility(View.INVISIBLE);
		}

		// Removes the row and shifts insertIndex so the highlight stays on the same rule, or
		// clears it if that rule was deleted.
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				list.remove(position);
				if (insertIndex == position) {
					insertIndex = -1;
				} else if (insertIndex > position) {
					insertIndex--;
				}
				notifyDataSetChanged();
			}
		});
		
		if (insertIndex >= 0 && insertIndex == position) {
			view.setBackgroundColor(Color.YELLOW);
		} else {
			view.setBackgroundColor(Color.WHITE);
		}

		return view;
	}

	/**
	 * Builds the row label from the position text, the digit and the counts joined by commas.
	 * Position AB (5) with [3, 2] gives "千百(AB)3出现2次"; ABC with [5, 1, 2] gives "千百十(ABC)5出现1,2次".
	 */
	private String genContentStr(ADGenNumRuleItem pItem) {
		String content = "";
		
		content += ADGenNumChongshuActivity.positionArray[pItem.getPosition()];
		

		if (pItem.getValue() != null && pItem.getValue().length > 0) {
			content += pItem.getValue()[0];
			content += "出现";
			for (int i = 1; i < pItem.getValue().length - 1; ++i) {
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
		this.isEditable = isEditable;
	}
}
