/*
 * One-button notice dialog built from a layout resource; pressing OK calls the listener and then
 * closes the dialog.
 */
package com.privanix.paintpad.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.miroren.zhushou.ui.R;
import com.privanix.paintpad.interfaces.OnClickOkListener;

/**
 * 提示对话框，只有确定按钮。setMessage 在 show() 之后调用。
 */
public class OkDialog extends Dialog implements View.OnClickListener {

	private final OnClickOkListener mListener;
	private TextView mMessage;

	public OkDialog(Context context, OnClickOkListener listener) {
		super(context);
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tuya_okdialog);
		// Assigned only here; onCreate runs on the first show(), so setMessage needs that call to
		// have happened first.
		mMessage = (TextView) findViewById(R.id.textViewOkDialogMsg);
		findViewById(R.id.imageButtonOkDialogOk).setOnClickListener(this);
	}

	public void setMessage(String message) {
		mMessage.setText(message);
	}

	@Override
	public void onClick(View v) {
		// The OK button is the only view given this listener, so any click here means OK.
		mListener.onClickOk();
		dismiss();
	}
}
