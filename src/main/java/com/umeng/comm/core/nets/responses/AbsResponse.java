/*
 * Base for replies parsed into one typed result, with a helper for non-empty arrays.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 解析出一个结果对象的应答
 */
public abstract class AbsResponse<T> extends Response {

    public T result;

    public AbsResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    protected boolean isJsonArrayValid(JSONArray jsonArray) {
        // Null and empty arrays are both treated as having no data.
        return jsonArray != null && jsonArray.length() > 0;
    }
}
