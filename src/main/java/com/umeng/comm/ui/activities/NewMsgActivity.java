/*
 * Fetches the comments the user received, once on creation, and lists them as "name: text" rows; a
 * click opens the commented feed by its id. The comments and the adapter's strings are added in
 * the same order, so a row's position finds its Comment. A successful fetch also lowers the unread
 * count kept locally.
 */
package com.umeng.comm.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.MessageCount;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedCommentResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's new messages: the comments others wrote on the user's feeds; a click opens the feed. Listing them reads
 * them (the server's and the me tab's unread counts drop them).
 */
public class NewMsgActivity extends BaseFragmentActivity {

    /**
     * Parallel to the adapter's rows; onItemClick indexes it by position.
     */
    private final List<Comment> mComments = new ArrayList<Comment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("umeng_commm_my_msg_layout"));
        findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView listView = (ListView) findViewById(ResFinder.getId("umeng_comm_msg_listview"));
        listView.setEmptyView(findViewById(ResFinder.getId("umeng_comm_empty_tv")));
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, ResFinder.getLayout("umeng_comm_comment_item"),
                ResFinder.getId("umeng_comm_comment_text"));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(NewMsgActivity.this, FeedDetailActivity.class);
                // Only the feed id is passed, so the detail screen loads the feed itself.
                intent.putExtra("feed_id", mComments.get(position).feedId);
                startActivity(intent);
            }
        });
        CommunityFactory.getCommSDK(this).fetchReceivedComments(0,
                new Listeners.SimpleFetchListener<FeedCommentResponse>() {
                    @Override
                    public void onComplete(FeedCommentResponse response) {
                        // When handleResponseAll reports true, nothing is listed and the unread
                        // count is left alone.
                        if (NetworkUtils.handleResponseAll(response)) {
                            return;
                        }
                        // read now: the unread count keeps only the notices, which their own screens clear
                        MessageCount count = CommConfig.getConfig().mMessageCount;
                        // For example, 7 unread in total with 3 notices leaves 3.
                        count.unReadTotal = count.unReadNotice;
                        mComments.addAll(response.result);
                        for (Comment comment : response.result) {
                            // A comment without a creator shows only its text; otherwise the row
                            // reads "name: text".
                            adapter.add((comment.creator == null ? "" : comment.creator.name + ": ") + comment.text);
                        }
                    }
                });
    }
}
