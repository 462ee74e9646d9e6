/*
 * Keeps a time-limited switch between the configured outside server URL and its default backup,
 * and rewrites URLs between the two. The switch lives in two static fields shared by all callers.
 */
package com.umeng.comm.core.utils;

import android.text.TextUtils;

import com.umeng.comm.core.constants.Constants;

public class GaolatUtil {

	/**
	 * 记录外部服务器是否使用了后备地址
	 */
	private static boolean useLundaoBackUrl = false;
	/**
	 * 后备地址的过期时间
	 */
	private static long lundaoBackeUrl_expireTime = 0;

	/**
	 * 判断外部服务器是否使用了后备地址（未过期）
	 */
	public static boolean isUseLoginBackUrl() {
		if (useLundaoBackUrl) { // 使用到了后备地址
			// 后备地址使用未过期
			if (lundaoBackeUrl_expireTime > System.currentTimeMillis()) {
				return true;
			} else {
				// 过期了，重置状态
				useLundaoBackUrl = false;
			}
		}
		return false;
	}

	/**
	 * 设置是否使用后备地址，使用后备地址5分钟后自动恢复为初始状态
	 */
	public static void resetUseLundaoBackUrlStatus(boolean useLundaoBackUrl) {
		// 如果状态没有改变就不重置
		if (GaolatUtil.useLundaoBackUrl != useLundaoBackUrl) {
			GaolatUtil.useLundaoBackUrl = useLundaoBackUrl;
			if (useLundaoBackUrl) {
				// 后备地址使用超过5分钟会恢复成默认状态
				lundaoBackeUrl_expireTime = System.currentTimeMillis()
						+ 5 * 60 * 1000;
			}
		}
	}

	/**
	 * 获取外部服务器地址，有可能使用到后备地址
	 * 
	 * @return 当前应使用的服务器地址
	 */
	public static String getGaolatServerUrl() {
		// With no configured outside URL, the default is returned whether or not the backup flag
		// is set.
		if (!TextUtils.isEmpty(Constants.OUT_SIDE_SERVER_URL)) {
			// 使用到了后备地址
			if (GaolatUtil.isUseLoginBackUrl()) {
				return Constants.OUT_SIDE_SERVER_URL_DEFAULT;
			} else {
				return Constants.OUT_SIDE_SERVER_URL;
			}
		} else {
			return Constants.OUT_SIDE_SERVER_URL_DEFAULT;
		}
	}

	/**
	 * 判断地址是否包含{@link Constants#OUT_SIDE_SERVER_URL_DEFAULT}
	 */
	public static boolean isContainBackUrl(String url) {
		if (url == null) {
			return false;
		}
		return url.contains(Constants.OUT_SIDE_SERVER_URL_DEFAULT);
	}

	/**
	 * 把地址替换成后备地址
	 */
	public static String changeToBackUrl(String url){
		if (TextUtils.isEmpty(url)||TextUtils.isEmpty(Constants.OUT_SIDE_SERVER_URL)) {
			return url;
		}
		// String.replace swaps every occurrence of the primary URL in the string, not just a
		// leading one.
		return url.replace(Constants.OUT_SIDE_SERVER_URL, Constants.OUT_SIDE_SERVER_URL_DEFAULT);
	}
	
	/**
	 * 恢复成原地址
	 */
	public static String changeToOrigUrl(String url){
		if (TextUtils.isEmpty(url)||TextUtils.isEmpty(Constants.OUT_SIDE_SERVER_URL)) {
			return url;
		}
		return url.replace(Constants.OUT_SIDE_SERVER_URL_DEFAULT,Constants.OUT_SIDE_SERVER_URL);
	}
}
