package com.umeng.umverify.listener;

// Stand-in for the Umeng one-tap login SDK (not served): gets the JSON answer of a token request.
public interface UMTokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
