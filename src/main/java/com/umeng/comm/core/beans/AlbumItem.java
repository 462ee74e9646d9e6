/*
 * One feed's images in an album: sequence, creation time, cover and image list, with parcelling
 * handled by BaseBean through CREATOR.
 */
package com.umeng.comm.core.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册中一条帖子的图片
 */
public class AlbumItem extends BaseBean {

    public static final Creator<AlbumItem> CREATOR = creator(AlbumItem.class);
    public String feedId = "";
    public long seq;
    public String createTime = "";
    public ImageItem cover;
    public List<ImageItem> images = new ArrayList<ImageItem>();
}
