/*
 * Plain holder for one columnist's row, with getters and setters and no logic; unset fields stay
 * null, 0 or false.
 */
package com.miroren.lottery.common.bean;

/**
 * A columnist of the paper tips, as stored in columnisttable.
 */
public class Columnist {
	private String name;
	private String description;
	private String picPath;
	private int category;
	/**
	 * Stored as given; this class neither sorts nor validates by it.
	 */
	private int orderno;
	private boolean follow;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPicPath() {
		return picPath;
	}

	public void setPicPath(String picPath) {
		this.picPath = picPath;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public int getOrderno() {
		return orderno;
	}

	public void setOrderno(int orderno) {
		this.orderno = orderno;
	}

	public boolean isFollow() {
		return follow;
	}

	public void setFollow(boolean follow) {
		this.follow = follow;
	}
}
