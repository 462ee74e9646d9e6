/*
 * A chat screen with one other user. onCreate reads the user's id and name from the extras and
 * loads the message history once. send posts the typed text. Each message is shown as its text
 * only. A sent message is appended locally after the server accepts it rather than fetched again.
 */
package com.umeng.common.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.MessageChatListResponse;
import com.umeng.comm.core.nets.responses.MessageChatResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;

import org.json.JSONObject;

/**
 * The private messages with one user (extras "uid", "userName"), and a box to send one.
 */
public class MessageChatActivity extends BaseFragmentActivity {

    private CommunitySDK mCommunitySDK;
    /**
     * Id of the other user, used both to fetch and to send.
     */
    private String mUid;
    /**
     * Rows are plain strings shown in the comment row layout.
     */
    private ArrayAdapter<String> mAdapter;
    private EditText mInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("umeng_comm_message_chat_fragment"));
        mCommunitySDK = CommunityFactory.getCommSDK(this);
        mUid = getIntent().getStringExtra("uid");
        findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(ResFinder.getId("umeng_comm_title_tv"))).setText(getIntent().getStringExtra("userName"));
        mAdapter = new ArrayAdapter<String>(this, ResFinder.getLayout("umeng_comm_comment_item"),
                ResFinder.getId("umeng_comm_comment_text"));
        ((ListView) findViewById(ResFinder.getId("umeng_comm_chat_listview"))).setAdapter(mAdapter);
        mInput = (EditText) findViewById(ResFinder.getId("umeng_comm_chat_input"));
        findViewById(ResFinder.getId("umeng_comm_chat_send_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        // History is fetched only once, so afterwards the list grows only by local appends.
        mCommunitySDK.fetchChatList(mUid, new Listeners.SimpleFetchListener<MessageChatListResponse>() {
            @Override
            public void onComplete(MessageChatListResponse response) {
                if (NetworkUtils.handleResponseAll(response)) {
                    return;
                }
                for (JSONObject message : response.result) {
                    // optString gives "" when a message has no "content" key, so such a message
                    // shows as an empty row.
                    mAdapter.add(message.optString("content"));
                }
            }
        });
    }

    private void send() {
        // final so the callback appends exactly the text that was sent, even if the box changes
        // while the request runs.
        final String content = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mCommunitySDK.sendChatMessage(mUid, content, new Listeners.SimpleFetchListener<MessageChatResponse>() {
            @Override
            public void onComplete(MessageChatResponse response) {
                if (NetworkUtils.handleResponseAll(response)) {
                    return;
                }
                // The box is cleared only on success, so failed text stays for another try.
                mInput.setText("");
                // Appends the local text, not anything from the response.
                mAdapter.add(content);
            }
        });
    }
}
