/*
 * Adds nothing to JsonResponse; the unread post count uses its inherited parsing.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * 未读帖子数
 */
public class UnreadFeedCountResponse extends JsonResponse {
    public UnreadFeedCountResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
}
