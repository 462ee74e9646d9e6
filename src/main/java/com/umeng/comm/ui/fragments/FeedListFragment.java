/*
 * A feed-list fragment that gives the base list a FeedAdapter and opens feeds in a detail screen.
 * Tapping a row opens the feed's detail. Tapping a row's comment control opens it with the
 * "is_comment" extra set. Feeds of type 2 go to the prediction detail activity and all others to
 * the plain one. The post button opens the prediction post screen.
 */
package com.umeng.comm.ui.fragments;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.ui.activities.FeedDetailActivity;
import com.umeng.comm.ui.activities.PredictionFeedDetailActivity;
import com.umeng.comm.ui.activities.PredictionPostFeedActivity;
import com.umeng.comm.ui.adapters.FeedAdapter;
import com.umeng.common.ui.fragments.FeedListBaseFragment;
import com.umeng.common.ui.presenter.impl.FeedListPresenter;

/**
 * A list of feeds of all kinds; a feed opens in its detail screen.
 */
public abstract class FeedListFragment<P extends FeedListPresenter> extends FeedListBaseFragment<P, FeedAdapter> {

    @Override
    protected FeedAdapter createListViewAdapter() {
        return new FeedAdapter(getActivity());
    }

    @Override
    public void initAdapter() {
        // The adapter and its comment listener are created once, so later calls to initAdapter
        // keep the same adapter and its data.
        if (mFeedLvAdapter == null) {
            mFeedLvAdapter = createListViewAdapter();
            mFeedLvAdapter.setCommentClickListener(new Listeners.OnItemViewClickListener<FeedItem>() {
                @Override
                public void onItemClick(int position, FeedItem feed) {
                    openFeedDetail(feed, true);
                }
            });
        }
        mRefreshLayout.setAdapter(mFeedLvAdapter);
        mFeedsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read through the ListView, so header and footer rows are counted in
                // positions; those rows are not FeedItem and are skipped.
                Object feed = parent.getItemAtPosition(position);
                if (feed instanceof FeedItem) {
                    openFeedDetail((FeedItem) feed, false);
                }
            }
        });
    }

    /**
     * Opens a prediction (type 2) in the prediction's detail screen, any other feed in the feed's.
     */
    protected void openFeedDetail(FeedItem feed, boolean showComment) {
        Intent intent = new Intent(getActivity(), feed.type == 2 ? PredictionFeedDetailActivity.class
                : FeedDetailActivity.class);
        // Uses the same "feed" key that FeedDetailFragment reads from its arguments.
        intent.putExtra("feed", feed);
        if (showComment) {
            // The extra is put only when true, so its absence means the comment box is not
            // focused.
            intent.putExtra("is_comment", true);
        }
        startActivity(intent);
    }

    @Override
    public void gotoPostFeedActivity() {
        startActivity(new Intent(getActivity(), PredictionPostFeedActivity.class));
    }
}
