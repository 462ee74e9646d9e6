/*
 * Data bean for one comment on a feed: its text, author, like state, floor and an optional reply
 * target and nested child comment. String and list fields start empty rather than null, and
 * CREATOR is built by BaseBean.creator for this class.
 */
package com.umeng.comm.core.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子的评论
 */
public class Comment extends BaseBean {

    public static final Creator<Comment> CREATOR = creator(Comment.class);

    public enum CommentOrder {
        /**
         * Sort orders a caller passes to the fetchFeedComments overloads that take an order.
         */
        ASC, DESC, MOST_LIKED_FIRST
    }

    public String text = "";
    public String createTime = "";
    public String feedId = "";
    public int likeCount;
    public boolean liked;
    public CommUser creator;
    public String customField = "";
    public int floor;
    public int addScore;
    public int status;
    public int permission;
    public Comment childComment;
    public String replyCommentId = "";
    public CommUser replyUser;
    public List<ImageItem> imageUrls = new ArrayList<ImageItem>();
}
