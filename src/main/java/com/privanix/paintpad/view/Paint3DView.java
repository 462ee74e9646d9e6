/*
 * Draws a table of draw records onto a Canvas. Each row can show a serial cell, a value from
 * getExt2 in a sum cell, and three numbers from getElemetFromNumbers, and the list is followed by
 * trailing rows for the next serials. Column edges are kept as float positions measured in cell
 * units (x_s through x_end). setFactorFromWidth sets those positions and derives the cell width
 * and height. setShowSingleMode then rescales the unit for a layout where the three number columns
 * appear twice. So both must run before any draw method, which reads these shared fields. Each
 * draw method paints the background stripes, grid lines and optional base circles before the text.
 * getTotalFactorFromWidth reports how many units the configured layout needs.
 */
package com.privanix.paintpad.view;

import android.annotation.SuppressLint;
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
import com.miroren.zhushou.ui.R;

/**
 * Overrides the parent's list-drawing hooks with a layout of three number columns, in single-block
 * and doubled-block variants, each with or without a serial column.
 */
public class Paint3DView extends PaintView {

	public Paint3DView(Context context) {
		super(context);
	}
	
	/**
	 * Lays out the column edges as running offsets from x_s: a sum column sumfactor units wide,
	 * three one-unit number columns (x_1 to x_4), one more unit to x_5, and a tail of tailfactor
	 * units. Then it derives the pixel size of one unit. For example, with x_s = 1, sumfactor 0.8
	 * and tailfactor 0.8, the edges are 1.8, 2.8, 3.8, 4.8 and 5.8, and x_end is 6.6.
	 */
	public void setFactorFromWidth(float sumfactor,float tailfactor)
    {
    	x_1 = x_s + sumfactor ;
    	x_2 = x_1 + 1.0f;
    	x_3 = x_2 + 1.0f;
    	x_4 = x_3 + 1.0f;
    	x_5 = x_4 + 1.0f;
    	x_end = x_5 + tailfactor;
    	// With the serial column shown, the whole span from 0 to x_end must fit the view. Without
    	// it, the first x_s units are dropped. For example, a 660-pixel view with x_end 6.6 gives
    	// width 100, or 660 / 5.6 ≈ 117.9 when x_s = 1 is dropped.
    	if(SHOWSERIAL)
	    	width = mViewWidth / x_end;
    	else
    		width = mViewWidth / (x_end - x_s);
    	// Rows are always 0.8 of a unit high, so with width 100 each row is 80 pixels.
    	height = width*0.8f;
    }
    
    /**
     * Recomputes the unit width for single or doubled display, reading the x_* edges, so
     * setFactorFromWidth must already have run. Single mode repeats the setFactorFromWidth
     * formula.
     */
    public void setShowSingleMode(boolean singlemode)
    {
    	mShowSingleMode = singlemode;
    	if( mShowSingleMode)
    	{
    		if(SHOWSERIAL)
    			width = mViewWidth / x_end;
    		else
    			width = mViewWidth / (x_end - x_s);
    	}
    	else
    	{
    		// The doubled layout places a second copy of the number block x_5 - x_s units to the
    		// right, so its right edge is at x_5 + x_5 - x_s. With x_5 = 5.8 and x_s = 1 that is
    		// 10.6 units. Without the serial column, another x_s is subtracted, giving 9.6.
    		if(SHOWSERIAL)
    			width = mViewWidth / (x_5 + x_5 -x_s);
    		else
    			width = mViewWidth / (x_5 + x_5 -x_s - x_s);
    	}
       	height = width*0.8f;
    }
	
	/**
	 * Single-block layout with a serial column: serial cell from x_start to x_s, sum cell from x_s
	 * to x_1, then the three number cells. The list rows are followed by three rows showing the
	 * next serials.
	 */
	@SuppressLint("DrawAllocation")
	@Override
	void drawLotteryList(Canvas canvas) {
	

		// An empty or null list draws nothing at all. That also protects the getList().size() - 1
		// lookups below.
		if (getList() != null && getList().size() > 0) {
			Rect rect = new Rect();
			Paint selected = new Paint();
			// The thick separator's stroke width comes from the "splitlineheight" setting,
			// defaulting to 2 pixels. Ordinary separators are 1 pixel.
			int boundaryLineHeight = LingLingApplication.instance()
					.getmSettings().getInt("splitlineheight", 2);
			int splitLineHeight = 1;
			selected.setStrokeWidth(splitLineHeight);
			int[] colors = new int[] { color_bg2, color_bg1 };
			// Paints list.size() + 4 full-width stripes, alternating the two background colors, or
			// all black when normaltheme is false. The stripes reach past the three trailing rows.
			for (int i = 0; i < getList().size() + 4; i++) {
				int _color = normaltheme ? colors[i % 2] : Color.BLACK;
				selected.setColor(_color);
				rect.set(0, (int) (height * i), getWidth(),
						(int) (height * i + height));
				canvas.drawRect(rect, selected);
			}

			// The outer frame spans from x_start to the right view edge and from the top down to
			// getListHeight(), all in the outline color.
			selected.setColor(color_outline);
			canvas.drawLine(width * x_start, 0, getWidth() - 1, 0, selected);
			canvas.drawLine(width * x_start, getListHeight(),getWidth() -1, getListHeight(), selected);
			canvas.drawLine(width*x_start, 0 , width*x_start, getListHeight(), selected);
			canvas.drawLine(getWidth() -1, 0, getWidth() -1, getListHeight(), selected);
		
			// The borders of the number block at x_1 and x_4 use the outline color. The inner
			// dividers at x_s, x_2 and x_3 are then drawn in the lighter split-line color.
			canvas.drawLine(width*x_1, 0 ,width*x_1, getListHeight(), selected);
			canvas.drawLine(width*x_4, 0 , width*x_4, getListHeight(), selected);
			selected.setColor(color_splitline);
			canvas.drawLine(width*x_s, 0, width*x_s, getListHeight(), selected);
			canvas.drawLine(width*x_2, 0, width*x_2, getListHeight(), selected);
			canvas.drawLine(width*x_3, 0, width*x_3, getListHeight(), selected);

			// Circles are drawn after the grid and before any text, so the numbers stay legible on
			// top of them.
			drawTheBaseCircle(canvas);
			// draw the serial
			Paint foreground_serial = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_serial.setColor(color_serial);
			foreground_serial.setStyle(Paint.Style.FILL);
			foreground_serial.setTextSize(width * 0.9f * 0.3f);
			foreground_serial.setTextAlign(Align.CENTER);
			FontMetrics fm = foreground_serial.getFontMetrics();
			// A centered text anchor at half the serial cell's width. With x_start 0, x_s 1 and
			// width 100, the anchor is 50 pixels into the cell.
			float x_serial = (x_s - x_start) * width / 2f;
			// The ascent is negative, so subtracting the mean of ascent and descent pushes the
			// baseline down until the glyphs are vertically centered within the row.
			float y_serial = height / 2f - (fm.ascent + fm.descent) / 2f;

			int textColor = normaltheme ? color_numbers : Color.WHITE;

			// draw the sum of number
			Paint foreground_sum = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_sum.setColor(textColor);
			foreground_sum.setStyle(Paint.Style.FILL);
			foreground_sum.setTextSize(width * 0.9f * 0.4f);
			foreground_sum.setTextAlign(Align.CENTER);
			FontMetrics fm_sum = foreground_sum.getFontMetrics();
			// Centre of the sum cell relative to its left edge at x_s. With sumfactor 0.8 and
			// width 100 this is 40 pixels.
			float x_sum = (width * (x_1 - x_s) / 2);
			float y_sum = height / 2f - (fm_sum.ascent + fm_sum.descent) / 2f;

			// draw first area
			Paint foreground_numbers = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_numbers.setColor(textColor);
			foreground_numbers.setStyle(Paint.Style.FILL);
			foreground_numbers.setTextSize(width * 0.6f);
			foreground_numbers.setTextAlign(Align.CENTER);
			FontMetrics fm_numbers = foreground_numbers.getFontMetrics();
			// Each number cell is exactly one unit wide, so its center is half a unit in from the
			// cell's left edge.
			float x_numbers = width / 2f;
			float y_numbers = height / 2f - (fm_numbers.ascent + fm_numbers.descent) / 2f;
			// tail number paint
			Paint foreground_tail = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_tail.setColor(textColor);
			foreground_tail.setStyle(Paint.Style.FILL);
			foreground_tail.setTextSize(width*(x_end - x_5)*0.6f);
			foreground_tail.setTextAlign(Align.CENTER);
			FontMetrics fm_tail = foreground_tail.getFontMetrics();
			float x_tail = (width *  (x_end - x_5) / 2);
			float y_tail = height / 2f-(fm_tail.ascent + fm_tail.descent) / 2f;
			
			// Row i spans i*height to (i+1)*height. Every text anchor adds the row's top offset to
			// the cell-relative center computed above.
			for (int i = 0; i < getList().size(); i++) {
				Lotterynumbers _numbers = getList().get(i);

				// generalserial selects whether the serial cell shows getSerial() or getExt().
				if (generalserial)
					canvas.drawText(_numbers.getSerial(), x_start * width + x_serial,
							i * height + y_serial, foreground_serial);
				else
					canvas.drawText(_numbers.getExt(), x_start * width + x_serial,
							i * height + y_serial, foreground_serial);

				

				canvas.drawText(_numbers.getExt2(), x_s * width + x_sum, i
						* height + y_sum, foreground_sum);

				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(0)),
						x_1 * width + x_numbers, i * height + y_numbers,
						foreground_numbers);
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(1)),
						x_2 * width + x_numbers, i * height + y_numbers,
						foreground_numbers);
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(2)),
						x_3 * width + x_numbers, i * height + y_numbers,
						foreground_numbers);
			
				
				// getExt() must parse as a decimal int, or Integer.valueOf throws
				// NumberFormatException and the draw aborts. Rows whose value leaves remainder 1
				// mod 4 (for example 1, 5, 9) get a thick red separator. Every other row gets a
				// thin gray one.
				if((Integer.valueOf(_numbers.getExt()) % 4) == 1) {
					selected.setColor(getResources().getColor(R.color.tugui_slit_red));
					selected.setStrokeWidth(boundaryLineHeight);	
				}
				else
				{
					selected.setColor(getResources().getColor(R.color.tugui_slit_gray));
					selected.setStrokeWidth(splitLineHeight);
				}
				
				// The separator sits at the bottom edge of row i, so the mod-4 test marks the line
				// below the matching row.
				canvas.drawLine(0, (1+ i) * height, getWidth(), (1 + i ) * height, selected);
			}
			String currentserial;
			
			if(generalserial)
			    currentserial = getList().get(getList().size() - 1).getSerial();
			else
				currentserial = getList().get(getList().size() - 1).getExt();
		    // The first trailing row shows the last row's serial plus one, so that serial must
		    // also be an int-parsable string. For example, with a last serial of 2040, the
		    // trailing rows show 2041, 2042 and 2043.
		    int next_serial = Integer.valueOf(currentserial).intValue() + 1;
		
		    canvas.drawText(String.valueOf(next_serial), x_start * width + x_serial,
					getList().size() * height + y_serial, foreground_serial);
		    // The separators under the trailing rows continue the mod-4 pattern from the last
		    // getExt(), not from the displayed serial. For example, if the last ext is 12, then 13
		    // % 4 == 1 gives a thick line under the first trailing row, and 14 gives a thin one
		    // under the second.
		    int nextLocalSerial = Integer.valueOf(getList().get(getList().size() - 1).getExt()).intValue() + 1;
			   
		    if((nextLocalSerial % 4) == 1) {
					selected.setColor(color_splitline4);
					selected.setStrokeWidth(boundaryLineHeight);	
			}
			else
			{
				selected.setColor(color_splitline);
				selected.setStrokeWidth(splitLineHeight);
			}
			
			// This separator is the bottom of trailing row list.size(). The one at list.size() + 2
			// below closes the second trailing row. The third trailing row gets a serial but no
			// separator.
			canvas.drawLine(0, (1 + getList().size()) * height, getWidth(), (1 + getList().size()) * height, selected);
			canvas.drawText(String.valueOf(next_serial + 1), x_start * width + x_serial,
					(1 + getList().size()) * height + y_serial, foreground_serial);

			if((nextLocalSerial + 1 )  % 4 == 1) {
				selected.setColor(color_splitline4);
				selected.setStrokeWidth(boundaryLineHeight);	
			}
			else
			{
				selected.setColor(color_splitline);
				selected.setStrokeWidth(splitLineHeight);
			}
			
			canvas.drawLine(0, (2 + getList().size()) * height, getWidth(), (2 + getList().size()) * height, selected);

			
			canvas.drawText(String.valueOf(next_serial + 2), x_start * width + x_serial,
					(2 + getList().size()) * height + y_serial, foreground_serial);

		}
	}

	/**
	 * Variant without a serial column. Every column is moved left by x_s, so the sum cell starts
	 * near the left edge. The trailing rows get separators but no text.
	 */
	@SuppressLint("DrawAllocation")
	void drawLotteryListnoserial(Canvas canvas) {
	

		if (getList() != null && getList().size() > 0) {
			Rect rect = new Rect();
			Paint selected = new Paint();
			int boundaryLineHeight = LingLingApplication.instance()
					.getmSettings().getInt("splitlineheight", 2);
			int splitLineHeight = 1;
			selected.setStrokeWidth(splitLineHeight);
			int[] colors = new int[] { color_bg2, color_bg1 };
			for (int i = 0; i < getList().size() + 4; i++) {
				int _color = normaltheme ? colors[i % 2] : Color.BLACK;
				selected.setColor(_color);
				rect.set(0, (int) (height * i), getWidth(),
						(int) (height * i + height));
				canvas.drawRect(rect, selected);
			}

			selected.setColor(color_outline);
			canvas.drawLine(width * x_start, 0, getWidth() - 1, 0, selected);
			canvas.drawLine(width * x_start, getListHeight(),getWidth() -1, getListHeight(), selected);
			canvas.drawLine(width*x_start, 0 , width*x_start, getListHeight(), selected);
			canvas.drawLine(getWidth() -1, 0, getWidth() -1, getListHeight(), selected);
		
			// These borders use x_k - x_s with no x_start term, whereas the text anchors below add
			// x_start. The two agree only while x_start is 0.
			canvas.drawLine(width * (x_1 - x_s), 0 ,width * (x_1 - x_s), getListHeight(), selected);
			canvas.drawLine(width * (x_4 - x_s), 0 , width * (x_4 - x_s), getListHeight(), selected);
			selected.setColor(color_splitline);
			
			canvas.drawLine(width * (x_2 - x_s), 0, width * (x_2 - x_s), getListHeight(), selected);
			canvas.drawLine(width * (x_3 - x_s), 0, width * (x_3 - x_s), getListHeight(), selected);

			drawTheBaseCircle(canvas);
			int textColor = normaltheme ? color_numbers : Color.WHITE;

			// draw first area
			Paint foreground_numbers = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_numbers.setColor(textColor);
			foreground_numbers.setStyle(Paint.Style.FILL);
			foreground_numbers.setTextSize(width * 0.6f);
			foreground_numbers.setTextAlign(Align.CENTER);
			FontMetrics fm_numbers = foreground_numbers.getFontMetrics();
			float x_numbers = width / 2f;
			float y_numbers = height / 2f - (fm_numbers.ascent + fm_numbers.descent) / 2f;
			
             // draw the sum of number
			Paint foreground_sum = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_sum.setColor(textColor);
			foreground_sum.setStyle(Paint.Style.FILL);
			foreground_sum.setTextSize(width * 0.9f * 0.4f);
			foreground_sum.setTextAlign(Align.CENTER);
			FontMetrics fm_sum = foreground_sum.getFontMetrics();
			float x_sum = (width * (x_1 - x_s) / 2);
			float y_sum = height / 2f - (fm_sum.ascent + fm_sum.descent) / 2f;

			// tail number paint
			Paint foreground_tail = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_tail.setColor(textColor);
			foreground_tail.setStyle(Paint.Style.FILL);
			foreground_tail.setTextSize(width*(x_end - x_5)*0.6f);
			foreground_tail.setTextAlign(Align.CENTER);
			FontMetrics fm_tail = foreground_tail.getFontMetrics();
			float x_tail = (width *  (x_end - x_5) / 2);
			float y_tail = height / 2f-(fm_tail.ascent + fm_tail.descent) / 2f;
			
			for (int i = 0; i < getList().size(); i++) {
				Lotterynumbers _numbers = getList().get(i);

				//sum
				canvas.drawText(String.valueOf(_numbers.getExt2()), width * x_start + x_sum, i
						* height + y_sum, foreground_sum);

				
				// The number columns are shifted the same way: (x_k - x_s + x_start) places the
				// first number cell right after a sum cell of width x_1 - x_s.
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(0)),
						(x_1 - x_s + x_start) * width + x_numbers, i * height + y_numbers,
						foreground_numbers);
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(1)),
						(x_2 - x_s + x_start) * width + x_numbers, i * height + y_numbers,
						foreground_numbers);
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(2)),
						(x_3 - x_s + x_start) * width + x_numbers, i * height + y_numbers,
						foreground_numbers);
			
				
				if((Integer.valueOf(_numbers.getExt()) % 4) == 1) {
					selected.setColor(getResources().getColor(R.color.tugui_slit_red));
					selected.setStrokeWidth(boundaryLineHeight);	
				}
				else
				{
					selected.setColor(getResources().getColor(R.color.tugui_slit_gray));
					selected.setStrokeWidth(splitLineHeight);
				}
				
				canvas.drawLine(0, (1+ i) * height, getWidth(), (i + 1) * height, selected);
			}
			String currentserial;
			
			if(generalserial)
			    currentserial = getList().get(getList().size() - 1).getSerial();
			else
				currentserial = getList().get(getList().size() - 1).getExt();
		
			
		    // The same mod-4 rule as the list rows decides the separator style under the two
		    // trailing rows, counting on from the last getExt().
		    int nextLocalSerial = Integer.valueOf(getList().get(getList().size() - 1).getExt()).intValue() + 1;
			   
		    if((nextLocalSerial % 4) == 1) {
					selected.setColor(color_splitline4);
					selected.setStrokeWidth(boundaryLineHeight);	
			}
			else
			{
				selected.setColor(color_splitline);
				selected.setStrokeWidth(splitLineHeight);
			}
			
			canvas.drawLine(0, (1 + getList().size()) * height, getWidth(), (1 + getList().size()) * height, selected);
			

			if((nextLocalSerial + 1 )  % 4 == 1) {
				selected.setColor(color_splitline4);
				selected.setStrokeWidth(boundaryLineHeight);	
			}
			else
			{
				selected.setColor(color_splitline);
				selected.setStrokeWidth(splitLineHeight);
			}
			
			canvas.drawLine(0, (2 + getList().size()) * height, getWidth(), (2 + getList().size()) * height, selected);

		}
	}

	/**
	 * Doubled layout with a serial column. The first block holds the serial, sum and three
	 * numbers. A second block repeating the same three numbers is drawn x_5 - x_s units to the
	 * right. The two blocks are separated by a gap that the grid lines skip.
	 */
	@SuppressLint("DrawAllocation")
	@Override
	void drawDoubleLotteryList(Canvas canvas) {
			

			if (getList() != null && getList().size() > 0) {
				Rect rect = new Rect();
				Paint selected = new Paint();
				int boundaryLineHeight = LingLingApplication.instance()
						.getmSettings().getInt("splitlineheight", 2);
				int splitLineHeight = 1;
				selected.setStrokeWidth(splitLineHeight);
				int[] colors = new int[] { color_bg2, color_bg1 };
				for (int i = 0; i < getList().size() + 4; i++) {
					int _color = normaltheme ? colors[i % 2] : Color.BLACK;
					selected.setColor(_color);
					rect.set(0, (int) (height * i), getWidth(),
							(int) (height * i + height));
					canvas.drawRect(rect, selected);
				}
				selected.setColor(color_outline);
				// The outline frame covers only the first block, from x_start to x_4. The second
				// block is framed separately in color_splitline4.
				canvas.drawLine(width * (x_start), 0, width * x_4, 0, selected);
				canvas.drawLine(width * (x_start), getListHeight(), width * x_4, getListHeight(), selected);
				canvas.drawLine(width * (x_start), 0, width * (x_start), getListHeight(), selected);
				selected.setColor(color_splitline4);
				// The second block's number cells run from x_5 + x_1 - x_s to x_5 + x_4 - x_s.
				// With x_s = 1, x_1 = 1.8 and x_5 = 5.8, that is 6.6 to 9.6 units, leaving a
				// 1.8-unit gap after x_4 = 4.8.
				canvas.drawLine(width*(x_5 + x_1 - x_s), 0, width*(x_5 + x_4 - x_s), 0, selected);
				canvas.drawLine(width*(x_5 + x_1 - x_s), getListHeight(), width*(x_5 + x_4 - x_s), getListHeight(), selected);
				canvas.drawLine(width*(x_1), 0, width*( x_1 ), getListHeight(), selected);
				canvas.drawLine(width*(x_4), 0, width*( x_4 ), getListHeight(), selected);
				
				canvas.drawLine(width*(x_5 + x_1 - x_s), 0, width*(x_5 + x_1 - x_s), getListHeight(), selected);
				canvas.drawLine(width*(x_5 + x_4 - x_s), 0, width*(x_5 + x_4 - x_s) - 1, getListHeight(), selected);
				
				selected.setColor(color_splitline);
				canvas.drawLine(width * (x_s), 0, width * (x_s), getListHeight(), selected);
				canvas.drawLine(width * (x_2), 0, width * (x_2), getListHeight(), selected);
				canvas.drawLine(width * (x_3), 0, width * (x_3), getListHeight(), selected);

				canvas.drawLine(width*(x_5 + x_2 - x_s), 0, width*(x_5 + x_2 - x_s), getListHeight(), selected);
				canvas.drawLine(width*(x_5 + x_3 - x_s), 0, width*(x_5 + x_3 - x_s), getListHeight(), selected);
				
				drawTheBaseCircle(canvas);
				// draw the serial
				Paint foreground_serial = new Paint(Paint.ANTI_ALIAS_FLAG);
				foreground_serial.setColor(color_serial);
				foreground_serial.setStyle(Paint.Style.FILL);
				foreground_serial.setTextSize(width * 0.9f * 0.3f);
				foreground_serial.setTextAlign(Align.CENTER);
				FontMetrics fm = foreground_serial.getFontMetrics();
				float x_serial = (x_s - x_start) * width / 2f;
				float y_serial = height / 2f - (fm.ascent + fm.descent) / 2f;

				int textColor = normaltheme ? color_numbers : Color.WHITE;

				// draw the sum of number
				Paint foreground_sum = new Paint(Paint.ANTI_ALIAS_FLAG);
				foreground_sum.setColor(textColor);
				foreground_sum.setStyle(Paint.Style.FILL);
				foreground_sum.setTextSize(width * 0.9f * 0.4f);
				foreground_sum.setTextAlign(Align.CENTER);
				FontMetrics fm_sum = foreground_sum.getFontMetrics();
				float x_sum = (width * (x_1 - x_s) / 2);
				float y_sum = height / 2f - (fm_sum.ascent + fm_sum.descent) / 2f;

				// draw first area
				Paint foreground_numbers = new Paint(Paint.ANTI_ALIAS_FLAG);
				foreground_numbers.setColor(textColor);
				foreground_numbers.setStyle(Paint.Style.FILL);
				foreground_numbers.setTextSize(width * 0.6f);
				foreground_numbers.setTextAlign(Align.CENTER);
				FontMetrics fm_numbers = foreground_numbers.getFontMetrics();
				float x_numbers = width / 2f;
				float y_numbers = height / 2f - (fm_numbers.ascent + fm_numbers.descent) / 2f;
				
				for (int i = 0; i < getList().size(); i++) {
					Lotterynumbers _numbers = getList().get(i);

					if (generalserial)
						canvas.drawText(_numbers.getSerial(), x_start * width + x_serial,
								i * height + y_serial, foreground_serial);
					else
						canvas.drawText(_numbers.getExt(), x_start * width + x_serial,
								i * height + y_serial, foreground_serial);

					

					canvas.drawText(String.valueOf(_numbers.getExt2()), x_s * width + x_sum, i
							* height + y_sum, foreground_sum);

					canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(0)),
							x_1 * width + x_numbers, i * height + y_numbers,
							foreground_numbers);
					canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(1)),
							x_2 * width + x_numbers, i * height + y_numbers,
							foreground_numbers);
					canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(2)),
							x_3 * width + x_numbers, i * height + y_numbers,
							foreground_numbers);
					// The second block repeats the same three values, not different data, at
					// offsets shifted by x_5 - x_s.
					canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(0)),
							(x_5 + x_1 - x_s) * width + x_numbers, i * height + y_numbers,
							foreground_numbers);
					canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(1)),
							(x_5 + x_2 - x_s) * width + x_numbers, i * height + y_numbers,
							foreground_numbers);
					canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(2)),
							(x_5 + x_3 - x_s) * width + x_numbers, i * height + y_numbers,
							foreground_numbers);
					// Unlike the single-block methods, separators here use color_splitline4 and
					// color_splitline rather than the resource colors. The same mod-4 test decides
					// which one applies.
					if((Integer.valueOf(_numbers.getExt()) % 4) == 1) {
						selected.setColor(color_splitline4);
						selected.setStrokeWidth(boundaryLineHeight);	
					}
					else
					{
						selected.setColor(color_splitline);
						selected.setStrokeWidth(splitLineHeight);
					}
					
					// Separators are drawn in two segments, one per block, so the gap between x_4
					// and the second block stays free of lines.
					canvas.drawLine(0, (1+ i) * height, width * x_4, (i + 1) * height, selected);
					canvas.drawLine(width*(x_5 + x_1 - x_s), (1+ i) * height, width*(x_5 + x_4 - x_s), (i + 1) * height, selected);
				}
				String currentserial;
				
				if(generalserial)
				    currentserial = getList().get(getList().size() - 1).getSerial();
				else
					currentserial = getList().get(getList().size() - 1).getExt();
			    // Both values must parse as ints. next_serial labels the trailing rows, while
			    // nextLocalSerial drives only the separator styling.
			    int next_serial = Integer.valueOf(currentserial).intValue() + 1;
			    int nextLocalSerial = Integer.valueOf(getList().get(getList().size() - 1).getExt()).intValue() + 1;
			   
			    canvas.drawText(String.valueOf(next_serial), x_start * width + x_serial,
						getList().size() * height + y_serial, foreground_serial);
			    if((nextLocalSerial % 4) == 1) {
						selected.setColor(color_splitline4);
						selected.setStrokeWidth(boundaryLineHeight);	
				}
				else
				{
					selected.setColor(color_splitline);
					selected.setStrokeWidth(splitLineHeight);
				}
				canvas.drawLine(0, (1 + getList().size()) * height, width * x_4, (1 + getList().size()) * height, selected);
				canvas.drawLine(width * (x_5 + x_1 - x_s), (1 + getList().size()) * height, width * (x_5 + x_4 - x_s), (1 + getList().size()) * height, selected);
				canvas.drawText(String.valueOf(next_serial + 1), x_start * width + x_serial,
						(1 + getList().size()) * height + y_serial, foreground_serial);
				
				if((nextLocalSerial + 1 ) % 4 ==  1) {
					selected.setColor(color_splitline4);
					selected.setStrokeWidth(boundaryLineHeight);	
				}
				else
				{
					selected.setColor(color_splitline);
					selected.setStrokeWidth(splitLineHeight);
				}	
				canvas.drawLine(0, (2 + getList().size()) * height, width * x_4, (2 + getList().size()) * height, selected);
				canvas.drawLine(width * (x_5 + x_1 - x_s), (2 + getList().size()) * height, width * (x_5 + x_4 - x_s), (2 + getList().size()) * height, selected);
				canvas.drawText(String.valueOf(next_serial + 2), x_start * width + x_serial,
						(2 + getList().size()) * height + y_serial, foreground_serial);
			}
		
	}

	/**
	 * Doubled layout without a serial column. Every position from the serial-column version is
	 * moved left by x_s, so the second block starts at x_5 + x_1 - 2*x_s.
	 */
	@SuppressLint("DrawAllocation")
	@Override
	void drawDoubleNoSerialLotteryList(Canvas canvas) {
		if (getList() != null && getList().size() > 0) {
			Rect rect = new Rect();
			Paint selected = new Paint();
			int boundaryLineHeight = LingLingApplication.instance()
					.getmSettings().getInt("splitlineheight", 2);
			int splitLineHeight = 1;
			selected.setStrokeWidth(splitLineHeight);
			int[] colors = new int[] { color_bg2, color_bg1 };
			for (int i = 0; i < getList().size() + 4; i++) {
				int _color = normaltheme ? colors[i % 2] : Color.BLACK;
				selected.setColor(_color);
				rect.set(0, (int) (height * i), getWidth(),
						(int) (height * i + height));
				canvas.drawRect(rect, selected);
			}

			selected.setColor(color_outline);
			// The top and bottom frame of the first block run from x_start to x_5 - x_s.
			canvas.drawLine(width * (x_start), 0, width * (x_5 - x_s), 0, selected);
			canvas.drawLine(width * (x_start), getListHeight(), width * (x_5 - x_s), getListHeight(), selected);
			canvas.drawLine(width * (x_start), 0, width * (x_start), getListHeight(), selected);
			
			selected.setColor(color_splitline4);
			// The second block's top and bottom lines run from its first cell to the right view
			// edge.
			canvas.drawLine(width*(x_5 + x_1 - x_s - x_s), 0, getWidth() -1, 0, selected);
			canvas.drawLine(width*(x_5 + x_1 - x_s - x_s), getListHeight(), getWidth() -1, getListHeight(), selected);
			canvas.drawLine(width*(x_1 - x_s), 0, width*(x_1 - x_s), getListHeight(), selected);
			canvas.drawLine(width*(x_4 - x_s), 0, width*(x_4 - x_s), getListHeight(), selected);
			
			canvas.drawLine(width*(x_5 + x_1 - x_s - x_s), 0, width*(x_5 + x_1 - x_s - x_s), getListHeight(), selected);
			canvas.drawLine(width*(x_5 + x_4 - x_s - x_s), 0, width*(x_5 + x_4 - x_s - x_s) - 1, getListHeight(), selected);
			
			selected.setColor(color_splitline);
			canvas.drawLine(width * (x_2 - x_s), 0, width * (x_2 - x_s), getListHeight(), selected);
			canvas.drawLine(width * (x_3 - x_s), 0, width * (x_3 - x_s), getListHeight(), selected);

			canvas.drawLine(width*(x_5 + x_2 - x_s - x_s), 0, width*(x_5 + x_2 - x_s - x_s), getListHeight(), selected);
			canvas.drawLine(width*(x_5 + x_3 - x_s - x_s), 0, width*(x_5 + x_3 - x_s - x_s), getListHeight(), selected);
			
			drawTheBaseCircle(canvas);

			int textColor = normaltheme ? color_numbers : Color.WHITE;

			// draw the sum of number
			Paint foreground_sum = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_sum.setColor(textColor);
			foreground_sum.setStyle(Paint.Style.FILL);
			foreground_sum.setTextSize(width * 0.9f * 0.4f);
			foreground_sum.setTextAlign(Align.CENTER);
			FontMetrics fm_sum = foreground_sum.getFontMetrics();
			float x_sum = (width * (x_1 - x_s) / 2);
			float y_sum = height / 2f - (fm_sum.ascent + fm_sum.descent) / 2f;

			// draw first area
			Paint foreground_numbers = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_numbers.setColor(textColor);
			foreground_numbers.setStyle(Paint.Style.FILL);
			foreground_numbers.setTextSize(width * 0.6f);
			foreground_numbers.setTextAlign(Align.CENTER);
			FontMetrics fm_numbers = foreground_numbers.getFontMetrics();
			float x_numbers = width / 2f;
			float y_numbers = height / 2f - (fm_numbers.ascent + fm_numbers.descent) / 2f;
			
			for (int i = 0; i < getList().size(); i++) {
				Lotterynumbers _numbers = getList().get(i);

				// With the shift by x_s, the sum cell starts at 0, so its center is just x_sum.
				canvas.drawText(String.valueOf(_numbers.getExt2()), x_sum , i
						* height + y_sum, foreground_sum);

				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(0)),
						(x_1 - x_s) * width + x_numbers, i * height + y_numbers,
						foreground_numbers);
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(1)),
						(x_2 - x_s) * width + x_numbers, i * height + y_numbers,
						foreground_numbers);
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(2)),
						( x_3 - x_s) * width + x_numbers, i * height + y_numbers,
						foreground_numbers);
				// The second copy uses the same three values as the first block, shifted by x_5 -
				// x_s units.
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(0)),
						(x_5 + x_1 - x_s - x_s) * width + x_numbers, i * height + y_numbers,
						foreground_numbers);
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(1)),
						(x_5 + x_2 - x_s - x_s) * width + x_numbers, i * height + y_numbers,
						foreground_numbers);
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(2)),
						(x_5 + x_3 - x_s - x_s) * width + x_numbers, i * height + y_numbers,
						foreground_numbers);
				if((Integer.valueOf(_numbers.getExt()) % 4) == 1) {
					selected.setColor(color_splitline4);
					selected.setStrokeWidth(boundaryLineHeight);	
				}
				else
				{
					selected.setColor(color_splitline);
					selected.setStrokeWidth(splitLineHeight);
				}
				
				// Separators are split into the first block (0 to x_4 - x_s) and the second block,
				// keeping the gap between them clear.
				canvas.drawLine(0, (i + 1)* height, width * (x_4 - x_s), (i + 1) * height, selected);
				canvas.drawLine(width * (x_5 + x_1 - x_s -x_s), (i + 1)* height,  width * (x_5 + x_4 - x_s - x_s), (i + 1) * height, selected);
			}
			String currentserial;
			
			if(generalserial)
			    currentserial = getList().get(getList().size() - 1).getSerial();
			else
				currentserial = getList().get(getList().size() - 1).getExt();
		
			
		    // Only the separator style under the two trailing rows depends on this value. Nothing
		    // is written into those rows.
		    int nextLocalSerial = Integer.valueOf(getList().get(getList().size() - 1).getExt()).intValue() + 1;
			   
		    if((nextLocalSerial % 4) == 1) {
					selected.setColor(color_splitline4);
					selected.setStrokeWidth(boundaryLineHeight);	
			}
			else
			{
				selected.setColor(color_splitline);
				selected.setStrokeWidth(splitLineHeight);
			}
			
			canvas.drawLine(0, (1 + getList().size()) * height, (x_4 - x_s) * width, (1 + getList().size()) * height, selected);
			
			canvas.drawLine(width * (x_5 + x_1 - x_s - x_s), (1 + getList().size()) * height,  width * (x_5 + x_4 - x_s - x_s), (1 + getList().size()) * height, selected);
			if((nextLocalSerial + 1 )  % 4 == 1) {
				selected.setColor(color_splitline4);
				selected.setStrokeWidth(boundaryLineHeight);	
			}
			else
			{
				selected.setColor(color_splitline);
				selected.setStrokeWidth(splitLineHeight);
			}
			
			canvas.drawLine(0, (2 + getList().size()) * height, (x_4 - x_s) * width, (2 + getList().size()) * height, selected);
			canvas.drawLine(width * (x_5 + x_1 - x_s - x_s), (2 + getList().size()) * height,  width * (x_5 + x_4 - x_s - x_s), (2 + getList().size()) * height, selected);
			
		}
		
	}
	
	/**
	 * Draws translucent yellow circles behind the number cells of the list rows and the three
	 * trailing rows. It returns early unless the "tuyabasecircle" setting is on.
	 */
	protected void drawTheBaseCircle(Canvas canvas) {
		if (getList() != null && getList().size() > 0) {
			// The setting is read on every draw, so toggling it takes effect on the next redraw
			// without re-layout.
			boolean value = LingLingApplication.instance().getmSettings()
					.getBoolean("tuyabasecircle", false);
			if (!value)
				return;

			 Paint paintCircle = new Paint();
				paintCircle.setColor(Color.YELLOW);
				// An alpha of 200 out of 255 keeps the grid faintly visible through the fill.
				paintCircle.setAlpha(200);
				paintCircle.setStyle(Style.FILL);
				paintCircle.setStrokeWidth(2f);
	             
	             // The radius is stored in the shared ROfBaseCircle field. With width 100 it is 26
	             // pixels, so each circle is 52 pixels across inside a 100-by-80 cell.
	             ROfBaseCircle =(width /4) + 1.0f;

	             // In doubled mode an extra set of circles is placed at the second block. Its x
	             // positions are getSecondXoffsetFordouble() plus each column's distance from x_1,
	             // in units.
	             if(!mShowSingleMode)
	             {
	 				for (int i = 0; i < getList().size() + 3; i++) {	
	 					
	 					canvas.drawCircle(width /2f  + getSecondXoffsetFordouble()* width, height / 2f + i * height, ROfBaseCircle, paintCircle);
	 					canvas.drawCircle(width /2f  + (getSecondXoffsetFordouble() + (x_2 - x_1)) * width, height / 2f + i * height, ROfBaseCircle, paintCircle);
	 					canvas.drawCircle(width /2f  + (getSecondXoffsetFordouble() + (x_3 - x_1)) * width, height / 2f + i * height, ROfBaseCircle, paintCircle);
	 				}
	             }
	             LingLingApplication.instance()
	                     .getmSettings().getBoolean("tuya_magicmode", false);
	 				// The circles for the first block are drawn in both modes. The centers are
	 				// half a unit into each number cell, starting at getXOffset() plus the
	 				// column's distance from x_s.
	 				for (int i = 0; i < getList().size() + 3; i++) {	
	 					
	 					canvas.drawCircle(width /2f  + (getXOffset() + (x_1 - x_s)) * width, height / 2f + i * height, ROfBaseCircle, paintCircle);
	 					canvas.drawCircle(width /2f  + (getXOffset() + (x_2 - x_s)) * width, height / 2f + i * height, ROfBaseCircle, paintCircle);
	 					canvas.drawCircle(width /2f  + (getXOffset() + (x_3 - x_s)) * width, height / 2f + i * height, ROfBaseCircle, paintCircle);
	 				}
		}
	}
	
	/**
	 * Returns the layout's total width in cell units, read fresh from settings on each call. The
	 * local SHOWSERIAL shadows the inherited field, so the result follows the "show_serial"
	 * setting even if the field differs.
	 */
	@Override
	public float getTotalFactorFromWidth()
	{
		 boolean SHOWSERIAL = LingLingApplication.instance()
                 .getmSettings().getBoolean("show_serial", true);
		boolean MagicMode =  LingLingApplication.instance()
                 .getmSettings().getBoolean("tuya_magicmode", false);
        // Magic mode is off by default ("tuya_magicmode" defaults to false), so the fixed 6.8 or
        // 5.8 branch is taken unless it is enabled.
        if(MagicMode)
        {
        	boolean ShowSigleMode = LingLingApplication.instance()
                    .getmSettings().getBoolean("tuya_singleshowmode", true);
            if(ShowSigleMode)
            {
            	float currentfactor = LingLingApplication.instance().getmSettings().getFloat("tailnumber_size_factor", 0.8f);
            	// Single display grows with the tail size factor (default 0.8). With the serial
            	// column it gives 6.6 units, and without the serial column it is always one unit
            	// less.
            	if(SHOWSERIAL)
            	   return (5.8f + 1.0f * currentfactor) ;
            	else
            	   return (4.8f + 1.0f * currentfactor) ;
            }
            else
            {
            	// Doubled display uses fixed totals, 10.6 with serials and 9.6 without. These
            	// match x_5 + x_5 - x_s when x_5 = 5.8 and x_s = 1.
            	if(SHOWSERIAL)
            	  return 10.6f;
            	else
            		return 9.6f;
            }
        }
        else
        {
        	// Without magic mode the totals equal the single-display values with a tail factor of
        	// 1.0, so 6.8 or 5.8.
        	if(SHOWSERIAL)
        	  return 6.8f;
        	else
        		return 5.8f;
        }
        
	}
}
