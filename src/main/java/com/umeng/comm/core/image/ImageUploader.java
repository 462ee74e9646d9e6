package com.umeng.comm.core.image;

import android.content.Context;

import com.umeng.comm.core.beans.ImageItem;

import java.util.List;

/**
 * 图片上传组件
 */
public interface ImageUploader {
    /**
     * 在当前线程上传本地图片, 返回上传成功的图片
     */
    List<ImageItem> upload(Context context, List<String> imagePaths);
}
