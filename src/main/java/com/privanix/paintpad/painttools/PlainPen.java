/*
 * Records a stroke as a path in fractions of the parent view width and hands drawing to a
 * replaceable shape, which is a Curv by default. touchDown resets the path and stores the first
 * point, touchMove adds smoothed segments once the finger has moved far enough, and touchUp ends
 * with a straight line. Before each draw the latest point is copied into the shared position
 * object. The shape reads that object back through getFirstLastPoint, together with the live path.
 */
package com.privanix.paintpad.painttools;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import com.privanix.paintpad.graphics.GaolatPaint;
import com.privanix.paintpad.graphics.GaolatPath;
import com.privanix.paintpad.interfaces.Shapable;
import com.privanix.paintpad.interfaces.ShapesInterface;
import com.privanix.paintpad.interfaces.ToolInterface;
import com.privanix.paintpad.shapes.Curv;

import java.io.Serializable;

/**
 * 普通画笔：记录触摸路径，由当前形状（曲线、直线、矩形……）绘出。坐标为父view宽度的比例。
 */
public class PlainPen implements ToolInterface, Shapable, Serializable {

	private static final long serialVersionUID = 20L;

	private static final float TOUCH_TOLERANCE = 4;

	private float mCurrentX = 0f;
	private float mCurrentY = 0f;
	private GaolatPath mPath = new GaolatPath();
	/**
	 * Protected so that subclasses can add mask filters after this constructor has built it.
	 */
	protected GaolatPaint mPenPaint = null;
	private boolean mHasDraw = false;
	private FirstCurrentPosition mFirstCurrentPosition = new FirstCurrentPosition();
	private ShapesInterface currentShape = null;
	protected int penSize;
	protected Style style;

	public PlainPen(int penSize, int penColor) {
		this(penSize, penColor, Style.STROKE);
	}

	public PlainPen(int penSize, int penColor, Style style) {
		this.penSize = penSize;
		this.style = style;
		mPenPaint = new GaolatPaint();
		mPenPaint.setStrokeWidth(penSize);
		mPenPaint.setColor(penColor);
		mPenPaint.setStyle(style);
		mPenPaint.setDither(true);
		mPenPaint.setAntiAlias(true);
		mPenPaint.setStrokeJoin(Paint.Join.ROUND);
		mPenPaint.setStrokeCap(Paint.Cap.ROUND);
		currentShape = new Curv(this);
	}

	@Override
	public void draw(Canvas canvas, float parentViewWidth) {
		if (canvas != null) {
			mFirstCurrentPosition.currentX = mCurrentX;
			mFirstCurrentPosition.currentY = mCurrentY;
			currentShape.draw(canvas, mPenPaint, parentViewWidth);
		}
	}

	@Override
	public void touchDown(float x, float y) {
		mFirstCurrentPosition.firstX = x;
		mFirstCurrentPosition.firstY = y;
		mPath.reset();
		mPath.moveTo(x, y);
		mCurrentX = x;
		mCurrentY = y;
	}

	@Override
	public void touchMove(float x, float y) {
		// Coordinates are width fractions; 480 px is the reference width for the 4 px tolerance.
		if (Math.abs(x - mCurrentX) * 480 >= TOUCH_TOLERANCE || Math.abs(y - mCurrentY) * 480 >= TOUCH_TOLERANCE) {
			// The last point becomes the control point and the midpoint becomes the end, so going
			// from (0.1, 0.1) to (0.3, 0.1) ends the curve at (0.2, 0.1).
			mPath.quadTo(mCurrentX, mCurrentY, (x + mCurrentX) / 2, (y + mCurrentY) / 2);
			mCurrentX = x;
			mCurrentY = y;
			mHasDraw = true;
		}
	}

	@Override
	public void touchUp(float x, float y) {
		mPath.lineTo(x, y);
	}

	@Override
	public boolean hasDraw() {
		return mHasDraw;
	}

	@Override
	public void setShap(ShapesInterface shap) {
		currentShape = shap;
	}

	@Override
	public GaolatPath getPath() {
		// Returns the live path, so a shape that changes it changes the stroke itself.
		return mPath;
	}

	@Override
	public FirstCurrentPosition getFirstLastPoint() {
		return mFirstCurrentPosition;
	}

	@Override
	public String toString() {
		return "\tplainPen: \tshap: " + currentShape + "\thasDraw: " + hasDraw() + "\tsize: " + penSize + "\tstyle:" + style;
	}
}
