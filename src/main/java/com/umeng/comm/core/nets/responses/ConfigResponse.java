package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * 社区初始配置
 */
public class ConfigResponse extends JsonResponse {
    public ConfigResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
}
