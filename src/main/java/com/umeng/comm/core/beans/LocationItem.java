package com.umeng.comm.core.beans;

/**
 * 经纬度附近的地点
 */
public class LocationItem extends BaseBean {
    private static final long serialVersionUID = 1L;
    public String name = "";
    public String address = "";
}
