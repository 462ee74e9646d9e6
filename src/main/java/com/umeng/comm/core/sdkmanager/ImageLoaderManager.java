/*
 * Holds one shared manager. Its default UMImageLoader delegates to the Universal Image Loader
 * singleton, and another implementation can be registered through SDKManager.
 */
package com.umeng.comm.core.sdkmanager;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.imageloader.UMImageLoader;

/**
 * 图片加载组件的管理, 默认用 Universal Image Loader
 */
public class ImageLoaderManager extends SDKManager<UMImageLoader> {

    private static final ImageLoaderManager sInstance = new ImageLoaderManager();

    private ImageLoaderManager() {
        super(new UMImageLoader() {
            @Override
            public void displayImage(String url, ImageView imageView, ImgDisplayOption option) {
                ImageLoader loader = ImageLoader.getInstance();
                // Initialises lazily on the first display with the default configuration, built
                // from the target view's context, so no setup call is needed first.
                if (!loader.isInited()) {
                    loader.init(ImageLoaderConfiguration.createDefault(imageView.getContext()));
                }
                // Memory and disk caching are always on, whatever the option says.
                DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                        .cacheInMemory(true).cacheOnDisk(true);
                // A null option sets no placeholder images. Otherwise the failure image also
                // stands in for an empty URL.
                if (option != null) {
                    builder.showImageOnLoading(option.mLoadingResId).showImageOnFail(option.mLoadFailedResId)
                            .showImageForEmptyUri(option.mLoadFailedResId);
                }
                loader.displayImage(url, imageView, builder.build());
            }

            @Override
            public void pause() {
                ImageLoader.getInstance().pause();
            }

            @Override
            public void resume() {
                ImageLoader.getInstance().resume();
            }
        });
    }

    public static ImageLoaderManager getInstance() {
        return sInstance;
    }
}
