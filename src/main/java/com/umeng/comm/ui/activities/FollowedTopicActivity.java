package com.umeng.comm.ui.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseFragmentActivity;

/**
 * The topics a user (extra "user_id") follows. The community core has no call that lists them, so
 * the list shows its empty text.
 */
public class FollowedTopicActivity extends BaseFragmentActivity {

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
        listView.setEmptyView((TextView) findViewById(ResFinder.getId("umeng_comm_empty_tv")));
    }
}
