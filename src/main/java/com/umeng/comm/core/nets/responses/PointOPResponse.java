/*
 * Adds nothing to JsonResponse; point operations use its inherited parsing.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * 积分操作的结果
 */
public class PointOPResponse extends JsonResponse {
    public PointOPResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
}
