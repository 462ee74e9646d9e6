/*
 * Binds a list of PositionGenNumRuleItem rules to row views, each showing text built from the type
 * and position labels of TwoPositionChashuActivity and the rule's values. When editable, rows show
 * a delete icon, and the row at insertIndex is highlighted. Deleting a row removes the item from
 * the shared list and shifts insertIndex so it keeps pointing at the same item.
 */
package com.miroren.lottery.PositionChoseNumber;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miroren.zhushou.ui.R;

import java.util.List;

public class TwoPositionGenNumChashuAdapter extends BaseAdapter {

	private boolean  isEditable=false;
	/**
	 * Row to highlight, or -1 for none; the delete handler keeps it in step with list.
	 */
	private int  insertIndex=-1;

	protected LayoutInflater inflater;//用来把布局文件转换成View对象
	protected List<PositionGenNumRuleItem> list;//用来获取要显示的数据
	public TwoPositionGenNumChashuAdapter(LayoutInflater inflater,
			List<PositionGenNumRuleItem> list) {
		this.inflater=inflater;
		// The list is kept by reference, so deletions made here also change the caller's list.
		this.list=list;
	}



	public int getInsertIndex() {
		return insertIndex;
	}



	public void setInsertIndex(int insertIndex) {
		this.insertIndex = insertIndex;
	}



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

	/**
	 *adapter调用此方法返回ListView的项视图，position参数表示要返回的视图项
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final int the_position=position;

		View rowView=convertView;
		//1.Inflate项的视图
		if(convertView==null){
			// A recycled row keeps its old state, so the code below resets its text, delete
			// visibility, click handler and background for the new position.
			rowView = inflater.inflate(R.layout.adgennum_rule_item, null);
		}
		//2.显示某项的数据
		TextView contentTextView=(TextView)rowView.findViewById(R.id.content_text);
		PositionGenNumRuleItem item = getItem(position);
		contentTextView.setText(genContentStr(item));


		final ImageView img_delete=(ImageView)rowView.findViewById(R.id.delete);
		if( isEditable){
			img_delete.setVisibility(View.VISIBLE);
		}else{
			img_delete.setVisibility(View.INVISIBLE);
		}
		img_delete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				list.remove(position);
				if (insertIndex==the_position)   //为了保持insertIndex和list一致
				{
					insertIndex=-1;
				}else if (insertIndex > the_position) {

					// Example: with insertIndex 3, deleting row 1 moves it to 2, which is the same
					// item, while deleting row 3 clears it.
					insertIndex--;
				}

				notifyDataSetChanged();
			}
		});
		if (insertIndex>=0&&insertIndex==position) {

			rowView.setBackgroundColor(Color.YELLOW);
		}else{
			rowView.setBackgroundColor(Color.WHITE);
		}

		return rowView;
	}

	private String  genContentStr(PositionGenNumRuleItem pItem){
		String   content="";

		// Type and position index the arrays in TwoPositionChashuActivity and must be in range. A
		// non-null value is joined with commas, so {1,3,5} shows "1,3,5". A null or empty value
		// shows only the prefix.
		content+=TwoPositionChashuActivity.typeArray[pItem.getType()];
		content+=",";
		content+=TwoPositionChashuActivity.positionArray[pItem.getPosition()];
		content+="差值：";
		if(pItem.getValue()!=null && pItem.getValue().length>0){
			for (int i = 0; i < pItem.getValue().length-1; i++) {
				content+=pItem.getValue()[i]+",";
			}
			content+=pItem.getValue()[pItem.getValue().length-1];
		}
		return content;

	}
	public boolean isEditable() {
		return isEditable;
	}



	public void setEditable(boolean isEditable) {
		// The new value shows in rows only when they are next drawn, for example after
		// notifyDataSetChanged.
		this.isEditable = isEditable;
	}

}
