/*
 * Plain data for one slice of CakeSurfaceView; colorHex must be a string that Color.parseColor
 * accepts.
 */
package com.galtarex.util;

/**
 * 饼状图的一块: 名称, 数值, 颜色(#RRGGBB)
 */
public class CakeValue {
	public String name;
	public int value;
	public String colorHex;

	public CakeValue(String name, int value, String colorHex) {
		this.name = name;
		this.value = value;
		this.colorHex = colorHex;
	}
}
