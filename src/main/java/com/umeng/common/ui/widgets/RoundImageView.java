/*
 * Clips the network image to the largest circle centred in the view before the image draws, and
 * lets subclasses shrink that circle through getRadius.
 */
package com.umeng.common.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

/**
 * A network image view drawn in a circle (user portraits).
 */
public class RoundImageView extends NetworkImageView {

    private final Path mClip = new Path();

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected float getRadius() {
        return Math.min(getWidth(), getHeight()) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw, since the view's size or a subclass's radius may have
        // changed.
        mClip.reset();
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, getRadius(), Path.Direction.CW);
        // Save and restore confine the clip to the image, so drawing done after this method
        // returns, such as a subclass's ring, is not clipped.
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
