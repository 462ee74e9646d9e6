/*
 * Draws like PlainPen but gives strokes a raised look: light from direction (1, 1, 1), ambient
 * 0.4, specular exponent 6, blur radius 3.5.
 */
package com.privanix.paintpad.painttools;

import android.graphics.EmbossMaskFilter;
import android.graphics.Paint.Style;

import java.io.Serializable;

/**
 * 浮雕画笔
 */
public class EmbossPen extends PlainPen implements Serializable {

	private static final long serialVersionUID = 23L;

	public EmbossPen(int penSize, int penColor, Style style) {
		super(penSize, penColor, style);
		// The same filter that GaolatPaint rebuilds after deserialisation.
		mPenPaint.setMaskFilter(new EmbossMaskFilter(new float[]{1, 1, 1}, 0.4f, 6, 3.5f));
	}
}
