/*
 * A view that draws a fixed sample string centred near x = 200 at the size last set, serving as
 * the live size preview in TuyaTextDialog.
 */
package com.miroren.lottery.tugui.tuya;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.privanix.paintpad.utils.PaintConstants;

public class TuyaTextSizeExampleView extends View {
	private String mText = "文字大小";   // 显示的字符
	private float mTextSize = 0.06f;  //字体大小
	private int mPenColor = PaintConstants.DEFAULT.PEN_COLOR;
	private Paint.Style mStyle = Paint.Style.FILL_AND_STROKE;  //填充模式

	Paint foreground;
	
	public TuyaTextSizeExampleView(Context context) {
		super(context);
		foreground = new Paint(Paint.ANTI_ALIAS_FLAG);

		foreground.setColor(mPenColor);
		foreground.setStyle(mStyle);
		foreground.setTextSize(mTextSize);
		foreground.setTextScaleX(1);
		foreground.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(mText != null){
			foreground.setTextSize(mTextSize);
			// With CENTER alignment, 200 is the horizontal centre of the text and 80 is its
			// baseline, both in pixels.
			canvas.drawText(mText, 200, 80, foreground);
		}
	}

	public String getmText() {
		return mText;
	}

	public void setmText(String mText) {
		this.mText = mText;
	}

	public float getmTextSize() {
		return mTextSize;
	}

	/**
	 * The new size takes effect only on the next onDraw, so callers must invalidate the view after
	 * setting it.
	 */
	public void setmTextSize(float mTextSize) {
		this.mTextSize = mTextSize;
	}

}
