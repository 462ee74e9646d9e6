/*
 * Copies an input stream into a file under the public Pictures directory, then asks the media
 * scanner to index it; it reports success as a Boolean.
 */
package com.miroren.lottery.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.miroren.lottery.common.constant.CommonConstant;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Saves pictures into Pictures/&lt;folder&gt;, the folder named by the online setting tagSaveDir
 * (AppImage by default).
 */
public class ImageSaveUtils {

    public static Boolean makeDirPathSaveImageByStream(Context context, String fileName, InputStream is) {
        try {
            String folder = OnlineConfig.instance().getConfigparams(CommonConstant.TAG_SAVE_DIR, "AppImage");
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), folder);
            // The result is not checked; if the folder cannot be made, opening the file throws and
            // false is returned.
            dir.mkdirs();
            File file = new File(dir, fileName);
            // An existing file with the same name is overwritten.
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                // read returns -1 at the end of the stream, which ends the loop; the caller's
                // stream is not closed here.
                while ((n = is.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
