/*
 * Only a constructor; the guest-access status is parsed as JsonResponse does.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * 游客可访问的社区状态
 */
public class GuestStatusResponse extends JsonResponse {
    public GuestStatusResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
}
