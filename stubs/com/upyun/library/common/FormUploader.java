package com.upyun.library.common;

import android.util.Base64;

import com.upyun.library.listener.UpCompleteListener;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;
import java.security.MessageDigest;
import java.util.Map;

import org.json.JSONObject;

// Stand-in for the upyun upload SDK (not served): a form upload to the bucket named in params.
// The policy is the Base64 of params as JSON; without a given signature it is signed with the
// form key as md5(policy + "&" + key). The outcome goes to the complete listener.
public class FormUploader implements Runnable {
    // the upyun API host; a run reaches the replacement server through the JVM's proxy settings
    static final String HOST = "http://v0.api.upyun.com/";

    private final UploadClient client;
    private final File file;
    private final Map<String, Object> params;
    private final String key;
    private final String signature;
    private final UpCompleteListener completeListener;
    private final UpProgressListener progressListener;

    public FormUploader(UploadClient client, File file, Map<String, Object> params, String key,
            String signature, UpCompleteListener completeListener, UpProgressListener progressListener) {
        this.client = client;
        this.file = file;
        this.params = params;
        this.key = key;
        this.signature = signature;
        this.completeListener = completeListener;
        this.progressListener = progressListener;
    }

    @Override
    public void run() {
        String result;
        boolean success = false;
        try {
            String policy = Base64.encodeToString(new JSONObject(params).toString().getBytes("UTF-8"), Base64.NO_WRAP);
            String sign = signature != null ? signature : md5(policy + "&" + key);
            result = client.fromUpLoad(file, HOST + params.get("bucket"), policy, sign, progressListener);
            success = true;
        } catch (Exception e) {
            result = String.valueOf(e.getMessage());
        }
        completeListener.onComplete(success, result);
    }

    private static String md5(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
