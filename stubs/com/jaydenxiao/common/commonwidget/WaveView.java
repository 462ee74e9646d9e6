package com.jaydenxiao.common.commonwidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

// Stand-in for the jaydenxiao common library's wave view (not served): draws a moving sine wave
// along its bottom and tells the listener the wave's height at the middle on each frame.
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float phase;
    private OnWaveAnimationListener listener;

    public interface OnWaveAnimationListener {
        void onWaveAnimation(float y);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0x99FFFFFF);
    }

    public void setOnWaveAnimationListener(OnWaveAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        float amplitude = height / 6f;
        float level = height - 2 * amplitude;
        path.reset();
        path.moveTo(0, height);
        for (int x = 0; x <= width; x += 4) {
            path.lineTo(x, level - amplitude * (float) Math.sin(2 * Math.PI * x / Math.max(width, 1) + phase));
        }
        path.lineTo(width, height);
        path.close();
        canvas.drawPath(path, paint);
        if (listener != null) {
            listener.onWaveAnimation(height - level + amplitude * (float) Math.sin(Math.PI + phase));
        }
        phase += 0.15f;
        postInvalidateDelayed(40);
    }
}
