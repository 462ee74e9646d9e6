package com.miroren.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A digit cell of the draw tables, centred in its cell.
 */
public class NumberView extends TextView {

	public NumberView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}
}
