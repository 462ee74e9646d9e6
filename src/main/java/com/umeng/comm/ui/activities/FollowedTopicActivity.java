/*
 * Lists the followed topics, fetched once when the screen is created, and opens a topic's detail
 * on click. mTopics and the adapter's strings are filled in the same loop, so a row's position
 * indexes the matching Topic.
 */
package com.umeng.comm.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.JsonObjectUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseFragmentActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The topics a user (extra "user_id"; else the logged-in user) follows; a click opens the topic.
 */
public class FollowedTopicActivity extends BaseFragmentActivity {

    /**
     * Kept in the same order as the adapter's rows; onItemClick relies on this to map a position
     * to its Topic.
     */
    private final List<Topic> mTopics = new ArrayList<Topic>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("umeng_comm_followed_topic_layout"));
        findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(ResFinder.getId("umeng_comm_topic_listview"));
        // The empty view shows while the list has no rows, including before the fetch returns or
        // after it fails.
        listView.setEmptyView((TextView) findViewById(ResFinder.getId("umeng_comm_empty_tv")));
        // Each row shows a plain string in the umeng_comm_comment_text view of the item layout.
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, ResFinder.getLayout("umeng_comm_comment_item"),
                ResFinder.getId("umeng_comm_comment_text"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(FollowedTopicActivity.this, TopicDetailActivity.class);
                intent.putExtra("topic", mTopics.get(position));
                startActivity(intent);
            }
        });
        // The user_id extra may be absent, in which case null is passed to the fetch.
        CommunityFactory.getCommSDK(this).fetchFollowedTopics(getIntent().getStringExtra("user_id"),
                new Listeners.SimpleFetchListener<JsonResponse>() {
                    @Override
                    public void onComplete(JsonResponse response) {
                        // When handleResponseAll reports true, the response is not used and the
                        // list stays as it is.
                        if (NetworkUtils.handleResponseAll(response)) {
                            return;
                        }
                        for (JSONObject item : response.result) {
                            Topic topic = JsonObjectUtils.jsonToTopic(item);
                            mTopics.add(topic);
                            // A topic named "News" with feedCount 12 shows as "News  12条帖子"; add
                            // refreshes the list.
                            adapter.add(topic.name + "  " + topic.feedCount + "条帖子");
                        }
                    }
                });
    }
}
