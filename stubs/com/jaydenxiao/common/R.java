package com.jaydenxiao.common;

// Stand-in for the R class of the jaydenxiao common library (not served): the ids of the
// resources of it that the app uses; the resources are in src/main/res (anim/fade_*, values/libs_colors.xml).
public final class R {
    private R() {}
    public static final class anim {
        public static int fade_in=2130772049;
        public static int fade_out=2130772050;
    }
    public static final class color {
        public static int main_color=2131100894;
    }
}
