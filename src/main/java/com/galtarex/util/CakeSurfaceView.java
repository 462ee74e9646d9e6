/*
 * Draws a ring chart in which each CakeValue gets an arc in proportion to its share of the total,
 * starting at 12 o'clock and running clockwise; an empty or all-zero list draws one light gray
 * full ring.
 */
package com.galtarex.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 饼状图(圆环): 每个 CakeValue 按它在总数中的比例占一段弧, 总数为 0 时画一个灰色的整环。
 */
public class CakeSurfaceView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private List<CakeValue> values = new ArrayList<CakeValue>();

	public CakeSurfaceView(Context context) {
		this(context, null);
	}

	public CakeSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setData(List<CakeValue> values) {
		this.values = values == null ? new ArrayList<CakeValue>() : values;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float size = Math.min(getWidth(), getHeight());
		// The ring is a sixth of the shorter side, and the arc rectangle is inset by half of it
		// because the stroke straddles the path; width 600 and height 800 give size 600, ring 100
		// and rect 50,150 to 550,650.
		float ring = size / 6;
		paint.setStrokeWidth(ring);
		rect.set((getWidth() - size + ring) / 2, (getHeight() - size + ring) / 2,
				(getWidth() + size - ring) / 2, (getHeight() + size - ring) / 2);
		long total = 0;
		for (CakeValue value : values) {
			// Negative values count as zero, both in the total and in the sweep below.
			total += Math.max(value.value, 0);
		}
		if (total == 0) {
			paint.setColor(Color.LTGRAY);
			canvas.drawArc(rect, 0, 360, false, paint);
			return;
		}
		float start = -90;
		for (CakeValue value : values) {
			float sweep = 360f * Math.max(value.value, 0) / total;
			paint.setColor(Color.parseColor(value.colorHex));
			canvas.drawArc(rect, start, sweep, false, paint);
			start += sweep;
		}
	}
}
