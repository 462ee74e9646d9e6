package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

// Stand-in for the Umeng share SDK (not served): an image to share; nothing is sent. An image
// given as bytes can be written to a file of the app's cache for a share through another app.
public class UMImage {
    private Context context;
    private byte[] data;

    public UMImage(Context context, byte[] data) {
        this.context = context;
        this.data = data;
    }

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, int resId) {
    }

    /** The bytes in a new cache file, or null for an image not given as bytes or a failed write. */
    public File asFileImage() {
        if (data == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), "umeng_share_" + System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(data);
            } finally {
                out.close();
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }
}
