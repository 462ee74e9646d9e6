package com.upyun.library.common;

import com.upyun.library.exception.RespException;
import com.upyun.library.listener.UpProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

// Stand-in for the upyun upload SDK (not served): posts a file as a form upload (policy,
// signature, file) through okhttp to the host of the URL it is given and returns the host's JSON answer.
public class UploadClient {
    private final OkHttpClient client = new OkHttpClient();

    public String fromUpLoad(final File file, String url, String policy, String signature,
            final UpProgressListener listener) throws IOException, RespException {
        RequestBody fileBody = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                byte[] buffer = new byte[8192];
                long written = 0;
                InputStream in = new FileInputStream(file);
                try {
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        sink.write(buffer, 0, n);
                        written += n;
                        if (listener != null) {
                            listener.onRequestProgress(written, file.length());
                        }
                    }
                } finally {
                    in.close();
                }
            }
        };
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("policy", policy)
                .addFormDataPart("signature", signature)
                .addFormDataPart("file", file.getName(), fileBody)
                .build();
        // over plain http, so that a run reaches the replacement server through the JVM's proxy settings
        Response response = client.newCall(new Request.Builder().url(url.replaceFirst("^https:", "http:")).post(body).build()).execute();
        try {
            String text = response.body().string();
            if (!response.isSuccessful()) {
                throw new RespException(response.code(), text);
            }
            return text;
        } finally {
            response.close();
        }
    }
}
