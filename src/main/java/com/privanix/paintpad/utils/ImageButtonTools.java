/*
 * Darkens an ImageButton while it is pressed by overlaying 80/255 black with SRC_ATOP, which tints
 * only the pixels the button draws. The tint is cleared on release or cancel.
 */
package com.privanix.paintpad.utils;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

/**
 * 按下时使按钮变暗，松开后恢复
 */
public class ImageButtonTools {

	public static void setButtonFocusChanged(View view) {
		// This replaces any touch listener set earlier on the view; views that are not
		// ImageButtons get no tint.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (v instanceof ImageButton) {
					ImageButton button = (ImageButton) v;
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						button.setColorFilter(Color.argb(80, 0, 0, 0), PorterDuff.Mode.SRC_ATOP);
					} else if (event.getAction() == MotionEvent.ACTION_UP
							|| event.getAction() == MotionEvent.ACTION_CANCEL) {
						button.clearColorFilter();
					}
				}
				// the click listener still runs
				return false;
			}
		});
	}
}
