/*
 * Comment operations, each reporting its result through a listener: posting, deleting by feed and
 * comment id, marking as spam, and liking. The two posting methods take the same comment but
 * return different response types.
 */
package com.umeng.comm.core;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.PostCommentResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;

/**
 * 评论相关的接口
 */
public interface CommentAPI {

	public void postComment(Comment comment, Listeners.FetchListener<SimpleResponse> listener);

	public void postCommentforResult(Comment comment, Listeners.FetchListener<PostCommentResponse> listener);

	public void deleteComment(String feedId, String commentId, Listeners.CommListener listener);

	public void spamComment(String commentId, Listeners.CommListener listener);

	public void likeComment(Comment comment, Listeners.FetchListener<SimpleResponse> listener);
}
