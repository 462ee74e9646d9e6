/*
 * Uploads an image file to an upyun bucket, using a policy and signature passed in through the
 * constructor map or through setParamsMap. The file comes either from setImagePath or from
 * setImageFile, which writes a Bitmap to a new file in the directory chosen by getDirPath. upImage
 * uploads synchronously and turns the reply into an ImageResponse with origin, 750 and 360 URLs.
 * upCoin instead starts a FormUploader on a new thread and reports through the given listener. The
 * credentials and the file must both be set before either upload call.
 */
package com.umeng.comm.core.nets.requests;

import android.graphics.Bitmap;
import android.os.Environment;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.ImageResponse;
import com.umeng.comm.core.utils.BitmapUtils;
import com.upyun.library.common.FormUploader;
import com.upyun.library.common.UploadClient;
import com.upyun.library.exception.RespException;
import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;
import com.upyun.library.utils.AsyncRun;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadImageUpRequest extends Request<ImageResponse> {
    private String signature, policy, bucket, viewUrl, imagePath,
            savePath;
    /**
     * Kept as a number. Both the constructor and setParamsMap parse it from a string, and upCoin
     * puts it in the form as a Long.
     */
    private long expiration;
    private String key;
    private File file;
    public static final String SAVE_DIR = "GaoLatImage";

    /**
     * Leaves all upload fields null, so setParamsMap and one of the image setters must be called
     * before upImage or upCoin.
     */
    public UploadImageUpRequest() {
        super(Request.HttpType.POST, "v2/feed/image", null);
        progressListener = new UpProgressListener() {

            @Override
            public void onRequestProgress(final long bytesWrite,
                    final long contentLength) {
                AsyncRun.run(new Runnable() {
                    @Override
                    public void run() {
                        if (progressListener != null) {
                            progressListener.onRequestProgress(bytesWrite,
                                    contentLength);
                        }
                    }
                });
            }
        };
    }

    public UploadImageUpRequest(Map<String, Object> params) {
        super(Request.HttpType.POST, "v2/feed/image", null);
        // If a value has the wrong type, or expiration is missing or not numeric, the exception is
        // swallowed and fields assigned before the failing one keep their values. Expiration comes
        // last, so a bad expiration leaves every other field set and expiration at 0.
        try {
            this.policy = (String) params.get("policy");
            this.signature = (String) params.get("signature");
            this.bucket = (String) params.get("bucket");
            this.viewUrl = (String) params.get("viewUrl");
            this.savePath = (String) params.get("save-key");
            progressListener = new UpProgressListener() {

                @Override
                public void onRequestProgress(final long bytesWrite,
                        final long contentLength) {
                    AsyncRun.run(new Runnable() {
                        @Override
                        public void run() {
                            if (progressListener != null) {
                                progressListener.onRequestProgress(bytesWrite,
                                        contentLength);
                            }
                        }
                    });
                }
            };
            this.key = (String) params.get("key");
            this.expiration = Long.parseLong((String) params.get("expiration"));
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Field initializers run before the constructor bodies, so the client exists for both upload
     * paths whichever constructor was used.
     */
    UploadClient client = new UploadClient();
    // 上传进度监听
    private UpProgressListener progressListener;

    @Override
    public String generateUrl() {
        // upload policy 0 uploads straight to the upyun bucket
        if (CommConfig.getUploadPolicy() == 0) {
            return "https://v0.api.upyun.com/lundaoimage";
        } else {
            return super.generateUrl();
        }
    }

    /**
     * Returns null when the upload or the parsing of its reply fails, including on a
     * NullPointerException, so callers must check the result.
     */
    public ImageResponse upImage() {
        ImageResponse response = null;
        // The URL is built from the bucket field, not from generateUrl.
        String url = "https://v0.api.upyun.com/" + bucket;
        try {
            // no progress listener: the request's own one only posts itself again to the main thread, without end
            String responseOrigin = client.fromUpLoad(file, url, policy,
                    signature, null);
            JSONObject obj = new JSONObject(responseOrigin);
            // The reply's url is appended to viewUrl. For viewUrl "V" and url "/a.png", the entry
            // holds origin "V/a.png", 750 "V/a.png!v750" and 360 "V/a.png!v360", plus the reply's
            // image-type as format.
            String imgUrl = viewUrl + obj.get("url");
            JSONObject responses = new JSONObject();
            JSONArray array = new JSONArray();
            JSONObject subObg = new JSONObject();
            subObg.put("image_urls", imgUrl);
            subObg.put("origin", imgUrl);
            subObg.put("750", imgUrl + "!v750");
            subObg.put("360", imgUrl + "!v360");
            subObg.put("format", obj.get("image-type"));
            array.put(subObg);
            responses.put("items", array);
            response = new ImageResponse(responses);
            response.parseJsonResult();
        } catch (IOException | RespException | JSONException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Adds no body parameters; the uploads in this class use the fields set above instead of
     * mParams.
     */
    @Override
    protected void prepareParams() {

    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
        this.file = new File(imagePath);
    }

    /**
     * The file name starts with the current second and is made unique within the directory.
     * Failure to open the file throws to the caller, and the stream is closed even if the
     * write fails.
     */
    public void setImageFile(Bitmap bitmap) throws IOException {
        byte[] bytes = BitmapUtils.bitmapToBytes(bitmap);
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String formate = format.format(date);
        String path = getDirPath();
        // The 14-digit timestamp meets createTempFile's minimum prefix length of three, and
        // createTempFile adds its own characters before ".png".
        File file = File.createTempFile(formate, ".png", new File(path));
        OutputStream out = new FileOutputStream(file);
        BufferedOutputStream bos = new BufferedOutputStream(out);
        try {
            bos.write(bytes);
        } finally {
            bos.close();
        }
        this.file = file;
    }

    /**
     * Deletes the file last set by either setter, which may be a caller's own file from
     * setImagePath. If neither setter ran, file is null and this throws NullPointerException.
     */
    public void deleteImageFile() {
        file.delete();
    }

    public void upCoin(UpCompleteListener myCompleteListener) {
        try {
            // In the form fields, expiration goes in as a Long and save-key carries the path from
            // the params map.
            Map<String, Object> paramsMap = new HashMap<String, Object>();
            paramsMap.put("bucket", bucket);
            paramsMap.put("save-key", savePath);
            paramsMap.put("expiration", expiration);
            paramsMap.put("return-url", "httpbin.org/post");
            UpProgressListener progressListener = new UpProgressListener() {
                @Override
                public void onRequestProgress(final long bytesWrite,
                        final long contentLength) {

                }

            };
            // The upload runs on a new thread, so this method returns at once and the result
            // arrives only through myCompleteListener. Exceptions during setup are printed rather
            // than thrown.
            FormUploader formUploader = new FormUploader(client, file,
                    paramsMap, key, null, myCompleteListener,
                    progressListener);
            Thread thread = new Thread(formUploader);
            thread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the constructor, this throws when expiration is missing or not numeric, which also
     * leaves key unset because key is assigned afterwards. A value of a type other than String
     * throws ClassCastException.
     */
    public void setParamsMap(Map<String, Object> params) {
        this.policy = (String) params.get("policy");
        this.signature = (String) params.get("signature");
        this.bucket = (String) params.get("bucket");
        this.viewUrl = (String) params.get("viewUrl");
        this.savePath = (String) params.get("save-key");
        this.expiration = Long.parseLong((String) params.get("expiration"));
        this.key = (String) params.get("key");
    }

    /**
     * Tries SAVE_DIR under external storage, then DCIM, then Pictures/SAVE_DIR, and uses the first
     * that exists or can be created. Those paths end in "/", and so does the final fallback, the
     * storage root.
     */
    private static String getDirPath() {
        File sdcarddir = Environment.getExternalStorageDirectory();
        // 优先保存到SD卡中
        String dirString = sdcarddir.getPath() + "/" + SAVE_DIR + "/";
        File filePath = new File(dirString);
        if (!(filePath.exists() || filePath.mkdirs())) {

            dirString = sdcarddir.getPath() + "/"
                    + Environment.DIRECTORY_DCIM + "/";
            filePath = new File(dirString);
            if (!(filePath.exists() || filePath.mkdirs())) {

                dirString = sdcarddir.getPath() + "/"
                        + Environment.DIRECTORY_PICTURES + "/" + SAVE_DIR
                        + "/";
                filePath = new File(dirString);
                if (!(filePath.exists() || filePath.mkdirs())) {
                    File file = Environment.getExternalStorageDirectory();
                    return file.getPath() + "/";
                }
            }
        }
        return dirString; // 返回保存目录的路径
    }

}
