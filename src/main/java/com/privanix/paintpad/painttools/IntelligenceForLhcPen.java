/*
 * A pen subclass that supplies drawing and hit-test methods. Each node is drawn as a rectangle
 * outline inset by 4 pixels, while the fill and text methods draw nothing. A point counts as
 * crossing a node when its x and y offsets each lie within a third of the node's size.
 */
package com.privanix.paintpad.painttools;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.privanix.paintpad.interfaces.ToolInterface;
import com.miroren.lottery.common.bean.Lotterynumbers;

import java.io.Serializable;

/**
 * 六合彩智能画笔
 */
public class IntelligenceForLhcPen extends IntelligenceAbstractPen implements ToolInterface, Serializable {

    private static final long serialVersionUID = 26L;

    public IntelligenceForLhcPen(int mPenSize, int mPenColor) {
        // This constructor defaults the style to STROKE.
        this(mPenSize, mPenColor, Paint.Style.STROKE);
    }

    public IntelligenceForLhcPen(int mPenSize, int mPenColor, Paint.Style mStyle) {

        super(mPenSize, mPenColor, mStyle);
    }

    @Override
    public String toString() {
        return "\tIntelligencePen: " + "\tshap: " + currentShape + "\thasDraw: " + this.hasDraw() + "\tsize: " + penSize + "\tstyle:" + style;
    }


    @Override
    protected boolean checkIfCrossTheBaseCircle(float x0, float y0, float x1, float y1) {

        // The offsets come in as fractions and are scaled by the parent width, like the thresholds
        // below.
        float distance_x = Math.abs((x0 - x1) * mParentViewWidth);
        float distance_y = Math.abs((y0 - y1) * mParentViewWidth);

        float threshold_x = width_co * mParentViewWidth / 3;
        float threshold_y = height_co * mParentViewWidth / 3;

        // Each axis is tested separately, so the accepted area is a rectangle. For example,
        // width_co 0.09 on a 1000 width gives a threshold of 30, so an x offset of 0.025 (25
        // pixels) passes.
        if (distance_x > threshold_x) {

            return false;
        } else if (distance_y > threshold_y) {

            return false;
        }

        return true;

    }

    /**
     * The empty body leaves nodes unfilled with this pen.
     */
    @Override
    protected void drawOneNumberNodeFill(Canvas canvas, float floatX, float floatY) {

    }

    @Override
    protected void drawOneNumberNodeStroke(Canvas canvas, float floatX, float floatY) {
        // A 40 by 30 node draws a 32 by 22 outline centred on the point.
        canvas.drawRect(floatX - width / 2 + 4, floatY - height / 2 + 4, width / 2 + floatX - 4, height / 2 + floatY - 4, mPenPaint);

    }

    /**
     * The empty body means no number text is drawn for nodes.
     */
    @Override
    protected void drawTheNumberNodeText(Lotterynumbers number, int jointIndex, Canvas canvas, float floatX, float floatY) {

    }

}
