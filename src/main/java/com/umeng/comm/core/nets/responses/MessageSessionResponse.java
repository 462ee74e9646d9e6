/*
 * Only a constructor; the chat sessions are parsed as JsonResponse does.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * 私信会话, 见 "items"
 */
public class MessageSessionResponse extends JsonResponse {
    public MessageSessionResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
}
