/*
 * Adds nothing to JsonResponse; the sent message uses its inherited parsing.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * 发出的私信
 */
public class MessageChatResponse extends JsonResponse {
    public MessageChatResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
}
