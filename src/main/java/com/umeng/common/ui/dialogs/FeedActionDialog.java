package com.umeng.common.ui.dialogs;

import android.content.Context;

/**
 * The actions on the feed of a detail screen, which may know only the feed's id until the feed
 * was loaded.
 */
public class FeedActionDialog extends FeedListActionDialog {

    public FeedActionDialog(Context context) {
        super(context);
    }

    public void setFeedId(String feedId) {
        mFeedId = feedId;
    }
}
