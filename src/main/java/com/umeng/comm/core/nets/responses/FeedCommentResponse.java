/*
 * Parses the comments a user received or sent. Each object entry in items goes through
 * JsonObjectUtils.jsonToComment and is appended to result in array order.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.utils.JsonObjectUtils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 收到或发出的评论: "items" 中的每一项
 */
public class FeedCommentResponse extends AbsResponse<List<Comment>> {

    public FeedCommentResponse(JSONObject jsonObject) {
        super(jsonObject);
        result = new ArrayList<Comment>();
    }

    @Override
    protected void parseJsonObject() {
        JSONArray items = mJsonObject.optJSONArray("items");
        if (isJsonArrayValid(items)) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // A null entry means optJSONObject found something other than an object, and that
                // entry is skipped; a missing items array leaves result empty.
                if (item != null) {
                    result.add(JsonObjectUtils.jsonToComment(item));
                }
            }
        }
    }
}
