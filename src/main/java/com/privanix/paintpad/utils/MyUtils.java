/*
 * Adds a mobile number check: 11 digits, the first 1 and the second from 3 to 9.
 */
package com.privanix.paintpad.utils;

/**
 * openBrowser comes from com.miroren.lottery.common.util.MyUtils.
 */
public class MyUtils extends com.miroren.lottery.common.util.MyUtils {

	/**
	 * 是否中国大陆手机号：1开头的11位数字
	 */
	public static boolean isMobileNo(String number) {
		return number != null && number.matches("1[3-9]\\d{9}");
	}
}
