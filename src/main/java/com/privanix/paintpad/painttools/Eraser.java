/*
 * Erases by recording the touch path in fractions of the parent width and stroking it with a
 * DST_OUT paint, which clears the layer's alpha under the stroke. touchDown starts a new path,
 * touchMove extends it with smoothed curves, touchUp ends it with a straight segment, and draw
 * scales the path to pixels on each call.
 */
package com.privanix.paintpad.painttools;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.privanix.paintpad.graphics.GaolatEraserPaint;
import com.privanix.paintpad.graphics.GaolatPath;
import com.privanix.paintpad.interfaces.ToolInterface;

import java.io.Serializable;

/**
 * 橡皮擦：沿触摸路径清除画图层
 */
public class Eraser implements ToolInterface, Serializable {

	private static final long serialVersionUID = 24L;

	private float mCurrentX = 0f;
	private float mCurrentY = 0f;
	private GaolatPath mPath = new GaolatPath();
	private GaolatEraserPaint mEraserPaint = new GaolatEraserPaint();
	private boolean mHasDraw = false;

	public Eraser(int eraserSize) {
		mEraserPaint.setStrokeWidth(eraserSize);
		mEraserPaint.setColor(Color.BLACK);
		mEraserPaint.setDither(true);
		mEraserPaint.setAntiAlias(true);
		mEraserPaint.setStyle(Paint.Style.STROKE);
		mEraserPaint.setStrokeJoin(Paint.Join.ROUND);
		mEraserPaint.setStrokeCap(Paint.Cap.SQUARE);
		// With DST_OUT the source colour is ignored and only its alpha counts, so the opaque black
		// set above removes destination pixels completely.
		mEraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
	}

	@Override
	public void draw(Canvas canvas, float parentViewWidth) {
		if (canvas != null) {
			Matrix matrix = new Matrix();
			// Both axes scale by the width so the stroke keeps its shape: point (0.5, 0.8) at
			// width 1080 maps to (540, 864).
			matrix.setScale(parentViewWidth, parentViewWidth);
			Path path = new Path(mPath);
			path.transform(matrix);
			canvas.drawPath(path, mEraserPaint);
		}
	}

	@Override
	public void touchDown(float x, float y) {
		mPath.reset();
		mPath.moveTo(x, y);
		mCurrentX = x;
		mCurrentY = y;
	}

	@Override
	public void touchMove(float x, float y) {
		mPath.quadTo(mCurrentX, mCurrentY, (x + mCurrentX) / 2, (y + mCurrentY) / 2);
		mCurrentX = x;
		mCurrentY = y;
		// There is no movement tolerance here, unlike PlainPen, so any move marks the stroke as
		// drawn.
		mHasDraw = true;
	}

	@Override
	public void touchUp(float x, float y) {
		mPath.lineTo(x, y);
	}

	@Override
	public boolean hasDraw() {
		return mHasDraw;
	}
}
