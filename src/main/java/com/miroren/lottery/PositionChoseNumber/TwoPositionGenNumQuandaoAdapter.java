/*
 * Adapter for the combination rule list: each row shows the item's labels and digits as text, with
 * a delete icon and a yellow marker on the insert row. getView fills or reuses a row, and a delete
 * click removes the item from the shared list, moves insertIndex to follow it and triggers a
 * redraw. Its labels and the combination count label come from TwoPositionZuheActivity.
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

public class TwoPositionGenNumQuandaoAdapter extends BaseAdapter
{
	protected LayoutInflater inflater;
	protected List<PositionGenNumRuleItem> list;
	private boolean isEditable = false;
	/**
	 * Position of the highlighted row; -1 means no row is marked.
	 */
	private int insertIndex = -1;
	public TwoPositionGenNumQuandaoAdapter(LayoutInflater inflater,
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
			img.setVisibility(View.INVISIBLE);
		}
		// The click handler uses the position captured here, so it is re-created on each getView
		// to match the reused row. Removing a row above insertIndex shifts it down by one;
		// removing the marked row itself resets it to -1.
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
		// Both non-highlight branches set white explicitly, since a recycled row may still carry
		// yellow.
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
	 * Builds type label, comma, position label, count label, then the digits joined by commas,
	 * e.g. {2,5} gives 2,5 at the end. The final digit sits outside the loop so no comma trails
	 * it; null or empty digits leave just the labels. Type and position must index inside the
	 * activity's label arrays.
	 */
	private String genContentStr(PositionGenNumRuleItem pItem)
	{
		String content = "";
		content += TwoPositionZuheActivity.typeArray[pItem.getType()];
		content += ",";
		content += TwoPositionZuheActivity.positionArray[pItem.getPosition()];
		content += "组合数：";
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
