/*
 * Fetches a user's albums and uploads images, either synchronously from a file path or through a
 * listener from a path or a Bitmap.
 */
package com.umeng.comm.core;

import android.graphics.Bitmap;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.AlbumResponse;
import com.umeng.comm.core.nets.responses.ImageResponse;

/**
 * 相册及图片上传的接口
 */
public interface AlbumAPI {

	public void fetchAlbums(String fuid, Listeners.FetchListener<AlbumResponse> listener);

	/**
	 * 在当前线程上传, 返回上传结果
	 */
	public ImageResponse uploadImage(String imgPath);

	public void uploadImage(String imgPath, Listeners.SimpleFetchListener<ImageResponse> listener);

	public void uploadImage(Bitmap bitmap, Listeners.SimpleFetchListener<ImageResponse> listener);
}
