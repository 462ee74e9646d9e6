/*
 * Lists the sum rules of ADGenNumHeshuActivity, one row per rule showing its position label and
 * comma-separated values. In edit mode each row shows a delete icon that removes the rule from the
 * list shared with the activity. insertIndex marks the most recently added row for a yellow
 * highlight. It is shifted on deletion so it keeps pointing at the same rule.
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

public class ADGenNumHeshuAdapter extends BaseAdapter {

	private boolean isEditable;
	protected LayoutInflater inflater;
	protected List<ADGenNumRuleItem> list;
	/**
	 * -1 means no row is highlighted.
	 */
	private int insertIndex=-1;
	public ADGenNumHeshuAdapter(LayoutInflater pInflater,
			List<ADGenNumRuleItem> pList) {
		isEditable=false;
		inflater = pInflater;
		list = pList;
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View mView, ViewGroup arg2) {
		if(mView==null){
			// Reuses a recycled row view when one is passed in. Text, icon visibility and
			// background are set on every call, because a recycled view may still carry another
			// row's state.
			mView= inflater.inflate(R.layout.adgennum_rule_item, null);
		}
		TextView mTextView=(TextView )mView.findViewById(R.id.content_text);
		ADGenNumRuleItem mItem=getItem(position);
		mTextView.setText(genContentStr(mItem));
		
		ImageView img = (ImageView) mView.findViewById(R.id.delete);
		if (isEditable) {
			img.setVisibility(View.VISIBLE);
		} else {
			img.setVisibility(View.INVISIBLE);
		}
		
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View paramView) {
				// Removes the rule from the shared list; e.g. with insertIndex 3, deleting row 1
				// moves the highlight to 2, while deleting row 3 clears it.
				list.remove(position);
				if(insertIndex==position){
					insertIndex=-1;
				}else if(insertIndex>position){
					insertIndex=insertIndex-1;
				}
				notifyDataSetChanged();
			}
		});
		// highlight the most recently inserted rule
		if(insertIndex>=0&&insertIndex==position){
			mView.setBackgroundColor(Color.YELLOW);
		}else{
			mView.setBackgroundColor(Color.WHITE);
		}
		return mView;
	}
	private String genContentStr(ADGenNumRuleItem pItem){
		String content="";
		// Indexes the labels by the rule's position code, which matches the spinner order; values
		// {3,7} render as the label, then the prefix, then "3,7".
		content+=ADGenNumHeshuActivity.positionArray[pItem.getPosition()];
		content+="合数值：";
		if(pItem.getValue()==null||pItem.getValue().length==0){
			return content;
		}
		
		for(int i=0;i<pItem.getValue().length-1;i++){
			content+=pItem.getValue()[i];
			content+=",";
		}
		content+=pItem.getValue()[pItem.getValue().length-1];
		return content;
	}

	
	public boolean isEditable() {
		return isEditable;
	}

	public void setEditable(boolean pEditable) {
		isEditable = pEditable;
	}

}
