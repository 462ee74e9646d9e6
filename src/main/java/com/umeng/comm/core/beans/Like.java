/*
 * Data bean recording one like and the user who gave it.
 */
package com.umeng.comm.core.beans;

/**
 * 点赞记录
 */
public class Like extends BaseBean {

    public static final Creator<Like> CREATOR = creator(Like.class);
    public CommUser creator;
}
