package com.jaydenxiao.common.commonutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

// Stand-in for the jaydenxiao common library's image helper (not served): hands on to Universal
// Image Loader (set up by the application), round images through its circle displayer.
public class ImageLoaderUtils {

    public static void display(Context context, ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    public static void displayRound(Context context, ImageView imageView, String url) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer(new CircleBitmapDisplayer()).build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }
}
