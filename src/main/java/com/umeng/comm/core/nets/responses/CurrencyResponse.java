/*
 * Only a constructor; the currency details use JsonResponse's inherited parsing.
 */
package com.umeng.comm.core.nets.responses;

import org.json.JSONObject;

/**
 * 货币明细, 见 "items"
 */
public class CurrencyResponse extends JsonResponse {
    public CurrencyResponse(JSONObject jsonObject) {
        super(jsonObject);
    }
}
