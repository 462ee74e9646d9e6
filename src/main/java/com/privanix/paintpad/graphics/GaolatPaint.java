/*
 * A serializable Paint that mirrors its colour, style, width and mask-filter kind into fields,
 * which readObject uses to rebuild the native paint. The kind of mask filter is recorded as two
 * flags rather than the filter object. After deserialization the filter is recreated with fixed
 * parameters.
 */
package com.privanix.paintpad.graphics;

import android.graphics.BlurMaskFilter;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;

import java.io.IOException;
import java.io.Serializable;

/**
 * 画图中的颜色画笔
 */
public class GaolatPaint extends Paint implements Serializable {

	private static final long serialVersionUID = -15L;

	// 画笔颜色
	private int mPenColor;

	// 画笔样式
	private Style mStyle = Style.STROKE;

	// 画笔大小
	private float mPenSize = 5;

	/**
	 * At most one of the two flags is true at a time, as setMaskFilter always assigns both.
	 */
	private boolean hasEmbossMaskFilter = false;

	private boolean hasBlurMaskFilter = false;

	@Override
	public void setColor(int mPenColor) {
		this.mPenColor = mPenColor;
		super.setColor(mPenColor);
	}

	@Override
	public void setStyle(Style mStyle) {
		this.mStyle = mStyle;
		super.setStyle(mStyle);
	}

	@Override
	public void setStrokeWidth(float mPenSize) {
		this.mPenSize = mPenSize;
		super.setStrokeWidth(mPenSize);

	}

	@Override
	public MaskFilter setMaskFilter(MaskFilter maskfilter) {

		// Any other filter, including null, clears both flags.
		if (maskfilter instanceof EmbossMaskFilter) {
			hasEmbossMaskFilter = true;
			hasBlurMaskFilter = false;
		} else if (maskfilter instanceof BlurMaskFilter) {
			hasEmbossMaskFilter = false;
			hasBlurMaskFilter = true;
		} else {
			hasEmbossMaskFilter = false;
			hasBlurMaskFilter = false;
		}

		return super.setMaskFilter(maskfilter);

	}

	/**
	 * 重构readObject方法，反序列化之后恢复交换格式信息
	 *
	 * @param in
	 * @throws IOException
	 * @throws ClassNotFoundException
	 */
	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {

		// This must run first so the fields hold their stored values before they are pushed back
		// into Paint.
		in.defaultReadObject();

		super.setColor(mPenColor);
		super.setStyle(mStyle);
		super.setStrokeWidth(mPenSize);
		super.setDither(true);
		super.setAntiAlias(true);
		super.setStrokeJoin(Join.ROUND);
		super.setStrokeCap(Cap.ROUND);

		// The filter is rebuilt with these constants, not the parameters of the one originally
		// passed to setMaskFilter.
		if (hasEmbossMaskFilter) {
			// 三维立体效果
			MaskFilter mEmboss;
			// Light from direction (1,1,1), ambient 0.4, specular 6 and blur radius 3.5.
			mEmboss = new EmbossMaskFilter(new float[]{1, 1, 1}, 0.4f, 6, 3.5f);
			super.setMaskFilter(mEmboss);
		}

		if (hasBlurMaskFilter) {

			MaskFilter maskFilter = new BlurMaskFilter(8.0f, BlurMaskFilter.Blur.NORMAL);
			super.setMaskFilter(maskFilter);
		}

	}

}
