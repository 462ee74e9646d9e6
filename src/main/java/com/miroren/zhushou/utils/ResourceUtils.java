package com.miroren.zhushou.utils;

import com.umeng.comm.core.utils.ResFinder;

/**
 * Resource ids looked up by name (views numbered in their names): the app's ResFinder.
 */
public class ResourceUtils {

    public static int getViewId(String name) {
        return ResFinder.getId(name);
    }
}
