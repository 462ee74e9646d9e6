package com.miroren.lottery.util;

/**
 * The preference getters and setters come from the common library's SPUtils.
 */
public class SPUtils extends com.jaydenxiao.common.commonutils.SPUtils {
}
