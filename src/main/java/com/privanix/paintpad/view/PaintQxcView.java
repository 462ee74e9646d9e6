/*
 * Draws a table of entries from getList() onto a Canvas: one row per entry, showing a serial, a
 * sum value and seven numbers, followed by blank rows for the next periods. setFactorFromWidth
 * places the column boundaries x_1..x_end in units of one cell. It and setShowSingleMode then turn
 * those units into the inherited pixel sizes width and height, which every draw method scales by.
 * There are four draw methods: single or double layout, each with or without the serial column.
 * Each paints background bands, grid lines, optional circles from drawTheBaseCircle, the row text,
 * and separator lines whose thickness depends on LotteryConstant.getLottery_Type() and the period
 * number modulo 4.
 */
package com.privanix.paintpad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;

import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.zhushou.ui.LingLingApplication;

/**
 * Keeps no fields of its own. Every position comes from inherited column factors multiplied by the
 * inherited cell width, and every row's top is its index times the inherited cell height.
 */
public class PaintQxcView extends PaintView {
	public PaintQxcView(Context context) {
		super(context);
	}

	/**
	 * Builds the column boundaries from x_s. The sum column is sumfactor units wide, the four
	 * middle number columns are one unit each, and the three tail columns are tailfactor units
	 * each. It then derives the cell size from the view width.
	 */
	@Override
	public void setFactorFromWidth(float sumfactor,float tailfactor) {
		// For example, with x_s = 1, sumfactor = 0.8 and tailfactor = 0.8, the boundaries are
		// x_1..x_5 = 1.8, 2.8, 3.8, 4.8, 5.8, then x_6 = 6.6, x_7 = 7.4 and x_end = 8.2.
		x_1 = x_s + sumfactor;
		x_2 = x_1 + 1;
		x_3 = x_2 + 1;
		x_4 = x_3 + 1;
		x_5 = x_4 + 1;
		x_6 = x_5 + tailfactor;
		x_7 = x_6 + tailfactor;
		x_end = x_7 + tailfactor;

		// With the serial column shown, the table spans 0..x_end; otherwise the columns before x_s
		// are dropped. With the numbers above and mViewWidth = 820: width is 820 / 8.2 = 100 with
		// the serial column, and 820 / 7.2 ≈ 113.9 without it.
		if (SHOWSERIAL) {
			width = mViewWidth / x_end;
		} else {
			width = mViewWidth / (x_end - x_s);
		}
		// Rows are always 0.8 of the cell width, so a 100 px cell gives 80 px rows.
		height = width * 0.8f;
	}



	/**
	 * Stores the mode and recomputes width and height from the current x_* boundaries, so it gives
	 * stale sizes if setFactorFromWidth has not set them yet. Passing true gives the same width as
	 * setFactorFromWidth.
	 */
	@Override
	public void setShowSingleMode(boolean mode) {
		mShowSingleMode = mode;
		if(mShowSingleMode){
			if (SHOWSERIAL) {
				width = mViewWidth / x_end;
			} else {
				width = mViewWidth / (x_end - x_s);
			}
		}else{
			// The double layout spans the main table up to x_5 plus a second copy of the columns
			// from x_s to x_5. With x_s = 1 and x_5 = 5.8 that is 2 × 5.8 − 1 = 10.6 units with
			// the serial column and 9.6 without. These match the double-layout values that
			// getTotalFactorFromWidth returns.
			if (SHOWSERIAL) {
				width = mViewWidth / (x_5+x_5-x_s);
			} else {
				width = mViewWidth / (x_5+x_5-x_s-x_s);
			}
		}
		height = width * 0.8f;

	}

	/**
	 * Single layout with the serial column. Drawing order matters, because later strokes cover
	 * earlier ones: background bands, then grid, then base circles, then text, and finally the row
	 * separators, including those of the upcoming rows.
	 */
	@Override
	void drawLotteryList(Canvas canvas) {
		// With no entries nothing is drawn at all, not even the background. This also protects the
		// later get(size − 1) lookups.
		if (getList() == null || getList().size() <= 0) {
			return;
		}
		int splitheight;
		int currentRowColor;
		int currentDrawPenSize;
		Rect rect = new Rect();
		Paint selected = new Paint();
		// Thickness in pixels of the emphasised separators, read from settings with a default of
		// 2. Ordinary lines use currentDrawPenSize, which is 1.
		splitheight = LingLingApplication.instance().getmSettings()
				.getInt("splitlineheight", 2);
		currentDrawPenSize=1;
		selected.setStrokeWidth(currentDrawPenSize);

		int[] colors = { color_bg2, color_bg1 };
		// Paints size + 4 bands, which is one more than the three upcoming rows that get labels
		// and circles. Row 0 uses color_bg2 and rows alternate from there. In the dark theme every
		// band is black.
		for (int i = 0; i < getList().size() + 4; i++) {
			currentRowColor = Color.BLACK;
			if (normaltheme) {
				currentRowColor = colors[i % 2];
			}
			selected.setColor(currentRowColor);
			rect.set(0, (int) (height * i), getWidth(),
					(int) ((height * i + height)));
			canvas.drawRect(rect, selected);
		}

		// The outline colour frames the table and marks the edges of the four-number block at x_1
		// and x_5. Lighter split lines separate the serial from the sum at x_s and the columns
		// inside each block.
		selected.setColor(color_outline);

		canvas.drawLine(width * x_start, 0, getWidth() - 1, 0, selected);
		canvas.drawLine(width * x_start, getListHeight(), getWidth() - 1,
				getListHeight(), selected);

		canvas.drawLine(width * x_start, 0, width * x_start,
				getListHeight(), selected);
		canvas.drawLine(getWidth() - 1, 0, getWidth() - 1,
				getListHeight(), selected);

		canvas.drawLine(width * x_1, 0, width * x_1,
				getListHeight(), selected);
		canvas.drawLine(width * x_5, 0, width * x_5,
				getListHeight(), selected);

		selected.setColor(color_splitline);
		canvas.drawLine(width * x_s, 0, width * x_s, getListHeight(),
				selected);
		canvas.drawLine(width * x_2, 0, width * x_2, getListHeight(),
				selected);
		canvas.drawLine(width * x_3, 0, width * x_3, getListHeight(),
				selected);
		canvas.drawLine(width * x_4, 0, width * x_4, getListHeight(),
				selected);
		canvas.drawLine(width * x_6, 0, width * x_6, getListHeight(),
				selected);
		canvas.drawLine(width * x_7, 0, width * x_7, getListHeight(),
				selected);

		// Called after the grid and before the text, so the filled circles cover grid lines but
		// sit underneath the numbers.
		drawTheBaseCircle(canvas);

		Paint foreground_serial = new Paint(Paint.ANTI_ALIAS_FLAG);
		foreground_serial.setColor(color_serial);
		foreground_serial.setStyle(Paint.Style.FILL);
		// Serial text is 0.27 of the cell width, sum text 0.36, and each middle number 0.6. Tail
		// numbers are 0.6 of their own, narrower column width.
		foreground_serial.setTextSize(width * 0.9f * 0.3f);
		foreground_serial.setTextAlign(Paint.Align.CENTER);
		FontMetrics fm = foreground_serial.getFontMetrics();
		// Half the width of the serial column. Added to width * x_start, it gives the centre of
		// the span from x_start to x_s, which suits the CENTER alignment.
		float x_serial = width * (x_s - x_start) / 2;
		// Ascent is negative and descent positive, so subtracting their average moves the baseline
		// down until the glyphs are centred vertically. For example, with height 80, ascent −20
		// and descent 5, the baseline is 40 + 7.5 = 47.5.
		float y_serial = (height / 2) - (fm.ascent + fm.descent) / 2;
		int foreground_color_other = color_numbers;
		// In the dark theme, the sum and number text is drawn in white so it shows on the black
		// bands; serial text keeps color_serial.
		if (!normaltheme) {
			foreground_color_other = Color.WHITE;
		}
		Paint foreground_sum = new Paint(Paint.ANTI_ALIAS_FLAG);
		foreground_sum.setColor(foreground_color_other);
		foreground_sum.setStyle(Paint.Style.FILL);
		foreground_sum.setTextSize(width * 0.9f * 0.4f);
		foreground_sum.setTextAlign(Paint.Align.CENTER);
		FontMetrics fm_sum = foreground_sum.getFontMetrics();
		float x_sum = width * (x_1 - x_s) / 2;
		float y_sum = height / 2 - (fm_sum.ascent + fm_sum.descent) / 2;

		Paint foreground_numbers = new Paint(Paint.ANTI_ALIAS_FLAG);
		foreground_numbers.setColor(foreground_color_other);
		foreground_numbers.setStyle(Paint.Style.FILL);
		foreground_numbers.setTextSize(width * 0.6f);
		foreground_numbers.setTextAlign(Paint.Align.CENTER);
		FontMetrics fm_numbers = foreground_numbers.getFontMetrics();
		float x_numbers = width / 2;
		float y_numbers = height / 2
				- (fm_numbers.ascent + fm_numbers.descent) / 2;

		Paint foreground_tail = new Paint(Paint.ANTI_ALIAS_FLAG);
		foreground_tail.setColor(foreground_color_other);
		foreground_tail.setStyle(Paint.Style.FILL);
		// The tail columns are x_6 − x_5 units wide, which equals tailfactor. With width 100 and
		// tailfactor 0.8 they get 48 px text, centred at 40 px into each column.
		foreground_tail.setTextSize(width * (x_6-x_5) * 0.6f);
		foreground_tail.setTextAlign(Paint.Align.CENTER);
		FontMetrics fm_tail = foreground_tail.getFontMetrics();
		float x_tail =width * (x_6-x_5)/2;
		float y_tail =  height / 2
				- (fm_tail.ascent + fm_tail.descent) / 2;

		// Each entry fills row i, starting at i × height. Elements 0..3 go in the one-unit columns
		// and elements 4..6 in the tail columns, each centred horizontally.
		for (int i = 0; i < getList().size(); i++) {
			Lotterynumbers _numbers = getList().get(i);
			// The serial column shows getSerial() when generalserial is set and getExt()
			// otherwise. The separator rule below always reads getExt().
			if (generalserial) {
				canvas.drawText(_numbers.getSerial(), width * x_start
						+ x_serial, i * height + y_serial, foreground_serial);
			} else {
				canvas.drawText(_numbers.getExt(), width * x_start + x_serial, i
						* height + y_serial, foreground_serial);
			}
			canvas.drawText(_numbers.getExt2(), width * x_s + x_sum, i
					* height + y_sum, foreground_sum);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(0)), width * x_1 + x_numbers, i
					* height + y_numbers, foreground_numbers);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(1)), width * x_2 + x_numbers, i
					* height + y_numbers, foreground_numbers);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(2)), width * x_3 + x_numbers, i
					* height + y_numbers, foreground_numbers);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(3)), width * x_4 + x_numbers, i
					* height + y_numbers, foreground_numbers);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(4)), width * x_5 + x_tail, i
					* height + y_tail, foreground_tail);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(5)), width * x_6 + x_tail, i
					* height + y_tail, foreground_tail);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(6)), width * x_7 + x_tail, i
					* height + y_tail, foreground_tail);
			
			// Emphasised separator rule: lottery type 1 thickens the line under periods divisible
			// by 4, and type 2 under periods where period mod 4 is 1. For example, ext "24" is
			// thick for type 1 and ext "25" for type 2; any other type never thickens. getExt()
			// must parse as an int, or Integer.valueOf throws NumberFormatException and drawing
			// stops.
			if(
					(LotteryConstant.getLottery_Type()==1&&Integer.valueOf(_numbers.getExt()) % 4 == 0)||(LotteryConstant.getLottery_Type()==2&&Integer.valueOf(_numbers.getExt()) % 4 == 1)
					) {
				  // Both branches set colour and stroke width, because the shared paint keeps
				  // whatever the previous row left on it.
				  selected.setColor(color_splitline4);
				  selected.setStrokeWidth(splitheight);
			}else {
				selected.setColor(color_splitline);
				selected.setStrokeWidth(currentDrawPenSize);
			}
			canvas.drawLine(0, (i + 1) * height, getWidth(), (i + 1)
					* height, selected);
		}
		// Labels for the three upcoming rows continue from the last entry's displayed number, in
		// the same field the serial column used.
		String currentserial;
		if (generalserial) {
			currentserial = (getList().get(
					getList().size() - 1)).getSerial();
		} else {
			currentserial = (getList().get(
					getList().size() - 1)).getExt();
		}
		// If the last entry's serial is "2040", the upcoming rows are labelled 2041, 2042 and 2043
		// at rows size, size + 1 and size + 2.
		int next_serial = Integer.valueOf(currentserial) + 1;
		
		//第一行期号文字
		canvas.drawText(String.valueOf(next_serial), width * x_start + x_serial,
				getList().size() * height + y_serial,
				foreground_serial);
		
		// The upcoming separators follow the period count in getExt() even when the labels come
		// from getSerial(). With a last ext of "27", this is 28: for type 1 the line under the
		// first upcoming row is thick (28 mod 4 is 0), and the line under the second is thin (29).
		int currentLockedserial=   Integer.valueOf(getList().get(getList().size()-1).getExt())+1;//当前期的本地期号 
		//第一行黑线
		if( (LotteryConstant.getLottery_Type()==1&&currentLockedserial % 4 == 0)||(LotteryConstant.getLottery_Type()==2&&currentLockedserial % 4 == 1)) {

			  selected.setColor(color_splitline4);
			  selected.setStrokeWidth(splitheight);
		}else {
			selected.setColor(color_splitline);
			selected.setStrokeWidth(currentDrawPenSize);
		}
		canvas.drawLine(0, (getList().size() + 1)* height, getWidth(), (getList().size() + 1)* height, selected);
		//第二行期号文字
		canvas.drawText(String.valueOf(next_serial + 1), width * x_start + x_serial,
				(getList().size() + 1) * height + y_serial,
				foreground_serial);
		//第二行黑线
		if( (LotteryConstant.getLottery_Type()==1&&(currentLockedserial+1) % 4 == 0)||(LotteryConstant.getLottery_Type()==2&&(currentLockedserial+1) % 4 == 1)) {

			  selected.setColor(color_splitline4);
			  selected.setStrokeWidth(splitheight);
		}else {
			selected.setColor(color_splitline);
			selected.setStrokeWidth(currentDrawPenSize);
		}
		canvas.drawLine(0, (getList().size() + 2)* height, getWidth(), (getList().size() + 2)* height, selected);
		//第三行期号文字
		canvas.drawText(String.valueOf(next_serial + 2), width * x_start + x_serial,
				(getList().size() + 2) * height + y_serial,
				foreground_serial);


	}

	/**
	 * Single layout without the serial column. Every column boundary is shifted left by x_s, so
	 * the sum column starts at the left edge. No serial or upcoming-period text is drawn, but the
	 * upcoming separators are.
	 */
	@Override
	void drawLotteryListnoserial(Canvas canvas) {
		if (getList() == null || getList().size() <= 0) {
			return;
		}
		int splitheight;
		int currentRowColor;
		int currentDrawPenSize;
		Rect rect = new Rect();
		Paint selected = new Paint();
		splitheight = LingLingApplication.instance().getmSettings()
				.getInt("splitlineheight", 2);
		currentDrawPenSize=1;
		selected.setStrokeWidth(currentDrawPenSize);

		int[] colors = { color_bg2, color_bg1 };
		for (int i = 0; i < getList().size() + 4; i++) {
			currentRowColor = Color.BLACK;
			if (normaltheme) {
				currentRowColor = colors[i % 2];
			}
			selected.setColor(currentRowColor);
			rect.set(0, (int) (height * i), getWidth(),
					(int) ((height * i + height)));
			canvas.drawRect(rect, selected);
		}

		selected.setColor(color_outline);

		canvas.drawLine(width * x_start, 0, getWidth() - 1, 0, selected);
		canvas.drawLine(width * x_start, getListHeight(), getWidth() - 1,
				getListHeight(), selected);

		canvas.drawLine(width * x_start, 0, width * x_start,
				getListHeight(), selected);
		canvas.drawLine(getWidth() - 1, 0, getWidth() - 1,
				getListHeight(), selected);

		// The outline and split lines use the same boundaries as drawLotteryList minus x_s. There
		// is no line at x_s − x_s, because the sum column now starts at the left edge.
		canvas.drawLine(width * (x_1-x_s), 0, width * (x_1-x_s),
				getListHeight(), selected);
		canvas.drawLine(width * (x_5-x_s), 0, width * (x_5-x_s),
				getListHeight(), selected);

		selected.setColor(color_splitline);
		canvas.drawLine(width * (x_2-x_s), 0, width * (x_2-x_s), getListHeight(),
				selected);
		canvas.drawLine(width * (x_3-x_s), 0, width * (x_3-x_s), getListHeight(),
				selected);
		canvas.drawLine(width * (x_4-x_s), 0, width * (x_4-x_s), getListHeight(),
				selected);
		canvas.drawLine(width * (x_6-x_s), 0, width * (x_6-x_s), getListHeight(),
				selected);
		canvas.drawLine(width * (x_7-x_s), 0, width * (x_7-x_s), getListHeight(),
				selected);

		drawTheBaseCircle(canvas);



		int foreground_color_other = color_numbers;
		if (!normaltheme) {
			foreground_color_other = Color.WHITE;
		}
		Paint foreground_sum = new Paint(Paint.ANTI_ALIAS_FLAG);
		foreground_sum.setColor(foreground_color_other);
		foreground_sum.setStyle(Paint.Style.FILL);
		foreground_sum.setTextSize(width * 0.9f * 0.4f);
		foreground_sum.setTextAlign(Paint.Align.CENTER);
		FontMetrics fm_sum = foreground_sum.getFontMetrics();
		float x_sum = width * (x_1 - x_s) / 2;
		float y_sum = height / 2 - (fm_sum.ascent + fm_sum.descent) / 2;

		Paint foreground_numbers = new Paint(Paint.ANTI_ALIAS_FLAG);
		foreground_numbers.setColor(foreground_color_other);
		foreground_numbers.setStyle(Paint.Style.FILL);
		foreground_numbers.setTextSize(width * 0.6f);
		foreground_numbers.setTextAlign(Paint.Align.CENTER);
		FontMetrics fm_numbers = foreground_numbers.getFontMetrics();
		float x_numbers = width / 2;
		float y_numbers = height / 2
				- (fm_numbers.ascent + fm_numbers.descent) / 2;

		Paint foreground_tail = new Paint(Paint.ANTI_ALIAS_FLAG);
		foreground_tail.setColor(foreground_color_other);
		foreground_tail.setStyle(Paint.Style.FILL);
		foreground_tail.setTextSize(width * (x_6-x_5) * 0.6f);
		foreground_tail.setTextAlign(Paint.Align.CENTER);
		FontMetrics fm_tail = foreground_tail.getFontMetrics();
		float x_tail =width * (x_6-x_5)/2;
		float y_tail =  height / 2
				- (fm_tail.ascent + fm_tail.descent) / 2;


		for (int i = 0; i < getList().size(); i++) {
			Lotterynumbers _numbers = getList().get(i);
			
			// x_sum is half the sum column's width, so the sum is centred in the first column,
			// measured from x_start.
			canvas.drawText(String.valueOf(_numbers.getExt2()), width * x_start + x_sum, i
					* height + y_sum, foreground_sum);
			// Number text positions add x_start to the shifted boundary, while the grid lines
			// above use the shifted boundary alone.
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(0)), width * (x_1-x_s+x_start) + x_numbers, i
					* height + y_numbers, foreground_numbers);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(1)), width * (x_2-x_s+x_start) + x_numbers, i
					* height + y_numbers, foreground_numbers);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(2)), width * (x_3-x_s+x_start) + x_numbers, i
					* height + y_numbers, foreground_numbers);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(3)), width * (x_4-x_s+x_start) + x_numbers, i
					* height + y_numbers, foreground_numbers);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(4)), width * (x_5-x_s+x_start) + x_tail, i
					* height + y_tail, foreground_tail);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(5)), width * (x_6-x_s+x_start) + x_tail, i
					* height + y_tail, foreground_tail);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(6)), width * (x_7-x_s+x_start) + x_tail, i
					* height + y_tail, foreground_tail);

			if(
					(LotteryConstant.getLottery_Type()==1&&Integer.valueOf(_numbers.getExt()) % 4 == 0)||(LotteryConstant.getLottery_Type()==2&&Integer.valueOf(_numbers.getExt()) % 4 == 1)
					) {
				  selected.setColor(color_splitline4);
				  selected.setStrokeWidth(splitheight);
			}else {
				selected.setColor(color_splitline);
				selected.setStrokeWidth(currentDrawPenSize);
			}
			canvas.drawLine(0, (i + 1) * height, getWidth(), (i + 1)
					* height, selected);
		}
		String currentserial;
		if (generalserial) {
			currentserial = (getList().get(
					getList().size() - 1)).getSerial();
		} else {
			currentserial = (getList().get(
					getList().size() - 1)).getExt();
		}



		// The same modulo-4 rule as the data rows, applied to the two upcoming rows via getExt() +
		// 1 and + 2.
		int currentLockedserial=   Integer.valueOf(getList().get(getList().size()-1).getExt())+1;//当前期的本地期号
		//第一行黑线
		if( (LotteryConstant.getLottery_Type()==1&&currentLockedserial % 4 == 0)||(LotteryConstant.getLottery_Type()==2&&currentLockedserial % 4 == 1)) {

			  selected.setColor(color_splitline4);
			  selected.setStrokeWidth(splitheight);
		}else {
			selected.setColor(color_splitline);
			selected.setStrokeWidth(currentDrawPenSize);
		}
		canvas.drawLine(0, (getList().size() + 1)* height, getWidth(), (getList().size() + 1)* height, selected);

		//第二行黑线
		if( (LotteryConstant.getLottery_Type()==1&&(currentLockedserial+1) % 4 == 0)||(LotteryConstant.getLottery_Type()==2&&(currentLockedserial+1) % 4 == 1)) {

			  selected.setColor(color_splitline4);
			  selected.setStrokeWidth(splitheight);
		}else {
			selected.setColor(color_splitline);
			selected.setStrokeWidth(currentDrawPenSize);
		}
		canvas.drawLine(0, (getList().size() + 2)* height, getWidth(), (getList().size() + 2)* height, selected);



	}

	/**
	 * Double layout with the serial column. The main table holds the serial, sum and elements 0..3
	 * up to x_5. After a blank gap as wide as the sum column, a second table repeats elements
	 * 0..3; elements 4..6 are not drawn in this layout.
	 */
	@Override
	void drawDoubleLotteryList(Canvas canvas) {
		if (getList() == null || getList().size() <= 0) {
			return;
		}
		int splitheight;
		int currentRowColor;
		int currentDrawPenSize;
		Rect rect = new Rect();
		Paint selected = new Paint();
		splitheight = LingLingApplication.instance().getmSettings()
				.getInt("splitlineheight", 2);
		currentDrawPenSize=1;
		selected.setStrokeWidth(currentDrawPenSize);

		int[] colors = { color_bg2, color_bg1 };
		for (int i = 0; i < getList().size() + 4; i++) {
			currentRowColor = Color.BLACK;
			if (normaltheme) {
				currentRowColor = colors[i % 2];
			}
			selected.setColor(currentRowColor);
			rect.set(0, (int) (height * i), getWidth(),
					(int) ((height * i + height)));
			canvas.drawRect(rect, selected);
		}

		selected.setColor(color_outline);

		// The outline-coloured frame covers only the main table, from x_start to x_5.
		canvas.drawLine(width * x_start, 0, width*x_5, 0, selected);
		canvas.drawLine(width * x_start, getListHeight(),width*x_5,
				getListHeight(), selected);

		canvas.drawLine(width * x_start, 0, width * x_start,
				getListHeight(), selected);

		// The second table's frame and the main number block's edges at x_1 and x_5 use
		// color_splitline4, the same colour as the emphasised separators.
		selected.setColor(color_splitline4);
		//第一个副表外框
		canvas.drawLine(width * (x_5+(x_1-x_s)), 0, getWidth()-1,0, selected);
		canvas.drawLine(width * (x_5+(x_1-x_s)),getListHeight(), getWidth()-1,
				getListHeight(), selected);

		//第一个副表内框
		canvas.drawLine(width * (x_1),0,
				width * (x_1),getListHeight(), selected);
		canvas.drawLine(width * (x_5),0,
				width * (x_5),getListHeight(), selected);

		// The second table starts at x_5 + (x_1 − x_s), leaving the sum column's width empty. Its
		// four columns end at x_5 + (x_5 − x_s), the same total width that
		// setShowSingleMode(false) divides the view by. With x_s = 1, x_1 = 1.8 and x_5 = 5.8, it
		// spans 6.6 to 10.6 units.
		canvas.drawLine(width * (x_5+(x_1-x_s)),0,
				width * (x_5+(x_1-x_s)),getListHeight(), selected);

		canvas.drawLine(width * (x_5+(x_5-x_s)),0,
				width * (x_5+(x_5-x_s))-1,getListHeight(), selected);


		// Split lines inside both four-number blocks. The second table's inner lines sit at x_5 +
		// (x_k − x_s) for k = 2..4.
		selected.setColor(color_splitline);
		canvas.drawLine(width * x_s, 0, width * x_s, getListHeight(),
				selected);
		canvas.drawLine(width * x_2, 0, width * x_2, getListHeight(),
				selected);
		canvas.drawLine(width * x_3, 0, width * x_3, getListHeight(),
				selected);
		canvas.drawLine(width * x_4, 0, width * x_4, getListHeight(),
				selected);
		//副表分割线
		canvas.drawLine(width * (x_5+(x_2-x_s)), 0, width * (x_5+(x_2-x_s)),getListHeight(), selected);
		canvas.drawLine(width * (x_5+(x_3-x_s)), 0, width * (x_5+(x_3-x_s)),getListHeight(), selected);
		canvas.drawLine(width * (x_5+(x_4-x_s)), 0, width * (x_5+(x_4-x_s)),getListHeight(), selected);

		// Circles go between grid and text here as well. In this layout, drawTheBaseCircle also
		// marks the second table's columns.
		drawTheBaseCircle(canvas);

		Paint foreground_serial = new Paint(Paint.ANTI_ALIAS_FLAG);
		foreground_serial.setColor(color_serial);
		foreground_serial.setStyle(Paint.Style.FILL);
		foreground_serial.setTextSize(width * 0.9f * 0.3f);
		foreground_serial.setTextAlign(Paint.Align.CENTER);
		FontMetrics fm = foreground_serial.getFontMetrics();
		float x_serial = width * (x_s - x_start) / 2;
		float y_serial = (height / 2) - (fm.ascent + fm.descent) / 2;
		int foreground_color_other = color_numbers;
		if (!normaltheme) {
			foreground_color_other = Color.WHITE;
		}
		Paint foreground_sum = new Paint(Paint.ANTI_ALIAS_FLAG);
		foreground_sum.setColor(foreground_color_other);
		foreground_sum.setStyle(Paint.Style.FILL);
		foreground_sum.setTextSize(width * 0.9f * 0.4f);
		foreground_sum.setTextAlign(Paint.Align.CENTER);
		FontMetrics fm_sum = foreground_sum.getFontMetrics();
		float x_sum = width * (x_1 - x_s) / 2;
		float y_sum = height / 2 - (fm_sum.ascent + fm_sum.descent) / 2;

		Paint foreground_numbers = new Paint(Paint.ANTI_ALIAS_FLAG);
		foreground_numbers.setColor(foreground_color_other);
		foreground_numbers.setStyle(Paint.Style.FILL);
		foreground_numbers.setTextSize(width * 0.6f);
		foreground_numbers.setTextAlign(Paint.Align.CENTER);
		FontMetrics fm_numbers = foreground_numbers.getFontMetrics();
		float x_numbers = width / 2;
		float y_numbers = height / 2
				- (fm_numbers.ascent + fm_numbers.descent) / 2;

		for (int i = 0; i < getList().size(); i++) {
			Lotterynumbers _numbers = getList().get(i);
			if (generalserial) {
				canvas.drawText(_numbers.getSerial(), width * x_start
						+ x_serial, i * height + y_serial, foreground_serial);
			} else {
				canvas.drawText(_numbers.getExt(), width * x_start + x_serial, i
						* height + y_serial, foreground_serial);
			}
			canvas.drawText(String.valueOf(_numbers.getExt2()), width * x_s + x_sum, i
					* height + y_sum, foreground_sum);

			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(0)), width * x_1 + x_numbers, i
					* height + y_numbers, foreground_numbers);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(1)), width * x_2 + x_numbers, i
					* height + y_numbers, foreground_numbers);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(2)), width * x_3 + x_numbers, i
					* height + y_numbers, foreground_numbers);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(3)), width * x_4 + x_numbers, i
					* height + y_numbers, foreground_numbers);

			// Mirrors elements 0..3 in the second table, each centred in a one-unit column
			// starting at x_5 + (x_k − x_s).
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(0)), width * (x_5+(x_1-x_s)) + x_numbers, i
					* height + y_numbers, foreground_numbers);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(1)), width * (x_5+(x_2-x_s)) + x_numbers, i
					* height + y_numbers, foreground_numbers);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(2)), width * (x_5+(x_3-x_s)) + x_numbers, i
					* height + y_numbers, foreground_numbers);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(3)), width * (x_5+(x_4-x_s)) + x_numbers, i
					* height + y_numbers, foreground_numbers);

			if(
					(LotteryConstant.getLottery_Type()==1&&Integer.valueOf(_numbers.getExt()) % 4 == 0)||(LotteryConstant.getLottery_Type()==2&&Integer.valueOf(_numbers.getExt()) % 4 == 1)
					) {
				  selected.setColor(color_splitline4);
				  selected.setStrokeWidth(splitheight);
			}else {
				selected.setColor(color_splitline);
				selected.setStrokeWidth(currentDrawPenSize);
			}
			// Each separator is drawn as two segments that skip the blank gap between x_5 and the
			// start of the second table. The thick-or-thin choice covers both segments.
			canvas.drawLine(0, (i + 1) * height, width*x_5, (i + 1)
					* height, selected);
			canvas.drawLine(width * (x_5+(x_1-x_s)), height * (i + 1),
					getWidth(), height * (i + 1), selected);
		}
		String currentserial;
		if (generalserial) {
			currentserial = (getList().get(
					getList().size() - 1)).getSerial();
		} else {
			currentserial = (getList().get(
					getList().size() - 1)).getExt();
		}
		int next_serial = Integer.valueOf(currentserial) + 1;
		// Upcoming labels continue from the displayed serial field, while the upcoming separators
		// again follow getExt() + 1.
		int currentLockedserial=   Integer.valueOf(getList().get(getList().size()-1).getExt())+1;//当前期的本地期号 
		//第一行期号文字
		canvas.drawText(String.valueOf(next_serial), width * x_start + x_serial,
				getList().size() * height + y_serial,
				foreground_serial);
		//第一行黑线
		if( (LotteryConstant.getLottery_Type()==1&&currentLockedserial % 4 == 0)||(LotteryConstant.getLottery_Type()==2&&currentLockedserial % 4 == 1)) {

			  selected.setColor(color_splitline4);
			  selected.setStrokeWidth(splitheight);
		}else {
			selected.setColor(color_splitline);
			selected.setStrokeWidth(currentDrawPenSize);
		}
		// The same two-segment split as the data rows, so the gap stays empty below the list too.
		canvas.drawLine(0, (getList().size() + 1)* height, width*x_5, (getList().size() + 1)* height, selected);
		canvas.drawLine(width * (x_5+(x_1-x_s)), (getList().size() + 1)* height, getWidth(), (getList().size() + 1)* height, selected);
		//第二行期号文字
		canvas.drawText(String.valueOf(next_serial + 1), width * x_start + x_serial,
				(getList().size() + 1) * height + y_serial,
				foreground_serial);
		//第二行黑线
		if( (LotteryConstant.getLottery_Type()==1&&(currentLockedserial+1) % 4 == 0)||(LotteryConstant.getLottery_Type()==2&&(currentLockedserial+1) % 4 == 1)) {

			  selected.setColor(color_splitline4);
			  selected.setStrokeWidth(splitheight);
		}else {
			selected.setColor(color_splitline);
			selected.setStrokeWidth(currentDrawPenSize);
		}
		canvas.drawLine(0, (getList().size() + 2)* height, width*x_5, (getList().size() + 2)* height, selected);
		canvas.drawLine(width * (x_5+(x_1-x_s)), (getList().size() + 2)* height, getWidth(), (getList().size() + 2)* height, selected);
		//第三行期号文字
		canvas.drawText(String.valueOf(next_serial + 2), width * x_start + x_serial,
				(getList().size() + 2) * height + y_serial,
				foreground_serial);


	}

	/**
	 * Double layout without the serial column. Every boundary of drawDoubleLotteryList is shifted
	 * left by x_s, and only the sum and the two copies of elements 0..3 are drawn as text.
	 * Upcoming rows get separators but no labels.
	 */
	@Override
	void drawDoubleNoSerialLotteryList(Canvas canvas) {
		if (getList() == null || getList().size() <= 0) {
			return;
		}
		int splitheight;
		int currentRowColor;
		int currentDrawPenSize;
		Rect rect = new Rect();
		Paint selected = new Paint();
		splitheight = LingLingApplication.instance().getmSettings()
				.getInt("splitlineheight", 2);
		currentDrawPenSize=1;
		selected.setStrokeWidth(currentDrawPenSize);

		int[] colors = { color_bg2, color_bg1 };
		for (int i = 0; i < getList().size() + 4; i++) {
			currentRowColor = Color.BLACK;
			if (normaltheme) {
				currentRowColor = colors[i % 2];
			}
			selected.setColor(currentRowColor);
			rect.set(0, (int) (height * i), getWidth(),
					(int) ((height * i + height)));
			canvas.drawRect(rect, selected);
		}

		selected.setColor(color_outline);

		// The main-table frame runs from x_start to x_5 − x_s. The second table then starts x_1 −
		// x_s further right, at x_5 + (x_1 − x_s) − x_s.
		canvas.drawLine(width * x_start, 0, width*(x_5-x_s), 0, selected);
		canvas.drawLine(width * x_start, getListHeight(),width*(x_5-x_s),
				getListHeight(), selected);

		canvas.drawLine(width * x_start, 0, width * x_start,
				getListHeight(), selected);

		selected.setColor(color_splitline4);
		//第一个副表外框
		canvas.drawLine(width * (x_5+(x_1-x_s)-x_s), 0, getWidth()-1,0, selected);
		// With x_s = 1, x_1 = 1.8 and x_5 = 5.8, the second table's frame runs from 5.6 units to
		// the right edge of the view, and its right inner edge is 9.6 units. That is the no-serial
		// double width used by setShowSingleMode.
		canvas.drawLine(width * (x_5+(x_1-x_s)-x_s),getListHeight(), getWidth()-1,
				getListHeight(), selected);

		//第一个副表内框
		canvas.drawLine(width * (x_1-x_s),0,
				width * (x_1-x_s),getListHeight(), selected);
		canvas.drawLine(width * (x_5-x_s),0,
				width * (x_5-x_s),getListHeight(), selected);

		canvas.drawLine(width * (x_5+(x_1-x_s)-x_s),0,
				width * (x_5+(x_1-x_s)-x_s),getListHeight(), selected);

		canvas.drawLine(width * (x_5+(x_5-x_s)-x_s),0,
				width * (x_5+(x_5-x_s)-x_s)-1,getListHeight(), selected);


		// Inner split lines of both four-number blocks, shifted by x_s like the frame.
		selected.setColor(color_splitline);
		canvas.drawLine(width * (x_2-x_s), 0, width * (x_2-x_s), getListHeight(),
				selected);
		canvas.drawLine(width * (x_3-x_s), 0, width * (x_3-x_s), getListHeight(),
				selected);
		canvas.drawLine(width * (x_4-x_s), 0, width * (x_4-x_s), getListHeight(),
				selected);
		//副表分割线
		canvas.drawLine(width * (x_5+(x_2-x_s)-x_s), 0, width * (x_5+(x_2-x_s)-x_s),getListHeight(), selected);
		canvas.drawLine(width * (x_5+(x_3-x_s)-x_s), 0, width * (x_5+(x_3-x_s)-x_s),getListHeight(), selected);
		canvas.drawLine(width * (x_5+(x_4-x_s)-x_s), 0, width * (x_5+(x_4-x_s)-x_s),getListHeight(), selected);

		drawTheBaseCircle(canvas);

		int foreground_color_other = color_numbers;
		if (!normaltheme) {
			foreground_color_other = Color.WHITE;
		}
		Paint foreground_sum = new Paint(Paint.ANTI_ALIAS_FLAG);
		foreground_sum.setColor(foreground_color_other);
		foreground_sum.setStyle(Paint.Style.FILL);
		foreground_sum.setTextSize(width * 0.9f * 0.4f);
		foreground_sum.setTextAlign(Paint.Align.CENTER);
		FontMetrics fm_sum = foreground_sum.getFontMetrics();
		float x_sum = width * (x_1 - x_s) / 2;
		float y_sum = height / 2 - (fm_sum.ascent + fm_sum.descent) / 2;

		Paint foreground_numbers = new Paint(Paint.ANTI_ALIAS_FLAG);
		foreground_numbers.setColor(foreground_color_other);
		foreground_numbers.setStyle(Paint.Style.FILL);
		foreground_numbers.setTextSize(width * 0.6f);
		foreground_numbers.setTextAlign(Paint.Align.CENTER);
		FontMetrics fm_numbers = foreground_numbers.getFontMetrics();
		float x_numbers = width / 2;
		float y_numbers = height / 2
				- (fm_numbers.ascent + fm_numbers.descent) / 2;

		for (int i = 0; i < getList().size(); i++) {
			Lotterynumbers _numbers = getList().get(i);
			
			// The sum is placed at x_sum alone, which is the centre of the first column measured
			// from the left edge.
			canvas.drawText(String.valueOf(_numbers.getExt2()), x_sum, i
					* height + y_sum, foreground_sum);

			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(0)), width * (x_1-x_s) + x_numbers, i
					* height + y_numbers, foreground_numbers);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(1)), width * (x_2-x_s) + x_numbers, i
					* height + y_numbers, foreground_numbers);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(2)), width * (x_3-x_s) + x_numbers, i
					* height + y_numbers, foreground_numbers);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(3)), width * (x_4-x_s) + x_numbers, i
					* height + y_numbers, foreground_numbers);

			// The second copy of elements 0..3 uses the same shifted boundaries as the second
			// table's split lines.
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(0)), width * (x_5+(x_1-x_s)-x_s) + x_numbers, i
					* height + y_numbers, foreground_numbers);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(1)), width * (x_5+(x_2-x_s)-x_s) + x_numbers, i
					* height + y_numbers, foreground_numbers);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(2)), width * (x_5+(x_3-x_s)-x_s) + x_numbers, i
					* height + y_numbers, foreground_numbers);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(3)), width * (x_5+(x_4-x_s)-x_s) + x_numbers, i
					* height + y_numbers, foreground_numbers);

			if(
					(LotteryConstant.getLottery_Type()==1&&Integer.valueOf(_numbers.getExt()) % 4 == 0)||(LotteryConstant.getLottery_Type()==2&&Integer.valueOf(_numbers.getExt()) % 4 == 1)
					) {
				  selected.setColor(color_splitline4);
				  selected.setStrokeWidth(splitheight);
			}else {
				selected.setColor(color_splitline);
				selected.setStrokeWidth(currentDrawPenSize);
			}
			// Two segments per separator, leaving the gap between x_5 − x_s and the second table's
			// start unlined.
			canvas.drawLine(0, (i + 1) * height, width*(x_5-x_s), (i + 1)
					* height, selected);
			canvas.drawLine(width * (x_5+(x_1-x_s)-x_s), height * (i + 1),
					getWidth(), height * (i + 1), selected);
		}
		String currentserial;
		if (generalserial) {
			currentserial = (getList().get(
					getList().size() - 1)).getSerial();
		} else {
			currentserial = (getList().get(
					getList().size() - 1)).getExt();
		}
		// Only getExt() feeds the upcoming separators; the serial field read just above does not
		// affect what is drawn.
		int currentLockedserial=   Integer.valueOf(getList().get(getList().size()-1).getExt())+1;//当前期的本地期号 

		//第一行黑线
		if( (LotteryConstant.getLottery_Type()==1&&currentLockedserial % 4 == 0)||(LotteryConstant.getLottery_Type()==2&&currentLockedserial % 4 == 1)) {

			  selected.setColor(color_splitline4);
			  selected.setStrokeWidth(splitheight);
		}else {
			selected.setColor(color_splitline);
			selected.setStrokeWidth(currentDrawPenSize);
		}
		canvas.drawLine(0, (getList().size() + 1)* height, width*(x_5-x_s), (getList().size() + 1)* height, selected);
		canvas.drawLine(width * (x_5+(x_1-x_s)-x_s), (getList().size() + 1)* height, getWidth(), (getList().size() + 1)* height, selected);

		//第二行黑线
		if( (LotteryConstant.getLottery_Type()==1&&(currentLockedserial+1) % 4 == 0)||(LotteryConstant.getLottery_Type()==2&&(currentLockedserial+1) % 4 == 1)) {

			  selected.setColor(color_splitline4);
			  selected.setStrokeWidth(splitheight);
		}else {
			selected.setColor(color_splitline);
			selected.setStrokeWidth(currentDrawPenSize);
		}
		canvas.drawLine(0, (getList().size() + 2)* height, width*(x_5-x_s), (getList().size() + 2)* height, selected);
		canvas.drawLine(width * (x_5+(x_1-x_s)-x_s), (getList().size() + 2)* height, getWidth(), (getList().size() + 2)* height, selected);
	}

	/**
	 * Fills circles behind the number columns for the data rows and the three upcoming rows. It
	 * only draws when the list is non-empty and the "tuyabasecircle" setting is on, which is off
	 * by default.
	 */
	@Override
	protected void drawTheBaseCircle(Canvas canvas) {
		if (getList() == null || getList().size() <= 0) {

			return;
		}
		boolean value = LingLingApplication.instance().getmSettings()
				.getBoolean("tuyabasecircle", false);
		if (!value) {
			return;
		}
		Paint paintCircle = new Paint();
		paintCircle.setColor(Color.YELLOW);
		// Yellow with alpha 200, so the grid lines drawn earlier stay faintly visible through the
		// fill.
		paintCircle.setAlpha(200);
		paintCircle.setStyle(Paint.Style.FILL);
		paintCircle.setStrokeWidth(2);
		// Radius is a quarter of the cell width plus one pixel, so a 100 px cell gives 26 px
		// circles. Because it is stored in ROfBaseCircle, each call refreshes it from the current
		// width.
		ROfBaseCircle = width / 4 + 1;
		// In the double layout (mShowSingleMode false), four extra circles per row mark a second
		// column block. It starts at getSecondXoffsetFordouble() and is spaced by x_k − x_1, which
		// gives one-unit steps.
		if (!mShowSingleMode){
			for (int i = 0; i < getList().size() + 3; i++) {

				// width / 2 plus an offset in cell units centres the circle in a one-unit column;
				// the vertical centre is half a row below each row's top.
				canvas.drawCircle(width / 2+getSecondXoffsetFordouble()*width,
						height / 2 + i * height, ROfBaseCircle, paintCircle);
				canvas.drawCircle(width / 2+(getSecondXoffsetFordouble() + (x_2-x_1))*width,
						height / 2 + i * height, ROfBaseCircle, paintCircle);
				canvas.drawCircle(width / 2+(getSecondXoffsetFordouble() + (x_3-x_1))*width,
						height / 2 + i * height, ROfBaseCircle, paintCircle);
				canvas.drawCircle(width / 2+(getSecondXoffsetFordouble() + (x_4-x_1))*width,
						height / 2 + i * height, ROfBaseCircle, paintCircle);


			}
		}

		// When "tuya_magicmode" is on, only four circles per row are drawn in the main block, even
		// in single mode.
		boolean fourmode = LingLingApplication.instance().getmSettings()
				.getBoolean("tuya_magicmode", false);
		// size + 3 rows, matching the data rows plus the three upcoming rows, one fewer than the
		// background bands.
		for (int i = 0; i < getList().size() + 3; i++) {

			// Main-block circles are placed from getXOffset() at x_k − x_s for k = 1..4, so the
			// first one lands sumfactor units past that offset.
			canvas.drawCircle(width / 2+(getXOffset()+(x_1-x_s))*width,
					height / 2 + i * height, ROfBaseCircle, paintCircle);
			canvas.drawCircle(width / 2+(getXOffset()+(x_2-x_s))*width,
					height / 2 + i * height, ROfBaseCircle, paintCircle);
			canvas.drawCircle(width / 2+(getXOffset()+(x_3-x_s))*width,
					height / 2 + i * height, ROfBaseCircle, paintCircle);
			canvas.drawCircle(width / 2+(getXOffset()+(x_4-x_s))*width,
					height / 2 + i * height, ROfBaseCircle, paintCircle);

			// The three tail circles are added only in single mode without magic mode. They are
			// centred at width / 2 into each tail column, even though those columns are tailfactor
			// units wide.
			if (mShowSingleMode && !fourmode) {
				// 五六七位
				canvas.drawCircle(width / 2+(getXOffset()+(x_5-x_s))*width,
						height / 2 + i * height, ROfBaseCircle, paintCircle);
				canvas.drawCircle(width / 2+(getXOffset()+(x_6-x_s))*width,
						height / 2 + i * height, ROfBaseCircle, paintCircle);
				canvas.drawCircle(width / 2+(getXOffset()+(x_7-x_s))*width,
						height / 2 + i * height, ROfBaseCircle, paintCircle);
			}
		}
	}
	/**
	 * Returns the table's total width in cell units, read straight from the settings rather than
	 * from the fields this class computes. In every branch, the serial value is exactly 1.0 more
	 * than the no-serial value.
	 */
	@Override
	public float getTotalFactorFromWidth() {
		// This local variable hides the inherited SHOWSERIAL, so the result follows the
		// "show_serial" setting (default true) even if the field differs.
		boolean SHOWSERIAL = LingLingApplication.instance().getmSettings()
				.getBoolean("show_serial", true);
		boolean MagicMode = LingLingApplication.instance().getmSettings().getBoolean("tuya_magicmode",false);
		// Without magic mode the width is fixed at 8.8 units with the serial column and 7.8
		// without.
		if (!MagicMode) {
			if (SHOWSERIAL) {
				return 8.8f;
			} else {
				return  7.8f;
			}
		}else{
			boolean ShowSigleMode = LingLingApplication.instance().getmSettings().getBoolean("tuya_singleshowmode",true);
			if(ShowSigleMode)
			{
				// In the single magic layout, the three tail columns scale with
				// "tailnumber_size_factor" (default 0.8), so the result is 3 × 0.8 + 5.8 = 8.2
				// with the serial column, and 7.2 without. That equals x_end from
				// setFactorFromWidth when x_s + sumfactor is 1.8 and tailfactor equals this
				// factor.
				float currentfactor =LingLingApplication.instance().getmSettings().getFloat("tailnumber_size_factor", 0.8f);
				if (SHOWSERIAL) {
					return 3 * currentfactor + 5.8f;
				} else {
					return 3 * currentfactor + 4.8f;
				}
			}
			else{
				// The double magic layout gives 10.6 or 9.6 units, the widths
				// setShowSingleMode(false) yields for x_s = 1 and x_5 = 5.8.
				if (SHOWSERIAL) {
					return 10.6f;
				} else {
					return 9.6f;
				}
			}
		}
	}
}
