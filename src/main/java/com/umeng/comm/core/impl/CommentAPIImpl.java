/*
 * Implements comment operations as asynchronous server requests: posting, posting with a parsed
 * result, deleting, reporting, and liking or unliking. Each method builds one request, attaches
 * the caller's listener and calls performAsync, so results reach the caller only through that
 * listener.
 */
package com.umeng.comm.core.impl;

import com.umeng.comm.core.CommentAPI;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.requests.CommentRequest;
import com.umeng.comm.core.nets.requests.CommentforResultRequest;
import com.umeng.comm.core.nets.responses.PostCommentResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;

/**
 * 评论接口的实现。封装了评论的发布、删除、举报和点赞
 * 
 */
public class CommentAPIImpl implements CommentAPI {

	@Override
	public void postComment(Comment comment, Listeners.FetchListener<SimpleResponse> listener) {

		// The comment travels as a whole object inside CommentRequest rather than as separate body
		// parameters.
		CommentRequest request = createCommentRequest(comment);
		request.setRequestListener(listener);
		request.performAsync(SimpleResponse.class);
	}
	
	
	@Override
	public void postCommentforResult(Comment comment, Listeners.FetchListener<PostCommentResponse> listener) {
		
		// Differs from postComment only in the request class and in parsing the reply as
		// PostCommentResponse instead of SimpleResponse.
		CommentforResultRequest request = new CommentforResultRequest();
		request.setComment(comment);
		request.setRequestListener(listener);
		request.performAsync(PostCommentResponse.class);
	}

	@Override
	public void deleteComment(String feedId, String commentId,
			Listeners.CommListener listener) {
		// Both ids are required: the feed id and the id of the comment within it go together as
		// DELETE body parameters.
		Request<Response> deleteRequest = new Request<Response>(
				Request.HttpType.DELETE, "v2/feed/comment", listener);
		// 注入动态Id
		deleteRequest.addBodyParams("feed_id", feedId);
		// 注入评论Id
		deleteRequest.addBodyParams("comment_id", commentId);
		// 发送任务
		deleteRequest.performAsync(Response.class);
	}

	@Override
	public void spamComment(String commentId, Listeners.CommListener listener) {
		// The comment id is sent under the generic key target_id, not comment_id.
		Request<Response> spamRequest = new Request<Response>(Request.HttpType.POST,
				"v2/spammer/comment", listener);
		// 注入评论Id
		spamRequest.addBodyParams("target_id", commentId);
		// 发送任务
		spamRequest.performAsync(Response.class);
	}

	@Override
	public void likeComment(Comment comment,
			Listeners.FetchListener<SimpleResponse> listener) {
		// Chooses the action from the local liked flag: not liked sends POST, liked sends DELETE
		// to the same endpoint. The flag is not changed here, so unless the caller updates it
		// after success, the next call on the same object sends the same method again.
		if (!comment.liked) {
			// 为喜欢该评论请求
			Request<SimpleResponse> request = new Request<SimpleResponse>(
					Request.HttpType.POST, "v2/feed/comment/like", listener);
			// 注入评论Id
			request.addBodyParams("comment_id", comment.id);
			// 发送任务
			request.performAsync(SimpleResponse.class);
		} else {
			// 为取消喜欢该评论的请求
			Request<SimpleResponse> deleteRequest = new Request<SimpleResponse>(
					Request.HttpType.DELETE, "v2/feed/comment/like", listener);
			// 注入评论Id
			deleteRequest.addBodyParams("comment_id", comment.id);
			// 发送任务
			deleteRequest.performAsync(SimpleResponse.class);
		}

	}

	/**
	 * 获取评论请求的对象
	 * 
	 * @param comment
	 * @return
	 */
	private CommentRequest createCommentRequest(Comment comment) {

		// Sets only the comment; postComment attaches the listener afterwards.
		CommentRequest request = new CommentRequest();
		request.setComment(comment);

		return request;
	}

}
