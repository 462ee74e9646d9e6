/*
 * Draws an ellipse inscribed in the box spanned by the two stored points, scaled by the parent
 * view's width.
 */
package com.privanix.paintpad.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.privanix.paintpad.interfaces.Shapable;

import java.io.Serializable;

public class Oval extends ShapeAbstract implements Serializable {

	private static final long serialVersionUID = 0x12L;

	public Oval(Shapable paintTool) {
		super(paintTool);
	}

	@Override
	public void draw(Canvas canvas, Paint paint, float parentViewWidth) {
		super.draw(canvas, paint, parentViewWidth);

		// A fresh RectF holds the corners in pixels on each draw. For example, (0.1,0.1)-(0.5,0.3)
		// at width 1000 becomes 100,100,500,300.
		RectF mRectF = new RectF();
		mRectF.set(x1 * parentViewWidth, y1 * parentViewWidth, x2
				* parentViewWidth, y2 * parentViewWidth);
		canvas.drawOval(mRectF, paint);
	}

	@Override
	public String toString() {
		return " oval";
	}

}
