/*
 * Fills the picture grid of one feed with one square image per ImageItem. Each image loads from
 * its thumbnail URL, or from the original picture when the thumbnail is empty. ImageViewHolder
 * inflates the item layout and finds the image view that setItemData fills.
 */
package com.umeng.comm.ui.adapters;

import android.content.Context;
import android.view.View;

import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.adapters.CommonAdapter;
import com.umeng.common.ui.adapters.viewholders.ViewHolder;
import com.umeng.common.ui.widgets.SquareImageView;

/**
 * The pictures of a feed in its grid, as square thumbnails.
 */
public class FeedImageAdapter extends CommonAdapter<ImageItem, FeedImageAdapter.ImageViewHolder> {

    public FeedImageAdapter(Context context) {
        super(context);
    }

    @Override
    protected ImageViewHolder createViewHolder() {
        return new ImageViewHolder();
    }

    @Override
    protected void setItemData(int position, ImageViewHolder holder, View rootView) {
        ImageItem image = getItem(position);
        // An item with thumbnail "" loads originImageUrl; any non-empty thumbnail is used as is.
        holder.mImageView.setImageUrl(image.thumbnail.isEmpty() ? image.originImageUrl : image.thumbnail);
    }

    static class ImageViewHolder extends ViewHolder {

        SquareImageView mImageView;

        @Override
        protected int getItemLayout() {
            return ResFinder.getLayout("umeng_comm_feed_image_item");
        }

        @Override
        protected void initWidgets() {
            mImageView = findViewById(ResFinder.getId("umeng_comm_feed_image"));
        }
    }
}
