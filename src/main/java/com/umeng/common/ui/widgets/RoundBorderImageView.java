/*
 * Draws the circular image of RoundImageView shrunk by the ring's width, then strokes a ring of
 * that width in the band left around it. Together the image and the ring fill the circle the view
 * would show without a border. The ring is drawn only for a positive width, and changing the width
 * or the colour redraws the view.
 */
package com.umeng.common.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

/**
 * A round image view with a ring around it: setMbt sets the ring's width in pixels (0 for none),
 * setMbos its colour.
 */
public class RoundBorderImageView extends RoundImageView {

    /**
     * Width of the ring in pixels; 0 draws no ring.
     */
    private int mBorderThickness;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundBorderImageView(Context context) {
        super(context);
    }

    public RoundBorderImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundBorderImageView(Context context, int borderThickness, int borderOutsideColor) {
        this(context);
        setMbt(borderThickness);
        setMbos(borderOutsideColor);
    }

    public void setMbt(int thickness) {
        mBorderThickness = thickness;
        invalidate();
    }

    public void setMbos(int color) {
        mBorderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected float getRadius() {
        // The image's circle shrinks by the ring's width: a 100 px view with a 4 px ring gives an
        // image radius of 46 px.
        return super.getRadius() - mBorderThickness;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBorderThickness > 0) {
            mBorderPaint.setStyle(Paint.Style.STROKE);
            mBorderPaint.setStrokeWidth(mBorderThickness);
            // A stroke is centred on its circle, so radius plus half the width places the ring
            // from 46 to 50 px in that example, just outside the image and inside the view.
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, getRadius() + mBorderThickness / 2f, mBorderPaint);
        }
    }
}
