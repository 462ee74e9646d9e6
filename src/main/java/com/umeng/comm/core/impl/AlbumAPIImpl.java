/*
 * Wraps the album-related server calls: fetching a user's album list and uploading images, either
 * blocking or asynchronously. The asynchronous uploads branch on CommConfig.getUploadPolicy().
 * With policy 0 they first request a token from v2/user/upload_image and start an
 * UploadImageRequest against a fixed host only from that callback; any other policy uploads
 * directly with no token. The blocking upload instead fetches a parameter map from
 * v2/user/upyun_image_token and passes it to UploadImageUpRequest. The last token received is kept
 * in an instance field that both asynchronous overloads write.
 */
package com.umeng.comm.core.impl;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.comm.core.AlbumAPI;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.requests.AccessTokenRequest;
import com.umeng.comm.core.nets.requests.UploadImageRequest;
import com.umeng.comm.core.nets.requests.UploadImageUpRequest;
import com.umeng.comm.core.nets.responses.AccessTokenResponse;
import com.umeng.comm.core.nets.responses.AlbumResponse;
import com.umeng.comm.core.nets.responses.ImageResponse;
import com.umeng.comm.core.nets.responses.ImageUpResponse;
import com.umeng.comm.core.nets.responses.TokenResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 封装用户相册相关的API接口实现。
 * 
 */
class AlbumAPIImpl implements AlbumAPI {

	// 用于保存阿里云图片上传TOKEN
	private String token;

	/**
	 * The album list arrives only through listener once the asynchronous request completes; the
	 * page size comes from Constants.COUNT.
	 */
	@Override
	public void fetchAlbums(String fuid, Listeners.FetchListener<AlbumResponse> listener) {
		// 获取相册
		Request<AlbumResponse> albumRequest = new Request<AlbumResponse>(
				"v2/user/album", listener);
		// 注入数量和用户ID
		albumRequest.addBodyParams("count", Constants.COUNT);
		albumRequest.addBodyParams("fuid", fuid);
		albumRequest.performAsync(AlbumResponse.class);
	}

	/**
	 * Runs two blocking requests in order on the calling thread: first the upload parameters, then
	 * the upload itself. If the parameter request returned null, the upload is built from an empty
	 * map.
	 */
	@Override
	public ImageResponse uploadImage(String imgPath) {
		// 获取图片上传token
		Map<String, Object> paramsMap = getUpImgToken();
		// 除开默认的参数外，还需要又拍云相关的参数
		UploadImageUpRequest request = new UploadImageUpRequest(paramsMap);
		request.setImagePath(imgPath);
		ImageResponse response = request.upImage();
		return response;
	}

	@Override
	public void uploadImage(final String imgPath,
			final Listeners.SimpleFetchListener<ImageResponse> listener) {

		// 上传策略为0时先获取token再上传到阿里云
		if (CommConfig.getUploadPolicy() == 0) {
			// Policy 0: the upload is started only inside this request's callback, so the token is
			// in hand before any image data is sent.
			Request<TokenResponse> request = new Request<TokenResponse>(
					"v2/user/upload_image",
					new Listeners.SimpleFetchListener<TokenResponse>() {

						@Override
						public void onComplete(TokenResponse response) {
							// A null response, a nonzero errCode or an empty token each end with
							// listener receiving an ImageResponse wrapping null, so the caller
							// still gets a result.
							if (response != null && response.errCode == 0) {
								// Overwrites the shared field on every successful token fetch,
								// from either overload.
								token = response.getToken();
								if (!TextUtils.isEmpty(token)) {
									UploadImageRequest request = new UploadImageRequest(
											token, listener);
									// Only this token branch sets a base URL; the no-token branch
									// below does not call setBaseUrl.
									request.setBaseUrl("https://upload.media.aliyun.com/");
									request.setImagePath(imgPath);
									request.performAsync(ImageResponse.class);
								} else {
									listener.onComplete(new ImageResponse(null));
								}
							} else {
								listener.onComplete(new ImageResponse(null));
							}
						}
					});
			request.performAsync(TokenResponse.class);
		}else {
			// Other policies skip the token step and build the upload with a null token.
			UploadImageRequest request = new UploadImageRequest(null, listener);
			request.setImagePath(imgPath);
			request.performAsync(ImageResponse.class);
		}

	}

	/**
	 * Same flow as the path overload, except the image is supplied as an in-memory Bitmap through
	 * setImageBitmap.
	 */
	@Override
	public void uploadImage(final Bitmap bitmap,
			final Listeners.SimpleFetchListener<ImageResponse> listener) {

		// 上传策略为0时先获取token再上传到阿里云
		if (CommConfig.getUploadPolicy() == 0) {
			Request<TokenResponse> request = new Request<TokenResponse>(
					"v2/user/upload_image",
					new Listeners.SimpleFetchListener<TokenResponse>() {

						@Override
						public void onComplete(TokenResponse response) {
							if (response != null && response.errCode == 0) {
								token = response.getToken();
								if (!TextUtils.isEmpty(token)) {
									UploadImageRequest request = new UploadImageRequest(
											token, listener);
									request.setBaseUrl("https://upload.media.aliyun.com/");
									request.setImageBitmap(bitmap);
									request.performAsync(ImageResponse.class);
								} else {
									listener.onComplete(new ImageResponse(null));
								}
							} else {
								listener.onComplete(new ImageResponse(null));
							}
						}
					});
			request.performAsync(TokenResponse.class);
		} else {
			UploadImageRequest request = new UploadImageRequest(null, listener);
			request.setImageBitmap(bitmap);
			request.performAsync(ImageResponse.class);
		}
	}

	/**
	 * 获取百川图片上传token
	 * 
	 * @return token
	 */
	private String getBaiChuanImgToken() {
		Request<TokenResponse> request = new Request<TokenResponse>(
				"v2/user/upload_image");
		TokenResponse response = request.perform(TokenResponse.class);
		// Error codes 50005 and 50009 trigger one retry: an AccessTokenRequest is performed and,
		// only if it returns errCode 0, the same token request is sent again and its token
		// returned. Otherwise the first response's token is returned.
		if (response != null
				&& (response.errCode == 50005 || response.errCode == 50009)) {
			// 未授权百川token
			AccessTokenRequest accessTokenRequest = new AccessTokenRequest(null);
			Response accessTokenResponse = accessTokenRequest
					.perform(AccessTokenResponse.class);
			if (accessTokenResponse.errCode == 0) {
				return request.perform(TokenResponse.class).getToken();
			}
		}
		return response.getToken();
	}

	/**
	 * 获取又拍云图片上传token
	 * 
	 * @return 上传参数
	 */
	private Map<String, Object> getUpImgToken() {
		Request<ImageUpResponse> request = new Request<ImageUpResponse>(
				"v2/user/upyun_image_token");
		ImageUpResponse response = request.perform(ImageUpResponse.class);
		// Created before the null check so a null response still yields an empty, non-null map.
		Map<String, Object> paramsMap = new HashMap<String, Object>();

		if (response != null) {
			// Copies eight response fields under fixed key names; the map goes unchanged to
			// UploadImageUpRequest in the blocking uploadImage.
			paramsMap.put("signature", response.getSignature());
			paramsMap.put("bucket", response.getBucket());
			paramsMap.put("policy", response.getPolicy());
			paramsMap.put("save-key", response.getSavekey());
			paramsMap.put("upUrl", response.getUpUrl());
			paramsMap.put("viewUrl", response.getViewUrl());
			paramsMap.put("expiration", response.getExpiration());
			paramsMap.put("key",response.getKey());
			return paramsMap;
		}
		return paramsMap;
	}
}
