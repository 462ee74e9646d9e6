/*
 * Adds nothing to JsonResponse; the mute result uses the inherited parsing.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * 禁言的结果
 */
public class ForbidResponse extends JsonResponse {
    public ForbidResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
}
