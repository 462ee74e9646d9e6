/*
 * Draws a table of lottery draws on a canvas: one row per entry, seven number columns, an optional
 * serial column, and three extra rows after the list. setFactorFromWidth lays out column indices
 * x_1 to x_7 and x_end after x_s and derives cell width and height from the view width. The draw
 * methods then place background stripes, grid lines, optional base circles and text at multiples
 * of those fields. SHOWSERIAL decides whether the serial column counts toward the width. A row
 * separator becomes thicker and uses color_splitline4 whenever the entry's ext value leaves
 * remainder 1 when divided by 4.
 */
package com.privanix.paintpad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.zhushou.ui.LingLingApplication;

/**
 * Paint view that draws a list of seven-number lottery draws.
 */
public class PaintSsqView extends PaintView {


	/**
	 * Turns mMagicFourMode off after the superclass constructor has run.
	 */
	public PaintSsqView(Context context) {
		super(context);
		mMagicFourMode = false;
	}



	/**
	 * Places the seven number columns on consecutive indices from x_s, with x_end one past x_7.
	 * With x_s at 1, x_end is 8, so a view width of 800 gives width 100 when SHOWSERIAL is set,
	 * and 800/7 otherwise. Height is always 0.8 of width.
	 */
	@Override
	public void setFactorFromWidth(float sumfactor, float tailfactor) {
		x_1 = x_s;
		x_2 = x_1 + 1;
		x_3 = x_2 + 1;
		x_4 = x_3 + 1;
		x_5 = x_4 + 1;
		x_6 = x_5 + 1;
		x_7 = x_6 + 1;
		x_end = x_7 + 1;

		if (SHOWSERIAL) {
			width = mViewWidth / x_end;
		}
		else {
			width = mViewWidth / (x_end - x_s);
		}

		this.height = width * 0.8f;

	}

	/**
	 * Recomputes cell width and height from the x_end already set by setFactorFromWidth, so that
	 * method must have run first.
	 */
	@Override
	public void setShowSingleMode(boolean mode) {
		if (SHOWSERIAL) {
			width = mViewWidth / x_end;
		}
		else {
			width = mViewWidth / (x_end - x_s);
		}
		this.height = width * 0.8f;
	}


	/**
	 * The whole body is skipped for a null or empty list, so nothing at all is drawn in that case.
	 */
	@Override
	void drawLotteryList(Canvas canvas) {
		if (getList() != null && getList().size() > 0) {
			Lotterynumbers _numbers = null;
			Rect rect = new Rect();
			Paint pen = new Paint();

			// The thick boundary separator takes its stroke width from the "splitlineheight"
			// setting, default 2. Ordinary separators use 1.
			int boundaryLineHeight = LingLingApplication.instance().getmSettings().getInt("splitlineheight", 2);
			int splitLineHeight = 1;
			pen.setStrokeWidth(splitLineHeight);

			int[] colors = { color_bg2, color_bg1 };
			// Paints size+4 stripes so the three trailing rows also get a background. Even rows
			// use color_bg2 and odd rows color_bg1, or every row is black when normaltheme is off.
			for (int i=0; i<getList().size() + 4; i++) {
				int color;
				if (normaltheme) {
					color = colors[i % 2];
				}
				else {
					color = 0xFF000000;//Color.BLACK;
				}
				pen.setColor(color);
				rect.set(0, (int)(i*height), getWidth(), (int)(i*height + height));
				canvas.drawRect(rect, pen);
			}

			int color = color_outline;
			pen.setColor(color);
			// Draws the outer box from x_start*width to the right edge, plus the first and last
			// number-column edges, in the outline colour.
			canvas.drawLine(x_start * width, 0, getWidth()-1, 0, pen);
			canvas.drawLine(x_start * width, getListHeight(), getWidth()-1, getListHeight(), pen);
			canvas.drawLine(x_start * width, 0, x_start * width, getListHeight(), pen);
			canvas.drawLine(getWidth()-1, 0, getWidth()-1, getListHeight(), pen);
			canvas.drawLine(x_1 * width, 0, x_1 * width, getListHeight(), pen);
			canvas.drawLine(x_7 * width, 0, x_7 * width, getListHeight(), pen);

			color = color_splitline;
			pen.setColor(color);
			canvas.drawLine(x_2 * width, 0, x_2 * width, getListHeight(), pen);
			canvas.drawLine(x_3 * width, 0, x_3 * width, getListHeight(), pen);
			canvas.drawLine(x_4 * width, 0, x_4 * width, getListHeight(), pen);
			canvas.drawLine(x_5 * width, 0, x_5 * width, getListHeight(), pen);
			canvas.drawLine(x_6 * width, 0, x_6 * width, getListHeight(), pen);

			// Circles go after the grid and before the text, so the numbers are drawn on top of
			// them.
			drawTheBaseCircle(canvas);

			color = color_serial;
			Paint foreground_serial = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_serial.setColor(color);
			foreground_serial.setStyle(Paint.Style.FILL);
			foreground_serial.setTextSize(width*0.9f*0.3f);
			foreground_serial.setTextAlign(Paint.Align.CENTER);
			Paint.FontMetrics fm_serial = foreground_serial.getFontMetrics();
			// Centres the serial text horizontally in the span between x_start and x_s.
			float x_serial = width * (x_s - x_start) / 2;
			// Moves the baseline so the text sits at the vertical middle of the row. For example,
			// ascent -36 and descent 9 put the baseline at height/2 + 13.5.
			float y_serial =  height / 2 - (fm_serial.ascent + fm_serial.descent) /2;

			color = normaltheme ? color_numbers : 0xFFFFFFFF;
			int color_tail = normaltheme ? color_numbers_tail : 0xFFFFFFFF;
			Paint foreground = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground.setColor(color);
			foreground.setStyle(Paint.Style.FILL);
			foreground.setTextSize(width * 0.45f);
			foreground.setTextAlign(Paint.Align.CENTER);
			Paint.FontMetrics fm_numbers = foreground.getFontMetrics();
			float x_numbers = width / 2;
			float y_numbers =  height / 2 - (fm_numbers.ascent + fm_numbers.descent) /2;

			Paint foreground_tail = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_tail.setColor(color_tail);
			foreground_tail.setStyle(Paint.Style.FILL);
			foreground_tail.setTextSize(width * 0.45f);
			foreground_tail.setTextAlign(Paint.Align.CENTER);
			Paint.FontMetrics fm_tail = foreground_tail.getFontMetrics();
			float x_tail = width / 2;
			float y_tail =  height / 2 - (fm_tail.ascent + fm_tail.descent) /2;

			// Each entry must supply at least seven strings from getNumbers(), or the indexing
			// below throws.
			for (int i=0; i<getList().size(); i++) {
				_numbers = getList().get(i);

				// generalserial picks whether the serial column shows getSerial() or getExt().
				if (generalserial) {
					canvas.drawText(_numbers.getSerial(), (x_serial + x_start * width), y_serial + i * height, foreground_serial);
				}
				else {
					canvas.drawText(_numbers.getExt(), (x_serial + x_start * width), y_serial + i * height, foreground_serial);
				}
				canvas.drawText(_numbers.getNumbers()[0], (x_numbers + x_1 * width), y_numbers + i * height, foreground);
				canvas.drawText(_numbers.getNumbers()[1], (x_numbers + x_2 * width), y_numbers + i * height, foreground);
				canvas.drawText(_numbers.getNumbers()[2], (x_numbers + x_3 * width), y_numbers + i * height, foreground);
				canvas.drawText(_numbers.getNumbers()[3], (x_numbers + x_4 * width), y_numbers + i * height, foreground);

				// x_tail and y_tail equal the number offsets here because both paints share one
				// text size. Only the seventh number uses the tail colour.
				canvas.drawText(_numbers.getNumbers()[4], (x_tail + x_5 * width), y_tail + i * height, foreground);
				canvas.drawText(_numbers.getNumbers()[5], (x_tail + x_6 * width), y_tail + i * height, foreground);
				canvas.drawText(_numbers.getNumbers()[6], (x_tail + x_7 * width), y_tail + i * height, foreground_tail);

				// The separator under row i sits at height*(i+1). An ext of "13" gives 13 % 4 == 1
				// and a boundary line. A non-numeric ext makes Integer.valueOf throw
				// NumberFormatException.
				if (Integer.valueOf(_numbers.getExt()) % 4 == 1) {
					pen.setColor(color_splitline4);
					pen.setStrokeWidth(boundaryLineHeight);
				}
				else {
					pen.setColor(color_splitline);
					pen.setStrokeWidth(splitLineHeight);
				}
				canvas.drawLine(0, height * (i + 1), getWidth(), height * (i + 1), pen);
			}

			// Labels the first two trailing rows with the next serials after the last entry,
			// counted from whichever field generalserial selects.
			Lotterynumbers last = getList().get(getList().size()-1);
			String currentserial = generalserial ? last.getSerial() : last.getExt();
			int next_serial = Integer.valueOf(currentserial) + 1;
			canvas.drawText(String.valueOf(next_serial), (x_serial + x_start * width), y_serial + getList().size() * height, foreground_serial);
			// Separator style for the trailing rows always follows ext, even when the labels come
			// from getSerial().
			int nextLocalSerial = Integer.valueOf((getList().get(getList().size()-1).getExt())) + 1;
			if (nextLocalSerial % 4 == 1) {
				pen.setColor(color_splitline4);
				pen.setStrokeWidth(boundaryLineHeight);
			}
			else {
				pen.setColor(color_splitline);
				pen.setStrokeWidth(splitLineHeight);
			}
			canvas.drawLine(0, height * (getList().size() + 1), getWidth(), height * (getList().size() + 1), pen);
			canvas.drawText(String.valueOf(next_serial + 1), (x_serial + x_start * width), y_serial + (getList().size() + 1) * height, foreground_serial);

			// If the last ext is 11, nextLocalSerial is 12 (12 % 4 == 0, thin line), and the next
			// line uses 13 (13 % 4 == 1, boundary line).
			if ((nextLocalSerial + 1) % 4 == 1) {
				pen.setColor(color_splitline4);
				pen.setStrokeWidth(boundaryLineHeight);
			}
			else {
				pen.setColor(color_splitline);
				pen.setStrokeWidth(splitLineHeight);
			}
			canvas.drawLine(0, height * (getList().size() + 2), getWidth(), height * (getList().size() + 2), pen);
			// Labels the third trailing row; no separator is drawn beneath it.
			canvas.drawText(String.valueOf(next_serial + 2), (x_serial + x_start * width), y_serial + (getList().size() + 2) * height, foreground_serial);
		}
	}

	/**
	 * Same layout as drawLotteryList, but every column index is shifted left by x_s so the numbers
	 * start where the serial column would be.
	 */
	@Override
	void drawLotteryListnoserial(Canvas canvas) {
		if (getList() != null && getList().size() > 0) {
			Lotterynumbers _numbers = null;
			Rect rect = new Rect();
			Paint pen = new Paint();

			int boundaryLineHeight = LingLingApplication.instance().getmSettings().getInt("splitlineheight", 2);
			int splitLineHeight = 1;
			pen.setStrokeWidth(splitLineHeight);

			int[] colors = { color_bg2, color_bg1 };
			for (int i=0; i<getList().size() + 4; i++) {
				int color;
				if (normaltheme) {
					color = colors[i % 2];
				}
				else {
					color = 0xFF000000;//Color.BLACK;
				}
				pen.setColor(color);
				rect.set(0, (int)(i*height), getWidth(), (int)(i*height + height));
				canvas.drawRect(rect, pen);
			}

			int color = color_outline;
			pen.setColor(color);
			canvas.drawLine(x_start * width, 0, getWidth()-1, 0, pen);
			canvas.drawLine(x_start * width, getListHeight(), getWidth()-1, getListHeight(), pen);
			canvas.drawLine(x_start * width, 0, x_start * width, getListHeight(), pen);
			canvas.drawLine(getWidth()-1, 0, getWidth()-1, getListHeight(), pen);
			// Only the last number-column edge is drawn in the outline colour here; the inner
			// edges follow in the split colour.
			canvas.drawLine((x_7 - x_s) * width, 0, (x_7 - x_s) * width, getListHeight(), pen);

			color = color_splitline;
			pen.setColor(color);
			canvas.drawLine((x_2 - x_s) * width, 0 , (x_2 - x_s) * width, getListHeight(), pen);
			canvas.drawLine((x_3 - x_s) * width, 0 , (x_3 - x_s) * width, getListHeight(), pen);
			canvas.drawLine((x_4 - x_s) * width, 0 , (x_4 - x_s) * width, getListHeight(), pen);
			canvas.drawLine((x_5 - x_s) * width, 0 , (x_5 - x_s) * width, getListHeight(), pen);
			canvas.drawLine((x_6 - x_s) * width, 0 , (x_6 - x_s) * width, getListHeight(), pen);

			drawTheBaseCircle(canvas);

			color = normaltheme ? color_numbers : 0xFFFFFFFF;
			int color_tail = normaltheme ? color_numbers_tail : 0xFFFFFFFF;
			Paint foreground = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground.setColor(color);
			foreground.setStyle(Paint.Style.FILL);
			foreground.setTextSize(width * 0.45f);
			foreground.setTextAlign(Paint.Align.CENTER);
			Paint.FontMetrics fm_numbers = foreground.getFontMetrics();
			float x_numbers = width / 2;
			float y_numbers =  height / 2 - (fm_numbers.ascent + fm_numbers.descent) /2;

			Paint foreground_tail = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_tail.setColor(color_tail);
			foreground_tail.setStyle(Paint.Style.FILL);
			// Once setFactorFromWidth has made x_6 - x_5 equal 1, this size matches the main
			// numbers at width*0.45.
			foreground_tail.setTextSize(width * (x_6 - x_5) * 0.45f);
			foreground_tail.setTextAlign(Paint.Align.CENTER);
			Paint.FontMetrics fm_tail = foreground_tail.getFontMetrics();
			float x_tail = width * (x_6 - x_5) / 2;
			float y_tail =  height / 2 - (fm_tail.ascent + fm_tail.descent) /2;

			for (int i=0; i<getList().size(); i++) {
				_numbers = getList().get(i);
				// Adds x_start back after removing x_s, so the text is offset by x_start while the
				// vertical lines above are not.
				canvas.drawText(_numbers.getNumbers()[0], (x_numbers + (x_1-x_s + x_start) * width), y_numbers + i * height, foreground);
				canvas.drawText(_numbers.getNumbers()[1], (x_numbers + (x_2-x_s + x_start) * width), y_numbers + i * height, foreground);
				canvas.drawText(_numbers.getNumbers()[2], (x_numbers + (x_3-x_s + x_start) * width), y_numbers + i * height, foreground);
				canvas.drawText(_numbers.getNumbers()[3], (x_numbers + (x_4-x_s + x_start) * width), y_numbers + i * height, foreground);

				canvas.drawText(_numbers.getNumbers()[4], (x_tail + (x_5-x_s + x_start) * width), y_tail + i * height, foreground);
				canvas.drawText(_numbers.getNumbers()[5], (x_tail + (x_6-x_s + x_start) * width), y_tail + i * height, foreground);

				canvas.drawText(_numbers.getNumbers()[6], (x_tail + (x_7 - x_s + x_start) * width), y_tail + i * height, foreground_tail);

				if (Integer.valueOf(_numbers.getExt()) % 4 == 1) {
					pen.setColor(color_splitline4);
					pen.setStrokeWidth(boundaryLineHeight);
				}
				else {
					pen.setColor(color_splitline);
					pen.setStrokeWidth(splitLineHeight);
				}
				canvas.drawLine(0, height * (i + 1), getWidth(), height * (i + 1), pen);
			}

			// Styles the separators under the two trailing rows from ext+1 and ext+2, as in
			// drawLotteryList, but without drawing labels.
			int nextLocalSerial = Integer.valueOf((getList().get(getList().size()-1).getExt())) + 1;
			if (nextLocalSerial % 4 == 1) {
				pen.setColor(color_splitline4);
				pen.setStrokeWidth(boundaryLineHeight);
			}
			else {
				pen.setColor(color_splitline);
				pen.setStrokeWidth(splitLineHeight);
			}
			canvas.drawLine(0, height * (getList().size() + 1), getWidth(), height * (getList().size() + 1), pen);
			if ((nextLocalSerial + 1) % 4 == 1) {
				pen.setColor(color_splitline4);
				pen.setStrokeWidth(boundaryLineHeight);
			}
			else {
				pen.setColor(color_splitline);
				pen.setStrokeWidth(splitLineHeight);
			}
			canvas.drawLine(0, height * (getList().size() + 2), getWidth(), height * (getList().size() + 2), pen);
		}
	}

	/**
	 * Uses the same single-list drawing.
	 */
	@Override
	void drawDoubleLotteryList(Canvas canvas) {
		drawLotteryList(canvas);
	}

	/**
	 * Uses the same single-list drawing without the serial column.
	 */
	@Override
	void drawDoubleNoSerialLotteryList(Canvas canvas) {
		drawLotteryListnoserial(canvas);
	}

	/**
	 * Draws translucent yellow discs behind every number cell, only when the "tuyabasecircle"
	 * setting is true (default false).
	 */
	@Override
	protected void drawTheBaseCircle(Canvas canvas) {
		if (getList() != null && getList().size() > 0) {
			boolean value = LingLingApplication.instance().getmSettings().getBoolean("tuyabasecircle", false);
			if (!value) {
				return;
			}

			Paint paintCircle = new Paint();
			paintCircle.setColor(0xFFFFFF00);
			paintCircle.setAlpha(200);
			paintCircle.setStyle(Paint.Style.FILL);
			paintCircle.setStrokeWidth(2);

			// Stores the radius in the shared field ROfBaseCircle; a width of 100 gives 26.
			ROfBaseCircle = width/4 + 1;

			// Covers size+3 rows, one fewer than the background stripes, with positions shifted by
			// getXOffset().
			for (int i=0; i<getList().size() + 3; i++) {
				float x = width / 2;
				float y = height / 2;

				canvas.drawCircle(x + (getXOffset() + (x_1 - x_s)) * width,  y + i * height, ROfBaseCircle, paintCircle);
				canvas.drawCircle(x + (getXOffset() + (x_2 - x_s)) * width,  y + i * height, ROfBaseCircle, paintCircle);
				canvas.drawCircle(x + (getXOffset() + (x_3 - x_s)) * width,  y + i * height, ROfBaseCircle, paintCircle);
				canvas.drawCircle(x + (getXOffset() + (x_4 - x_s)) * width,  y + i * height, ROfBaseCircle, paintCircle);
				canvas.drawCircle(x + (getXOffset() + (x_5 - x_s)) * width,  y + i * height, ROfBaseCircle, paintCircle);
				canvas.drawCircle(x + (getXOffset() + (x_6 - x_s)) * width,  y + i * height, ROfBaseCircle, paintCircle);
				canvas.drawCircle(x + (getXOffset() + (x_7 - x_s)) * width,  y + i * height, ROfBaseCircle, paintCircle);
			}
		}
	}

	/**
	 * Returns the column count the width is divided by: 8 with the serial column, 7 without,
	 * matching x_end when x_s is 1.
	 */
	@Override
	public float getTotalFactorFromWidth() {
    	// Reads "show_serial" (default true) into a local that shadows the SHOWSERIAL field for
    	// this method only.
    	boolean SHOWSERIAL = LingLingApplication.instance().getmSettings().getBoolean("show_serial", true);
		if (SHOWSERIAL) {
			return 8f;
		}
		else {
			return 7f;
		}
	}


	/**
	 * Updates only the column width from the new view width w, using the same divisor as
	 * setFactorFromWidth.
	 */
	@Override
	protected void setWidthHeightOnSizeChanged(int w, int h) {
		if (SHOWSERIAL) {
			width = w / x_end;
		}
		else {
			width = w / (x_end - x_s);
		}
	}
}
