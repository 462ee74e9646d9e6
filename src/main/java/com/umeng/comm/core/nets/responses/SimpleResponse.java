package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * 通用的 json 应答: mJsonObject 为整个应答, result 为 "items" 中的对象
 */
public class SimpleResponse extends JsonResponse {
    public SimpleResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
}
