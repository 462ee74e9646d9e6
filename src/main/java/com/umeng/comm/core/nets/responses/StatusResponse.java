/*
 * Only a constructor; the community statistics use JsonResponse's inherited parsing.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * 社区统计
 */
public class StatusResponse extends JsonResponse {
    public StatusResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
}
