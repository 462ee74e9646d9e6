/*
 * Shapes render onto a canvas with a supplied paint and parent view width.
 */
package com.privanix.paintpad.interfaces;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface ShapesInterface {

    /**
     * 绘制图形
     *
     * @param canvas
     */
    public void draw(Canvas canvas, Paint mPenPaint, float parentViewWidth);
}
