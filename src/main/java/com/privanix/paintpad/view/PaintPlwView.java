/*
 * Renders a table of lottery results on an Android canvas, one row per entry of getList(), in four
 * layouts: with or without a serial column, in single form or in a doubled form that repeats the
 * first four digits in a second block to the right. setFactorFromWidth and setShowSingleMode turn
 * column factors into the positions x_1 to x_end and the cell size width by height. Every draw
 * method multiplies those factors by width for pixel x and uses i * height for row i. Each draw
 * method paints striped backgrounds, then frame and column lines, then the optional circles from
 * drawTheBaseCircle, then text, then row separators whose colour and stroke depend on the lottery
 * type and the entry's ext value modulo 4. setShowSingleMode reads the x_ values without setting
 * them, so setFactorFromWidth has to run first.
 */
package com.privanix.paintpad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Rect;

import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;

/**
 * Overrides layout and drawing hooks; width, height, the x_ factors, x_start, the colours and the
 * theme and serial flags used below are inherited, not declared here.
 */
public class PaintPlwView extends PaintView{

	public PaintPlwView(Context context) {
		super(context);
	}
	
	/**
	 * Columns are measured in cell widths: x_1 sits sumfactor past x_s, x_2 to x_5 are each one
	 * cell further on, and x_end is tailfactor past x_5. The cell width divides the view width by
	 * x_end when the serial column is shown, or by x_end - x_s when it is hidden. Example: x_s =
	 * 1, sumfactor 0.8 and tailfactor 0.8 give x_1 = 1.8, x_5 = 5.8 and x_end = 6.6, so a 660 px
	 * view gets width 100 and height 80.
	 */
	@Override
	public void setFactorFromWidth(float sumfactor,float tailfactor){
		x_1 = x_s + sumfactor;
		x_2 = x_1 + 1;
		x_3 = x_2 + 1;
		x_4 = x_3 + 1;
		x_5 = x_4 + 1;
		x_end = x_5 + tailfactor;
		
		if(SHOWSERIAL){
			width =  mViewWidth / x_end;
		}else{
			width =  mViewWidth / (x_end - x_s);
		}
		
		// Rows are 0.8 of a cell width tall, so every vertical position in the draw methods scales
		// with the column width.
		height = width * 0.8f;
	}
	
	/**
	 * Recomputes width and height for single or double mode from the x_ values already set; it
	 * changes none of them, so it relies on an earlier setFactorFromWidth call.
	 */
	@Override
	public void setShowSingleMode(boolean mode){
		mShowSingleMode = mode;
		
		if(mShowSingleMode){
			// Single mode uses the same divisors as setFactorFromWidth.
			if(SHOWSERIAL){
				width =  mViewWidth / x_end;
			}else{
				width =  mViewWidth / (x_end - x_s);
			}
		}else{
			if(SHOWSERIAL){
				// Double mode covers the first block up to x_5 plus a copy of the stretch from x_s
				// to x_5, which is 2 * x_5 - x_s units in total; with x_s = 1 and x_5 = 5.8 that
				// is 10.6. The tail stretch from x_5 to x_end does not count here.
				width =  mViewWidth / (x_5 + x_5 - x_s);
			}else{
				// Without the serial column the leading x_s units are dropped from both blocks,
				// giving 2 * x_5 - 2 * x_s, which is 9.6 for the numbers above.
				width =  mViewWidth / (x_5 + x_5 - x_s - x_s);
			}
		}
		
		height = width * 0.8f;
	}
	
	/**
	 * Single layout with a serial column. A null or empty list draws nothing. After the data rows
	 * it labels three more rows with the next serial numbers and draws separators under the first
	 * two of them.
	 */
	@Override
	void drawLotteryList(Canvas canvas) {
		if(getList() != null && getList().size() > 0){
            Rect rect = new Rect();
            Paint selected = new Paint();
            
            // The thick separator stroke is read from the application settings on every draw, with
            // 2 px as the default; ordinary separators stay at 1 px.
            int boundaryLineHeight = LingLingApplication.instance().getmSettings().getInt("splitlineheight", 2);
            int splitLineHeight = 1;
            
            selected.setStrokeWidth(splitLineHeight);

            int _color = Color.BLACK; 
			int[] colors  = {color_bg2,color_bg1};//间隔颜色
			// Paints four more stripes than there are entries so the projected rows under the data
			// also get a background. Stripes alternate between the two colours only in the normal
			// theme; otherwise _color stays black for every stripe.
			for (int i = 0; i < getList().size() + 4; i ++) {
				if(normaltheme){ _color = colors[i % 2]; }
				selected.setColor(_color);
				rect.set(0, (int) (height * i), getWidth(), (int) (height * i + height));
				canvas.drawRect(rect, selected);
			}
            //外框
            selected.setColor(color_outline);
			// The frame runs from width * x_start to the last pixel column, with its top at 0 and
			// its bottom at getListHeight().
			canvas.drawLine(width * x_start, 0, getWidth() - 1, 0, selected);
			canvas.drawLine(width * x_start, getListHeight(), getWidth() - 1, getListHeight(), selected);
			canvas.drawLine(width * x_start, 0, width * x_start, getListHeight(), selected);
			canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getListHeight(), selected);
			//期号分开线
			canvas.drawLine(width * x_1, 0, width * x_1, getListHeight(), selected);
			//尾数分开线
			canvas.drawLine(width * x_5, 0, width * x_5, getListHeight(), selected);
			//选号分开线
            selected.setColor(color_splitline);
            // Thin inner lines separate the four digit cells; the outline-coloured lines above
            // mark x_1 and x_5.
            canvas.drawLine(width * x_s, 0, width * x_s, getListHeight(), selected);
            canvas.drawLine(width * x_2, 0, width * x_2, getListHeight(), selected);
            canvas.drawLine(width * x_3, 0, width * x_3, getListHeight(), selected);
            canvas.drawLine(width * x_4, 0, width * x_4, getListHeight(), selected);
            
            // Circles are painted after the grid lines and before any text, so the digits land on
            // top of them.
            drawTheBaseCircle(canvas);
                 
            //期号
			Paint foreground_serial = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_serial.setColor(color_serial);
			foreground_serial.setStyle(Style.FILL);
			// Text sizes scale with width: 0.27 of a cell for serials, 0.36 for the sum, 0.6 for
			// digits; the tail size scales with the tail column's own width, x_end - x_5.
			foreground_serial.setTextSize(width * 0.9f * 0.3f);
			foreground_serial.setTextAlign(Paint.Align.CENTER);
			FontMetrics fm = foreground_serial.getFontMetrics(); 
			// x_serial is half the span from x_start to x_s; adding width * x_start when drawing
			// centres the serial in that span.
			float x_serial = width * (x_s - x_start)/2;
			// CENTER alignment only centres x; the baseline is moved down by half of ascent +
			// descent so glyphs sit in the middle of the row. ascent is negative, so ascent -20
			// and descent 5 put the baseline 7.5 px below the row's midpoint.
			float y_serial = height/2 - (fm.ascent + fm.descent)/2; 
			
			//中间数字薯条0-9
			int textColor = normaltheme ? color_numbers : Color.WHITE;
			Paint foreground_sum = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_sum.setColor(textColor);
			foreground_sum.setStyle(Style.FILL);
			foreground_sum.setTextSize(width * 0.9f * 0.4f);
			foreground_sum.setTextAlign(Paint.Align.CENTER);
			FontMetrics fm_sum = foreground_sum.getFontMetrics(); 
			// The sum is centred in the span from x_s to x_1.
			float x_sum = width * (x_1 - x_s)/2;
			float y_sum = height/2 - (fm_sum.ascent + fm_sum.descent)/2; 

			//中间数字
			Paint foreground_numbers = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_numbers.setColor(textColor);
			foreground_numbers.setStyle(Style.FILL);
			foreground_numbers.setTextSize(width * 0.6f);
			foreground_numbers.setTextAlign(Paint.Align.CENTER);
			FontMetrics fm_numbers = foreground_numbers.getFontMetrics(); 
			// Each digit cell is one width wide, so its centre is half a width past its left line.
			float x_numbers = width/2;
			float y_numbers = height/2 - (fm_numbers.ascent + fm_numbers.descent)/2; 
			
            //尾数
			Paint foreground_tail = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_tail.setColor(textColor);
			foreground_tail.setStyle(Style.FILL);
			foreground_tail.setTextSize(width * (x_end - x_5 )* 0.6f);
			foreground_tail.setTextAlign(Paint.Align.CENTER);
			FontMetrics fm_tail = foreground_tail.getFontMetrics(); 
			// The tail text is centred halfway across the span from x_5 to x_end.
			float x_tail = width * (x_end - x_5 )/2;
			float y_tail = height/2 - (fm_tail.ascent + fm_tail.descent)/2; 
			
			
			// Row i spans i * height to (i + 1) * height; each text baseline adds its paint's
			// vertical offset to i * height.
			for (int i = 0; i < getList().size(); i ++) {
				Lotterynumbers _numbers = getList().get(i);
				//期号
				if(generalserial){
					// generalserial selects getSerial() as the row label; otherwise getExt() is
					// shown.
					canvas.drawText(_numbers.getSerial(), width * x_start + x_serial, i * height + y_serial, foreground_serial);
				}else{
					canvas.drawText(_numbers.getExt(), width * x_start + x_serial, i * height + y_serial, foreground_serial);
				}
				//和值
				canvas.drawText(_numbers.getExt2(), width * x_s + x_sum, i * height + y_sum, foreground_sum);

				//中奖号码薯条0-9
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(0)), width * x_1 + x_numbers, i * height + y_numbers, foreground_numbers);
				// Elements 0 to 3 fill the digit cells starting at x_1, x_2, x_3 and x_4; element
				// 4 goes into the tail column after x_5.
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(1)), width * x_2 + x_numbers, i * height + y_numbers, foreground_numbers);
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(2)), width * x_3 + x_numbers, i * height + y_numbers, foreground_numbers);
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(3)), width * x_4 + x_numbers, i * height + y_numbers, foreground_numbers);
				//尾数
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(4)), width * x_5 + x_tail, i * height + y_tail, foreground_tail);   
				
				//入轨线颜色
				if((LotteryConstant.getLottery_Type() == 1 && Integer.valueOf(_numbers.getExt()) % 4 == 0) 
						|| (LotteryConstant.getLottery_Type() == 2 && Integer.valueOf(_numbers.getExt()) % 4 == 1)){
					// A row's separator is thick and red when the lottery type is 1 and ext % 4 ==
					// 0, or the type is 2 and ext % 4 == 1; otherwise it is thin and gray. For
					// example ext "104" with type 1 gives 0, so the line is thick. Integer.valueOf
					// throws NumberFormatException when getExt() is not a decimal integer, which
					// ends the draw.
					selected.setColor(getResources().getColor(R.color.tugui_slit_red));
					selected.setStrokeWidth(boundaryLineHeight);
				}else{
					selected.setColor(getResources().getColor(R.color.tugui_slit_gray));
					selected.setStrokeWidth(splitLineHeight);
				}
				// The separator runs along the bottom of row i, so the last data row's separator
				// is at getList().size() * height.
				canvas.drawLine(0, (i + 1) * height, getWidth(), (i + 1) * height,selected );//期号下方分割线
			}
			
			// The label source, serial or ext, of the last entry is the base for the projected
			// labels.
			String currentserial = generalserial ? getList().get(getList().size() - 1).getSerial()
					: getList().get(getList().size() - 1).getExt();
			// next_serial goes in the first row under the data, and next_serial + 1 and + 2 in the
			// two rows after it.
			int next_serial = Integer.valueOf(currentserial) + 1;
			canvas.drawText(String.valueOf(next_serial), width * x_start + x_serial, getList().size() * height + y_serial, foreground_serial);
			
			// The separator choice for projected rows always counts from ext, even when labels
			// come from getSerial(). Example: a last ext of "103" gives nextLocalSerial 104; for
			// type 1, 104 % 4 == 0 makes the line at (size + 1) * height thick, and 105 % 4 == 1
			// leaves the next one thin.
			int nextLocalSerial = Integer.valueOf( getList().get(getList().size() - 1).getExt() ) + 1;
			//巩固二期连线条
			if((LotteryConstant.getLottery_Type() == 1 && nextLocalSerial % 4 == 0) ||
					(LotteryConstant.getLottery_Type() == 2 && nextLocalSerial % 4 == 1)){
				// Projected rows use color_splitline4 and color_splitline instead of the red and
				// gray resource colours used for data rows.
				selected.setColor(color_splitline4);
				selected.setStrokeWidth(boundaryLineHeight);
			}else{
				selected.setColor(color_splitline);
				selected.setStrokeWidth(splitLineHeight);
			}
			// This line lies under the first projected row, the one labelled next_serial.
			canvas.drawLine(0, height * (getList().size() + 1) , getWidth(), (getList().size() + 1) * height,selected );//期号下方分割线
			canvas.drawText(String.valueOf(next_serial+1), width * x_start + x_serial, (getList().size() + 1) * height + y_serial, foreground_serial);
			// The same test is repeated one step later for the line under the second projected
			// row.
			if((LotteryConstant.getLottery_Type() == 1 && (nextLocalSerial + 1)  % 4 == 0) ||
					(LotteryConstant.getLottery_Type() == 2 && (nextLocalSerial + 1)  % 4 == 1)){
				selected.setColor(color_splitline4);
				selected.setStrokeWidth(boundaryLineHeight);
			}else{
				selected.setColor(color_splitline);
				selected.setStrokeWidth(splitLineHeight);
			}
			canvas.drawLine(0, height * (getList().size() + 2) , getWidth(), (getList().size() + 2) * height,selected );//期号下方分割线
			canvas.drawText(String.valueOf(next_serial+2), width * x_start + x_serial, (getList().size() + 2) * height + y_serial, foreground_serial);
		}
	}
	
	/**
	 * Single layout without the serial column: every column line moves left by x_s, to width *
	 * (x_k - x_s). No projected serial labels are drawn, only the two separators under the data.
	 */
	@Override
	void drawLotteryListnoserial(Canvas canvas) {
		if(getList() != null && getList().size() > 0){
            Rect rect = new Rect();
            Paint selected = new Paint();
            
            // Same stroke setting and stripe background as drawLotteryList.
            int boundaryLineHeight = LingLingApplication.instance().getmSettings().getInt("splitlineheight", 2);
            int splitLineHeight = 1;
            
            selected.setStrokeWidth(splitLineHeight);

            int _color = Color.BLACK; 
			int[] colors  = {color_bg2,color_bg1};//间隔颜色
			for (int i = 0; i < getList().size() + 4; i ++) {
				if(normaltheme){ _color = colors[i % 2]; }
				selected.setColor(_color);
				rect.set(0, (int) (height * i), getWidth(), (int) (height * i + height));
				canvas.drawRect(rect, selected);
			}
            //外框
            selected.setColor(color_outline);
			canvas.drawLine(width * x_start, 0, getWidth() - 1, 0, selected);
			canvas.drawLine(width * x_start, getListHeight(), getWidth() - 1, getListHeight(), selected);
			canvas.drawLine(width * x_start, 0, width * x_start, getListHeight(), selected);
			canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getListHeight(), selected);
			//期号分开线
			canvas.drawLine(width * (x_1 - x_s), 0, width * (x_1 - x_s), getListHeight(), selected);
			//尾数分开线
			canvas.drawLine(width * (x_5 - x_s), 0, width * (x_5 - x_s), getListHeight(), selected);
			//选号分开线
            selected.setColor(color_splitline);
            // Inner digit lines at x_2 to x_4 shifted by x_s, matching the outline lines above at
            // x_1 - x_s and x_5 - x_s.
            canvas.drawLine(width * (x_2 - x_s), 0, width * (x_2 - x_s), getListHeight(), selected);
            canvas.drawLine(width * (x_3 - x_s), 0, width * (x_3 - x_s), getListHeight(), selected);
            canvas.drawLine(width * (x_4 - x_s), 0, width * (x_4 - x_s), getListHeight(), selected);
            
            drawTheBaseCircle(canvas);
                 
			//中间数字薯条0-9
			int textColor = normaltheme ? color_numbers : Color.WHITE;
			Paint foreground_sum = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_sum.setColor(textColor);
			foreground_sum.setStyle(Style.FILL);
			foreground_sum.setTextSize(width * 0.9f * 0.4f);
			foreground_sum.setTextAlign(Paint.Align.CENTER);
			FontMetrics fm_sum = foreground_sum.getFontMetrics(); 
			float x_sum = width * (x_1 - x_s)/2;
			float y_sum = height/2 - (fm_sum.ascent + fm_sum.descent)/2; 

			//中间数字
			Paint foreground_numbers = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_numbers.setColor(textColor);
			foreground_numbers.setStyle(Style.FILL);
			foreground_numbers.setTextSize(width * 0.6f);
			foreground_numbers.setTextAlign(Paint.Align.CENTER);
			FontMetrics fm_numbers = foreground_numbers.getFontMetrics(); 
			float x_numbers = width/2;
			float y_numbers = height/2 - (fm_numbers.ascent + fm_numbers.descent)/2; 
			
            //尾数
			Paint foreground_tail = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_tail.setColor(textColor);
			foreground_tail.setStyle(Style.FILL);
			foreground_tail.setTextSize(width * (x_end - x_5 )* 0.6f);
			foreground_tail.setTextAlign(Paint.Align.CENTER);
			FontMetrics fm_tail = foreground_tail.getFontMetrics(); 
			float x_tail = width * (x_end - x_5 )/2;
			float y_tail = height/2 - (fm_tail.ascent + fm_tail.descent)/2; 
			
			
			// Text x positions add x_start back, width * (x_k - x_s + x_start), while the column
			// lines above leave it out; change both together when moving columns.
			for (int i = 0; i < getList().size(); i ++) {
				Lotterynumbers _numbers = getList().get(i);
				//和值
				canvas.drawText(String.valueOf(_numbers.getExt2()), width * x_start + x_sum, i * height + y_sum, foreground_sum);

				//中奖号码薯条0-9
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(0)), width * (x_1 - x_s + x_start) + x_numbers, i * height + y_numbers, foreground_numbers);
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(1)), width * (x_2 - x_s + x_start) + x_numbers, i * height + y_numbers, foreground_numbers);
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(2)), width * (x_3 - x_s + x_start) + x_numbers, i * height + y_numbers, foreground_numbers);
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(3)), width * (x_4 - x_s + x_start) + x_numbers, i * height + y_numbers, foreground_numbers);
				//尾数
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(4)), width * (x_5 - x_s + x_start) + x_tail, i * height + y_tail, foreground_tail);   
				
				//入轨线颜色
				if((LotteryConstant.getLottery_Type() == 1 && Integer.valueOf(_numbers.getExt()) % 4 == 0) 
						|| (LotteryConstant.getLottery_Type() == 2 && Integer.valueOf(_numbers.getExt()) % 4 == 1)){
					// Data-row separators use the same ext % 4 test and red or gray colours as in
					// drawLotteryList.
					selected.setColor(getResources().getColor(R.color.tugui_slit_red));
					selected.setStrokeWidth(boundaryLineHeight);
				}else{
					selected.setColor(getResources().getColor(R.color.tugui_slit_gray));
					selected.setStrokeWidth(splitLineHeight);
				}
				canvas.drawLine(0, (i + 1) * height, getWidth(), (i + 1) * height,selected );//期号下方分割线
			}
			
			String currentserial = generalserial ? getList().get(getList().size() - 1).getSerial()
					: getList().get(getList().size() - 1).getExt();
			// As in drawLotteryList, the two projected separators count from the last entry's ext
			// plus one.
			int nextLocalSerial = Integer.valueOf( getList().get(getList().size() - 1).getExt() ) + 1;
			//巩固二期连线条
			if((LotteryConstant.getLottery_Type() == 1 && nextLocalSerial % 4 == 0) ||
					(LotteryConstant.getLottery_Type() == 2 && nextLocalSerial % 4 == 1)){
				selected.setColor(color_splitline4);
				selected.setStrokeWidth(boundaryLineHeight);
			}else{
				selected.setColor(color_splitline);
				selected.setStrokeWidth(splitLineHeight);
			}
			// Line under the first projected row; there is no label in this layout.
			canvas.drawLine(0, height * (getList().size() + 1) , getWidth(), (getList().size() + 1) * height,selected );//期号下方分割线
			if((LotteryConstant.getLottery_Type() == 1 && (nextLocalSerial + 1)  % 4 == 0) ||
					(LotteryConstant.getLottery_Type() == 2 && (nextLocalSerial + 1)  % 4 == 1)){
				selected.setColor(color_splitline4);
				selected.setStrokeWidth(boundaryLineHeight);
			}else{
				selected.setColor(color_splitline);
				selected.setStrokeWidth(splitLineHeight);
			}
			// Line under the second projected row, chosen from nextLocalSerial + 1.
			canvas.drawLine(0, height * (getList().size() + 2) , getWidth(), (getList().size() + 2) * height,selected );//期号下方分割线
		}
	}
	
	/**
	 * Draws serial, sum and four digit columns up to x_5, leaves a gap x_1 - x_s wide, then
	 * repeats elements 0 to 3 in a second block; element 4 is not drawn. With x_s = 1 and x_1 =
	 * 1.8 the second block's cells start at 6.6, 7.6, 8.6 and 9.6 and end at 10.6 units, which is
	 * the double-mode divisor in setShowSingleMode.
	 */
	@Override
	void drawDoubleLotteryList(Canvas canvas) {
		if(getList() != null && getList().size() > 0){
            Rect rect = new Rect();
            Paint selected = new Paint();
            
            int boundaryLineHeight = LingLingApplication.instance().getmSettings().getInt("splitlineheight", 2);
            int splitLineHeight = 1;
            
            selected.setStrokeWidth(splitLineHeight);

            int _color = Color.BLACK; 
			int[] colors  = {color_bg2,color_bg1};//间隔颜色
			for (int i = 0; i < getList().size() + 4; i ++) {
				if(normaltheme){ _color = colors[i % 2]; }
				selected.setColor(_color);
				rect.set(0, (int) (height * i), getWidth(), (int) (height * i + height));
				canvas.drawRect(rect, selected);
			}
            //外框
            selected.setColor(color_outline);
			// The first block's frame stops at x_5, so that block has no right edge of its own
			// beyond the x_5 line drawn below.
			canvas.drawLine(width * x_start, 0, width * x_5, 0, selected);
			canvas.drawLine(width * x_start, getListHeight(), width * x_5, getListHeight(), selected);
			canvas.drawLine(width * x_start, 0, width * x_start, getListHeight(), selected);
			//盛号双色线中间分界线
			selected.setColor(color_splitline4);
			canvas.drawLine( width * (x_5 + (x_1 - x_s)), 0, getWidth() - 1, 0, selected);
			canvas.drawLine(width * (x_5 + (x_1 - x_s)), getListHeight(), getWidth() - 1, getListHeight(), selected);
			//期号分开线
			canvas.drawLine(width * x_1, 0, width * x_1, getListHeight(), selected);
			//尾数分开线
			canvas.drawLine(width * x_5, 0, width * x_5, getListHeight(), selected);
			
			//盛号双色线前半段中间分界线
			canvas.drawLine(width * (x_5 + (x_1 - x_s)), 0, width * (x_5 + (x_1 - x_s)), getListHeight(), selected);
			//尾数分开线
			canvas.drawLine(width * (x_5 + (x_5 - x_s)), 0, width * (x_5 + (x_5 - x_s)) - 1, getListHeight(), selected);
			
			//选号分开线
            selected.setColor(color_splitline);
            // Thin inner digit lines of the first block.
            canvas.drawLine(width * x_s, 0, width * x_s, getListHeight(), selected);
            canvas.drawLine(width * x_2, 0, width * x_2, getListHeight(), selected);
            canvas.drawLine(width * x_3, 0, width * x_3, getListHeight(), selected);
            canvas.drawLine(width * x_4, 0, width * x_4, getListHeight(), selected);
            
            //盛号双色线后半段期号下的线
            canvas.drawLine(width * (x_5 + (x_2 - x_s)), 0, width * (x_5 + (x_2 - x_s)), getListHeight(), selected);
            // The second block's inner lines sit as far past x_5 + (x_1 - x_s) as x_2 to x_4 sit
            // past x_1.
            canvas.drawLine(width * (x_5 + (x_3 - x_s)), 0, width * (x_5 + (x_3 - x_s)), getListHeight(), selected);
            canvas.drawLine(width * (x_5 + (x_4 - x_s)), 0, width * (x_5 + (x_4 - x_s)), getListHeight(), selected);
            
            // Circles again go between the grid lines and the text.
            drawTheBaseCircle(canvas);
            
            //期号
			Paint foreground_serial = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_serial.setColor(color_serial);
			foreground_serial.setStyle(Style.FILL);
			foreground_serial.setTextSize(width * 0.9f * 0.3f);
			foreground_serial.setTextAlign(Paint.Align.CENTER);
			FontMetrics fm = foreground_serial.getFontMetrics(); 
			// Serial and sum positions match drawLotteryList; this layout has no tail paint
			// because element 4 is never drawn.
			float x_serial = width * (x_s - x_start)/2;
			float y_serial = height/2 - (fm.ascent + fm.descent)/2; 
			
			//中间数字薯条0-9
			int textColor = normaltheme ? color_numbers : Color.WHITE;
			Paint foreground_sum = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_sum.setColor(textColor);
			foreground_sum.setStyle(Style.FILL);
			foreground_sum.setTextSize(width * 0.9f * 0.4f);
			foreground_sum.setTextAlign(Paint.Align.CENTER);
			FontMetrics fm_sum = foreground_sum.getFontMetrics(); 
			float x_sum = width * (x_1 - x_s)/2;
			float y_sum = height/2 - (fm_sum.ascent + fm_sum.descent)/2; 

			//中间数字
			Paint foreground_numbers = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_numbers.setColor(textColor);
			foreground_numbers.setStyle(Style.FILL);
			foreground_numbers.setTextSize(width * 0.6f);
			foreground_numbers.setTextAlign(Paint.Align.CENTER);
			FontMetrics fm_numbers = foreground_numbers.getFontMetrics(); 
			float x_numbers = width/2;
			float y_numbers = height/2 - (fm_numbers.ascent + fm_numbers.descent)/2; 
			
			// Each row draws its serial, sum, four digits and then the same four digits again in
			// the second block.
			for (int i = 0; i < getList().size(); i ++) {
				Lotterynumbers _numbers = getList().get(i);
				//期号
				if(generalserial){
					canvas.drawText(_numbers.getSerial(), width * x_start + x_serial, i * height + y_serial, foreground_serial);
				}else{
					canvas.drawText(_numbers.getExt(), width * x_start + x_serial, i * height + y_serial, foreground_serial);
				}
				//和值
				canvas.drawText(String.valueOf(_numbers.getExt2()), width * x_s + x_sum, i * height + y_sum, foreground_sum);

				//中奖号码薯条0-9
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(0)), width * x_1 + x_numbers, i * height + y_numbers, foreground_numbers);
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(1)), width * x_2 + x_numbers, i * height + y_numbers, foreground_numbers);
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(2)), width * x_3 + x_numbers, i * height + y_numbers, foreground_numbers);
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(3)), width * x_4 + x_numbers, i * height + y_numbers, foreground_numbers);
				
				//盛号之后的尾数
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(0)), width * (x_5 + (x_1 - x_s)) + x_numbers, i * height + y_numbers, foreground_numbers);
				// Second-block copies of elements 1 to 3, one cell apart, following the element 0
				// copy just above.
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(1)), width * (x_5 + (x_2 - x_s)) + x_numbers, i * height + y_numbers, foreground_numbers);
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(2)), width * (x_5 + (x_3 - x_s)) + x_numbers, i * height + y_numbers, foreground_numbers);
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(3)), width * (x_5 + (x_4 - x_s)) + x_numbers, i * height + y_numbers, foreground_numbers);
				
				//入轨线颜色
				if((LotteryConstant.getLottery_Type() == 1 && Integer.valueOf(_numbers.getExt()) % 4 == 0) 
						|| (LotteryConstant.getLottery_Type() == 2 && Integer.valueOf(_numbers.getExt()) % 4 == 1)){
					// Data-row separators here use color_splitline4 and color_splitline, not the
					// red and gray resources of the single layouts.
					selected.setColor(color_splitline4);
					selected.setStrokeWidth(boundaryLineHeight);
				}else{
					selected.setColor(color_splitline);
					selected.setStrokeWidth(splitLineHeight);
				}
				// Each separator is drawn in two pieces that skip the gap between x_5 and the
				// second block.
				canvas.drawLine(0, (i + 1) * height, x_5 * width, (i + 1) * height,selected );//期号下方分割线
				canvas.drawLine(width * (x_5 + (x_1 - x_s)), height * (i + 1), getWidth(), height * (i + 1),selected );//期号下方分割线
			}
			
			String currentserial = generalserial ? getList().get(getList().size() - 1).getSerial()
					: getList().get(getList().size() - 1).getExt();
			// next_serial comes from the label source and nextLocalSerial from ext, as in
			// drawLotteryList.
			int next_serial = Integer.valueOf(currentserial) + 1;
			int nextLocalSerial = Integer.valueOf( getList().get(getList().size() - 1).getExt() ) + 1;

			//前半段
			canvas.drawText(String.valueOf(next_serial), width * x_start + x_serial, getList().size() * height + y_serial, foreground_serial);
			// The label for next_serial sits just above this test; the chosen stroke applies to
			// both pieces of the line under that row.
			if((LotteryConstant.getLottery_Type() == 1 && nextLocalSerial % 4 == 0) ||
					(LotteryConstant.getLottery_Type() == 2 && nextLocalSerial % 4 == 1)){
				selected.setColor(color_splitline4);
				selected.setStrokeWidth(boundaryLineHeight);
			}else{
				selected.setColor(color_splitline);
				selected.setStrokeWidth(splitLineHeight);
			}
			canvas.drawLine(0, height * (getList().size() + 1) , width * x_5, (getList().size() + 1) * height,selected );//期号下方分割线
			canvas.drawLine(width * (x_5 + (x_1 - x_s)), height * (getList().size() + 1) , getWidth(), (getList().size() + 1) * height,selected );//期号下方分割线
			
			// Second projected label; its separator follows from nextLocalSerial + 1.
			canvas.drawText(String.valueOf(next_serial + 1), width * x_start + x_serial, (getList().size() + 1) * height + y_serial, foreground_serial);
			if((LotteryConstant.getLottery_Type() == 1 && (nextLocalSerial + 1)  % 4 == 0) ||
					(LotteryConstant.getLottery_Type() == 2 && (nextLocalSerial + 1)  % 4 == 1)){
				selected.setColor(color_splitline4);
				selected.setStrokeWidth(boundaryLineHeight);
			}else{
				selected.setColor(color_splitline);
				selected.setStrokeWidth(splitLineHeight);
			}
			canvas.drawLine(0, height * (getList().size() + 2) , width * x_5, (getList().size() + 2) * height,selected );//期号下方分割线
			canvas.drawLine(width * (x_5 + (x_1 - x_s)), height * (getList().size() + 2) , getWidth(), (getList().size() + 2) * height,selected );//期号下方分割线
			
			// The third projected label gets no separator of its own.
			canvas.drawText(String.valueOf(next_serial + 2), width * x_start + x_serial, (getList().size() + 2) * height + y_serial, foreground_serial);
		}
	}
	
	/**
	 * Double layout without the serial column: every x from drawDoubleLotteryList is moved left by
	 * x_s, and no serial labels are drawn.
	 */
	@Override
	void drawDoubleNoSerialLotteryList(Canvas canvas) {
		if(getList() != null && getList().size() > 0){
            Rect rect = new Rect();
            Paint selected = new Paint();
            
            // Same stroke setting and stripe background as the other layouts.
            int boundaryLineHeight = LingLingApplication.instance().getmSettings().getInt("splitlineheight", 2);
            int splitLineHeight = 1;
            
            selected.setStrokeWidth(splitLineHeight);

            int _color = Color.BLACK; 
			int[] colors  = {color_bg2,color_bg1};//间隔颜色
			for (int i = 0; i < getList().size() + 4; i ++) {
				if(normaltheme){ _color = colors[i % 2]; }
				selected.setColor(_color);
				rect.set(0, (int) (height * i), getWidth(), (int) (height * i + height));
				canvas.drawRect(rect, selected);
			}
            //外框
            selected.setColor(color_outline);
			// The first block's frame runs from width * x_start to width * (x_5 - x_s).
			canvas.drawLine(width * x_start, 0, width * (x_5 - x_s), 0, selected);
			canvas.drawLine(width * x_start, getListHeight(), width * (x_5 - x_s), getListHeight(), selected);
			canvas.drawLine(width * x_start, 0, width * x_start, getListHeight(), selected);
			//盛号双色线中间分界线
			selected.setColor(color_splitline4);
			// The second block starts at x_5 + (x_1 - x_s) - x_s; with x_s = 1, x_1 = 1.8 and x_5
			// = 5.8 that is 5.6 units, and its right line at 2 * x_5 - 2 * x_s is 9.6.
			canvas.drawLine( width * (x_5 + (x_1 - x_s) - x_s), 0, getWidth() - 1, 0, selected);
			canvas.drawLine(width * (x_5 + (x_1 - x_s) - x_s), getListHeight(), getWidth() - 1, getListHeight(), selected);
			//期号分开线
			canvas.drawLine(width * (x_1 - x_s), 0, width * (x_1 - x_s), getListHeight(), selected);
			//尾数分开线
			canvas.drawLine(width * (x_5 - x_s), 0, width * (x_5 - x_s), getListHeight(), selected);
			
			//盛号双色线前半段中间分界线
			canvas.drawLine(width * (x_5 + (x_1 - x_s) - x_s), 0, width * (x_5 + (x_1 - x_s) - x_s), getListHeight(), selected);
			//尾数分开线
			canvas.drawLine(width * (x_5 + (x_5 - x_s) - x_s), 0, width * (x_5 + (x_5 - x_s) - x_s) - 1, getListHeight(), selected);
			
			//选号分开线
            selected.setColor(color_splitline);
            // Thin inner digit lines of the first block, shifted by x_s.
            canvas.drawLine(width * (x_2 - x_s), 0, width * (x_2 - x_s), getListHeight(), selected);
            canvas.drawLine(width * (x_3 - x_s), 0, width * (x_3 - x_s), getListHeight(), selected);
            canvas.drawLine(width * (x_4 - x_s), 0, width * (x_4 - x_s), getListHeight(), selected);
            
            //盛号双色线后半段期号下的线
            canvas.drawLine(width * (x_5 + (x_2 - x_s) - x_s), 0, width * (x_5 + (x_2 - x_s) - x_s), getListHeight(), selected);
            // The second block's inner lines use the same shift.
            canvas.drawLine(width * (x_5 + (x_3 - x_s) - x_s), 0, width * (x_5 + (x_3 - x_s) - x_s), getListHeight(), selected);
            canvas.drawLine(width * (x_5 + (x_4 - x_s) - x_s), 0, width * (x_5 + (x_4 - x_s) - x_s), getListHeight(), selected);
            
            drawTheBaseCircle(canvas);
            
			//中间数字薯条0-9
			int textColor = normaltheme ? color_numbers : Color.WHITE;
			Paint foreground_sum = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_sum.setColor(textColor);
			foreground_sum.setStyle(Style.FILL);
			foreground_sum.setTextSize(width * 0.9f * 0.4f);
			foreground_sum.setTextAlign(Paint.Align.CENTER);
			FontMetrics fm_sum = foreground_sum.getFontMetrics(); 
			float x_sum = width * (x_1 - x_s)/2;
			float y_sum = height/2 - (fm_sum.ascent + fm_sum.descent)/2; 

			//中间数字
			Paint foreground_numbers = new Paint(Paint.ANTI_ALIAS_FLAG);
			foreground_numbers.setColor(textColor);
			foreground_numbers.setStyle(Style.FILL);
			foreground_numbers.setTextSize(width * 0.6f);
			foreground_numbers.setTextAlign(Paint.Align.CENTER);
			FontMetrics fm_numbers = foreground_numbers.getFontMetrics(); 
			float x_numbers = width/2;
			float y_numbers = height/2 - (fm_numbers.ascent + fm_numbers.descent)/2; 
			// The sum is centred at x_sum, measured from 0 with no x_start added, so it sits in
			// the span from 0 to width * (x_1 - x_s).
			for (int i = 0; i < getList().size(); i ++) {
				Lotterynumbers _numbers = getList().get(i);
				//和值
				canvas.drawText(String.valueOf(_numbers.getExt2()), x_sum, i * height + y_sum, foreground_sum);

				//中奖号码薯条0-9
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(0)), width * (x_1 - x_s) + x_numbers, i * height + y_numbers, foreground_numbers);
				// Digits 1 to 3 of the first block, one cell apart after element 0.
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(1)), width * (x_2 - x_s) + x_numbers, i * height + y_numbers, foreground_numbers);
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(2)), width * (x_3 - x_s) + x_numbers, i * height + y_numbers, foreground_numbers);
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(3)), width * (x_4 - x_s) + x_numbers, i * height + y_numbers, foreground_numbers);
				
				//盛号之后的尾数
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(0)), width * (x_5 + (x_1 - x_s) - x_s) + x_numbers, i * height + y_numbers, foreground_numbers);
				// Second-block copies of elements 1 to 3.
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(1)), width * (x_5 + (x_2 - x_s) - x_s) + x_numbers, i * height + y_numbers, foreground_numbers);
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(2)), width * (x_5 + (x_3 - x_s) - x_s) + x_numbers, i * height + y_numbers, foreground_numbers);
				canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(3)), width * (x_5 + (x_4 - x_s) - x_s) + x_numbers, i * height + y_numbers, foreground_numbers);
				
				//入轨线颜色
				if((LotteryConstant.getLottery_Type() == 1 && Integer.valueOf(_numbers.getExt()) % 4 == 0) 
						|| (LotteryConstant.getLottery_Type() == 2 && Integer.valueOf(_numbers.getExt()) % 4 == 1)){
					// Same ext % 4 rule and colours as drawDoubleLotteryList.
					selected.setColor(color_splitline4);
					selected.setStrokeWidth(boundaryLineHeight);
				}else{
					selected.setColor(color_splitline);
					selected.setStrokeWidth(splitLineHeight);
				}
				// Two separator pieces per row, skipping the gap before the second block.
				canvas.drawLine(0, (i + 1) * height, width * (x_5 - x_s), (i + 1) * height,selected );//期号下方分割线
				canvas.drawLine(width * (x_5 + (x_1 - x_s) - x_s), height * (i + 1), getWidth(), height * (i + 1),selected );//期号下方分割线
			}
			
			String currentserial = generalserial ? getList().get(getList().size() - 1).getSerial()
					: getList().get(getList().size() - 1).getExt();
			// Only the ext-based counter is needed here since no labels are drawn.
			int nextLocalSerial = Integer.valueOf( getList().get(getList().size() - 1).getExt() ) + 1;

			//前半段
			if((LotteryConstant.getLottery_Type() == 1 && nextLocalSerial % 4 == 0) ||
					(LotteryConstant.getLottery_Type() == 2 && nextLocalSerial % 4 == 1)){
				// The stroke chosen here is used for both pieces of the line under the first
				// projected row.
				selected.setColor(color_splitline4);
				selected.setStrokeWidth(boundaryLineHeight);
			}else{
				selected.setColor(color_splitline);
				selected.setStrokeWidth(splitLineHeight);
			}
			// Each piece stops at the same block edges as the data-row separators.
			canvas.drawLine(0, height * (getList().size() + 1) , width * (x_5 - x_s), height * (getList().size() + 1),selected );//期号下方分割线
			canvas.drawLine(width * (x_5 + (x_1 - x_s) - x_s), height * (getList().size() + 1) , getWidth(), (getList().size() + 1) * height,selected );//期号下方分割线
			if((LotteryConstant.getLottery_Type() == 1 && (nextLocalSerial + 1)  % 4 == 0) ||
					(LotteryConstant.getLottery_Type() == 2 && (nextLocalSerial + 1)  % 4 == 1)){
				// The line under the second projected row follows from nextLocalSerial + 1.
				selected.setColor(color_splitline4);
				selected.setStrokeWidth(boundaryLineHeight);
			}else{
				selected.setColor(color_splitline);
				selected.setStrokeWidth(splitLineHeight);
			}
			canvas.drawLine(0, height * (getList().size() + 2) , width * (x_5 - x_s), height * (getList().size() + 2),selected );//期号下方分割线
			canvas.drawLine(width * (x_5 + (x_1 - x_s) - x_s), height * (getList().size() + 2) , getWidth(), (getList().size() + 2) * height,selected );//期号下方分割线

		}
	}
	
	/**
	 * 画底部圆形
	 * @param canvas
	 */
	@Override
	protected void drawTheBaseCircle(Canvas canvas){
		// Returns without drawing for a null or empty list, or when the "tuyabasecircle" setting
		// is off, which is its default.
		if(getList() != null && getList().size() > 0){
			boolean value = LingLingApplication.instance().getmSettings().getBoolean("tuyabasecircle", false);
			if(!value){ return; }
			
	        Paint paintCircle = new Paint();
	        paintCircle.setColor(Color.YELLOW);
	        // An alpha of 200 out of 255 lets the stripe colour show faintly through the yellow.
	        paintCircle.setAlpha(200);
	        paintCircle.setStyle(Style.FILL);
	        paintCircle.setStrokeWidth(2.0f);
	        
	        // The radius is a quarter cell plus 1 px, for example 26 px when width is 100; it is
	        // kept in the ROfBaseCircle field.
	        ROfBaseCircle = width/4 + 1;
	        
	        //双式
	        if(!mShowSingleMode){
				// Double mode adds four circles per row for size + 3 rows, placed from
				// getSecondXoffsetFordouble() plus offsets taken relative to x_1.
				for (int i = 0; i < getList().size() + 3; i ++) {
					float x = width/2;
					float y = height/2;
					
					// Centres sit at the middle of row i, half a cell past each column's left
					// edge.
					float offset = i * height + y;
					//千
					canvas.drawCircle(x + getSecondXoffsetFordouble() * width, offset, ROfBaseCircle, paintCircle);
					//百
					canvas.drawCircle(x + (getSecondXoffsetFordouble() + (x_2 - x_1)) * width, offset, ROfBaseCircle, paintCircle);
					//十
					canvas.drawCircle(x + (getSecondXoffsetFordouble() + (x_3 - x_1)) * width, offset, ROfBaseCircle, paintCircle);
					//个
					canvas.drawCircle(x + (getSecondXoffsetFordouble() + (x_4 - x_1)) * width, offset, ROfBaseCircle, paintCircle);
				}
	        }
	        
	        // Magic mode is read from the settings here, not from a field.
	        boolean fourmode = LingLingApplication.instance().getmSettings().getBoolean("tuya_magicmode", false);
			// First-block circles are drawn in every mode, placed from getXOffset() plus offsets
			// taken relative to x_s.
			for (int i = 0; i < getList().size() + 3; i ++) {
				float x = width/2;
				float y = height/2;
				
				float offset = i * height + y;
				//千
				canvas.drawCircle(x + (getXOffset() + (x_1 - x_s)) * width, offset, ROfBaseCircle, paintCircle);
				//百
				canvas.drawCircle(x + (getXOffset() + (x_2 - x_s)) * width, offset, ROfBaseCircle, paintCircle);
				//十
				canvas.drawCircle(x + (getXOffset() + (x_3 - x_s)) * width, offset, ROfBaseCircle, paintCircle);
				//个
				canvas.drawCircle(x + (getXOffset() + (x_4 - x_s)) * width, offset, ROfBaseCircle, paintCircle);
				//尾数
				if(mShowSingleMode && !fourmode){
					// The tail circle appears only in single mode with magic mode off.
					canvas.drawCircle(x + (getXOffset() + (x_5 - x_s)) * width, offset, ROfBaseCircle, paintCircle);
				}
			}
		}
	}
	
	/**
	 * Works out the view's total width in cell units from the settings alone. The local SHOWSERIAL
	 * hides the field of the same name, so "show_serial" is read again here instead of using the
	 * field.
	 */
	@Override
	public float getTotalFactorFromWidth(){
		boolean SHOWSERIAL = LingLingApplication.instance().getmSettings().getBoolean("show_serial", true);//是否显示期号
		boolean MagicMode = LingLingApplication.instance().getmSettings().getBoolean("tuya_magicmode", false);
		
		float baseFactor = 5.8f;
		if(!MagicMode){
			// Without magic mode the result is 6.8 with the serial column and 5.8 without it.
			return SHOWSERIAL ? baseFactor + 1 : baseFactor;
		}
		
		//魔术模式
		boolean ShowSigleMode = LingLingApplication.instance().getmSettings().getBoolean("tuya_singleshowmode", true);
		// Single show mode adds the tail factor, giving 6.6 or 5.6 with the default 0.8. Otherwise
		// double display adds 4 * 1.2, giving 10.6 or 9.6, which match setShowSingleMode's double
		// divisors when x_s = 1 and x_5 = 5.8.
		if(ShowSigleMode){
			float currentfactor = LingLingApplication.instance().getmSettings().getFloat("tailnumber_size_factor", 0.8f);
			return SHOWSERIAL ? baseFactor + 1 * currentfactor : baseFactor - 1 + 1 * currentfactor;
		}
		
		//双式显示
		return SHOWSERIAL ? (baseFactor + 4  * 1.2f) : (baseFactor - 1 + 4 * 1.2f);
	}
}
