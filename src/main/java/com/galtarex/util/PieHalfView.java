/*
 * Custom view that draws a pie of two quantities with a legend to its right. init sets default
 * paints, colors and counts. setParam, setOverRunner, setPercent and setColor replace the counts,
 * percentage texts, slice fraction or colors. onDraw lays everything out in proportion to the
 * view's current width and height. The arc sizes come from the fraction field percent, while the
 * legend shows the stored counts and percentage strings as given.
 */
package com.galtarex.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.math.BigDecimal;

public class PieHalfView extends View {
	private Paint piePaint; // 用于画饼
	private Paint textPaint; // 用于画百分比文本
	private int mBigBallColor; // 金币颜色
	private int mSmallBallColor; // 金豆颜色
	private String mPercentBigBall;
	private String mPercentSmallBall;
	private int mBigBallNumber;
	private int mSmallBallNumber;
	private String strBigBallName;
	private String strSmallBallName;
	/**
	 * Fraction of the circle given to the first quantity, from 0 to 1; the second slice gets the
	 * rest.
	 */
	private float percent; // 调整百分比
	private TypedValue typedValue;

	private RectF rectf;
	private float radius; // 饼图半径
	public PieHalfView(Context context) {
		super(context);
		init(context);
	}

	public PieHalfView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PieHalfView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * Counts are truncated with intValue for the arcs and labels, while the percentage strings use
	 * the exact BigDecimal values. With 1 and 3, percent is 0.25 and the first text is 0.2500
	 * times 100, giving "25.0000%". If both are zero, divide throws ArithmeticException. No
	 * invalidate is called here, so the values show on the next draw.
	 */
	public void setParam(BigDecimal bigNumber,BigDecimal smallNumber) {
		// Paints and colors are reset here, so colors set earlier through setColor are replaced.
		piePaint = new Paint();
		piePaint.setAntiAlias(true);
		piePaint.setStyle(Paint.Style.FILL);
		textPaint = new Paint();
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		mBigBallColor = 0xff9cca5d;
		mSmallBallColor = 0xff5f7048;
		typedValue = new TypedValue();
		mBigBallNumber = bigNumber.intValue();
		mSmallBallNumber = smallNumber.intValue();
		percent = (float)mBigBallNumber/(mBigBallNumber+mSmallBallNumber);
		BigDecimal bdsum =bigNumber.add(smallNumber);
		BigDecimal gb = bigNumber.divide(bdsum,4,BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
		BigDecimal bb = smallNumber.divide(bdsum,4,BigDecimal.ROUND_HALF_UP).multiply(new BigDecimal(100));
		mPercentBigBall = gb.toString()+"%";
		mPercentSmallBall = bb.toString()+"%";
		strBigBallName = "金币" ;
		strSmallBallName = "金豆" ;
	}
	
	private void init(Context context) {
		piePaint = new Paint();
		piePaint.setAntiAlias(true);
		piePaint.setStyle(Paint.Style.FILL);
		textPaint = new Paint();
		textPaint.setStyle(Paint.Style.STROKE);
		textPaint.setAntiAlias(true);
		textPaint.setTextAlign(Paint.Align.CENTER);
		mBigBallColor = 0xff9cca5d;
		mSmallBallColor = 0xff5f7048;
		typedValue = new TypedValue();
		mBigBallNumber = 1;
		mSmallBallNumber = 3;
		percent = (float)mBigBallNumber/(mBigBallNumber+mSmallBallNumber);
		mPercentBigBall = "40%";
		mPercentSmallBall = "60%";
		strBigBallName = "金币" ;
		strSmallBallName = "金豆" ;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// These divisions run on ints before conversion to float. For a 400 by 140 view: cx 80, cy
		// 70, textSize 20, swatch half-side 6, and radius min(50, 40) = 40.
		float cx = getWidth() / 5;
		float cy = getHeight() / 2;
		float textSize = getHeight() / 7;
		float cubewith = getWidth();
		float cubeheight = getHeight();
		float smallcuberadius =  getHeight()*3.0f/70;
		

		

		// 画扇形
		radius = Math.min(1 * getWidth() / 8, 10 * getHeight() / 35);
		rectf = new RectF((int)(cx - radius), (int)(cy - radius), (int)(cx + radius),
				(int)(cy + radius));
		piePaint.setColor(mBigBallColor);
		// Android measures angles clockwise from three o'clock, so 270 starts the first slice at
		// twelve o'clock; the second arc starts where the first ends and covers the remainder.
		canvas.drawArc(rectf, 270 , percent * 360, true, piePaint);

		// 画扇形
		piePaint.setColor(mSmallBallColor);
		canvas.drawArc(rectf, 270 + percent * 360, (360 - percent * 360),
				true, piePaint);

		// 画色块
		piePaint.setColor(mBigBallColor);
		// Square swatches centered at two fifths of the width, at 23/60 and 37/60 of the height,
		// matching the two legend rows.
		canvas.drawRect(2 * cubewith / 5 - smallcuberadius,
				23 * cubeheight / 60 - smallcuberadius, 2 * cubewith / 5
						+ smallcuberadius, 23 * cubeheight / 60
						+ smallcuberadius, piePaint);

		piePaint.setColor(mSmallBallColor);
		canvas.drawRect(2 * cubewith / 5 - smallcuberadius,
				37 * cubeheight / 60 - smallcuberadius, 2 * cubewith / 5
						+ smallcuberadius, 37 * cubeheight / 60
						+ smallcuberadius, piePaint);

		// 写两个球的文字
		textPaint.setColor(Color.BLUE);
		textPaint.setTextSize(textSize);

		String strBigBallName1 = strBigBallName+mBigBallNumber;
		float widthbigName = textPaint.measureText(strBigBallName1);
		// 文字度量，用于求出文字高度
		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

		// With center alignment, adding half the text width puts the label's left edge at 9/20 of
		// the width. fontMetrics.top is negative, so subtracting a third of it moves the baseline
		// down to sit roughly level with the swatch.
		canvas.drawText(strBigBallName1, widthbigName / 2 + 9 * cubewith / 20,
				23 * cubeheight / 60 - (fontMetrics.top ) / 3, textPaint);
		
		String strBigBallName2 = strSmallBallName+mSmallBallNumber;
		float widthsmallName = textPaint.measureText(strBigBallName2);
		canvas.drawText(strBigBallName2, widthsmallName / 2 + 9 * cubewith / 20,
				37 * cubeheight / 60 - (fontMetrics.top ) / 3, textPaint);
		// 写两个球的百分比文字
		textPaint.setColor(Color.RED);

		String strBigBallPercent = " ("+mPercentBigBall+")";
		float widthbigpercent = textPaint.measureText(strBigBallPercent);
		// Offsetting by the name's measured width places the percentage directly after the name on
		// the same row.
		canvas.drawText(strBigBallPercent, widthbigName + widthbigpercent / 2
				+ 9 * cubewith / 20, 23 * cubeheight / 60 - (fontMetrics.top * 1) / 3, textPaint);
		
		String strsmallBallPercent = " ("+mPercentSmallBall+")";
		float widthsmallpercent = textPaint.measureText(strsmallBallPercent);
		canvas.drawText(strsmallBallPercent, widthsmallName + widthsmallpercent / 2
				+ 9 * cubewith / 20, 37 * cubeheight / 60 - (fontMetrics.top ) / 3, textPaint);
	}

	/**
	 * 设置百分比
	 * 
	 * @param newPercent
	 */
	public void setPercent(float newPercent) {
		// Only the arcs change; counts and percentage texts stay as they were.
		this.percent = newPercent;
		invalidate();
	}

	/**
	 * 设置颜色
	 * 
	 * @param pieColor
	 * @param pieColorOver
	 */
	public void setColor(int pieColor, int pieColorOver) {
		this.mBigBallColor = pieColor;
		this.mSmallBallColor = pieColorOver;
		invalidate();
	}

	/**
	 * 设置颜色、数量，以及百分比文本
	 */
	public void setOverRunner(String pecent, String pecentover,int bignumber,int smallnumber,int bigcolor,
			int smallcode) {
		// The percentage strings are shown as given and are not checked against the counts, which
		// set the arc sizes.
		this.mPercentBigBall = pecent;
		this.mPercentSmallBall = pecentover;
		this.mBigBallNumber = bignumber;
		this.mSmallBallNumber = smallnumber;
		// If both counts are zero, this is 0 divided by 0 in float, giving NaN.
		this.percent = (float)bignumber/(bignumber+smallnumber);
		this.mBigBallColor = bigcolor;
		this.mSmallBallColor = smallcode;
		invalidate();
	}
}
