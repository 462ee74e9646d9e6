/*
 * Copies, encodes and saves bitmaps. Both save methods write into one folder under the public
 * Pictures directory, created when needed, and then broadcast a media scan so that galleries list
 * the new file. drawWatermark stamps fixed text on a canvas and works on its own.
 */
package com.privanix.paintpad.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;

import com.miroren.lottery.common.constant.CommonConstant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 位图工具：复制、转字节、水印与保存到相册目录
 */
public class BitMapUtils {

	private static final String WATERMARK = "彩票工具";

	/**
	 * 在画布右下角画半透明的水印文字
	 */
	public static void drawWatermark(Canvas canvas) {
		if (canvas == null)
			return;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.argb(90, 128, 128, 128));
		// Integer division with a floor of 24: width 1080 gives 45, while width 480 gives 20 and
		// so uses 24.
		paint.setTextSize(Math.max(24, canvas.getWidth() / 24));
		paint.setTextAlign(Paint.Align.RIGHT);
		// With RIGHT alignment x is the right edge of the text and y is its baseline, so the text
		// sits 10 px in from the bottom-right corner.
		canvas.drawText(WATERMARK, canvas.getWidth() - 10, canvas.getHeight() - 10, paint);
	}

	/**
	 * @return a mutable copy, or null for a null or recycled bitmap
	 */
	public static Bitmap duplicateBitmap(Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled())
			return null;
		return bitmap.copy(Bitmap.Config.ARGB_8888, true);
	}

	/**
	 * @return a mutable w×h copy, the source scaled to fill it
	 */
	public static Bitmap duplicateBitmap(Bitmap bitmap, int w, int h) {
		if (bitmap == null || bitmap.isRecycled())
			return null;
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// A null source rectangle takes the whole bitmap, which is stretched to w×h without
		// keeping its aspect ratio.
		new Canvas(bmp).drawBitmap(bitmap, null, new Rect(0, 0, w, h), null);
		return bmp;
	}

	public static byte[] bitampToByteArray(Bitmap bitmap) {
		if (bitmap == null)
			return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	public static byte[] Bitmap2Bytes(Bitmap bitmap) {
		return bitampToByteArray(bitmap);
	}

	private static File getSaveDir() {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				CommonConstant.SAVE_DIR);
		dir.mkdirs();
		return dir;
	}

	/**
	 * Saves the bitmap as name.png in Pictures/GaoLatImage and tells the media scanner.
	 */
	public static Boolean saveImageUnCheckPermission(Context context, String name, Bitmap bitmap) {
		if (bitmap == null)
			return false;
		try {
			// FileOutputStream truncates an existing file, so saving under a name already used
			// replaces that image.
			File file = new File(getSaveDir(), name + ".png");
			OutputStream out = new FileOutputStream(file);
			boolean ok = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			// The scan is sent even when compress returned false; that result is still reported
			// through ok.
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			return ok;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Copies the stream to fileName in Pictures/GaoLatImage.
	 * @return the file's path, or null when it could not be written
	 */
	public static String makeDirPathSaveImageByStream(Context context, String fileName, InputStream is) {
		File file = null;
		OutputStream out = null;
		try {
			file = new File(getSaveDir(), fileName);
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			// The loop stops when read returns -1 at the end of the stream; the stream is left
			// open for the caller to close.
			while ((n = is.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			out.close();
			// Clearing out marks the copy as finished, so a failure in the broadcast still returns
			// null but keeps the written file.
			out = null;
			context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			return file.getAbsolutePath();
		} catch (Exception e) {
			if (out != null) {
				try {
					out.close();
				} catch (Exception ignored) {
				}
				file.delete();
			}
			return null;
		}
	}
}
