/*
 * Only a constructor; the point details use JsonResponse's inherited parsing.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * 积分明细, 见 "items"
 */
public class PointResponse extends JsonResponse {
    public PointResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
}
