/*
 * Builds a list of CommUser for a follow or fan list. Each object in items is passed whole to the
 * CommUser constructor, in array order.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommUser;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 关注或粉丝列表: "items" 中的每一项
 */
public class FansResponse extends AbsResponse<List<CommUser>> {

    public FansResponse(JSONObject jsonObject) {
        super(jsonObject);
        result = new ArrayList<CommUser>();
    }

    @Override
    protected void parseJsonObject() {
        JSONArray items = mJsonObject.optJSONArray("items");
        if (isJsonArrayValid(items)) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // Entries that are not objects come back null from optJSONObject and are skipped,
                // so the list can be shorter than the array.
                if (item != null) {
                    result.add(new CommUser(item));
                }
            }
        }
    }
}
