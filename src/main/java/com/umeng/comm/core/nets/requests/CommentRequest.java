/*
 * Posts a comment on a feed and expects a SimpleResponse. setComment must be called first.
 * prepareParams then adds the feed id, text, creator id and image data, plus an optional custom
 * field and reply targets. Each attached image is linked to the comment id and stored through
 * saveEntity before its URL or JSON is sent.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;
import android.util.Log;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.SimpleResponse;

import org.json.JSONArray;

public class CommentRequest extends Request<SimpleResponse> {
    /**
     * Must be non-null, with a non-null creator and imageUrls, when prepareParams runs.
     */
    private Comment mComment;

    public CommentRequest() {
        super(HttpType.POST, "v2/feed/comment");
    }

    public void setComment(Comment comment) {
        this.mComment = comment;
    }

    @Override
    protected void prepareParams() {
        super.prepareParams();
        mParams.addBodyParam("feed_id", mComment.feedId);
        mParams.addBodyParam("content", mComment.text);
        mParams.addBodyParam("cid", mComment.creator.id);
        prepareImageParams();
        if (!TextUtils.isEmpty(mComment.customField)) {
            mParams.addBodyParam("custom", mComment.customField);
        }
        CommUser replyUser = mComment.replyUser;
        // reply_uid is sent only when a reply user exists and has a non-empty id.
        if (replyUser != null && !TextUtils.isEmpty(replyUser.id)) {
            mParams.addBodyParam("reply_uid", replyUser.id);
        }
        if (!TextUtils.isEmpty(mComment.replyCommentId)) {
            mParams.addBodyParam("reply_comment_id", mComment.replyCommentId);
        }
    }

    private void prepareImageParams() {
        // With no images, neither img_str nor image_urls is sent.
        if (mComment.imageUrls.size() <= 0) {
            return;
        }
        // More than three images only logs an error; every image is still attached.
        if (mComment.imageUrls.size() > 3) {
            Log.e("UPLOAD", "can't attach more than three picture for a comment:You have added "
                    + mComment.imageUrls.size() + "pictures");
        }
        JSONArray json = new JSONArray();
        StringBuilder paramValue = new StringBuilder();
        for (ImageItem item : mComment.imageUrls) {
            // Links the image to this comment and saves it before it is serialized.
            item.commentId = mComment.id;
            item.saveEntity();
            // Policy 0 collects semicolon-terminated origin URLs; any other policy collects each
            // item's JSON object.
            int policy = CommConfig.getUploadPolicy();
            if (policy == 0) {
                paramValue.append(item.originImageUrl + ";");
            } else {
                json.put(item.toJsonObject());
            }
        }
        // Drops the final separator: URLs a and b build "a;b;" and send "a;b".
        if (CommConfig.getUploadPolicy() == 0) {
            // 每张图片的地址用;分隔
            paramValue.deleteCharAt(paramValue.length() - 1);
            mParams.addBodyParam("img_str", paramValue.toString());
        } else {
            mParams.addBodyParam("image_urls", json.toString());
        }
    }

}
