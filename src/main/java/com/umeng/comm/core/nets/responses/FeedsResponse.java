/*
 * Builds a list of posts from the items array. Each object entry is handed to
 * FeedItemResponse.FeedItemParser, so every post is parsed exactly as a single-post reply would
 * be.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.FeedItem;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 帖子列表: "items" 中的每一项
 */
public class FeedsResponse extends AbsResponse<List<FeedItem>> {

    public FeedsResponse(JSONObject jsonObject) {
        super(jsonObject);
        result = new ArrayList<FeedItem>();
    }

    @Override
    protected void parseJsonObject() {
        JSONArray items = mJsonObject.optJSONArray("items");
        if (isJsonArrayValid(items)) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // Non-object entries come back null and are skipped, so the list can be shorter
                // than items.
                if (item != null) {
                    result.add(FeedItemResponse.FeedItemParser.parseFeedItem(item));
                }
            }
        }
    }
}
