/*
 * Asks for a file name, prefilled with the current time as 14 digits from year to second. On OK
 * the trimmed name is passed to the listener.
 */
package com.privanix.paintpad.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.miroren.zhushou.ui.R;
import com.privanix.paintpad.interfaces.EditTextDialogListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 保存图片对话框：输入文件名（默认为当前时间），确定后交给监听者
 */
public class SaveDialog extends Dialog implements View.OnClickListener {

	private final EditTextDialogListener mListener;
	private EditText mName;

	public SaveDialog(Context context, EditTextDialogListener listener) {
		super(context);
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tuya_savedialog);
		mName = (EditText) findViewById(R.id.editTextSaveImageName);
		// A fixed locale keeps the digits ASCII whatever the device language is.
		mName.setText(new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
		findViewById(R.id.imageButtonSaveDialogOk).setOnClickListener(this);
		findViewById(R.id.imageButtonSaveDialogCancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.imageButtonSaveDialogOk) {
			String name = mName.getText().toString().trim();
			// An empty or all-space name shows an error and returns before dismiss, so the dialog
			// stays open for another try.
			if (TextUtils.isEmpty(name)) {
				mName.setError("请输入文件名");
				return;
			}
			mListener.getDialogText(name);
		}
		// Cancel comes here directly and closes the dialog without calling the listener.
		dismiss();
	}
}
