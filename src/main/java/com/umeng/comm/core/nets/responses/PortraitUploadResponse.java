/*
 * Adds nothing to JsonResponse; the avatar change result is parsed as it does.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * 修改头像的结果
 */
public class PortraitUploadResponse extends JsonResponse {
    public PortraitUploadResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
}
