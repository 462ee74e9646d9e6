package com.umeng.comm.core.beans;

/**
 * 话题分类
 */
public class Category extends BaseBean {
    private static final long serialVersionUID = 1L;
    public String name = "";
    public String iconUrl = "";
    public String description = "";
    public String createTime = "";
    public String customField = "";
}
