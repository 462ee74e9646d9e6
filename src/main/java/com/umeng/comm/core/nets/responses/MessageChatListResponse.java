/*
 * Only a constructor; the chat message list uses JsonResponse's inherited parsing.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * 私信内容列表, 见 "items"
 */
public class MessageChatListResponse extends JsonResponse {
    public MessageChatListResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
}
