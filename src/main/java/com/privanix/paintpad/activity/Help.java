/*
 * Shows the paint pad's help layout; the return button closes the screen.
 */
package com.privanix.paintpad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.miroren.zhushou.ui.R;

/**
 * 画板的使用帮助页面
 */
public class Help extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuya_help);
		// finish returns to the screen that opened help.
		findViewById(R.id.helpReturnImageButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
