/*
 * Turns a shared list of rule items into list rows, each showing the item's type label, position
 * label and its digits as one line of text. getView builds or reuses a row, shows the delete icon
 * only while the adapter is editable, and paints the row at insertIndex yellow. A delete click
 * removes the item from the list given to the constructor, shifts insertIndex so it stays on the
 * same item, and asks the list to redraw.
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

public class TwoPositionGenNumPailieAdapter extends BaseAdapter
{
	protected LayoutInflater inflater;
	protected List<PositionGenNumRuleItem> list;
	private boolean isEditable = false;
	/**
	 * Row to highlight, or -1 for none; the delete handler keeps it in step with removals.
	 */
	private int insertIndex = -1;
	public TwoPositionGenNumPailieAdapter(LayoutInflater inflater,
			List<PositionGenNumRuleItem> list) {
		super();
		this.inflater = inflater;
		this.list = list;
	}
	
	public int getInsertIndex()
	{
		return insertIndex;
	}
	public void setInsertIndex(int insertIndex)
	{
		this.insertIndex = insertIndex;
	}

	@Override
	public int getCount()
	{
		return list.size();
	}

	@Override
	public PositionGenNumRuleItem getItem(int position)
	{
		return list.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		View view;

		if (null == convertView)
			view = inflater.inflate(R.layout.adgennum_rule_item, null);
		else
			view = convertView;

		TextView textView = (TextView) view.findViewById(R.id.content_text);
		PositionGenNumRuleItem item = getItem(position);
		textView.setText(genContentStr(item));
		ImageView img = ((ImageView) view.findViewById(R.id.delete));
		if(isEditable)
		{
			img.setVisibility(View.VISIBLE);
		}
		else
		{
			// INVISIBLE rather than GONE keeps the icon's space, so text lines up the same in both
			// modes.
			img.setVisibility(View.INVISIBLE);
		}
		// Set on every call because a reused row may last have shown another position; the
		// listener captures this call's position. With insertIndex 4, deleting row 2 moves it to
		// 3, and deleting row 4 clears it to -1.
		img.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						list.remove(position);
						if(insertIndex == position)
						{
							insertIndex = -1;
						}
						else if(insertIndex>position)
						{
							insertIndex--;
						}
						
						notifyDataSetChanged();
					}
				});
		// White is set in each non-highlight case so a reused row that was yellow loses its
		// colour.
		if(insertIndex>=0)
		{
			if (insertIndex == position)
				view.setBackgroundColor(Color.YELLOW);
			else
				view.setBackgroundColor(Color.WHITE);
		}
		else
		{
			view.setBackgroundColor(Color.WHITE);
		}
		return view;
	}

	/**
	 * Joins the type label, a comma, the position label, the count label and the digits separated
	 * by commas, so {1,4,7} ends in 1,4,7. The last digit is added after the loop to avoid a
	 * trailing comma, and a null or empty array leaves only the labels. getType and getPosition
	 * must be valid indexes into the activity's arrays.
	 */
	private String genContentStr(PositionGenNumRuleItem pItem)
	{
		String content = "";
		content += TwoPositionPailieActivity.typeArray[pItem.getType()];
		content += ",";
		content += TwoPositionPailieActivity.positionArray[pItem.getPosition()];
		content += "排列数：";
		if (pItem.getValue() != null && pItem.getValue().length > 0)
		{
			for (int i = 0; i < pItem.getValue().length - 1; i++)
			{
				content += pItem.getValue()[i] + ",";
			}
			content += pItem.getValue()[pItem.getValue().length - 1];
		}

		return content;
	}

	public boolean isEditable()
	{
		return isEditable;
	}

	public void setEditable(boolean isEditable)
	{
		this.isEditable = isEditable;
	}
}
