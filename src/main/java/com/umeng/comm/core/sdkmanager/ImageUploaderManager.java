/*
 * Holds one shared manager. Its default uploader sends images one at a time through the community
 * SDK's uploadImage and waits for each response before starting the next.
 */
package com.umeng.comm.core.sdkmanager;

import android.content.Context;

import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.image.ImageUploader;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.nets.responses.ImageResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传组件的管理, 默认以社区的相册接口逐张上传
 */
public class ImageUploaderManager extends SDKManager<ImageUploader> {

    private static final ImageUploaderManager sInstance = new ImageUploaderManager();

    private ImageUploaderManager() {
        super(new ImageUploader() {
            @Override
            public List<ImageItem> upload(Context context, List<String> imagePaths) {
                List<ImageItem> uploaded = new ArrayList<ImageItem>();
                for (String path : imagePaths) {
                    ImageResponse response = CommunityFactory.getCommSDK(context).uploadImage(path);
                    // A failed upload (null reply or nonzero errCode) is skipped without error, so
                    // the list can be shorter than imagePaths. With three paths where the second
                    // fails, only the first and third uploads' items are returned.
                    if (response != null && response.errCode == 0) {
                        uploaded.addAll(response.result);
                    }
                }
                return uploaded;
            }
        });
    }

    public static ImageUploaderManager getInstance() {
        return sInstance;
    }
}
