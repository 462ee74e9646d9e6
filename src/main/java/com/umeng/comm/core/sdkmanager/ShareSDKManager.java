/*
 * Holds one shared manager whose default Shareable opens the system chooser with a plain-text send
 * intent. The title serves as both the subject and the chooser title.
 */
package com.umeng.comm.core.sdkmanager;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.comm.core.beans.ShareContent;
import com.umeng.comm.core.share.Shareable;

/**
 * 分享组件的管理, 默认以系统的分享面板分享文字和链接
 */
public class ShareSDKManager extends SDKManager<Shareable> {

    private static final ShareSDKManager sInstance = new ShareSDKManager();

    private ShareSDKManager() {
        super(new Shareable() {
            @Override
            public void share(Activity activity, ShareContent content) {
                // A null text becomes empty, and a non-empty URL is added on a new line. For
                // example, text "hi" with URL "u" sends "hi", a line break, then "u".
                String text = content.mText == null ? "" : content.mText;
                if (!TextUtils.isEmpty(content.mTargetUrl)) {
                    text = text + "\n" + content.mTargetUrl;
                }
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, content.mTitle);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                activity.startActivity(Intent.createChooser(intent, content.mTitle));
            }

            // The default share does nothing with activity results.
            @Override
            public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            }
        });
    }

    public static ShareSDKManager getInstance() {
        return sInstance;
    }
}
