package com.lorneza.aop.click;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 单击事件
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SingleClick {

    /**
     * 快速点击的间隔时间
     */
    long value() default 1500;

    /**
     * 需要过滤的 View id
     */
    int[] filter() default {};

    /**
     * 是否开启防抖点击
     */
    boolean enabled() default true;
}
