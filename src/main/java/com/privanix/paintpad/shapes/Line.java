/*
 * Draws a straight segment between the two stored points, with each coordinate multiplied by the
 * parent view's width.
 */
package com.privanix.paintpad.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.privanix.paintpad.interfaces.Shapable;

import java.io.Serializable;

public class Line extends ShapeAbstract implements Serializable {

	private static final long serialVersionUID = 0x11L;

	public Line(Shapable paintTool) {
		super(paintTool);
	}

	@Override
	public void draw(Canvas canvas, Paint paint, float parentViewWidth) {
		super.draw(canvas, paint, parentViewWidth);

		// Height is scaled by width too, so a point at (0.5,0.25) on an 800-wide view lands at
		// (400,200).
		canvas.drawLine(x1 * parentViewWidth, y1 * parentViewWidth,
				x2 * parentViewWidth, y2 * parentViewWidth, paint); // 画线
	}

	@Override
	public String toString() {
		return " line";
	}

}
