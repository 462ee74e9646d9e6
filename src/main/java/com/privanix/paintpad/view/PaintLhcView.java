/*
 * Draws a lottery trend table on a canvas, one row per draw from getList(), with seven number
 * columns and the seventh column, marked as the special number, set apart by its own divider and
 * paint. setFactorFromWidth lays out a serial column 1.5 units wide followed by seven one-unit
 * columns, and width and height turn those units into pixels. drawLotteryList draws the table with
 * the serial column, and drawLotteryListnoserial shifts the seven columns left to leave it out.
 * Both draw stripes, grid lines and the optional marker circles first, then the text, then each
 * row's bottom line, and add rows below the data for the upcoming serials. The double-list
 * variants reuse the same drawing.
 */
package com.privanix.paintpad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Rect;

import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.zhushou.ui.LingLingApplication;

/**
 * 六合彩的走势图
 */
public class PaintLhcView extends PaintView {

	public PaintLhcView(Context context) {
		super(context);
		mMagicFourMode = false;
	}

	@Override
	public void setFactorFromWidth(float sumfactor,float tailfactor){
		
		// Column positions are in width units: x_s leaves 1.5 units after x_start for the serial
		// column, x_1 to x_7 start the seven number columns one unit apart, and x_end closes the
		// last one, so x_end - x_s is always 7; with x_start 0, x_1 = 1.5, x_7 = 7.5 and x_end =
		// 8.5.
		x_s = x_start+  1.5f;
		x_1 = x_s;
		x_2 = x_1 + 1;
		x_3 = x_2 + 1;
		x_4 = x_3 + 1;
		x_5 = x_4 + 1;
		x_6 = x_5 + 1;
		x_7 = x_6 + 1;
		x_end = x_7 + 1;		
		 
		// With serials shown, the whole span up to x_end must fit the view; otherwise only the
		// seven number columns must fit, so an 850 px view with x_start 0 gives 850/8.5 = 100 px
		// or 850/7 ≈ 121 px per unit.
		if(SHOWSERIAL){
			width = mViewWidth/x_end; 
		}else{
			width = mViewWidth/(x_end - x_s); 
		}
		
		
		// Row height is 1.2 times the unit width, so rows keep their shape when the width changes;
		// 100 px columns give 120 px rows.
		height = getHeihtFactorForLottery()*width;

	}
	
	@Override
	public void setShowSingleMode(boolean mode){
		// Recomputes the same unit width and row height as setFactorFromWidth from the current
		// SHOWSERIAL and mViewWidth, so the column positions set there must already exist.
		if(SHOWSERIAL){
			width = mViewWidth/x_end; 
		}else{
			width = mViewWidth/(x_end - x_s); 
		}
		
		height = getHeihtFactorForLottery()*width;
	}
	
    @Override
    void drawLotteryList(Canvas canvas) {
    	// A missing or empty list draws nothing, which also keeps the later reads of the last
    	// element from failing.
    	if(getList()==null||getList().size()<=0)
    		return;
  	  
        Rect r = new Rect();
		Paint p = new Paint();
		int splitlineheight = 2;
		// Stroke width for the thicker row-bottom line is read from the app settings on every
		// draw, with 2 px as the default.
		splitlineheight = LingLingApplication.instance().getmSettings().getInt("splitlineheight", 2);
		p.setStrokeWidth(1);

		int color ;
		final int  COLOR[] = {color_bg2,color_bg1};  
        // Stripes cover every data row plus four more, so the upcoming-serial rows and one spare
        // row get a background; even rows use color_bg2 and odd rows use color_bg1, or all rows
        // are black outside the normal theme.
        for (int i = 0; i < getList().size()+4; i++) {
        	if(normaltheme){
            	color = COLOR[i % 2];
            	
    		}else {
    			color = Color.BLACK;
    		}
        	p.setColor(color);
            r.set(0, (int)(i * height), getWidth(), (int)(i * height + height));
			canvas.drawRect(r, p);
		}
		
		p.setColor(color_outline);
		canvas.drawLine(width*x_start, 0, getWidth()-1, 0, p); // 顶部横线
		canvas.drawLine(width*x_start, getListHeight(), getWidth()-1, getListHeight(), p); // 底部横线
		canvas.drawLine(width*x_start , 0,  width*x_start , getListHeight(), p); // 左侧竖线
		canvas.drawLine(getWidth()-1 ,0, getWidth()-1 , getListHeight(), p); // 右侧竖线
		
		// Divider at the left edge of the first number column, drawn in the outline colour like
		// the frame, so the serial column stands apart from the numbers.
		canvas.drawLine(x_1*width ,0,  x_1*width , getListHeight(), p);
		canvas.drawLine(x_7*width ,0,  x_7*width , getListHeight(), p); // 特号分隔线
		
		p.setColor(color_splitline);
		
		canvas.drawLine(x_2*width ,0,  x_2*width , getListHeight(), p);
		canvas.drawLine(x_3*width ,0,  x_3*width , getListHeight(), p);
		canvas.drawLine(x_4*width ,0,  x_4*width , getListHeight(), p);
		canvas.drawLine(x_5*width ,0,  x_5*width , getListHeight(), p);
		canvas.drawLine(x_6*width ,0,  x_6*width , getListHeight(), p);
		
		// Marker circles are drawn after the grid and before any text, so the numbers land on top
		// of them.
		drawTheBaseCircle(canvas);
		//绘制新出现的期号,期号:
		Paint foreground = new Paint(Paint.ANTI_ALIAS_FLAG);
		foreground.setColor(color_serial);
		foreground.setStyle(Paint.Style.FILL);
		// Serial text is 0.27 of a unit and is centred at xs, the middle of the 1.5-unit serial
		// column (0.75 units past x_start); y centres the text on the row's middle because ascent
		// is negative.
		foreground.setTextSize(width*0.9f * 0.3f);
		foreground.setTextAlign(Align.CENTER);
		FontMetrics fm = foreground.getFontMetrics();
		float xs = (x_s - x_start)*width/2;
		float y = height/2 - (fm.ascent + fm.descent) / 2;
		
		int  textColor ;
		int  textColor_tail ;
		
		//处理特殊的多种色彩。

		if(normaltheme){
			textColor = color_numbers;
			textColor_tail = color_numbers_tail;
		}else{
			textColor = Color.WHITE;
			textColor_tail = Color.WHITE;
		}
		
		 
		
		//绘制出数字
        final Paint foreground_numbers = new Paint(Paint.ANTI_ALIAS_FLAG);
        foreground_numbers.setColor(textColor);
        foreground_numbers.setStyle(Paint.Style.FILL);
        foreground_numbers.setTextSize(width*0.45f);
        foreground_numbers.setTextAlign(Align.CENTER);
        
        
        final Paint foreground_numbers_animal = new Paint(Paint.ANTI_ALIAS_FLAG);
        foreground_numbers_animal.setColor(textColor);
        foreground_numbers_animal.setStyle(Paint.Style.FILL);
        foreground_numbers_animal.setTextSize(width*0.4f);
        foreground_numbers_animal.setTextAlign(Align.CENTER);
        
        FontMetrics fm_numbers = foreground_numbers.getFontMetrics();
		float x_numbers = width/2;
		// Each cell holds two lines: the number is centred at a quarter of the row height and its
		// ext part at three quarters; with height 120, ascent -42 and descent 11, y_numbers = 30 +
		// 15.5 = 45.5.
		float y_numbers = height/4 - (fm_numbers.ascent + fm_numbers.descent) / 2;
		float y_numbers_animal = 3*height/4 - (fm_numbers.ascent + fm_numbers.descent) / 2;
        
        //特号
		final Paint foreground_tail = new Paint(Paint.ANTI_ALIAS_FLAG);
		foreground_tail.setColor(textColor_tail);
		foreground_tail.setStyle(Paint.Style.FILL);
		foreground_tail.setTextSize(width*0.45f);
		foreground_tail.setTextAlign(Align.CENTER);
		
		final Paint foreground_tail_animal = new Paint(Paint.ANTI_ALIAS_FLAG);
		foreground_tail_animal.setColor(textColor_tail);
		foreground_tail_animal.setStyle(Paint.Style.FILL);
		foreground_tail_animal.setTextSize(width*0.4f);
		foreground_tail_animal.setTextAlign(Align.CENTER);
        
        FontMetrics fm_tail = foreground_tail.getFontMetrics();
		float x_tail = width/2 ;
		// These paints have the same text sizes as the plain-number paints, so the tail offsets
		// equal x_numbers and y_numbers, and only the colour of the seventh column differs.
		float y_tail = height/4 - (fm_tail.ascent + fm_tail.descent) / 2;
		
		float y_tail_animal = 3*height/4 - (fm_tail.ascent + fm_tail.descent) / 2;
		
        for (int i = 0; i < getList().size(); i++) {
        	Lotterynumbers _numbers = getList().get(i);
        	// ext is split on commas and plus signs and must give at least seven parts, and
        	// getNumbers must hold at least seven entries; fewer throws
        	// ArrayIndexOutOfBoundsException partway through the draw.
        	String [] animal = _numbers.getExt().split(",|\\+");
        	canvas.drawText(_numbers.getSerial(), x_start*width+xs, i*height+y, foreground);
        	canvas.drawText(_numbers.getNumbers()[0], x_1*width+x_numbers, i*height+y_numbers, foreground_numbers); 
        	canvas.drawText(_numbers.getNumbers()[1], x_2*width+x_numbers, i*height+y_numbers, foreground_numbers); 
        	canvas.drawText(_numbers.getNumbers()[2], x_3*width+x_numbers, i*height+y_numbers, foreground_numbers);        	
        	canvas.drawText(_numbers.getNumbers()[3], x_4*width+x_numbers, i*height+y_numbers, foreground_numbers);
        	canvas.drawText(_numbers.getNumbers()[4], x_5*width+x_tail, i*height+y_tail, foreground_numbers); 
        	canvas.drawText(_numbers.getNumbers()[5], x_6*width+x_tail, i*height+y_tail, foreground_numbers); 
        	canvas.drawText(_numbers.getNumbers()[6], x_7*width+x_tail, i*height+y_tail, foreground_tail);//tail 

        	canvas.drawText(animal[0], x_1*width+x_numbers, i*height+y_numbers_animal, foreground_numbers_animal); 
        	canvas.drawText(animal[1], x_2*width+x_numbers, i*height+y_numbers_animal, foreground_numbers_animal); 
        	canvas.drawText(animal[2], x_3*width+x_numbers, i*height+y_numbers_animal, foreground_numbers_animal);        	
        	canvas.drawText(animal[3], x_4*width+x_numbers, i*height+y_numbers_animal, foreground_numbers_animal);
        	canvas.drawText(animal[4], x_5*width+x_tail, i*height+y_tail_animal, foreground_numbers_animal); 
        	canvas.drawText(animal[5], x_6*width+x_tail, i*height+y_tail_animal, foreground_numbers_animal); 
        	canvas.drawText(animal[6], x_7*width+x_tail, i*height+y_tail_animal, foreground_tail_animal);//tail 
        	
        	//绘制该期的底边
        	if(Integer.valueOf(_numbers.getSerial())%4 == 1){
        		p.setColor(color_splitline4);
        		p.setStrokeWidth(splitlineheight);
        	}else{
        		p.setColor(color_splitline);
        		p.setStrokeWidth(1);
        	}
        	
        	// The bottom line of row i lies at (i+1)*height. A serial that leaves remainder 1 when
        	// divided by 4 gets color_splitline4 at splitlineheight, and any other serial gets a 1
        	// px color_splitline line, so serials 5 and 9 get thick lines and 6 to 8 get thin
        	// ones; the serial must parse as an integer.
        	canvas.drawLine(0, (i+1)*height, getWidth(), (i+1)*height, p);
        	
        	
		}
        
        
        String currentserial;
        
        if(generalserial)
        	currentserial = getList().get(getList().size()-1).getSerial();
        else
        	currentserial =getList().get(getList().size()-1).getSerial();
        
        // Upcoming serials are the last row's serial plus 1, 2 and 3, drawn in the three rows just
        // below the data; a last serial of 40 gives 41, 42 and 43.
        int next_serial = Integer.valueOf(currentserial)+1; 
        // 绘制即将出现的期号
        canvas.drawText(String.valueOf(next_serial), x_start*width+xs, (getList().size())*height+y, foreground);
        
        // The bottom lines of the first two upcoming rows follow the same mod-4 rule as the data
        // rows, applied to the computed serials; the third upcoming row gets no bottom line here.
        int next_serial_draw_line = Integer.valueOf(getList().get(getList().size()-1).getSerial())+1; 
    	if(next_serial_draw_line%4 == 1){
    		p.setColor(color_splitline4);
    		p.setStrokeWidth(splitlineheight);
    	}else{
    		p.setColor(color_splitline);
    		p.setStrokeWidth(1);
    	}
    	
    	canvas.drawLine(0, height*(getList().size()+1), getWidth(), (getList().size()+1)*height, p);
        
    	// 绘制第二个即将出现的期号
        canvas.drawText(String.valueOf(next_serial+1), x_start*width+xs, (getList().size()+1)*height+y, foreground);
        
    	if((next_serial_draw_line+1)%4 == 1){
    		p.setColor(color_splitline4);
    		p.setStrokeWidth(splitlineheight);
    	}else{
    		p.setColor(color_splitline);
    		p.setStrokeWidth(1);
    	}
    	
    	canvas.drawLine(0, height*(getList().size()+2), getWidth(), (getList().size()+2)*height, p);
        
    	// 绘制第三个即将出现的期号
        canvas.drawText(String.valueOf(next_serial+2), x_start*width+xs, (getList().size()+2)*height+y, foreground);

    }
    
    @Override
    void drawLotteryListnoserial(Canvas canvas) { // 生成不带期号的盘面
    	// Draws the same table without the serial column: every x is shifted left by x_s so the
    	// seven number columns fill the view, and the rows below the data get stripes and bottom
    	// lines but no serial text.
    	if(getList()==null||getList().size()<=0)
        	return;
	  	  
        Rect r = new Rect();
		Paint p = new Paint();
		int splitlineheight = 2;
		splitlineheight = LingLingApplication.instance().getmSettings().getInt("splitlineheight", 2);
		
		p.setStrokeWidth(1);
		
		int color ;
    	
		final int  COLOR[] = {color_bg2,color_bg1};
        for (int i = 0; i < getList().size()+4; i++) {
        	if(normaltheme){
            	color = COLOR[i % 2];
            	
    		}else {
    			color = Color.BLACK;
    		}
        	p.setColor(color);
            r.set(0, (int)(i * height), getWidth(), (int)(i * height + height));
			canvas.drawRect(r, p);
		}
		
		p.setColor(color_outline);
		canvas.drawLine(width*x_start, 0, getWidth()-1, 0, p); // 顶部横线
		canvas.drawLine(width*x_start, getListHeight(), getWidth()-1, getListHeight(), p); // 底部横线
		canvas.drawLine(width*x_start , 0,  width*x_start , getListHeight(), p); // 左侧竖线
		canvas.drawLine(getWidth()-1 ,0, getWidth()-1 , getListHeight(), p); // 右侧竖线
		
		canvas.drawLine((x_7-x_s)*width ,0,  (x_7-x_s)*width , getListHeight(), p); // 特号分隔线
		
		p.setColor(color_splitline);
		
		canvas.drawLine((x_2-x_s)*width ,0,  (x_2-x_s)*width , getListHeight(), p);
		canvas.drawLine((x_3-x_s)*width ,0,  (x_3-x_s)*width , getListHeight(), p);
		canvas.drawLine((x_4-x_s)*width ,0,  (x_4-x_s)*width , getListHeight(), p);
		canvas.drawLine((x_5-x_s)*width ,0,  (x_5-x_s)*width , getListHeight(), p);
		canvas.drawLine((x_6-x_s)*width ,0,  (x_6-x_s)*width , getListHeight(), p);
		
		drawTheBaseCircle(canvas);
		
		int  textColor ;
		int  textColor_tail ;
		if(normaltheme){
			textColor = color_numbers;
			textColor_tail = color_numbers_tail;
		}else{
			textColor = Color.WHITE;
			textColor_tail = Color.WHITE;
		}

		final Paint foreground_numbers = new Paint(Paint.ANTI_ALIAS_FLAG);
		foreground_numbers.setColor(textColor);
		foreground_numbers.setStyle(Paint.Style.FILL);
		foreground_numbers.setTextSize(width*0.45f);
		foreground_numbers.setTextAlign(Align.CENTER);
		
		final Paint foreground_numbers_animal = new Paint(Paint.ANTI_ALIAS_FLAG);
		foreground_numbers_animal.setColor(textColor);
		foreground_numbers_animal.setStyle(Paint.Style.FILL);
		foreground_numbers_animal.setTextSize(width*0.4f);
		foreground_numbers_animal.setTextAlign(Align.CENTER);
		
		FontMetrics fm_numbers = foreground_numbers.getFontMetrics();
		float x_numbers = width/2;
		float y_numbers = height/4 - (fm_numbers.ascent + fm_numbers.descent) / 2;
		float y_numbers_animal = 3*height/4 - (fm_numbers.ascent + fm_numbers.descent) / 2;
		
		final Paint foreground_tail = new Paint(Paint.ANTI_ALIAS_FLAG);
		foreground_tail.setColor(textColor_tail);
		foreground_tail.setStyle(Paint.Style.FILL);
		// x_6 - x_5 is always 1, so this size and x_tail match the plain-number ones.
		foreground_tail.setTextSize(width*(x_6-x_5)*0.45f);
		foreground_tail.setTextAlign(Align.CENTER);
		
		final Paint foreground_tail_animal = new Paint(Paint.ANTI_ALIAS_FLAG);
		foreground_tail_animal.setColor(textColor_tail);
		foreground_tail_animal.setStyle(Paint.Style.FILL);
		foreground_tail_animal.setTextSize(width*(x_6-x_5)*0.4f);
		foreground_tail_animal.setTextAlign(Align.CENTER);
			
		FontMetrics fm_tail = foreground_tail.getFontMetrics();
		float x_tail = width*(x_6-x_5)/2 ;
		float y_tail = height/4 - (fm_tail.ascent + fm_tail.descent) / 2;
		
		float y_tail_animal = 3*height/4 - (fm_tail.ascent + fm_tail.descent) / 2;
        
        for (int i = 0; i < getList().size(); i++) {
        	Lotterynumbers _numbers = getList().get(i);
        	String [] animal = _numbers.getExt().split(",|\\+");
    	
        	// Text x adds x_start back to the shifted column start and then half a unit; with
        	// x_start 0 and width 121, column one is centred at 60.5 px.
        	canvas.drawText(_numbers.getNumbers()[0], (x_1-x_s +x_start)*width+x_numbers, i*height+y_numbers, foreground_numbers); 
        	canvas.drawText(_numbers.getNumbers()[1], (x_2-x_s +x_start)*width+x_numbers, i*height+y_numbers, foreground_numbers); 
        	canvas.drawText(_numbers.getNumbers()[2], (x_3-x_s +x_start)*width+x_numbers, i*height+y_numbers, foreground_numbers);        	
        	canvas.drawText(_numbers.getNumbers()[3], (x_4-x_s +x_start)*width+x_numbers, i*height+y_numbers, foreground_numbers);
        	canvas.drawText(_numbers.getNumbers()[4], (x_5-x_s +x_start)*width+x_tail, i*height+y_tail, foreground_numbers); 
        	canvas.drawText(_numbers.getNumbers()[5], (x_6-x_s +x_start)*width+x_tail, i*height+y_tail, foreground_numbers); 
        	canvas.drawText(_numbers.getNumbers()[6], (x_7-x_s +x_start)*width+x_tail, i*height+y_tail, foreground_tail);//tail 
        	
        	canvas.drawText(animal[0], (x_1-x_s +x_start)*width+x_numbers, i*height+y_numbers_animal, foreground_numbers_animal); 
        	canvas.drawText(animal[1], (x_2-x_s +x_start)*width+x_numbers, i*height+y_numbers_animal, foreground_numbers_animal); 
        	canvas.drawText(animal[2], (x_3-x_s +x_start)*width+x_numbers, i*height+y_numbers_animal, foreground_numbers_animal);        	
        	canvas.drawText(animal[3], (x_4-x_s +x_start)*width+x_numbers, i*height+y_numbers_animal, foreground_numbers_animal);
        	
        	canvas.drawText(animal[4], (x_5-x_s +x_start)*width+x_tail, i*height+y_tail_animal, foreground_numbers_animal); 
        	canvas.drawText(animal[5], (x_6-x_s +x_start)*width+x_tail, i*height+y_tail_animal, foreground_numbers_animal); 
        	canvas.drawText(animal[6], (x_7-x_s +x_start)*width+x_tail, i*height+y_tail_animal, foreground_tail_animal);//tail 
        	//绘制该期的底边
        	if(Integer.valueOf(_numbers.getSerial())%4 == 1){
        		p.setColor(color_splitline4);
        		p.setStrokeWidth(splitlineheight);
        	}else{
        		p.setColor(color_splitline);
        		p.setStrokeWidth(1);
        	}
        	
        	canvas.drawLine(0, (i+1)*height, getWidth(), (i+1)*height, p);
        	
		}
        
        // Same mod-4 bottom lines for the first two empty rows under the data as in
        // drawLotteryList.
        int next_serial_draw_line = Integer.valueOf(getList().get(getList().size()-1).getSerial())+1; 
    	if(next_serial_draw_line%4 == 1){
    		p.setColor(color_splitline4);
    		p.setStrokeWidth(splitlineheight);
    	}else{
    		p.setColor(color_splitline);
    		p.setStrokeWidth(1);
    	}
    	
    	canvas.drawLine(0, height*(getList().size()+1), getWidth(), (getList().size()+1)*height, p);
        
    	if((next_serial_draw_line+1)%4 == 1){
    		p.setColor(color_splitline4);
    		p.setStrokeWidth(splitlineheight);
    	}else{
    		p.setColor(color_splitline);
    		p.setStrokeWidth(1);
    	}
    	
    	canvas.drawLine(0, height*(getList().size()+2), getWidth(), (getList().size()+2)*height, p);
    }
    
    @Override
    protected  void drawTheBaseCircle(Canvas canvas) {
    
    	if(getList()==null||getList().size()<=0) return;
    	boolean tuyabasecircle = false;  // 是否存在基准小球栏
    	// Circles are drawn only when the tuyabasecircle setting is on, and it defaults to off.
    	tuyabasecircle =LingLingApplication.instance().getmSettings().getBoolean("tuyabasecircle", false);
    	
    	if(!tuyabasecircle)
    		return;
    	
    	Paint paint_circle = new Paint();  
    	paint_circle.setColor(Color.YELLOW);
    	paint_circle .setAlpha(200);
    	paint_circle .setStyle(Paint.Style.FILL);
    	paint_circle .setStrokeWidth(2);
    	
    	// The radius is a quarter unit plus one pixel, stored in the inherited ROfBaseCircle; with
    	// width 100 that is 26 px, around the number text, which sits at a quarter of the row
    	// height.
    	ROfBaseCircle =  width/4 + 1;
    	float x = width/2;
		float y = height/4 ;
		float center =0;
		
		// Covers the data rows plus three upcoming rows, with one circle per number column at
		// getXOffset() plus the column's offset from x_s, in units, plus half a unit.
		for (int i = 0; i < getList().size()+3; i++) {
			center = i*height + y; 
			canvas.drawCircle((getXOffset()+(x_1-x_s))*width+x, center, ROfBaseCircle, paint_circle);
			canvas.drawCircle((getXOffset()+(x_2-x_s))*width+x, center, ROfBaseCircle, paint_circle);
			canvas.drawCircle((getXOffset()+(x_3-x_s))*width+x, center, ROfBaseCircle, paint_circle);
			canvas.drawCircle((getXOffset()+(x_4-x_s))*width+x, center, ROfBaseCircle, paint_circle);
			canvas.drawCircle((getXOffset()+(x_5-x_s))*width+x, center, ROfBaseCircle, paint_circle);
			canvas.drawCircle((getXOffset()+(x_6-x_s))*width+x, center, ROfBaseCircle, paint_circle);
			canvas.drawCircle((getXOffset()+(x_7-x_s))*width+x, center, ROfBaseCircle, paint_circle);
		}
    }
    
    @Override
	 public  float getTotalFactorFromWidth(){
		float x;
		
		// Reads show_serial from settings (default true) into a local that shadows the SHOWSERIAL
		// field, then returns the table width in units: x_end with the serial column, or x_end -
		// x_s = 7 without it.
		boolean SHOWSERIAL = LingLingApplication.instance().getmSettings().getBoolean("show_serial", true);
		
		if(SHOWSERIAL){
			x = x_end;
		}else{
			x = x_end - x_s;
		}

		 return x;
	 
	 }
	
	    @Override
	    public  float getHeihtFactorForLottery() {
	    	return 1.2f;
	    }
	    
	    @Override
		protected  void setWidthHeightOnSizeChanged(int w,int h) {
		
			// Only the unit width is recomputed here; height is left untouched, so rows keep their
			// previous pixel height after a resize unless another call recomputes it.
			if(SHOWSERIAL){
				width = w/x_end; 
			}else{
				width = w/(x_end - x_s); 
			}
				
		}
	    
		@Override
		void drawDoubleLotteryList(Canvas canvas){
			// The double layout is drawn exactly like the single one.
			drawLotteryList(canvas);	
		}
		
		@Override
		void drawDoubleNoSerialLotteryList(Canvas canvas){
			drawLotteryListnoserial(canvas);
		}
	 
}
