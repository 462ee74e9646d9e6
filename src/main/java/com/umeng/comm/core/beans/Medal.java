package com.umeng.comm.core.beans;

/**
 * 用户勋章
 */
public class Medal extends BaseBean {
    private static final long serialVersionUID = 1L;
    public String name = "";
    public String desc = "";
    public String imgUrl = "";
    public String classify = "";
}
