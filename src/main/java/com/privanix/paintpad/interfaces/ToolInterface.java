package com.privanix.paintpad.interfaces;

import android.graphics.Canvas;

/**
 * Tools receive touchDown, touchMove and touchUp events and draw themselves on demand. hasDraw
 * reports a finished drawing.
 */
public interface ToolInterface {

    /**
     * 绘制画布
     * @param canvas 画布
     * @param parentViewWidth 父view的宽度，也是整个屏幕的宽度。
     */
    public void draw(Canvas canvas, float parentViewWidth);

    /**
     * 点击屏幕
     * @param x     当前点击位置x
     * @param y     当前点击位置y
     */
    public void touchDown(float x,float y);

    /**
     * 滑动屏幕
     * @param x     当前点击位置x
     * @param y     当前点击位置y
     */
    public void touchMove(float x,float y);

    /**
     * 放开屏幕
     * @param x     当前点击位置x
     * @param y     当前点击位置y
     */
    public void touchUp(float x,float y);

    /**
     * 是否已经画完图案
     * @return boolean
     */
    public boolean hasDraw();

}
