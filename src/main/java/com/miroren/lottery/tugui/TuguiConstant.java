/*
 * Holds fixed integer counts as public constants; the class has no state or behaviour.
 */
package com.miroren.lottery.tugui;

public class TuguiConstant {
	public static final int TUGUI_SHOW_NUMBER = 24;
	//在预测中显示序列前面号码的显示个数，例如显示十期系列号码
	public static final int TUGUI_FORECAST_SHOW_SERIAL_PRIOR_NUMBER = 10;
	public static final int TUGUI_TARGET_SHOW_SERIAL_PRIOR_NUMBER = 10;
}
