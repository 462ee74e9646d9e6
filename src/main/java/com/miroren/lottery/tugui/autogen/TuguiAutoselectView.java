/*
 * Draws a lottery-number chart. Each row shows one draw's serial and its four digits, with up to
 * four digit patterns from Tugui objects laid over the rows. The row after the last draw gets a
 * predicted digit for each position, and a legend below it holds checkboxes that show or hide each
 * overlay. The host passes data in through setList, setTuguis, setCheckConfig and setNumConfig;
 * onSizeChanged derives the cell size that every drawing and hit-test step uses. onDraw paints the
 * grid, overlays, predictions and legend in that order, and the legend pass records the checkbox
 * positions that onTouchEvent later compares against.
 */
package com.miroren.lottery.tugui.autogen;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.tugui.Path;
import com.miroren.lottery.tugui.Tugui;
import com.miroren.zhushou.ui.R;

import java.util.List;

/**
 * Square cells of side width. The first column, 1.2 cells wide, holds the serial; the next four
 * columns, one cell each, hold the thousands, hundreds, tens and units digits.
 */
public class TuguiAutoselectView extends View{
	/**
	 * Draws, one per row in order. It must be set before the first draw, because onDraw and
	 * getListHeight read its size with no null check.
	 */
	protected List<Lotterynumbers> list;

	private float width, height;

	/**
	 * Per-position nudges so the four overlays do not sit exactly on top of each other. These
	 * starting values are replaced by width/8 in onSizeChanged.
	 */
	private float offset_qian_x = -8.0f, offset_qian_y = -8.0f;
	private float offset_bai_x = 8.0f, offset_bai_y = -8.0f;
	private float offset_shi_x = -8.0f, offset_shi_y = 8.0f;
	private float offset_ge_x = 8.0f, offset_ge_y = 8.0f;

	/**
	 * Pattern for each digit position; null means none was found, and the legend then prints a
	 * not-found message for that position.
	 */
	private Tugui mTuguiQian, mTuguiBai, mTuguiShi, mTuguiGe;
	
	/**
	 * Which positions the host asked to analyse (set through setCheckConfig).
	 */
	private boolean mCheckQian = false, mCheckBai = false, mCheckShi = false, mCheckGe = false;

	private int mColorQian = Color.RED;
	private int mColorBai = getResources().getColor(R.color.orange);
	private int mColorShi = Color.GREEN;
	private int mColorGe = Color.BLUE;

	/**
	 * Checkbox images, decoded once when the view is built; getResources already works in field
	 * initializers because the View constructor has run by then.
	 */
	Bitmap mBitmap_on = BitmapFactory.decodeResource(getResources(), R.drawable.btn_check_on);
	Bitmap mBitmap_off = BitmapFactory.decodeResource(getResources(), R.drawable.btn_check_off);

	/**
	 * User toggles flipped by tapping the legend checkboxes. A position is drawn only when both
	 * its check flag and its show flag are set.
	 */
	private boolean mShowQian = true, mShowBai = true, mShowShi = true, mShowGe = true;

	/**
	 * mPergroupnum is the number of rows in one pattern group, mSlitnum the rows skipped between
	 * groups, and mTuguiType the number of paths (1, 2 or 3) that shapes the prediction and
	 * legend.
	 */
	private int mPergroupnum = 4;
	private int mSlitnum = 0;
	private int mTuguiType = 2;
	/**
	 * Top edge of each legend checkbox, written by drawDecripse and read by onTouchEvent. Until
	 * the first draw they stay 0.
	 */
	private float mQianCheckY = 0, mBaiCheckY = 0, mShiCheckY = 0, mGeCheckY = 0;

	/**
	 * Press position, kept until ACTION_UP so a tap counts only if the press and the release land
	 * on the same target.
	 */
	private float mX_down = 0, mY_down = 0;

	private myclickListener mycListener;
	
	public TuguiAutoselectView(Context context) {
		super(context);
		setFocusable(true);
	}

	public List<Lotterynumbers> getList() {
		return list;
	}

	public void setList(List<Lotterynumbers> list) {
		this.list = list;
	}
	
	/**
	 * The view width is split into 5.2 cells, 1.2 for the serial plus four digit cells. For
	 * example, w = 520 gives width = 100, serial 0..120, and digit columns starting at 120, 220,
	 * 320 and 420. The view height is ignored, and rows are square.
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		width = w/5.2f;
		height = width;

		// Each position is shifted one eighth of a cell toward its own corner: thousands up-left,
		// hundreds up-right, tens down-left, units down-right.
		offset_qian_x = - width/8.0f;
		offset_qian_y = - width/8.0f;
		offset_bai_x = width/8.0f;
		offset_bai_y = - width/8.0f;
		offset_shi_x = - width/8.0f;
		offset_shi_y = width/8.0f;
		offset_ge_x = width/8.0f;
		offset_ge_y = width/8.0f;
		
		super.onSizeChanged(w, h, oldw, oldh);
	}
	@Override
	protected void onDraw(Canvas canvas) {		
		Rect rect = new Rect();
		Paint mPaint = new Paint();
		// Alternating stripes are painted for nine rows beyond the list, so the prediction row and
		// legend rows below it also have a background.
		for(int i = 0 ; i < getList().size() + 9 ; i ++){
			int _color;
			if(i % 2 == 0)
				_color = getResources().getColor(R.color.tugui_itemcolor1);
			else
				_color = getResources().getColor(R.color.tugui_itemcolor2);
			
			mPaint.setColor(_color);
			rect.set(0, (int)(i*width), getWidth(), (int)(i*width + width));
			canvas.drawRect(rect, mPaint);
		}

		// Red frame around the list plus the prediction row (getListHeight), and a red line
		// separating the serial column; the digit columns are split by gray lines.
		mPaint.setColor(getResources().getColor(R.color.tugui_slit_red));
		canvas.drawLine(0, 0, getWidth() - 1, 0, mPaint);
		canvas.drawLine(0, getListHeight(), getWidth() - 1, getListHeight(), mPaint);
		canvas.drawLine(0, 0, 0, getListHeight(), mPaint);
		canvas.drawLine(getWidth() - 1, 0, getWidth() - 1, getListHeight(), mPaint);
		
		canvas.drawLine(width*1.2f, 0, width*1.2f, getListHeight(), mPaint);
		
		mPaint.setColor(getResources().getColor(R.color.tugui_slit_gray));
		canvas.drawLine(width*2.2f, 0, width*2.2f, getListHeight(), mPaint);
		canvas.drawLine(width*3.2f, 0, width*3.2f, getListHeight(), mPaint);
		canvas.drawLine(width*4.2f, 0, width*4.2f, getListHeight(), mPaint);
		
		//draw serial.
		Paint foreground_serial = new Paint(Paint.ANTI_ALIAS_FLAG); 
		foreground_serial.setColor(getResources().getColor(R.color.tugui_text_red)); 
		foreground_serial.setStyle(Style.FILL); 
		// Text baseline is placed at half a row minus the midpoint of ascent and descent, which
		// centres the glyphs vertically in each cell. The scale factor is 1 because height equals
		// width.
		foreground_serial.setTextSize(height * 0.9f * 0.4f);
		foreground_serial.setTextScaleX(width/height);  
		foreground_serial.setTextAlign(Align.CENTER); 
		Paint.FontMetrics fm = foreground_serial.getFontMetrics();  
		float x_serial = width*1.2f/2;  
		float y_serial = height/2 - (fm.ascent + fm.descent)/2;  
		
		//draw numbers.
		Paint foreground_numbers = new Paint(Paint.ANTI_ALIAS_FLAG); 
		foreground_numbers.setColor(getResources().getColor(R.color.tugui_text_black)); 
		foreground_numbers.setStyle(Style.FILL); 
		foreground_numbers.setTextSize(height*0.75f);
		foreground_numbers.setTextScaleX(width/height);  
		foreground_numbers.setTextAlign(Align.CENTER); 
		Paint.FontMetrics fm_numbers = foreground_numbers.getFontMetrics();  
		float x_numbers = width/2;  
		float y_numbers = height/2 - (fm_numbers.ascent + fm_numbers.descent)/2;  
		
		for(int i = 0 ; i < getList().size() ; i ++){
			Lotterynumbers _numbers = getList().get(i);
			canvas.drawText(_numbers.getSerial(), x_serial, i*height + y_serial, foreground_serial);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(0)), x_numbers +width*1.2f, i*height + y_numbers, foreground_numbers);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(1)), x_numbers +width*2.2f, i*height + y_numbers, foreground_numbers);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(2)), x_numbers +width*3.2f, i*height + y_numbers, foreground_numbers);
			canvas.drawText(String.valueOf(_numbers.getElemetFromNumbers(3)), x_numbers +width*4.2f, i*height + y_numbers, foreground_numbers);
			// The line under a row turns red when the row's ext value mod 4 matches the current
			// lottery type (0 for type 1, 1 for type 2); otherwise it is gray. ext must parse as
			// an integer.
			if((TuguiAtuoBaseActivity.getTuiGui_Lottery_Type() == 1 && (Integer.valueOf(_numbers.getExt()).intValue() % 4) == 0) 
					|| (TuguiAtuoBaseActivity.getTuiGui_Lottery_Type() == 2 && Integer.valueOf(_numbers.getExt()).intValue() % 4 == 1)){
				mPaint.setColor(getResources().getColor(R.color.tugui_slit_red));
			}else
				mPaint.setColor(getResources().getColor(R.color.tugui_slit_gray));
			canvas.drawLine(0, (i+1)*height, getWidth(), (i+1)*height, mPaint);
		}
		
		// The next serial is the last serial plus one, printed in the prediction row. An empty
		// list or a non-numeric serial throws, which is caught here so the rest of the chart still
		// draws.
		try {
			int next_serial = Integer.valueOf(getList().get(getList().size()-1).getSerial()).intValue() + 1;
			canvas.drawText(String.valueOf(next_serial), x_serial, getList().size() * height + y_serial, foreground_serial);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Overlays and predictions are drawn after the grid so they sit on top of it; the legend
		// also runs on every draw to refresh the checkbox positions used by touch handling.
		drawTugui(canvas);
		drawTheForecastNumbers(canvas);
		drawDecripse(canvas);
		
	}
	
	private void drawTugui(Canvas canvas){
		if(mCheckQian && mTuguiQian != null && mShowQian)
			drawOneTugui(canvas, mTuguiQian, mColorQian, offset_qian_x, offset_qian_y);
		if(mCheckBai && mTuguiBai != null && mShowBai)
			drawOneTugui(canvas, mTuguiBai, mColorBai, offset_bai_x, offset_bai_y);
		if(mCheckShi && mTuguiShi != null && mShowShi)
			drawOneTugui(canvas, mTuguiShi, mColorShi, offset_shi_x, offset_shi_y);
		if(mCheckGe && mTuguiGe != null && mShowGe)
			drawOneTugui(canvas, mTuguiGe, mColorGe, offset_ge_x, offset_ge_y);		
	}
	
	/**
	 * Repeats the pattern for every group down the list, starting at row 0 and stepping
	 * mPergroupnum + mSlitnum rows each time. Path 0 nodes are drawn as circles joined by curves
	 * bowing downward, path 1 as triangles joined by upward curves, and path 2 as crosses joined
	 * by straight lines. A type-1 Tugui draws only path 0, type 2 draws paths 0 and 1, and any
	 * other type draws all three.
	 */
	private void drawOneTugui(Canvas canvas, Tugui pTugui, int pColor, float pOffsetx, float pOffsety){
		float x1 = 0, y1 = 0, x = 0, y = 0;
		Paint paintCircle = new Paint();
		paintCircle.setColor(pColor);
		paintCircle.setAlpha(200);
		paintCircle.setStyle(Paint.Style.STROKE);
		paintCircle.setStrokeWidth(2f);
		
		Paint paintLine = new Paint();
		paintLine.setColor(pColor);
		paintLine.setStrokeWidth(2f);
		paintLine.setAntiAlias(true);
		paintLine.setStyle(Paint.Style.STROKE);

		// The step of mPergroupnum + mSlitnum must be positive, or this loop never ends.
		for(int i = 0 ; i < getList().size() ;){
			Path firstPath = pTugui.getPath(0);
			for(int j = 0 ; j < firstPath.getPathList().size() ; j ++){
				int nodeNum = firstPath.getPathList().get(j);
				// Each node number encodes a cell in the group: nodeNum % 4 is the digit column
				// and nodeNum / 4 is the row within the group. For example, node 6 is column 2
				// (tens), one row below the group's first row i, and its centre is then shifted by
				// the position offset.
				x = width*1.2f + (nodeNum % 4) * width + width/2 + pOffsetx;
				y = (nodeNum / 4 + i + 0.5f) * height + pOffsety;
				canvas.drawCircle(x, y, width/10f + 1, paintCircle);
				// A segment is drawn only from the second node of a path onward, joining it to the
				// previous node stored in x1, y1.
				if(j > 0){
					PointF mPoint1 = new PointF(x1, y1);
					PointF mPoint2 = new PointF(x, y);  
					android.graphics.Path myPath1 = new android.graphics.Path();
					myPath1 = drawCurve(mPoint1, mPoint2);
					canvas.drawPath(myPath1, paintLine);

				}
				x1 = x;
				y1 = y;
			}
			
			if(pTugui.getType() != 1){
				Path secondPath = pTugui.getPath(1);
				for(int j = 0 ; j < secondPath.getPathList().size() ; j ++){
					int nodeNum = secondPath.getPathList().get(j);
					x = width*1.2f + (nodeNum % 4) * width + width/2 + pOffsetx;
					y = (nodeNum / 4 + i + 0.5f) * height + pOffsety;
					android.graphics.Path myPath1 = new android.graphics.Path();
					myPath1 = drawTriangle(x,y);
					canvas.drawPath(myPath1, paintCircle);
					if(j > 0){
						PointF mPoint1 = new PointF(x1, y1);
						PointF mPoint2 = new PointF(x, y);  
						android.graphics.Path myPath2 = new android.graphics.Path();
						myPath2 = drawCurve2(mPoint1, mPoint2);
						canvas.drawPath(myPath2, paintLine);
					}
					x1 = x;
					y1 = y;
				}
				
				if(pTugui.getType() != 2){
					Path thirdPath = pTugui.getPath(2);
					for(int j = 0 ; j < thirdPath.getPathList().size() ; j ++){
						int nodeNum = thirdPath.getPathList().get(j);
						x = width*1.2f + (nodeNum % 4) * width + width/2 + pOffsetx;
						y = (nodeNum / 4 + i + 0.5f) * height + pOffsety;
						android.graphics.Path myPath1 = new android.graphics.Path();
						myPath1 = drawCrossLine(x,y);
						canvas.drawPath(myPath1, paintCircle);
						if(j > 0){
							canvas.drawLine(x1, y1, x, y, paintLine);
						}
						x1 = x;
						y1 = y;
					}
				}
				
			}
			// With mPergroupnum = 4 and mSlitnum = 1, groups start at rows 0, 5, 10, and so on; a
			// group near the bottom may extend past the list and into the prediction row.
			i += mPergroupnum + mSlitnum;
		}
	}
	
	/**
	 * Prints one predicted digit per shown position in the row just below the list, in that
	 * position's digit column. A position that is checked but has no Tugui gets a "×" instead.
	 */
	private void drawTheForecastNumbers(Canvas canvas){
		Paint foreground = new Paint(Paint.ANTI_ALIAS_FLAG); 
		foreground.setColor(Color.RED); 
		foreground.setStyle(Style.FILL); 
		foreground.setTextSize(height*0.75f);
		foreground.setTextScaleX(width/height);  
		foreground.setTextAlign(Align.CENTER); 
		Paint.FontMetrics fm = foreground.getFontMetrics();  
		float x_fore = width/2;  
		float y_fore = height/2 - (fm.ascent + fm.descent)/2;  

		float x = x_fore + width*1.2f;
		float y = list.size()*height + y_fore;
		
		if(mCheckQian && mShowQian){
			if(this.mTuguiQian != null){
				int value = generateTheNumberFromTugui(mTuguiQian);
				canvas.drawText(String.valueOf(value), x, y, foreground);
			}else
				canvas.drawText("×", x, y, foreground);
		}
		if(mCheckBai && mShowBai){
			if(this.mTuguiBai != null){
				int value = generateTheNumberFromTugui(mTuguiBai);
				canvas.drawText(String.valueOf(value), x + width, y, foreground);
			}else
				canvas.drawText("×", x + width, y, foreground);
		}
		if(mCheckShi && mShowShi){
			if(this.mTuguiShi != null){
				int value = generateTheNumberFromTugui(mTuguiShi);
				canvas.drawText(String.valueOf(value), x + width*2, y, foreground);
			}else
				canvas.drawText("×", x + width*2, y, foreground);
		}
		if(mCheckGe && mShowGe){
			if(this.mTuguiGe != null){
				int value = generateTheNumberFromTugui(mTuguiGe);
				canvas.drawText(String.valueOf(value), x + width*3, y, foreground);
			}else
				canvas.drawText("×", x + width*3, y, foreground);
		}
	}
	
	/**
	 * Type 1 compares path 0 with itself in two places; types 2 and 3 compare path 1 with path 0
	 * in the trailing group.
	 */
	private int generateTheNumberFromTugui(Tugui pTugui){
		if(mTuguiType == 1)
			return generateTheNumberFromTuguiForoneline(pTugui);
		else
			return generateTheNumberFromTuguiForTwoline(pTugui);
	}
	
	/**
	 * The reference sum is path 0 read in the first group (rows taken directly from node / 4). The
	 * same path is then laid over the trailing group, whose last row is the empty prediction row.
	 * Nodes that fall in the prediction row are skipped. The result is the digit that, added to
	 * the partial sum, gives the same last digit as the reference.
	 */
	private int generateTheNumberFromTuguiForoneline(Tugui pTugui){
		// The trailing group starts mPergroupnum - 1 rows before the end, so its final row is the
		// prediction row. For example, with 20 draws and groups of 4, rows 17, 18 and 19 exist and
		// row 20 is predicted.
		int startIndex = list.size() - (mPergroupnum - 1);
		int sum = 0;
		for(int i = 0 ; i < pTugui.getPath(0).getPathList().size() ; i ++){
			int value = pTugui.getPath(0).getPathList().get(i);
			int y = value / 4;
			int x = value %4;
			Lotterynumbers _Numbers = getList().get(y);
			sum += _Numbers.getElemetFromNumbers(x);
		}
		sum %= 10;
			
		int sum_path0 = 0;		
		//calculate the line, first above the predict line.
		for(int i = 0 ; i < pTugui.getPath(0).getPathList().size() ; i ++){
			int value = pTugui.getPath(0).getPathList().get(i);
			int y = value / 4 + startIndex;
			int x = value %4;
			if(y < list.size()){
				Lotterynumbers _Numbers = getList().get(y);				
				sum_path0 += _Numbers.getElemetFromNumbers(x);
			}
			
		}
		
		sum_path0 %= 10;
		
		// This is (sum - sum_path0) mod 10 without a negative intermediate. For example, sum 3 and
		// partial 7 give (3 + 10 - 7) % 10 = 6, and 6 + 7 = 13 ends in 3 like the reference.
		if(sum_path0 <= sum)		
			return sum - sum_path0;
		else
			return (sum + 10 - sum_path0)%10;
	}
	
	/**
	 * Both paths are read in the trailing group. Every node of path 1 is fetched with no bounds
	 * test, so path 1 must lie entirely in rows that exist. Path 0 may reach into the prediction
	 * row, and the returned digit fills that gap so that both paths' sums end in the same digit.
	 */
	private int generateTheNumberFromTuguiForTwoline(Tugui pTugui){
		int startIndex = list.size() - (mPergroupnum - 1);
		int sum = 0;		
		
		for(int i = 0 ; i < pTugui.getPath(1).getPathList().size() ; i ++){
			int value = pTugui.getPath(1).getPathList().get(i);
			int y = value / 4 + startIndex;
			int x = value %4;
			Lotterynumbers _Numbers = getList().get(y);
			sum += _Numbers.getElemetFromNumbers(x);
		}
		sum %= 10;
		
		int sum_path0 = 0;		
		//calculate the line, first above the predict line.
		for(int i = 0 ; i < pTugui.getPath(0).getPathList().size() ; i ++){
			int value = pTugui.getPath(0).getPathList().get(i);
			int y = value / 4 + startIndex;
			int x = value %4;
			if(y < list.size()){
				Lotterynumbers _Numbers = getList().get(y);				
				sum_path0 += _Numbers.getElemetFromNumbers(x);
			}
			
		}
		
		sum_path0 %= 10;
		
		if(sum_path0 <= sum)		
			return sum - sum_path0;
		else
			return (sum + 10 - sum_path0)%10;

	}
	
	/**
	 * Draws the legend below getListHeight. It prints the rule text, one marker line per path used
	 * by mTuguiType, then one row per checked position with a checkbox, a colour sample and a
	 * label. It also stores each checkbox's top edge for onTouchEvent.
	 */
	public void drawDecripse(Canvas canvas){
		Paint paintCircle = new Paint();
		paintCircle.setColor(Color.MAGENTA);
		paintCircle.setAlpha(200);
		paintCircle.setStyle(Paint.Style.STROKE);
		paintCircle.setStrokeWidth(2f);
		
		Paint paintLine = new Paint();
		paintLine.setColor(Color.MAGENTA);
		paintLine.setStrokeWidth(2f);
		paintLine.setAntiAlias(true);
		paintLine.setStyle(Paint.Style.STROKE);

		Paint foreground = new Paint(Paint.ANTI_ALIAS_FLAG); 
		foreground.setColor(getResources().getColor(R.color.tugui_text_black)); 
		foreground.setStyle(Style.FILL); 
		foreground.setTextSize(height*0.35f);
		foreground.setTextScaleX(width/height);  
		foreground.setTextAlign(Align.LEFT); 
		Paint.FontMetrics fm = foreground.getFontMetrics();  
		float x_fore = width/2;  
		float y_fore = height/2 - (fm.ascent + fm.descent)/2;  
		float y = getListHeight();
		// offset_n counts legend rows past the first two, so row k sits at (offset_n + 2) *
		// height. Type 1 starts at -1 because it lacks the path-1 line, and type 3 adds 1 for the
		// path-2 line. With type 2, the first checked position lands at offset 1, three rows down.
		int offset_n = 0;
		float x = width*0.5f;
		if(mTuguiType == 1){
			canvas.drawText("同色线上数字和的尾数相等", x-width*0.3f, y + y_fore, foreground);
			offset_n --;
		}else
			canvas.drawText("同组同色线上数字和的尾数相等", x-width*0.3f, y + y_fore, foreground);
		
		// The sample circle has a fixed 5 px radius, unlike the cell-scaled circles in the chart.
		canvas.drawCircle(x, y + height * 1.5f, 5, paintCircle);
		canvas.drawText(":第一条线上的数字", x + x_fore, y + height + y_fore, foreground);
		if(mTuguiType != 1){
			android.graphics.Path mypPath = drawTriangle(x, y + height*2.0f + height*0.5f);
			canvas.drawPath(mypPath, paintLine);
			canvas.drawText(":第二条线上的数字", x + x_fore, y + height*2.0f + y_fore, foreground);
			if(mTuguiType == 3){
				android.graphics.Path mypPath2 = drawCrossLine(x, y + height*3.0f + height*0.5f);
				canvas.drawPath(mypPath2, paintLine);
				canvas.drawText(":第三条线上的数字", x + x_fore, y + height*3.0f + y_fore, foreground);
				offset_n ++;
			}
		}
		
		// offset_n is advanced even when no Tugui was found, so the not-found message takes that
		// position's row and later rows keep their spacing.
		if(mCheckQian){
			offset_n ++;
			if(mTuguiQian == null)
				canvas.drawText("千位没有找到图规", x, y + (offset_n+2)*height + y_fore, foreground);
			else{
				// The checkbox is centred vertically in its legend row, and that top edge is saved
				// for the hit test.
				mQianCheckY = y + (offset_n+2)*height + (height - mBitmap_on.getHeight())/2;
				
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				if(mShowQian)
					canvas.drawBitmap(mBitmap_on, x, y + (offset_n+2)*height + (height - mBitmap_on.getHeight())/2, paint);
				else
					canvas.drawBitmap(mBitmap_off, x, y + (offset_n+2)*height + (height - mBitmap_off.getHeight())/2, paint);
				
				paintLine.setColor(mColorQian);
				canvas.drawLine(x+width, y + (offset_n + 2.5f)*height, x+width*2, y + (offset_n + 2.5f)*height, paintLine);
				canvas.drawText(":千位线", x + x_fore + width*2, y + (offset_n+2)*height + y_fore, foreground);
			}
		}
		if(mCheckBai){
			offset_n ++;
			if(mTuguiBai == null)
				canvas.drawText("百位没有找到图规", x, y + (offset_n+2)*height + y_fore, foreground);
			else{
				mBaiCheckY = y + (offset_n+2)*height + (height - mBitmap_on.getHeight())/2;
				
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				if(mShowBai)
					canvas.drawBitmap(mBitmap_on, x, y + (offset_n+2)*height + (height - mBitmap_on.getHeight())/2, paint);
				else
					canvas.drawBitmap(mBitmap_off, x, y + (offset_n+2)*height + (height - mBitmap_off.getHeight())/2, paint);
							
				paintLine.setColor(mColorBai);
				canvas.drawLine(x+width, y + (offset_n + 2.5f)*height, x+width*2, y + (offset_n + 2.5f)*height, paintLine);
				canvas.drawText(":百位线", x + x_fore + width*2, y + (offset_n+2)*height + y_fore, foreground);			
			}
		}
		if(mCheckShi){
			offset_n ++;
			if(mTuguiShi == null)
				canvas.drawText("十位没有找到图规", x, y + (offset_n+2)*height + y_fore, foreground);
			else{
				mShiCheckY = y + (offset_n+2)*height + (height - mBitmap_on.getHeight())/2;
				
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				if(mShowShi)
					canvas.drawBitmap(mBitmap_on, x, y + (offset_n+2)*height + (height - mBitmap_on.getHeight())/2, paint);
				else
					canvas.drawBitmap(mBitmap_off, x, y + (offset_n+2)*height + (height - mBitmap_off.getHeight())/2, paint);
							
				paintLine.setColor(mColorShi);
				canvas.drawLine(x+width, y + (offset_n + 2.5f)*height, x+width*2, y + (offset_n + 2.5f)*height, paintLine);
				canvas.drawText(":十位线", x + x_fore + width*2, y + (offset_n+2)*height + y_fore, foreground);			
			}
		}
		if(mCheckGe){
			offset_n ++;
			if(mTuguiGe == null)
				canvas.drawText("个位没有找到图规", x, y + (offset_n+2)*height + y_fore, foreground);
			else{
				mGeCheckY = y + (offset_n+2)*height + (height - mBitmap_on.getHeight())/2;
				
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				if(mShowGe)
					canvas.drawBitmap(mBitmap_on, x, y + (offset_n+2)*height + (height - mBitmap_on.getHeight())/2, paint);
				else
					canvas.drawBitmap(mBitmap_off, x, y + (offset_n+2)*height + (height - mBitmap_off.getHeight())/2, paint);
									
				paintLine.setColor(mColorGe);
				canvas.drawLine(x+width, y + (offset_n + 2.5f)*height, x+width*2, y + (offset_n + 2.5f)*height, paintLine);
				canvas.drawText(":个位线", x + x_fore + width*2, y + (offset_n+2)*height + y_fore, foreground);			
			}
		}
		
	}	
	
	/**
	 * Always returns true so the view keeps receiving the gesture through ACTION_UP. On release,
	 * the legend checkboxes are checked first; otherwise a tap whose press and release are both
	 * inside the list and prediction area goes to the listener.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		try {

			float x = event.getX();
			float y = event.getY();
			
			if(event.getAction() == MotionEvent.ACTION_DOWN){
				mX_down = x;
				mY_down = y;
			}else if(event.getAction() == MotionEvent.ACTION_UP){
				// Checkbox hits are only tested between one and three cells from the left edge.
				float x_begin = width, x_end = width*3;
				// toggle a legend checkbox only when both press and release fall within its column
				if(!(mX_down < x_begin || mX_down > x_end || x < x_begin || x > x_end)){
					// A toggle needs the position to be checked, to have a Tugui, and to have both
					// press and release within the checkbox's recorded vertical band. The first
					// match redraws the view and ends handling.
					if(mCheckQian && mTuguiQian != null && mY_down >= mQianCheckY && mY_down <= mQianCheckY+mBitmap_off.getHeight() && y >= mQianCheckY && y <= mQianCheckY+mBitmap_off.getHeight()){
						mShowQian = mShowQian == false ? true : false;
						invalidate();
						return true;
					}
					if(mCheckBai && mTuguiBai != null && mY_down >= mBaiCheckY && mY_down <= mBaiCheckY+mBitmap_off.getHeight() && y >= mBaiCheckY && y <= mBaiCheckY+mBitmap_off.getHeight()){
						mShowBai = mShowBai == false ? true : false;
						invalidate();
						return true;
					}	
					if(mCheckShi && mTuguiShi != null && mY_down >= mShiCheckY && mY_down <= mShiCheckY+mBitmap_off.getHeight() && y >= mShiCheckY && y <= mShiCheckY+mBitmap_off.getHeight()){
						mShowShi = mShowShi == false ? true : false;
						invalidate();
						return true;
					}
					if(mCheckGe && mTuguiGe != null && mY_down >= mGeCheckY && mY_down <= mGeCheckY+mBitmap_off.getHeight() && y >= mGeCheckY && y <= mGeCheckY+mBitmap_off.getHeight()){
						mShowGe = mShowGe == false ? true : false;
						invalidate();
						return true;
					}	
				}
			
				// A press or release below the list area (on the legend) is consumed without
				// notifying the listener.
				if(mY_down > getListHeight() || y > getListHeight())
					return true;
				if(mycListener != null)
					mycListener.onclick();
			}
		
		} catch (IllegalArgumentException e) {
		}
		return true;
	}	
		
	/**
	 * Height of the list rows plus the single prediction row, using width because cells are
	 * square.
	 */
	float getListHeight(){
		return (getList().size() + 1)*width;
	}
	
	/**
	 * Any argument may be null; that position then shows "×" as its prediction and a not-found
	 * line in the legend.
	 */
	public void setTuguis(Tugui pTuguiQian, Tugui pTuguiBai, Tugui pTuguiShi, Tugui pTuguiGe){
		this.mTuguiQian = pTuguiQian;
		this.mTuguiBai = pTuguiBai;
		this.mTuguiShi = pTuguiShi;
		this.mTuguiGe = pTuguiGe;
	}
	
	public void setCheckConfig(boolean pCheckQian, boolean pCheckBai, boolean pCheckShi, boolean pCheckGe){
		this.mCheckQian = pCheckQian;
		this.mCheckBai = pCheckBai;
		this.mCheckShi = pCheckShi;
		this.mCheckGe = pCheckGe;
	}

	/**
	 * Takes effect on the next draw. pPergroupnum + pSlitnum must be above 0 for the group loop in
	 * drawOneTugui to advance.
	 */
	public void setNumConfig(int pPergroupnum, int pSlitnum, int pTuguiType){
		mPergroupnum = pPergroupnum;
		mSlitnum = pSlitnum;
		mTuguiType = pTuguiType;
	}
			
	/**
	 * Quadratic curve whose control point lies 0.8 cell below the midpoint; when both points share
	 * a column it also moves 0.8 cell left, so vertical links bow out instead of lying flat on the
	 * column.
	 */
	private android.graphics.Path drawCurve(PointF pPointa, PointF pPointb){
		android.graphics.Path myPath = new android.graphics.Path();
		float midx = (pPointa.x + pPointb.x)/2;
		float midy = (pPointa.y + pPointb.y)/2 + width * 0.8f;
		if(pPointa.x == pPointb.x)
			midx = (pPointa.x + pPointb.x)/2 - width*0.8f;
		myPath.moveTo(pPointa.x, pPointa.y);
		myPath.quadTo(midx, midy, pPointb.x, pPointb.y);
		return 	myPath;
	}
	
	/**
	 * Mirror of drawCurve: the control point lies above the midpoint, and to the right for
	 * vertical links, so path-1 links stay apart from path-0 links.
	 */
	private android.graphics.Path drawCurve2(PointF pPointa, PointF pPointb){
		android.graphics.Path myPath = new android.graphics.Path();
		float midx = (pPointa.x + pPointb.x)/2;
		float midy = (pPointa.y + pPointb.y)/2 - width * 0.8f;
		if(pPointa.x == pPointb.x)
			midx = (pPointa.x + pPointb.x)/2 + width*0.8f;
		myPath.moveTo(pPointa.x, pPointa.y);
		myPath.quadTo(midx, midy, pPointb.x, pPointb.y);
		return myPath;
	}
	
	/**
	 * Closed triangle with its apex a quarter cell above the centre and its base a quarter cell
	 * below.
	 */
	private android.graphics.Path drawTriangle(float x, float y){		
		android.graphics.Path myPath = new android.graphics.Path();
		PointF mPointa = new PointF(x, y - width/4);
		PointF mPointb = new PointF(x + width/4, y + width/4);
		PointF mPointc = new PointF(x - width/4, y + width/4);
		myPath.moveTo(mPointa.x, mPointa.y);
		myPath.lineTo(mPointb.x, mPointb.y);
		myPath.lineTo(mPointc.x, mPointc.y);
		myPath.close();
		return myPath;
	}
	
	/**
	 * Plus-shaped marker, half a cell across; it is drawn as two separate strokes because the
	 * second moveTo starts a new contour.
	 */
	private android.graphics.Path drawCrossLine(float x, float y){
		android.graphics.Path myPath = new android.graphics.Path();
		myPath.moveTo(x + width/4, y);
		myPath.lineTo(x - width/4, y);
		myPath.moveTo(x, y + width/4);
		myPath.lineTo(x, y - width/4);
		return myPath;
	}
		
	public myclickListener getMycListener() {
		return mycListener;
	}

	public void setMycListener(myclickListener mycListener) {
		this.mycListener = mycListener;
	}
	
	/**
	 * Callback fired when a tap lands in the list area rather than on a legend checkbox.
	 */
	public interface myclickListener{
		public void onclick();
	}
}
