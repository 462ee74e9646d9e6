/*
 * Wraps a server JSON reply. The constructor reads only the status, so errCode is usable at once;
 * parseJsonResult reads the paging fields and then calls the subclass hook, only when JSON exists.
 */
package com.umeng.comm.core.nets;

import org.json.JSONObject;

/**
 * 服务器的 json 应答。公共字段: "err_code"(0 为成功, 缺省为 0)、"err_msg"; 分页列表另有
 * "next_page_url"(下一页的完整地址, 没有时为空)、"end_message"(没有更多时的提示)、"is_visit"(游客访问)。
 * 子类在 {@link #parseJsonObject()} 中解析各自的内容。
 */
public class Response {

    /** 没有收到有效的 json 应答(网络不通、超时或服务器出错) */
    public static final int NO_RESPONSE = -1;

    public JSONObject mJsonObject;
    public int errCode;
    public String errMsg = "";
    public String nextPageUrl = "";
    public String endMessage = "";
    public boolean isVisit;

    public Response(JSONObject jsonObject) {
        mJsonObject = jsonObject;
        parseStatus();
    }

    private void parseStatus() {
        if (mJsonObject == null) {
            // A null JSON, meaning nothing was received, is marked with NO_RESPONSE, and errMsg
            // stays "".
            errCode = NO_RESPONSE;
        } else {
            // A reply without "err_code", such as {"err_msg":"x"}, counts as success with errCode
            // 0.
            errCode = mJsonObject.optInt("err_code", 0);
            errMsg = mJsonObject.optString("err_msg");
        }
    }

    /**
     * 解析应答: 公共字段, 再由子类解析内容
     */
    public void parseJsonResult() {
        // Re-read in case mJsonObject was replaced after construction.
        parseStatus();
        if (mJsonObject != null) {
            nextPageUrl = mJsonObject.optString("next_page_url");
            endMessage = mJsonObject.optString("end_message");
            isVisit = mJsonObject.optBoolean("is_visit");
            // Called only with a non-null mJsonObject, so subclasses need no null check.
            parseJsonObject();
        }
    }

    protected void parseJsonObject() {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[errCode=" + errCode + ", " + mJsonObject + "]";
    }
}
