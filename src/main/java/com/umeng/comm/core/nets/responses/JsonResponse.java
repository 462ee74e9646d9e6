/*
 * Returns the objects of the reply's items array as a list of JSONObject, without converting them.
 */
package com.umeng.comm.core.nets.responses;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 返回JSON数据，不做处理
 *
 */
public class JsonResponse extends AbsResponse<List<JSONObject>> {
    public JsonResponse(JSONObject jsonObject) {
        super(jsonObject);
        // The list starts empty, so a reply without a valid items array yields an empty list
        // rather than null.
        result = new ArrayList<JSONObject>();
    }

    @Override
    protected void parseJsonObject() {
        JSONArray jsonArray = mJsonObject.optJSONArray("items");
        if (isJsonArrayValid(jsonArray)) {
            int length = jsonArray.length();
            JSONObject jsonObject = null;
            for (int i = 0; i < length; i++) {
                // optJSONObject gives null for an element that is not an object, and that null is
                // still added, so the list keeps the array's length.
                jsonObject = jsonArray.optJSONObject(i);
                result.add(jsonObject);
            }
        }
    }
}
