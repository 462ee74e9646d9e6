/*
 * Text view with a scratch-off coat. Before beginRubbler it behaves like a plain text view. Once
 * beginRubbler has run, onDraw lazily creates an offscreen bitmap the size of the view divided by
 * compress and fills it with the coat color. It then draws the finger path into that bitmap with a
 * CLEAR paint and stretches the bitmap over the text. onTouchEvent builds the path in bitmap
 * coordinates.
 */
package com.miroren.zhushou.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 刮刮卡文字：beginRubbler 之后文字被一层涂层盖住，手指划过的地方涂层被刮掉。
 */
public class Text_Rubbler extends AppCompatTextView {

    private boolean isScratch = false;
    private int mCoatColor;
    /**
     * Scale factor between the view and the coat bitmap, kept at 1 or more.
     */
    private float mCompress = 1;
    private Bitmap mBitmap;
    private Canvas mCanvas;
    private Paint mPaint;
    private Path mPath;
    private float mLastX, mLastY;

    public Text_Rubbler(Context context) {
        super(context);
    }

    public Text_Rubbler(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param bgColor          涂层颜色
     * @param paintStrokeWidth 刮开的笔触宽度
     * @param compress         涂层缩小的倍数（1 为与控件同大）
     */
    public void beginRubbler(int bgColor, int paintStrokeWidth, float compress) {
        mCoatColor = bgColor;
        // Values below 1 become 1, so the bitmap is never larger than the view.
        mCompress = compress < 1 ? 1 : compress;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        // The width is divided because the bitmap is scaled back up: 40 px at compress 2 becomes
        // 20 in the bitmap, which shows as 40 on screen.
        mPaint.setStrokeWidth(paintStrokeWidth / mCompress);
        // CLEAR makes the touched bitmap pixels transparent, so the text drawn by super.onDraw
        // shows through.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mPath = new Path();
        // Dropping the bitmap and starting a new path makes the next onDraw lay a full,
        // unscratched coat.
        mBitmap = null;
        isScratch = true;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing before beginRubbler or before layout has given a size, since
        // Bitmap.createBitmap rejects a zero width or height.
        if (!isScratch || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        if (mBitmap == null) {
            // ceil keeps the last column covered: a width of 301 at compress 2 gives 151.
            mBitmap = Bitmap.createBitmap((int) Math.ceil(getWidth() / mCompress),
                    (int) Math.ceil(getHeight() / mCompress), Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
            mCanvas.drawColor(mCoatColor);
        }
        // The whole path is drawn again each frame; clearing pixels that are already clear changes
        // nothing.
        mCanvas.drawPath(mPath, mPaint);
        // The destination rect stretches the smaller bitmap back to the full view size.
        canvas.drawBitmap(mBitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isScratch) {
            return super.onTouchEvent(event);
        }
        // Touch points are scaled into bitmap space.
        float x = event.getX() / mCompress;
        float y = event.getY() / mCompress;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                // The previous point is the control point and the midpoint is the end point, which
                // smooths the stroke: from last (10,10) to now (20,30), the curve ends at (15,20).
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                break;
            default:
                break;
        }
        // The point is stored for every action, including DOWN, so the first MOVE starts from
        // where the finger went down.
        mLastX = x;
        mLastY = y;
        invalidate();
        // Returns true so the view keeps receiving the rest of the gesture while the coat is
        // active.
        return true;
    }
}
