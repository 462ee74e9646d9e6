/*
 * Plain holder for the server's newest version: its code, name, summary and download path, with no
 * logic.
 */
package com.miroren.lottery.common.bean;

/**
 * The newest version the server offers.
 */
public class VersionCheck {
	/**
	 * Held as an int, so it can be compared numerically with an installed version code.
	 */
	private int versionCode;
	private String versionName;
	private String versionSummary;
	private String apkPath;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionSummary() {
		return versionSummary;
	}

	public void setVersionSummary(String versionSummary) {
		this.versionSummary = versionSummary;
	}

	public String getApkPath() {
		return apkPath;
	}

	public void setApkPath(String apkPath) {
		this.apkPath = apkPath;
	}
}
