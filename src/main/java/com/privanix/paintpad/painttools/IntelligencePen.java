/*
 * Adds only constructors and a debug string to IntelligenceAbstractPen; the two-argument
 * constructor defaults the style to STROKE.
 */
package com.privanix.paintpad.painttools;

import android.graphics.Paint;

import com.privanix.paintpad.interfaces.ToolInterface;

import java.io.Serializable;

/**
 * 智能画笔：节点吸附到开奖号码表格（六合彩见 IntelligenceForLhcPen）
 */
public class IntelligencePen extends IntelligenceAbstractPen implements ToolInterface, Serializable {

    private static final long serialVersionUID = 25L;

    public IntelligencePen(int mPenSize, int mPenColor) {
        this(mPenSize, mPenColor, Paint.Style.STROKE);
    }

    public IntelligencePen(int mPenSize, int mPenColor, Paint.Style mStyle) {
        super(mPenSize, mPenColor, mStyle);
    }

    @Override
    public String toString() {
        // Joins the inherited shape, size and style with tab separators, in the same form as
        // PlainPen's string.
        return "\tIntelligencePen: " + "\tshap: " + currentShape + "\thasDraw: " + this.hasDraw() + "\tsize: " + penSize + "\tstyle:" + style;
    }
}
