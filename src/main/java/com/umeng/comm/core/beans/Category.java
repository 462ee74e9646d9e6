/*
 * Holds a topic category's text fields; each starts as an empty string rather than null.
 */
package com.umeng.comm.core.beans;

/**
 * 话题分类
 */
public class Category extends BaseBean {

    public static final Creator<Category> CREATOR = creator(Category.class);
    public String name = "";
    public String iconUrl = "";
    public String description = "";
    public String createTime = "";
    public String customField = "";
}
