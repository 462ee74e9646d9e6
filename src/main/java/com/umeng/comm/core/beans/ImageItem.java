/*
 * Data bean for one image at three sizes. It saves itself under a composite id and converts to the
 * server's size-keyed JSON form.
 */
package com.umeng.comm.core.beans;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片的各尺寸地址
 */
public class ImageItem extends BaseBean {

    public static final Creator<ImageItem> CREATOR = creator(ImageItem.class);
    public String thumbnail = "";
    public String middleImageUrl = "";
    public String originImageUrl = "";
    public String format = "";
    public String feedId = "";
    public String commentId = "";

    @Override
    public void saveEntity() {
        // The id joins feedId, commentId and originImageUrl with commas. For example, "f1", "c2"
        // and "u" give "f1,c2,u", so the same URL under different posts gets distinct rows. The id
        // must be set before super.saveEntity stores the bean.
        id = feedId + "," + commentId + "," + originImageUrl;
        super.saveEntity();
    }

    /**
     * 服务器的图片格式: {"360": 缩略图, "750": 中图, "origin": 原图, "format": 格式}
     */
    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("360", thumbnail);
            json.put("750", middleImageUrl);
            json.put("origin", originImageUrl);
            json.put("format", format);
        } catch (JSONException e) {
            // keys are not null
        }
        return json;
    }
}
