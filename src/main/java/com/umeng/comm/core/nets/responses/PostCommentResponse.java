/*
 * Parses a reply whose top level is the new comment. The whole object goes to
 * JsonObjectUtils.jsonToComment and the comment is stored as result.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.utils.JsonObjectUtils;

import org.json.JSONObject;

/**
 * 发表的评论: 应答顶层即该评论(键见 JsonObjectUtils#jsonToComment)
 */
public class PostCommentResponse extends AbsResponse<Comment> {

    public PostCommentResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected void parseJsonObject() {
        result = JsonObjectUtils.jsonToComment(mJsonObject);
    }
}
