/*
 * Shows the paint pad's About layout; the quit button closes the screen.
 */
package com.privanix.paintpad.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.miroren.zhushou.ui.R;

/**
 * 画板的“关于”页面
 */
public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tuya_about);
		// finish returns to whatever screen opened this one.
		findViewById(R.id.imageButtonAboutQuit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
