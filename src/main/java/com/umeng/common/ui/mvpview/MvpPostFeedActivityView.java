package com.umeng.common.ui.mvpview;

import android.location.Location;

import com.umeng.comm.core.beans.LocationItem;

import java.util.List;

/**
 * The view of the screen that posts a feed.
 */
public interface MvpPostFeedActivityView {

    void canNotPostFeed();

    void startPostFeed();

    void postFeedComplete(boolean isSuccess);

    void changeLocLayoutState(Location location, List<LocationItem> locationItems);

    void clearState();
}
