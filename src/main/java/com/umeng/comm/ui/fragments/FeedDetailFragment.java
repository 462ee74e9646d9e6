/*
 * Shows one feed as the header of a list with its comments below, loads those comments from the
 * community SDK, and posts new ones typed into the box. The feed comes from newFeedDetailFragment,
 * or, when the system recreates the fragment, from the "feed" entry of its saved state or
 * arguments. onCreateView builds the header holder and the comment adapter, which updateFeedItem
 * and postComment then fill. A successful post is appended to the list, raises the feed's comment
 * count and is broadcast as a feed update.
 */
package com.umeng.comm.ui.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.CommentResponse;
import com.umeng.comm.core.nets.responses.PostCommentResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.adapters.viewholders.FeedItemViewHolder;
import com.umeng.common.ui.util.BroadcastUtils;

/**
 * A feed in full, with its comments and a box to add one.
 */
public class FeedDetailFragment extends Fragment {

    /** Set to put the focus in the comment box when the fragment shows. */
    public boolean mIsShowComment = false;
    /**
     * The feed shown here; updateFeedItem may replace it from outside.
     */
    private FeedItem mFeedItem;
    private CommunitySDK mCommunitySDK;
    /**
     * Holder of the header row; it stays null until onCreateView runs, and updateFeedItem uses
     * that to tell whether the view exists yet.
     */
    private FeedItemViewHolder mFeedHolder;
    /**
     * Holds one display string per comment, as built by commentText.
     */
    private ArrayAdapter<String> mCommentAdapter;
    private EditText mCommentEditText;

    /**
     * The feed goes into a field, not into the arguments, so a recreated fragment gets it back
     * only through onSaveInstanceState or the caller's arguments.
     */
    public static FeedDetailFragment newFeedDetailFragment(FeedItem feedItem) {
        FeedDetailFragment fragment = new FeedDetailFragment();
        fragment.mFeedItem = feedItem;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved state is preferred over the arguments, so a recreated fragment gets back the feed
        // it last saved.
        Bundle state = savedInstanceState != null ? savedInstanceState : getArguments();
        if (mFeedItem == null && state != null) {
            // Sets the bundle's class loader so the parcelable FeedItem can be unparcelled.
            state.setClassLoader(FeedItem.class.getClassLoader());
            mFeedItem = state.getParcelable("feed");
        }
        mCommunitySDK = CommunityFactory.getCommSDK(getActivity());
        View rootView = inflater.inflate(ResFinder.getLayout("umeng_comm_feed_detail_fragment"), container, false);
        ListView listView = (ListView) rootView.findViewById(ResFinder.getId("umeng_comm_comments_lv"));
        mFeedHolder = new FeedItemViewHolder();
        // The feed row is added as a header with null data that cannot be selected, so comment
        // rows come after it in list positions.
        listView.addHeaderView(mFeedHolder.inflate(getActivity(), listView), null, false);
        // For each string, the ArrayAdapter fills the umeng_comm_comment_text view of a
        // umeng_comm_comment_item row.
        mCommentAdapter = new ArrayAdapter<String>(getActivity(), ResFinder.getLayout("umeng_comm_comment_item"),
                ResFinder.getId("umeng_comm_comment_text"));
        listView.setAdapter(mCommentAdapter);
        mCommentEditText = (EditText) rootView.findViewById(ResFinder.getId("umeng_comm_comment_edittext"));
        rootView.findViewById(ResFinder.getId("umeng_comm_comment_send_button")).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postComment();
                    }
                });
        // mIsShowComment takes effect only if it is set before the view is created.
        if (mIsShowComment) {
            mCommentEditText.requestFocus();
        }
        // Now that mFeedHolder exists, this shows the feed and starts loading its comments.
        updateFeedItem(mFeedItem);
        return rootView;
    }

    /**
     * Keeps the feed for a fragment that the system recreates: the caller sets its intent's extras as the arguments,
     * and they may hold only the feed's id.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("feed", mFeedItem);
    }

    /**
     * Shows the feed as it is now, and loads its comments.
     */
    public void updateFeedItem(FeedItem feedItem) {
        // The feed is stored even before the view exists, so onCreateView can show it later.
        mFeedItem = feedItem;
        if (mFeedHolder == null) {
            return;
        }
        mFeedHolder.setFeedItem(feedItem);
        // Each call fetches the comments again, and the response replaces the list rather than
        // adding to it.
        mCommunitySDK.fetchFeedComments(feedItem.id, new Listeners.SimpleFetchListener<CommentResponse>() {
            @Override
            public void onComplete(CommentResponse response) {
                // A true result from handleResponseAll ends the callback. isAdded skips the update
                // when the fragment has left its activity before the response arrived.
                if (NetworkUtils.handleResponseAll(response) || !isAdded()) {
                    return;
                }
                mCommentAdapter.clear();
                for (Comment comment : response.result) {
                    mCommentAdapter.add(commentText(comment));
                }
            }
        });
    }

    /**
     * For example, a creator named "x" and the text "y" give "x: y"; a comment with no creator
     * gives just "y".
     */
    private static String commentText(Comment comment) {
        return (comment.creator == null ? "" : comment.creator.name + ": ") + comment.text;
    }

    private void postComment() {
        // Input that is empty or only whitespace sends nothing.
        String text = mCommentEditText.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Comment comment = new Comment();
        comment.feedId = mFeedItem.id;
        comment.text = text;
        // The author is the logged-in user from the config.
        comment.creator = CommConfig.getConfig().loginedUser;
        mCommunitySDK.postCommentforResult(comment, new Listeners.SimpleFetchListener<PostCommentResponse>() {
            @Override
            public void onComplete(PostCommentResponse response) {
                if (NetworkUtils.handleResponseAll(response) || !isAdded()) {
                    return;
                }
                // The box is cleared only on success, so text that failed to post stays in it.
                mCommentEditText.setText("");
                // Shows the comment returned by the server, not the local object that was sent.
                mCommentAdapter.add(commentText(response.result));
                // Raising the count and refreshing the header keep the header in step with the
                // list, and the broadcast lets other screens update their copy of the feed.
                mFeedItem.commentCount++;
                mFeedHolder.setFeedItem(mFeedItem);
                BroadcastUtils.sendFeedUpdateBroadcast(getActivity(), mFeedItem);
            }
        });
    }
}
