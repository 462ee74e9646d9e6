/*
 * Data bean for a topic: name, description, icon, follow state and feed and fan counts held as
 * longs. Strings and the image list start non-null.
 */
package com.umeng.comm.core.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题
 */
public class Topic extends BaseBean {

    public static final Creator<Topic> CREATOR = creator(Topic.class);
    public String name = "";
    public String desc = "";
    public String createTime = "";
    public boolean isFocused;
    public long feedCount;
    public long fansCount;
    public String icon = "";
    public String customField = "";
    public List<ImageItem> imageItems = new ArrayList<ImageItem>();
}
