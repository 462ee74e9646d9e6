/*
 * A serializable Paint for erasing. It copies its stroke width into a field so readObject can
 * rebuild the paint after deserialization. The rebuilt paint strokes black with a DST_OUT transfer
 * mode, so each stroke removes destination pixels where it is drawn.
 */
package com.privanix.paintpad.graphics;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import java.io.IOException;
import java.io.Serializable;

/**
 * 橡皮擦
 * 
 */
public class GaolatEraserPaint extends Paint implements Serializable {

	private static final long serialVersionUID = -28L;

	// 画笔大小
	private float mPenSize = 5;

	@Override
	public void setStrokeWidth(float mPenSize) {
		// This copy is what gets serialized, since state held by Paint itself is not written out.
		this.mPenSize = mPenSize;
		super.setStrokeWidth(mPenSize);
	}

	// 重构readObject方法，反序列化之后恢复交换格式信息
	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {

		in.defaultReadObject();

		// Only mPenSize comes from the stream. Every other setting is a fixed value applied here.
		super.setStrokeWidth(mPenSize);
		super.setColor(Color.BLACK);
		super.setDither(true);
		super.setAntiAlias(true);
		super.setStyle(Style.STROKE);
		super.setStrokeJoin(Join.ROUND);
		super.setStrokeCap(Cap.SQUARE);


        //这句话是处理画板中 的橡皮擦留白背景颜色问题
        setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

	}

}
