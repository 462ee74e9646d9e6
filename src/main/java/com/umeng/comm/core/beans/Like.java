package com.umeng.comm.core.beans;

/**
 * 点赞记录
 */
public class Like extends BaseBean {
    private static final long serialVersionUID = 1L;
    public CommUser creator;
}
