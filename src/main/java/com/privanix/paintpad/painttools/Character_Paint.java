/*
 * A drawing tool that places text or a marker at a touch position stored as a fraction of the
 * parent view width. Touch events only overwrite that position, and touchUp also marks the tool as
 * drawn. draw scales the position by the width and lifts it 80 pixels. While locating it draws a
 * circle. Otherwise, if text is set, it draws the text, optionally outlined with a circle or a
 * rounded rectangle in the pen paint.
 */
package com.privanix.paintpad.painttools;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.privanix.paintpad.graphics.GaolatPaint;
import com.privanix.paintpad.interfaces.ToolInterface;

import java.io.Serializable;

public class Character_Paint implements ToolInterface, Serializable {

    private static final long serialVersionUID = 22L;

    // 当前位置
    private float mCurrentX = 0;
    private float mCurrentY = 0;

    //已经画完了
    private boolean mHasDraw = false;

    private int mPenColor;

    private Paint.Style mStyle;

    private String mText;

    /**
     * This is a fraction of the parent view width: the default 0.06 on a 1000-wide view gives
     * 60-pixel text.
     */
    private float mTextSize = 0.06f;

    private int mIntelligenceTextColor;

    // 画笔
    GaolatPaint mPenPaint = null;

    //是否染色背景
    private boolean outline = true;

    //是否单个字符：eg 单个数字（带圆圈染色），多个字符（带矩形框染色）

    private boolean isSingleNumber = false;

    //是否是移动状态中间的定位图标
    private boolean isLocating = true;

    public Character_Paint(int pen_color, Paint.Style style){

        mPenColor = pen_color;
        mStyle = style;

        // Init paint
        mPenPaint = new GaolatPaint();
        // This paint draws only the outlines and the locating circle. The text gets its own paint
        // in draw, built from mPenColor and mStyle.
        mPenPaint.setStrokeWidth(3f);
        mPenPaint.setColor(pen_color);
        mPenPaint.setStyle(Paint.Style.STROKE);
        mPenPaint.setDither(true);
        mPenPaint.setAntiAlias(true);
        mPenPaint.setStrokeJoin(Paint.Join.ROUND);
        mPenPaint.setStrokeCap(Paint.Cap.ROUND);

    }

    public void setText(String text){

        mText = text;
    }

    /**
     * 设置字号（相对父view宽度的比例）
     * @param textSize
     */
    public void setTextSize(float textSize){

        mTextSize = textSize;
    }

    @Override
    public void draw(Canvas canvas, float parentViewWidth) {

        // y is also scaled by the width, not the height. For example, (0.5, 0.5) on a 1000-wide
        // view gives x 500 and y 500 - 80 = 420.
        final float x = mCurrentX * parentViewWidth;
        final float y = mCurrentY * parentViewWidth - 80;

        if (isLocating){

            // A radius-35 circle centred 20 pixels above the text anchor.
            canvas.drawCircle(x,y-20,35,mPenPaint);
        }else {
            if (mText != null){

                // A new Paint is built on each call, so size changes follow the current parent
                // width.
                Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                textPaint.setColor(mPenColor);
                textPaint.setStyle(mStyle);
                textPaint.setTextSize(mTextSize * parentViewWidth);
                textPaint.setTextScaleX(1.0f);
                // CENTER alignment makes x the horizontal middle of the text, which the outline
                // positions below rely on.
                textPaint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(mText, x, y, textPaint);

                if (outline) {

                    Rect rect = new Rect();
                    // Bounds are relative to the baseline origin, so top is usually negative.
                    textPaint.getTextBounds(mText, 0, mText.length(), rect);
                    if (isSingleNumber) {

                        // The circle uses the larger side. For 30 by 40 bounds, r is 40, the
                        // centre sits 20 above the baseline, and the radius is 28.
                        float r = (rect.height() > rect.width() ? rect.height() : rect.width());
                        float zhijing_f = r / 2;
                        float r_f = r / 2 + 8;
                        final float yf = y - zhijing_f;
                        canvas.drawCircle(x, yf, r_f, mPenPaint);

                    } else {

                        // xf is the left edge of the centred text. The box is padded 10 pixels on
                        // the left and 8 on the other sides.
                        final float xf = x - (float) rect.width() / 2;
                        RectF rf = new RectF();
                        rf.left = rect.left + xf - 10;
                        rf.bottom = rect.bottom + y + 8;
                        rf.right = rect.right + xf + 8;
                        rf.top = rect.top + y - 8;
                        canvas.drawRoundRect(rf, 10, 10, mPenPaint);

                    }
                }
            }
        }
    }

    @Override
    public void touchDown(float x, float y) {
        mCurrentX = x;
        mCurrentY = y;
    }

    @Override
    public void touchMove(float x, float y) {
        mCurrentX = x;
        mCurrentY = y;
    }

    @Override
    public void touchUp(float x, float y) {
        mCurrentX = x;
        mCurrentY = y;

         // Only touchUp sets this, so hasDraw stays false through touchDown and touchMove.
         mHasDraw = true;
    }

    @Override
    public boolean hasDraw() {
        return mHasDraw;
    }

    public boolean isOutline() {
        return outline;
    }

    public void setOutline(boolean outline) {
        this.outline = outline;
    }

    public boolean isSingleNumber() {
        return isSingleNumber;
    }

    public void setSingleNumber(boolean singleNumber) {
        isSingleNumber = singleNumber;
    }

    public boolean isLocating() {
        return isLocating;
    }

    /**
     * While this is true, draw shows only the marker circle, never the text.
     */
    public void setLocating(boolean locating) {
        isLocating = locating;
    }
}
