package com.umeng.comm.ui.activities;

/**
 * The detail screen of a feed that is not a prediction: the same screen as a prediction's
 * (extras "feed", or "feed_id" to load it).
 */
public class FeedDetailActivity extends PredictionFeedDetailActivity {
}
