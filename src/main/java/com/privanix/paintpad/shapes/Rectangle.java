/*
 * Draws an axis-aligned rectangle with the two stored points as opposite corners, scaled by the
 * parent view's width.
 */
package com.privanix.paintpad.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.privanix.paintpad.interfaces.Shapable;

import java.io.Serializable;

public class Rectangle extends ShapeAbstract implements Serializable {

	private static final long serialVersionUID = 0x13L;

	public Rectangle(Shapable paintTool) {
		super(paintTool);
	}

	@Override
	public void draw(Canvas canvas, Paint paint, float parentViewWidth) {
		super.draw(canvas, paint, parentViewWidth);

		// Corners map straight to pixels: (0.2,0.1)-(0.6,0.4) at width 500 gives left 100, top 50,
		// right 300 and bottom 200.
		canvas.drawRect(x1 * parentViewWidth, y1 * parentViewWidth, x2
				* parentViewWidth, y2 * parentViewWidth, paint);
	}

	@Override
	public String toString() {
		return "rectangle";
	}

}
