/*
 * Shows one topic that arrives as a Parcelable extra: its name and description in the header, a
 * follow toggle, and a fragment listing the topic's feeds. The button and its callback share the
 * topic object. Its isFocused flag holds the follow state, flips only after the server answers,
 * and sets the button text. The topic id reaches TopicFeedsFragment through the fragment's
 * arguments, and the fragment's presenter fetches that topic's feeds with it.
 */
package com.umeng.comm.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listener.Listeners.LoginOnViewClickListener;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.fragments.FeedListFragment;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.presenter.impl.FeedListPresenter;

/**
 * A topic (extra "topic"): its name, its description, a button to follow it and its feeds.
 */
public class TopicDetailActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("umeng_comm_topic_detail_layout"));
        // The extras' class loader is set before reading so the Topic parcel can be rebuilt into
        // its class.
        getIntent().setExtrasClassLoader(Topic.class.getClassLoader());
        final Topic topic = getIntent().getParcelableExtra("topic");
        findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(ResFinder.getId("umeng_comm_title_tv"))).setText(topic.name);
        ((TextView) findViewById(ResFinder.getId("umeng_comm_topic_desc_tv"))).setText(topic.desc);
        final TextView followButton = (TextView) findViewById(ResFinder.getId("umeng_comm_topic_togglebutton"));
        // The text mirrors the current state: "已关注" when the topic is followed, "关注" when it is
        // not.
        followButton.setText(topic.isFocused ? "已关注" : "关注");
        followButton.setOnClickListener(new LoginOnViewClickListener() {
            @Override
            protected void doAfterLogin(View v) {
                // Asks for the opposite of the current state: follow when the topic is not
                // followed, unfollow when it is.
                CommunityFactory.getCommSDK(v.getContext()).followTopic(topic.id, !topic.isFocused,
                        new Listeners.SimpleFetchListener<SimpleResponse>() {
                            @Override
                            public void onComplete(SimpleResponse response) {
                                // The flag is flipped and the text redrawn only when
                                // handleResponseAll returns false, so the button follows the
                                // server's answer rather than the tap.
                                if (!NetworkUtils.handleResponseAll(response)) {
                                    topic.isFocused = !topic.isFocused;
                                    followButton.setText(topic.isFocused ? "已关注" : "关注");
                                }
                            }
                        });
            }
        });
        TopicFeedsFragment fragment = new TopicFeedsFragment();
        Bundle bundle = new Bundle();
        // Handed over through arguments because the fragment reads the id in createPresenters, not
        // from this activity.
        bundle.putString("topic_id", topic.id);
        fragment.setArguments(bundle);
        addFragment(ResFinder.getId("umeng_comm_topic_feeds_container"), fragment);
    }

    /**
     * The feeds of the topic of the argument "topic_id".
     */
    public static class TopicFeedsFragment extends FeedListFragment<FeedListPresenter> {

        @Override
        protected FeedListPresenter createPresenters() {
            // Read once when the presenter is made; every later load uses this captured id.
            final String topicId = getArguments().getString("topic_id");
            return new FeedListPresenter(this) {
                @Override
                public void loadDataFromServer() {
                    mCommunitySDK.fetchTopicFeed(topicId, mRefreshListener);
                }
            };
        }
    }
}
