/*
 * A fixed palette of eight pen colours plus white, with red as the default pen colour through the
 * nested DEFAULT class.
 */
package com.privanix.paintpad.utils;

import android.graphics.Color;

/**
 * 画板的颜色常量：八种画笔颜色、白色和默认画笔颜色
 */
public class PaintConstants {

	public static final int COLOR1 = Color.BLACK;
	public static final int COLOR2 = Color.RED;
	public static final int COLOR3 = Color.rgb(255, 128, 0);
	public static final int COLOR4 = Color.rgb(230, 200, 0);
	public static final int COLOR5 = Color.rgb(0, 160, 0);
	public static final int COLOR6 = Color.BLUE;
	public static final int COLOR7 = Color.rgb(150, 0, 200);
	public static final int COLOR8 = Color.GRAY;
	public static final int COLORWHITE = Color.WHITE;

	public static class DEFAULT {
		public static final int PEN_COLOR = COLOR2;
	}
}
