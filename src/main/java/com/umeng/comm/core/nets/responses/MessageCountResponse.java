/*
 * Reads both unread counts into a MessageCount owned by this response. This differs from
 * ConfigResponse, which writes into the shared CommConfig. Missing keys give 0.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.MessageCount;

import org.json.JSONObject;

/**
 * 未读消息数: "unread_total" 全部, "unread_notice" 其中的通知
 */
public class MessageCountResponse extends AbsResponse<MessageCount> {

    public MessageCountResponse(JSONObject jsonObject) {
        super(jsonObject);
        result = new MessageCount();
    }

    @Override
    protected void parseJsonObject() {
        result.unReadTotal = mJsonObject.optInt("unread_total");
        result.unReadNotice = mJsonObject.optInt("unread_notice");
    }
}
