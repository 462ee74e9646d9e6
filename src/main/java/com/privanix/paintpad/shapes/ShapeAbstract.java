package com.privanix.paintpad.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.privanix.paintpad.interfaces.Shapable;
import com.privanix.paintpad.interfaces.ShapesInterface;
import com.privanix.paintpad.painttools.FirstCurrentPosition;

import java.io.Serializable;

/**
 * Base of the shapes: draw loads the tool's first and current point (x1, y1, x2, y2) and its path,
 * all in fractions of the parent view width.
 */
public abstract class ShapeAbstract implements ShapesInterface, Serializable {

	private static final long serialVersionUID = 0x0CL;

	protected Shapable paintTool;
	protected float x1 = 0, y1 = 0, x2 = 0, y2 = 0;
	protected Path mPath = null;

	public ShapeAbstract(Shapable paintTool) {
		this.paintTool = paintTool;
	}

	@Override
	public void draw(Canvas canvas, Paint paint, float parentViewWidth) {
		FirstCurrentPosition position = paintTool.getFirstLastPoint();
		x1 = position.firstX;
		y1 = position.firstY;
		x2 = position.currentX;
		y2 = position.currentY;
		mPath = paintTool.getPath();
	}
}
