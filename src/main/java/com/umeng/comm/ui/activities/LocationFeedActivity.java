/*
 * Titles the screen with a feed's address and hosts a feed list loaded around that feed's
 * location. The activity hands the location to NearbyFeedsFragment through its arguments. The
 * fragment's presenter then asks the server for nearby feeds, or ends the refresh when there is no
 * location.
 */
package com.umeng.comm.ui.activities;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.fragments.FeedListFragment;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.presenter.impl.FeedListPresenter;

/**
 * The place of a feed (extra "feed"): its address and the feeds posted near it.
 */
public class LocationFeedActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("umeng_comm_location_feed_activity"));
        getIntent().setExtrasClassLoader(FeedItem.class.getClassLoader());
        // The feed extra is required, because its address and location are read right below.
        FeedItem feed = getIntent().getParcelableExtra("feed");
        findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(ResFinder.getId("umeng_comm_title_tv"))).setText(feed.locationAddr);
        NearbyFeedsFragment fragment = new NearbyFeedsFragment();
        Bundle bundle = new Bundle();
        // May be null; the fragment then shows no feeds.
        bundle.putParcelable("location", feed.location);
        fragment.setArguments(bundle);
        addFragment(ResFinder.getId("umeng_comm_location_feeds_container"), fragment);
    }

    /**
     * The feeds near the argument "location"; none without a location.
     */
    public static class NearbyFeedsFragment extends FeedListFragment<FeedListPresenter> {

        @Override
        protected FeedListPresenter createPresenters() {
            // Read once when the presenter is built; the anonymous presenter keeps it for every
            // refresh.
            final Location location = getArguments().getParcelable("location");
            return new FeedListPresenter(this) {
                @Override
                public void loadDataFromServer() {
                    if (location == null) {
                        // Without a location, no request is made and the refresh is ended at once.
                        mFeedView.onRefreshEnd();
                    } else {
                        mCommunitySDK.fetchNearByFeed(location, mRefreshListener);
                    }
                }
            };
        }

        @Override
        protected void initWidgets() {
            super.initWidgets();
            // Runs after super.initWidgets; this list offers no posting, so the post button is
            // hidden.
            mPostBtn.setVisibility(View.GONE);
        }
    }
}
