/*
 * Reuses the parent shake listener unchanged, adding only a pass-through context constructor.
 */
package com.miroren.caishen;

import android.content.Context;

/**
 * 财神页面的摇一摇监听，与摇号页面的相同。
 */
public class ShakeListener extends com.miroren.zhushou.ui.shake.ShakeListener {

    public ShakeListener(Context context) {
        super(context);
    }
}
