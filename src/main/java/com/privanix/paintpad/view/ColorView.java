/*
 * Replaces the radio button's look with a colour disc whose radius is 70% of half the smaller
 * side, outlined in light grey. When the button is checked, a white ring and a dark grey outer
 * ring are drawn behind the disc.
 */
package com.privanix.paintpad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.RadioButton;

/**
 * 颜色选择按钮：画出一个色块，选中时加外框
 */
public class ColorView extends RadioButton {

	private int mColor;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ColorView(Context context, int color) {
		super(context);
		mColor = color;
		// Clearing the button drawable and the background leaves only what onDraw paints.
		setButtonDrawable(null);
		setBackground(null);
	}

	public int getColor() {
		return mColor;
	}

	public void setColor(int color) {
		mColor = color;
		// Redraws so that a new colour shows at once.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = Math.min(getWidth(), getHeight()) / 2f;
		float cx = getWidth() / 2f, cy = getHeight() / 2f;
		if (isChecked()) {
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(Color.DKGRAY);
			canvas.drawCircle(cx, cy, r, mPaint);
			mPaint.setColor(Color.WHITE);
			canvas.drawCircle(cx, cy, r * 0.85f, mPaint);
		}
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(mColor);
		canvas.drawCircle(cx, cy, r * 0.7f, mPaint);
		// outline, so that white shows on a white background
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setColor(Color.LTGRAY);
		canvas.drawCircle(cx, cy, r * 0.7f, mPaint);
	}
}
