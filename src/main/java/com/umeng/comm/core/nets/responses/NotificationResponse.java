/*
 * Only a constructor; the notifications are parsed as JsonResponse does.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * 通知列表, 见 "items"
 */
public class NotificationResponse extends JsonResponse {
    public NotificationResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
}
