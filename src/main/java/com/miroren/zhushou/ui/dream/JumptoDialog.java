/*
 * Asks for a page number between 1 and the page count passed to the constructor, with the field
 * prefilled with 1. OK checks the input and, if it is valid, passes the page to OnClickOkListener
 * and closes the dialog. Empty or out-of-range input shows a message in the tips view and keeps
 * the dialog open. Cancel closes it without a callback.
 */
package com.miroren.zhushou.ui.dream;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.miroren.lottery.util.UtilTools;
import com.miroren.zhushou.ui.R;

public class JumptoDialog extends Dialog implements View.OnClickListener {
	
	OnClickOkListener mListener;
	EditText jumptopage;
	Context mContext;
	private final int defaultValueForjumptopage = 1;
	private int mPagecount = 1;
	public JumptoDialog(Context context,int pagecount,OnClickOkListener listener) {
		super(context);
		mListener = listener;
		mPagecount = pagecount;
		mContext = context;
		
	}

	@Override
	public void onClick(View v) {
		int viewid = v.getId();
		switch(viewid) {
		case R.id.ok_bt:
			String rString =  jumptopage.getText().toString();
			if(UtilTools.isNullString(rString)) {
				TextView tv = (TextView) findViewById(R.id.tips);
				tv.setText("请输入页数");
				tv.setVisibility(View.VISIBLE);
				break;
			} else {
				// Integer.valueOf throws NumberFormatException if the text is not a valid int.
				int value = Integer.valueOf(rString);
				// Accepts 1 to mPagecount inclusive; with 3 pages, entering 0 or 4 shows the range
				// message, and break skips dismiss().
				if(value <=0 || value >mPagecount){
					TextView tv = (TextView) findViewById(R.id.tips);
					tv.setText(value+"超出了范围(共"+mPagecount+")");
					tv.setVisibility(View.VISIBLE);
					break;
				}else {
					mListener.onClickOk(value);
				}
				dismiss();// dialog dismiss
			}
			
			
			break;
		case R.id.cancel_bt:
			dismiss();
			break;
		default:
			break;
		}
		
	}
	
		@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prepareView();
	}
	private void prepareView() {
		// Must come before setContentView, because Android rejects window feature requests after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.jumpto_dialog);
		Button ok = (Button)findViewById(R.id.ok_bt);
		ok.setOnClickListener(this);
		
		Button cancel = (Button)findViewById(R.id.cancel_bt);
		cancel.setOnClickListener(this);
		
		jumptopage = (EditText)findViewById(R.id.jumptopageno);
		jumptopage.setText(String.valueOf(defaultValueForjumptopage));
		
		TextView pagecount = (TextView)findViewById(R.id.pagecount);
		pagecount.setText("(共"+mPagecount+")");
		
		
	}

	/**
	 * Receives the page number that the OK button has checked to be in range.
	 */
	public interface OnClickOkListener{
		public void onClickOk(int page);
	}

}
