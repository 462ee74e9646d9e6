/*
 * Shows one square view whose top 70% is a hue band, darkened toward its bottom, and whose
 * remaining area previews the picked colour. Touches in the band set the colour at full
 * saturation. Lifting a finger in the preview area hands the colour to the listener and closes the
 * dialog.
 */
package com.privanix.paintpad.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

/**
 * 取色对话框：上方为色带（左右选色相，上下选明暗），下方为当前颜色，点击下方确定
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private final OnColorChangedListener mListener;
	private final int mInitialColor;

	public ColorPickerDialog(Context context, OnColorChangedListener listener, int initialColor) {
		super(context);
		mListener = listener;
		mInitialColor = initialColor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择颜色");
		// The view takes 70% of the screen width on each side, for example 756 px at width 1080.
		int size = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.7f);
		setContentView(new PickerView(getContext(), size));
	}

	private class PickerView extends View {
		private final int[] mHueColors = new int[]{Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN,
				Color.BLUE, Color.MAGENTA, Color.RED};
		private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final int mSize;
		/**
		 * Starts at the colour passed in, so the preview shows it before any touch.
		 */
		private int mColor = mInitialColor;

		PickerView(Context context, int size) {
			super(context);
			mSize = size;
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			setMeasuredDimension(mSize, mSize);
		}

		private float bandHeight() {
			return getHeight() * 0.7f;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			mPaint.setShader(new LinearGradient(0, 0, getWidth(), 0, mHueColors, null, Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, getWidth(), bandHeight(), mPaint);
			// darker towards the bottom of the band
			mPaint.setShader(new LinearGradient(0, 0, 0, bandHeight(), Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
			canvas.drawRect(0, 0, getWidth(), bandHeight(), mPaint);
			mPaint.setShader(null);
			mPaint.setColor(mColor);
			canvas.drawRect(0, bandHeight(), getWidth(), getHeight(), mPaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// Clamping keeps x between 0 and width - 1, so the hue stays below 360: at width 500
			// the largest x, 499, gives about 359.3.
			float x = Math.max(0, Math.min(event.getX(), getWidth() - 1));
			if (event.getY() < bandHeight()) {
				// Hue follows x and brightness falls with y: at width 500, x = 250 gives hue 180,
				// and y halfway down the band gives brightness 0.5.
				float[] hsv = new float[]{360f * x / getWidth(), 1f, 1f - Math.max(0, event.getY()) / bandHeight()};
				mColor = Color.HSVToColor(hsv);
				invalidate();
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				mListener.colorChanged(mColor);
				dismiss();
			}
			// Returning true keeps the later events of the gesture coming to this view.
			return true;
		}
	}
}
