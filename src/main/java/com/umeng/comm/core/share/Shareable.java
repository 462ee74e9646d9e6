/*
 * Contract for a share component: share sends content from an Activity, and that Activity later
 * hands its results back through onActivityResult.
 */
package com.umeng.comm.core.share;

import android.app.Activity;
import android.content.Intent;

import com.umeng.comm.core.beans.ShareContent;

/**
 * 分享组件
 */
public interface Shareable {
    void share(Activity activity, ShareContent content);

    /** 分享页面返回时由发起的 Activity 转交 */
    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
}
