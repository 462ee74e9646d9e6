/*
 * Adds nothing to JsonResponse; the message-box counts use its inherited parsing.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * 消息盒子的各类未读数
 */
public class MsgCountResponse extends JsonResponse {
    public MsgCountResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
}
