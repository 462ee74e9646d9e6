/*
 * Data bean for a nearby place, holding its name and address, both starting empty.
 */
package com.umeng.comm.core.beans;

/**
 * 经纬度附近的地点
 */
public class LocationItem extends BaseBean {

    public static final Creator<LocationItem> CREATOR = creator(LocationItem.class);
    public String name = "";
    public String address = "";
}
