/*
 * Draws a circle whose diameter runs between the two stored points, with every coordinate scaled
 * by the parent view's width.
 */
package com.privanix.paintpad.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.privanix.paintpad.interfaces.Shapable;

import java.io.Serializable;

public class Circle extends ShapeAbstract implements Serializable {

	private static final long serialVersionUID = 0x10L;

	public Circle(Shapable paintTool) {
		super(paintTool);
	}

	@Override
	public void draw(Canvas canvas, Paint paint, float parentViewWidth) {
		if (canvas == null || paint == null)
			return;

		super.draw(canvas, paint, parentViewWidth);

		// Both axes are scaled by the width, so proportions survive a resize. For example, points
		// (0.1,0.2) and (0.3,0.2) at width 1000 give centre (200,200) and radius 100.
		float cenX = (x1 + x2) * parentViewWidth / 2;
		float cenY = (y1 + y2) * parentViewWidth / 2;
		float radius = (float) Math.sqrt(Math.pow(((x1 - x2) * parentViewWidth), 2)
				+ Math.pow(((y1 - y2) * parentViewWidth), 2)) / 2;
		// 图形显示
		canvas.drawCircle(cenX, cenY, radius, paint);
	}

	@Override
	public String toString() {
		return " circle";
	}

}
