package com.umeng.common.ui.colortheme;

import android.graphics.drawable.Drawable;

import com.umeng.comm.core.utils.ResFinder;

/**
 * The colours and pictures of the current skin, by resource name.
 */
public final class ColorQueque {

    private ColorQueque() {
    }

    /**
     * The drawable of this name, or null if there is none.
     */
    public static Drawable getDrawable(String name) {
        return ResFinder.getDrawable(name);
    }

    /**
     * The colour of this name, or 0 (transparent) if there is none.
     */
    public static int getColor(String name) {
        int id = ResFinder.getResourceId(ResFinder.ResType.COLOR, name);
        return id == 0 ? 0 : ResFinder.getApplicationContext().getResources().getColor(id);
    }
}
