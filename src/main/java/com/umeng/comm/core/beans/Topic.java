package com.umeng.comm.core.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题
 */
public class Topic extends BaseBean {
    private static final long serialVersionUID = 1L;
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
