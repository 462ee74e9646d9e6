/*
 * Keeps JsonResponse's parsing, then writes both unread counts into the MessageCount held by
 * CommConfig.getConfig(). That shared object is changed in place; no new one is built.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.MessageCount;

import org.json.JSONObject;

/**
 * 社区初始配置, 及登录用户的未读消息数("unread_total" 全部, "unread_notice" 其中的通知), 填入 CommConfig
 */
public class ConfigResponse extends JsonResponse {
    public ConfigResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected void parseJsonObject() {
        // Runs first so the inherited parsing is not lost.
        super.parseJsonObject();
        MessageCount count = CommConfig.getConfig().mMessageCount;
        // optInt gives 0 when a key is absent.
        count.unReadTotal = mJsonObject.optInt("unread_total");
        count.unReadNotice = mJsonObject.optInt("unread_notice");
    }
}
