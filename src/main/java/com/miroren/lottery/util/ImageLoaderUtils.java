package com.miroren.lottery.util;

/**
 * display(Context, ImageView, url) comes from the common library's ImageLoaderUtils.
 */
public class ImageLoaderUtils extends com.jaydenxiao.common.commonutils.ImageLoaderUtils {
}
