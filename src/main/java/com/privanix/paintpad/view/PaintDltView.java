/*
 * Draws a scrolling table of seven-number draws: one row per entry from getList(), seven
 * equal-width number columns laid out from x_s, and an optional serial column on the left.
 * setFactorFromWidth, setShowSingleMode and setWidthHeightOnSizeChanged compute the shared cell
 * size width and height from the column positions. drawLotteryList and drawLotteryListnoserial
 * then use those values for striped backgrounds, grid lines, the optional drawTheBaseCircle
 * markers, the numbers, and a thicker rule below every fourth local draw. Three extra rows are
 * left below the data; with serials shown they are pre-labelled with the next three serial
 * numbers.
 */
package com.privanix.paintpad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Rect;

import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.zhushou.ui.LingLingApplication;

public class PaintDltView extends com.privanix.paintpad.view.PaintView {
	public PaintDltView(Context context) {
		super(context);
		// Turns mMagicFourMode off for this view once the superclass constructor has run.
		mMagicFourMode = false;
	}

	/**
	 * Lays out seven consecutive one-cell columns x_1..x_7 starting at x_s, so x_end is always x_s
	 * + 7. The cell width divides the view width by x_end when serials are shown, leaving room
	 * left of x_s, and by 7 otherwise. Example: with no serials and mViewWidth 700, width is 100
	 * and height 80.
	 */
	@Override
	public void setFactorFromWidth(float sumfactor, float tailfactor ) {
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
		} else {
			width = mViewWidth / (x_end - x_s);
		}
		// Rows are 80 percent as tall as a column is wide.
		height = width * 0.8f;
	}
	
	@Override
	public void setShowSingleMode(boolean onoff) {
		// Recomputes the cell size from the current column positions, using the same split as
		// setFactorFromWidth.
		if (SHOWSERIAL) {
			width = mViewWidth / x_end;
		} else {
			width = mViewWidth / (x_end - x_s);
		}
		height = width * 0.8f;
	}

	/**
	 * Draws the list with a serial column, in a fixed order: background, grid, optional circles,
	 * text, then the horizontal rules. The rules come last so they sit on top of the painted rows.
	 * Nothing is drawn when the list is null or empty.
	 */
	@Override
	void drawLotteryList(Canvas canvas) {
		if (getList() != null && getList().size() > 0) {
			Rect rect = new Rect();
			Paint selected = new Paint();
			// Width of the bold every-fourth-draw rule, read from settings "splitlineheight"
			// (default 2); ordinary rules are 1 pixel.
			int boundaryLineHeight = LingLingApplication.instance()
					.getmSettings().getInt("splitlineheight", 2);
			int splitLineHeight = 1;
			selected.setStrokeWidth(splitLineHeight);
			
			// Alternates the two background colours by row parity; the dark theme paints every row
			// black. The +4 covers the three trailing rows plus one more so the area below stays
			// filled.
			int[] colors = { color_bg2, color_bg1 };
			for (int i = 0; i < getList().size() + 4; ++i) {
				int _color = Color.BLACK;
				if (normaltheme) {
					_color = colors[i % 2];
				}
				selected.setColor(_color);
				rect.set(0, (int) (height * i), getWidth(),
						(int) (height * i + height));
				canvas.drawRect(rect, selected);
			}

			// 外框
			selected.setColor(color_outline);
			// Outline-coloured frame, plus heavier verticals at x_1 (serial column | numbers) and
			// x_6 (first five numbers | last two).
			canvas.drawLine(width * x_start, 0, getWidth() - 1, 0, selected);
			canvas.drawLine(width * x_start, getListHeight(), getWidth() - 1,
					getListHeight(), selected);
			canvas.drawLine(width * x_start, 0, width * x_start,
					getListHeight(), selected);
			canvas.drawLine(getWidth() - 1, 0, getWidth() - 1,
					getListHeight(), selected);
			canvas.drawLine(width * x_1, 0, width * x_1, getListHeight(),
					selected);
			canvas.drawLine(width * x_6, 0, width * x_6, getListHeight(),
					selected);
			// 竖向分隔线
			selected.setColor(color_splitline);
			// Thin dividers between the remaining adjacent number columns.
			canvas.drawLine(width * x_2, 0, width * x_2, getListHeight(),
					selected);
			canvas.drawLine(width * x_3, 0, width * x_3, getListHeight(),
					selected);
			canvas.drawLine(width * x_4, 0, width * x_4, getListHeight(),
					selected);
			canvas.drawLine(width * x_5, 0, width * x_5, getListHeight(),
					selected);
			canvas.drawLine(width * x_7, 0, width * x_7, getListHeight(),
					selected);

			drawTheBaseCircle(canvas);

			Paint foreground_serial = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_serial.setColor(color_serial);
			foreground_serial.setStyle(Style.FILL);
			// Serial text is 27 percent of a cell width (0.9 * 0.3), smaller than the numbers.
			foreground_serial.setTextSize(width * 0.9f * 0.3f);
			foreground_serial.setTextAlign(Align.CENTER);
			FontMetrics fm = foreground_serial.getFontMetrics();
			// x_serial is half the gap between x_start and x_s; adding x_start * width later
			// centres the serial in that gap.
			float x_serial = width * (x_s - x_start) / 2;
			// Since ascent is negative and descent positive, subtracting their mean from half the
			// row height centres the glyphs vertically in the row.
			float y_serial = height / 2 - ((fm.ascent + fm.descent) / 2);

			int textColor_tail = Color.WHITE;
			int textColor = Color.WHITE;
			if (normaltheme) {
				textColor = color_numbers;
				textColor_tail = color_numbers_tail;
			}
			// Paint for the first five numbers; in the dark theme both number paints are white.
			Paint foreground_numbers = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_numbers.setColor(textColor);
			foreground_numbers.setStyle(Style.FILL);
			foreground_numbers.setTextSize(width * 0.45f);
			foreground_numbers.setTextAlign(Align.CENTER);
			FontMetrics fm_numbers = foreground_numbers.getFontMetrics();
			float x_numbers = width / 2;
			float y_numbers = height / 2 - ((fm_numbers.ascent + fm_numbers.descent) / 2);
			
			// Paint for the last two numbers, told apart only by colour (color_numbers_tail in the
			// normal theme).
			Paint foreground_tail = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_tail.setColor(textColor_tail);
			foreground_tail.setStyle(Style.FILL);
			foreground_tail.setTextSize(width * 0.45f);
			foreground_tail.setTextAlign(Align.CENTER);
			FontMetrics fm_tail = foreground_tail.getFontMetrics();
			float x_tail = width / 2;
			float y_tail = height / 2 - ((fm_tail.ascent + fm_tail.descent) / 2);

			for (int i = 0; i < getList().size(); ++i) {
				Lotterynumbers _numbers = getList().get(i);
				// generalserial picks the draw's getSerial() value; otherwise the local getExt()
				// counter is shown.
				if (generalserial) {
					canvas.drawText(_numbers.getSerial(), x_serial + (x_start)
							* width, i * height + y_serial, foreground_serial);
				} else {
					canvas.drawText(_numbers.getExt(), x_serial + (x_start)
							* width, i * height + y_serial, foreground_serial);
				}
				canvas.drawText(_numbers.getNumbers()[0],
						x_1 * width + x_numbers, i * height + y_numbers,
						foreground_numbers);
				canvas.drawText(_numbers.getNumbers()[1],
						x_2 * width + x_numbers, i * height + y_numbers,
						foreground_numbers);
				canvas.drawText(_numbers.getNumbers()[2],
						x_3 * width + x_numbers, i * height + y_numbers,
						foreground_numbers);
				canvas.drawText(_numbers.getNumbers()[3],
						x_4 * width + x_numbers, i * height + y_numbers,
						foreground_numbers);
				// The fifth number uses the x_tail offset, but it is drawn with the first-five
				// paint; x_tail equals x_numbers here.
				canvas.drawText(_numbers.getNumbers()[4],
						x_5 * width + x_tail, i * height + y_tail,
						foreground_numbers);
				canvas.drawText(_numbers.getNumbers()[5],
						x_6 * width + x_tail, i * height + y_tail,
						foreground_tail);
				canvas.drawText(_numbers.getNumbers()[6],
						x_7 * width + x_tail, i * height + y_tail,
						foreground_tail);

				// Draws the rule below this row, bold when ext mod 4 is 1. Example: ext "5" gives
				// 5 % 4 = 1, so a bold rule; "6" gives a thin one. A non-numeric ext makes
				// Integer.valueOf throw NumberFormatException and aborts the draw.
				if (Integer.valueOf(_numbers.getExt()) % 4 == 1) {
					selected.setColor(color_splitline4);
					selected.setStrokeWidth(boundaryLineHeight);
				} else {
					selected.setColor(color_splitline);
					selected.setStrokeWidth(splitLineHeight);
				}
				canvas.drawLine(0, (i + 1) * height, getWidth(),
						(i + 1) * height, selected);
			}
			
			// Labels the three trailing empty rows with the serial after the last entry and the
			// two after it. Example: last serial "120" gives 121, 122, 123.
			String currentserial = generalserial ? (getList().get(getList().size() - 1).getSerial())
					: (getList().get(getList().size() - 1).getExt());
			int next_serial = Integer.valueOf(currentserial) + 1;
			canvas.drawText(String.valueOf(next_serial), x_serial + (x_start)
					* width, getList().size() * height + y_serial,
					foreground_serial);
			
			// Continues the ext-based bold rule pattern into the trailing rows. Each rule below
			// row size + k uses last ext + 1 + k, the same choice the row loop makes.
			int nextLocalSerial = Integer.valueOf(getList().get(getList().size() - 1).getExt()) + 1;
			if (nextLocalSerial % 4 == 1) {
				selected.setColor(color_splitline4);
				selected.setStrokeWidth(boundaryLineHeight);
			} else {
				selected.setColor(color_splitline);
				selected.setStrokeWidth(splitLineHeight);
			}
			canvas.drawLine(0, (getList().size() + 1) * height, getWidth(),
					(getList().size() + 1) * height, selected);
			canvas.drawText(String.valueOf(next_serial + 1), x_serial
					+ (x_start) * width, (getList().size() + 1) * height
					+ y_serial, foreground_serial);
			
			// The rule below the third trailing row is not drawn, so that row has no bottom rule.
			if ((nextLocalSerial + 1) % 4 == 1) {
				selected.setColor(color_splitline4);
				selected.setStrokeWidth(boundaryLineHeight);
			} else {
				selected.setColor(color_splitline);
				selected.setStrokeWidth(splitLineHeight);
			}
			canvas.drawLine(0, (getList().size() + 2) * height, getWidth(),
					(getList().size() + 2) * height, selected);
			canvas.drawText(String.valueOf(next_serial + 2), x_serial
					+ (x_start) * width, (getList().size() + 2) * height
					+ y_serial, foreground_serial);
		}
	}
	
	/**
	 * Same layout as drawLotteryList but without serial text. Column dividers are shifted left by
	 * x_s so the seven columns fill the view.
	 */
	@Override
	void drawLotteryListnoserial(Canvas canvas) {
		if (getList() != null && getList().size() > 0) {
			Rect rect = new Rect();
			Paint selected = new Paint();
			int boundaryLineHeight = LingLingApplication.instance()
					.getmSettings().getInt("splitlineheight", 2);
			int splitLineHeight = 1;
			selected.setStrokeWidth(splitLineHeight);

			int[] colors = { color_bg2, color_bg1 };
			for (int i = 0; i < getList().size() + 4; ++i) {
				int _color = Color.BLACK;
				if (normaltheme) {
					_color = colors[i % 2];
				}
				selected.setColor(_color);
				rect.set(0, (int) (height * i), getWidth(),
						(int) (height * i + height));
				canvas.drawRect(rect, selected);
			}

			// 外框
			selected.setColor(color_outline);
			canvas.drawLine(width * x_start, 0, getWidth() - 1, 0, selected);
			canvas.drawLine(width * x_start, getListHeight(), getWidth() - 1,
					getListHeight(), selected);
			canvas.drawLine(width * x_start, 0, width * x_start,
					getListHeight(), selected);
			canvas.drawLine(getWidth() - 1, 0, getWidth() - 1,
					getListHeight(), selected);
			
			// Heavy divider between the first five numbers and the last two; there is no serial
			// column to bound at x_1.
			canvas.drawLine(width * (x_6 - x_s), 0, width * (x_6 - x_s),
					getListHeight(), selected);
			// 竖向分隔线
			selected.setColor(color_splitline);
			canvas.drawLine(width * (x_2 - x_s), 0, width * (x_2 - x_s),
					getListHeight(), selected);
			canvas.drawLine(width * (x_3 - x_s), 0, width * (x_3 - x_s),
					getListHeight(), selected);
			canvas.drawLine(width * (x_4 - x_s), 0, width * (x_4 - x_s),
					getListHeight(), selected);
			canvas.drawLine(width * (x_5 - x_s), 0, width * (x_5 - x_s),
					getListHeight(), selected);
			canvas.drawLine(width * (x_7 - x_s), 0, width * (x_7 - x_s),
					getListHeight(), selected);

			// The base circles are positioned through getXOffset() rather than the divider shift,
			// so they follow whatever offset the superclass reports.
			drawTheBaseCircle(canvas);

			int textColor_tail = Color.WHITE;
			int textColor = Color.WHITE;
			if (normaltheme) {
				textColor = color_numbers;
				textColor_tail = color_numbers_tail;
			}
			Paint foreground_numbers = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_numbers.setColor(textColor);
			foreground_numbers.setStyle(Style.FILL);
			foreground_numbers.setTextSize(width * 0.45f);
			foreground_numbers.setTextAlign(Align.CENTER);
			FontMetrics fm_numbers = foreground_numbers.getFontMetrics();
			float x_numbers = width / 2;
			float y_numbers = height / 2 - ((fm_numbers.ascent + fm_numbers.descent) / 2);
			
			Paint foreground_tail = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_tail.setColor(textColor_tail);
			foreground_tail.setStyle(Style.FILL);
			// Since setFactorFromWidth puts x_6 one cell past x_5, this size is width * 0.45, the
			// same as the first five numbers.
			foreground_tail.setTextSize(width *(x_6 - x_5) * 0.45f);
			foreground_tail.setTextAlign(Align.CENTER);
			FontMetrics fm_tail = foreground_tail.getFontMetrics();
			float x_tail = width  * (x_6 - x_5) / 2;
			float y_tail = height / 2 - ((fm_tail.ascent + fm_tail.descent) / 2);

			for (int i = 0; i < getList().size(); ++i) {
				Lotterynumbers _numbers = getList().get(i);
				// Text x-positions subtract x_s and add x_start, then add half a cell to centre
				// each number in its column.
				canvas.drawText(_numbers.getNumbers()[0],
						(x_1 - x_s + x_start) * width + x_numbers, i * height + y_numbers,
						foreground_numbers);
				canvas.drawText(_numbers.getNumbers()[1],
						(x_2 - x_s + x_start) * width + x_numbers, i * height + y_numbers,
						foreground_numbers);
				canvas.drawText(_numbers.getNumbers()[2],
						(x_3 - x_s + x_start) * width + x_numbers, i * height + y_numbers,
						foreground_numbers);
				canvas.drawText(_numbers.getNumbers()[3],
						(x_4 - x_s + x_start) * width + x_numbers, i * height + y_numbers,
						foreground_numbers);
				
				canvas.drawText(_numbers.getNumbers()[4],
						(x_5 - x_s + x_start) * width + x_tail, i * height + y_tail,
						foreground_numbers);
				canvas.drawText(_numbers.getNumbers()[5],
						(x_6 - x_s + x_start) * width + x_tail, i * height + y_tail,
						foreground_tail);
				canvas.drawText(_numbers.getNumbers()[6],
						(x_7 - x_s + x_start) * width + x_tail, i * height + y_tail,
						foreground_tail);

				// Same bold-every-fourth rule as drawLotteryList, keyed on the local ext counter.
				if (Integer.valueOf(_numbers.getExt()) % 4 == 1) {
					selected.setColor(color_splitline4);
					selected.setStrokeWidth(boundaryLineHeight);
				} else {
					selected.setColor(color_splitline);
					selected.setStrokeWidth(splitLineHeight);
				}
				canvas.drawLine(0, (i + 1) * height, getWidth(),
						(i + 1) * height, selected);
			}
			
			// Only rules are drawn for the trailing rows here, since no serial labels are shown.
			int nextLocalSerial = Integer.valueOf(getList().get(getList().size() - 1).getExt()) + 1;
			if (nextLocalSerial % 4 == 1) {
				selected.setColor(color_splitline4);
				selected.setStrokeWidth(boundaryLineHeight);
			} else {
				selected.setColor(color_splitline);
				selected.setStrokeWidth(splitLineHeight);
			}
			canvas.drawLine(0, (getList().size() + 1) * height, getWidth(),
					(getList().size() + 1) * height, selected);
			
			if ((nextLocalSerial + 1) % 4 == 1) {
				selected.setColor(color_splitline4);
				selected.setStrokeWidth(boundaryLineHeight);
			} else {
				selected.setColor(color_splitline);
				selected.setStrokeWidth(splitLineHeight);
			}
			canvas.drawLine(0, (getList().size() + 2) * height, getWidth(),
					(getList().size() + 2) * height, selected);
		}
	}

	/**
	 * Draws filled, partly transparent yellow circles behind every number cell, including the
	 * three trailing rows. This happens only when settings "tuyabasecircle" is true (default
	 * false). It runs before the numbers are drawn, so the text sits on top.
	 */
	@Override
	protected void drawTheBaseCircle(Canvas canvas) {
		if (getList() != null && getList().size() > 0) {
			boolean value = LingLingApplication.instance().getmSettings()
					.getBoolean("tuyabasecircle", false);
			if (!value) {
				return;
			}

			Paint paintCircle = new Paint();
			paintCircle.setColor(Color.YELLOW);
			paintCircle.setAlpha(200);
			paintCircle.setStyle(Style.FILL);
			paintCircle.setStrokeWidth(2);
			// Radius is a quarter cell plus one pixel. Example: width 40 gives radius 11.
			ROfBaseCircle = width / 4 + 1;
			for (int i = 0; i < getList().size() + 3; ++i) {
				float x = width / 2;
				float y = height / 2 + i * height;
				// Each circle centre is the column's index relative to x_s, plus getXOffset(), in
				// cells, plus half a cell.
				canvas.drawCircle((getXOffset() + (x_1 - x_s)) * width + x, y, ROfBaseCircle, paintCircle);
				canvas.drawCircle((getXOffset() + (x_2 - x_s)) * width + x, y, ROfBaseCircle, paintCircle);
				canvas.drawCircle((getXOffset() + (x_3 - x_s)) * width + x, y, ROfBaseCircle, paintCircle);
				canvas.drawCircle((getXOffset() + (x_4 - x_s)) * width + x, y, ROfBaseCircle, paintCircle);
				canvas.drawCircle((getXOffset() + (x_5 - x_s)) * width + x, y, ROfBaseCircle, paintCircle);
				canvas.drawCircle((getXOffset() + (x_6 - x_s)) * width + x, y, ROfBaseCircle, paintCircle);
				canvas.drawCircle((getXOffset() + (x_7 - x_s)) * width + x, y, ROfBaseCircle, paintCircle);
			}
		}
	}
	
	/**
	 * Reads "show_serial" from settings (default true) instead of the SHOWSERIAL field. It reports
	 * the width as 8 cell units with serials and 7 without.
	 */
	@Override
	public float getTotalFactorFromWidth() {
		boolean SHOWSERIAL = LingLingApplication.instance().getmSettings().getBoolean("show_serial", true);
		return SHOWSERIAL ? 8.0f : 7.0f;
	}

	/**
	 * Only width is recomputed on resize; height keeps the value from the last setFactorFromWidth
	 * or setShowSingleMode call.
	 */
	@Override
	protected void setWidthHeightOnSizeChanged(int w, int h) {
		if (SHOWSERIAL) {
			width = w / x_end;
		} else {
			width = w / (x_end - x_s);
		}
	}

	/**
	 * The double-list layout draws the same table as the single list.
	 */
	@Override
	void drawDoubleLotteryList(Canvas canvas) {
		drawLotteryList(canvas);
	}

	@Override
	void drawDoubleNoSerialLotteryList(Canvas canvas) {
		drawLotteryListnoserial(canvas);
	}
}
