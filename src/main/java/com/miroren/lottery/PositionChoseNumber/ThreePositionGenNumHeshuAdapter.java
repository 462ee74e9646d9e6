/*
 * List adapter that shows rule items as rows of text: type name, position name, then the
 * comma-separated values. In edit mode each row shows a delete icon that removes the item from the
 * list given to the constructor. Deleting also shifts insertIndex so the yellow highlight stays on
 * the same item.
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

public class ThreePositionGenNumHeshuAdapter extends BaseAdapter{
  protected LayoutInflater inflater;
  protected List<PositionGenNumRuleItem> list;
  private boolean isEditable = false;
 /**
  * Row to highlight; -1 means none.
  */
 private int insertIndex = -1;
  
  public int getInsertIndex() {
	return insertIndex;
}

public void setInsertIndex(int insertIndex) {
	this.insertIndex = insertIndex;
}

public ThreePositionGenNumHeshuAdapter(LayoutInflater inflater,
		List<PositionGenNumRuleItem> list) {
	super();
	this.inflater = inflater;
	// Keeps the caller's list reference, so deletions here change that list too.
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
    if (convertView == null) {
      // Recycled rows arrive with old state, so visibility, listener and background are all set
      // again below on every call.
      convertView = inflater.inflate(R.layout.adgennum_rule_item, null);
    }
    TextView textView = (TextView) convertView.findViewById(R.id.content_text);
    PositionGenNumRuleItem ruleItem = getItem(position);
    textView.setText(genContentStr(ruleItem));
	ImageView img = (ImageView) convertView.findViewById(R.id.delete);
	
	if (isEditable)
		img.setVisibility(ImageView.VISIBLE);
	else
		img.setVisibility(ImageView.INVISIBLE);
	img.setOnClickListener(new OnClickListener() {

		@Override
		public void onClick(View v) {
			// position is captured when the row is bound, and notifyDataSetChanged rebinds rows
			// with new positions.
			list.remove(position);
			// If insertIndex is 3: deleting row 1 makes it 2, which is the same item; deleting row
			// 3 clears it to -1; deleting row 5 leaves it at 3.
			if (insertIndex == position)
				insertIndex = -1;
			else if (insertIndex > position)
				insertIndex --;
			notifyDataSetChanged();
		}

	});
	if ((insertIndex >= 0) && (insertIndex == position))
		convertView.setBackgroundColor(Color.YELLOW);
	else
		convertView.setBackgroundColor(Color.WHITE);

    return convertView;
  }
  /**
   * getType and getPosition must be valid indexes into the activity's arrays. For values {3,5,7}
   * the text ends with "合数值：3,5,7".
   */
  private String genContentStr(PositionGenNumRuleItem pItem)
  {
	  String content = "";
      content += ThreePositionHeshuActivity.typeArray[pItem.getType()];
      content += ",";
      content += ThreePositionHeshuActivity.positionArray[pItem.getPosition()];
      content += "合数值：";
      // A null or empty value array leaves the text ending right after the label.
      if (pItem.getValue() != null && pItem.getValue().length > 0)
      {
          for (int i = 0 ; i < pItem.getValue().length - 1; i++)
            content += pItem.getValue()[i] + ",";
          content += pItem.getValue()[pItem.getValue().length - 1];
      }
      return content;
	  
  }public boolean isEditable() {
	return isEditable;
}
public void setEditable(boolean isEditable) {
	this.isEditable = isEditable;
}


}
