/*
 * Contract for loading network images into views, with hooks to pause and resume.
 */
package com.umeng.comm.core.imageloader;

import android.widget.ImageView;

/**
 * 网络图片加载组件
 */
public interface UMImageLoader {
    void displayImage(String url, ImageView imageView, ImgDisplayOption option);

    /** 列表滑动时暂停加载 */
    void pause();

    void resume();
}
