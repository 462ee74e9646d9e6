package com.upyun.library.listener;

// Stand-in for the upyun upload SDK (not served): told when an upload has ended.
public interface UpCompleteListener {
    void onComplete(boolean isSuccess, String result);
}
