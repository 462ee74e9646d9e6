/*
 * Draws like PlainPen but blurs the edges of each stroke with radius 8, and the NORMAL style blurs
 * both inside and outside the outline.
 */
package com.privanix.paintpad.painttools;

import android.graphics.BlurMaskFilter;
import android.graphics.Paint.Style;

import java.io.Serializable;

/**
 * 模糊画笔
 */
public class BlurPen extends PlainPen implements Serializable {

	private static final long serialVersionUID = 21L;

	public BlurPen(int penSize, int penColor, Style style) {
		super(penSize, penColor, style);
		// The same filter that GaolatPaint rebuilds after deserialisation.
		mPenPaint.setMaskFilter(new BlurMaskFilter(8.0f, BlurMaskFilter.Blur.NORMAL));
	}
}
