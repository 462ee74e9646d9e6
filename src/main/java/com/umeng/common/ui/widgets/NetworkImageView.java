package com.umeng.common.ui.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.sdkmanager.ImageLoaderManager;

/**
 * An image view that shows a picture from an address, through the current image loader.
 */
public class NetworkImageView extends ImageView {

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        setImageUrl(url, null);
    }

    /**
     * Shows the picture at url; the option's placeholder stands while it loads, and for an empty
     * address.
     */
    public void setImageUrl(String url, ImgDisplayOption option) {
        if (TextUtils.isEmpty(url) && option != null) {
            setImageResource(option.mLoadFailedResId);
            return;
        }
        ImageLoaderManager.getInstance().getCurrentSDK().displayImage(url, this, option);
    }
}
