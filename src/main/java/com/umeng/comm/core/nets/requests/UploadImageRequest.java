/*
 * Uploads one image by POST as a multipart part. The bitmap comes from a file path or is set
 * directly, and the token, if present, goes in a header. Both are added in prepareParams, which
 * the executor runs before it reads headers.
 */
package com.umeng.comm.core.nets.requests;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.RequestParams;
import com.umeng.comm.core.nets.responses.ImageResponse;
import com.umeng.comm.core.utils.BitmapUtils;

/**
 * 上传一张图片(multipart 字段 "image")。有 token 时以 Authorization 头发送。
 */
public class UploadImageRequest extends Request<ImageResponse> {

    private final String mToken;
    private Bitmap mBitmap;

    public UploadImageRequest(String token, Listeners.FetchListener<ImageResponse> listener) {
        super(HttpType.POST, "v2/feed/image", listener);
        mToken = token;
    }

    public void setImagePath(String path) {
        // decodeFile returns null when the file is missing or cannot be decoded.
        mBitmap = BitmapFactory.decodeFile(path);
    }

    public void setImageBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    @Override
    protected void prepareParams() {
        // An empty or null token sends no Authorization header.
        if (!TextUtils.isEmpty(mToken)) {
            mHeaders.put("Authorization", mToken);
        }
        addFileParams(new RequestParams.FilePair("image", BitmapUtils.bitmapToBytes(mBitmap)));
    }
}
