/*
 * Shows the activity's rules one row each, as a position label followed by the rule's digits. It
 * keeps the caller's list object, so a tap on a row's delete icon removes that rule from the
 * shared list itself. insertIndex marks the newest row in yellow and is shifted on deletion so
 * that it keeps pointing at the same rule.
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

public class ADGenNumPailieAdapter extends BaseAdapter
{
    protected List<ADGenNumRuleItem> list;
    protected LayoutInflater inflater;
    private boolean isEditable = false;
    /**
     * Row of the most recently inserted rule, or -1 for none.
     */
    private int insertIndex = -1;

    public ADGenNumPailieAdapter(LayoutInflater inflater, List<ADGenNumRuleItem> list)
    {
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
    public ADGenNumRuleItem getItem(int position)
    {
        return list.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports id 0.
        return 0;
    }

    @SuppressWarnings("deprecation")
	@Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        // Rows may be recycled, so the text, icon visibility, listener and background are set on
        // every call rather than only when a row is inflated.
        View view = convertView;

        if (convertView == null)
        {
            view = inflater.inflate(R.layout.adgennum_rule_item, null);
        }

        TextView contentTextView = (TextView) view.findViewById(R.id.content_text);
        ADGenNumRuleItem item = getItem(position);
        contentTextView.setText(genContentStr(item));

        ImageView img = (ImageView) view.findViewById(R.id.delete);
        if(isEditable){
        	img.setVisibility(View.VISIBLE);
        }
        else{
        	img.setVisibility(View.INVISIBLE);
        }
        img.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Removes the row this view was bound to, then moves the highlight to follow its
                // rule: a highlight at 3 becomes 2 when row 1 is removed, and becomes -1 when the
                // highlighted row itself is removed.
                list.remove(position);
                
                if (insertIndex == position) {
                	insertIndex = -1;
				}
                else if (insertIndex > position) {
					insertIndex--;
				}
                
                notifyDataSetChanged();
            }
        });

        if (insertIndex >= 0 && insertIndex == position)
        {
        	view.setBackgroundColor(Color.YELLOW);
        }
        else
        {
        	view.setBackgroundColor(Color.WHITE);
        }

        return view;
    }

    /**
     * 生成规则条件显示字符串
     * @param  pItem 计算对象
     * @return 返回位置及其排列数(如：千(A)位排列数：1,2)
     **/
    private String genContentStr(ADGenNumRuleItem pItem)
    {
        String content = "";

        // pItem's position must be a valid index into positionArray, 0 to 3.
        content = content + ADGenNumPailieActivity.positionArray[pItem.getPosition()];
        content += "排列数：";

        // A null or empty array leaves only the prefix.
        if (pItem.getValue() != null && pItem.getValue().length > 0)
        {
            // Joins the digits with commas and leaves no trailing separator.
            for (int i = 0; i < pItem.getValue().length - 1; i++)
            {
                content = content + pItem.getValue()[i] + ",";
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
