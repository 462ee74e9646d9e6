/*
 * Uploads a user's avatar bitmap, with the upload policy from CommConfig choosing both the target
 * URL and the body layout. Policy 0 posts to a fixed external upload proxy with an Authorization
 * token, a random name, the byte size and the image bytes. Any other policy sends a PUT to the
 * user icon path with the bytes as an icon file part.
 */
package com.umeng.comm.core.nets.requests;

import android.graphics.Bitmap;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.RequestParams;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.utils.BitmapUtils;

import java.util.UUID;

/**
 * User avatar upload request
 * 
 */
public class AvatarRequest extends Request<PortraitUploadResponse> {

    private String token;

    private Bitmap icon;

    public AvatarRequest(HttpType type, String suburl,
            Listeners.FetchListener<PortraitUploadResponse> listener, String token, Bitmap icon) {
        super(HttpType.PUT, "v2/user/icon", listener);
        this.token = token;
        this.icon = icon;
    }

    @Override
    public String generateUrl() {
        // Read on every call, so generateUrl and prepareParams take matching branches only while
        // the policy stays the same between them.
        int policy = CommConfig.getUploadPolicy();
        if (policy == 0) {// 直接上传到文件代理服务器
            return "https://upload.media.aliyun.com/api/proxy/upload";
        }
        return super.generateUrl();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.umeng.comm.core.nets.Request#prepareParams()
     */
    @Override
    protected void prepareParams() {
        int policy = CommConfig.getUploadPolicy();
        if (policy == 0) {
            // Switches the method from PUT to POST for the proxy upload.
            setHttpType(HttpType.POST);
            mHeaders.put("Authorization", token);
            String name = UUID.randomUUID().toString();
            mParams.addBodyParam("name", name);
            // size is the byte length of the encoded bitmap; the bitmap is encoded again for the
            // content part.
            mParams.addBodyParam("size", BitmapUtils.bitmapToBytes(icon).length);
            addFileParams(new RequestParams.FilePair("content", BitmapUtils.bitmapToBytes(icon)));
        } else {
            addFileParams(new RequestParams.FilePair("icon", BitmapUtils.bitmapToBytes(icon)));
        }
        // The parent's preparation runs after the file and body parameters are added.
        super.prepareParams();
    }

}
