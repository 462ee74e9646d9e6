/*
 * Renders a freehand path by scaling a copy of the stored path by the parent view's width, then
 * drawing it with the given paint.
 */
package com.privanix.paintpad.shapes;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import com.privanix.paintpad.interfaces.Shapable;

import java.io.Serializable;

public class Curv extends ShapeAbstract implements Serializable {

	private static final long serialVersionUID = 0x0DL;

	public Curv(Shapable paintTool) {
		super(paintTool);
	}

	@Override
	public void draw(Canvas canvas, Paint paint, float parentViewWidth) {
		super.draw(canvas, paint, parentViewWidth);
		Matrix matrix = new Matrix();
		matrix.setScale(parentViewWidth, parentViewWidth);
		// Transforming a copy leaves mPath in its unscaled units, so repeated draws at different
		// widths never compound the scale.
		Path _Path = new Path(mPath);
		_Path.transform(matrix);
		canvas.drawPath(_Path, paint);
	}

	@Override
	public String toString() {
		return "curv";
	}

}
