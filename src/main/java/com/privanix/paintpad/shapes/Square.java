/*
 * Draws a square anchored at the first stored point, whose side is the shorter of the two drag
 * extents, growing toward the second point.
 */
package com.privanix.paintpad.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.privanix.paintpad.interfaces.Shapable;

import java.io.Serializable;

public class Square extends ShapeAbstract implements Serializable {

	private static final long serialVersionUID = 0x14L;

	public Square(Shapable paintTool) {
		super(paintTool);
	}

	@Override
	public void draw(Canvas canvas, Paint paint, float parentViewWidth) {
		super.draw(canvas, paint, parentViewWidth);

		// With same-sign deltas the shorter axis sets the side. For example, (0.1,0.1) to
		// (0.5,0.3) at width 1000 has |dx| 0.4 > |dy| 0.2, so right becomes 0.3 and the square is
		// 100,100,300,300.
		if ((y2 > y1 && x2 > x1) || (y2 < y1 && x2 < x1)) {// 从左上向右下或右下向左上
			if (Math.abs(x2 - x1) > Math.abs(y2 - y1)) {
				canvas.drawRect(x1 * parentViewWidth, y1 * parentViewWidth,
						(x1 + y2 - y1) * parentViewWidth, y2 * parentViewWidth,
						paint);
			} else {
				canvas.drawRect(x1 * parentViewWidth, y1 * parentViewWidth, x2
						* parentViewWidth, (y1 + x2 - x1) * parentViewWidth,
						paint);
			}
		} else {// 从左下向右上或右上向左下
			// Opposite-sign deltas land here, and so does a zero delta on either axis. The shorter
			// extent is applied with its sign flipped so the square still grows toward the second
			// point; a zero delta gives an empty square.
			if (Math.abs(x2 - x1) > Math.abs(y2 - y1)) {
				canvas.drawRect(x1 * parentViewWidth, y1 * parentViewWidth,
						(x1 + y1 - y2) * parentViewWidth, y2 * parentViewWidth,
						paint);
			} else {
				canvas.drawRect(x1 * parentViewWidth, y1 * parentViewWidth, x2
						* parentViewWidth, (y1 + x1 - x2) * parentViewWidth,
						paint);
			}
		}

	}

	@Override
	public String toString() {
		return "Square";
	}

}
