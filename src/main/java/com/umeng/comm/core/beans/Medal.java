/*
 * Data bean for a user medal: name, description, image URL and classification, all starting as
 * empty strings.
 */
package com.umeng.comm.core.beans;

/**
 * 用户勋章
 */
public class Medal extends BaseBean {

    public static final Creator<Medal> CREATOR = creator(Medal.class);
    public String name = "";
    public String desc = "";
    public String imgUrl = "";
    public String classify = "";
}
