package com.upyun.library.listener;

// Stand-in for the upyun upload SDK (not served): told how far an upload has come.
public interface UpProgressListener {
    void onRequestProgress(long bytesWrite, long contentLength);
}
