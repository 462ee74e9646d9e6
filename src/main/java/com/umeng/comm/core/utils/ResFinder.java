/*
 * Looks up the app's resources by name at run time, using one Context stored by initContext. Every
 * lookup needs that call to have happened first.
 */
package com.umeng.comm.core.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 运行时按名称查找应用的资源 id。找不到的资源返回 0(字符串返回 "", 图片返回 null)。
 */
public final class ResFinder {

    public enum ResType {
        LAYOUT("layout"), ID("id"), DRAWABLE("drawable"), STRING("string"), STYLE("style"), COLOR("color");

        /**
         * The resource type name handed to getIdentifier, for example "layout".
         */
        final String mName;

        ResType(String name) {
            mName = name;
        }
    }

    private static Context sContext;

    private ResFinder() {
    }

    public static void initContext(Context context) {
        if (context != null) {
            // Prefers the application Context so that no Activity is kept. A null argument leaves
            // the stored Context unchanged.
            sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    public static int getResourceId(ResType type, String name) {
        // Searches only the stored Context's own package; getIdentifier returns 0 when no resource
        // matches.
        return sContext.getResources().getIdentifier(name, type.mName, sContext.getPackageName());
    }

    public static int getId(String name) {
        return getResourceId(ResType.ID, name);
    }

    public static int getLayout(String name) {
        return getResourceId(ResType.LAYOUT, name);
    }

    public static int getStyle(String name) {
        return getResourceId(ResType.STYLE, name);
    }

    public static String getString(String name) {
        int id = getResourceId(ResType.STRING, name);
        // An id of 0 means the resource was not found, so getString is not called with it.
        return id == 0 ? "" : sContext.getString(id);
    }

    public static Drawable getDrawable(String name) {
        int id = getResourceId(ResType.DRAWABLE, name);
        // Same check as above, because Resources.getDrawable would throw for id 0.
        return id == 0 ? null : sContext.getResources().getDrawable(id);
    }
}
