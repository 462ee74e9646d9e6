/*
 * Collects the uploaded images. Each object in items becomes an ImageItem through
 * JsonObjectUtils.jsonToImageItem. ImageUploaderManager adds these lists together across several
 * uploads.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.utils.JsonObjectUtils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 上传的图片, 各尺寸地址见 ImageItem#toJsonObject: "items" 中的每一项
 */
public class ImageResponse extends AbsResponse<List<ImageItem>> {

    public ImageResponse(JSONObject jsonObject) {
        super(jsonObject);
        result = new ArrayList<ImageItem>();
    }

    @Override
    protected void parseJsonObject() {
        JSONArray items = mJsonObject.optJSONArray("items");
        if (isJsonArrayValid(items)) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // optJSONObject gives null for entries that are not objects; skipping them keeps
                // nulls out of result.
                if (item != null) {
                    result.add(JsonObjectUtils.jsonToImageItem(item));
                }
            }
        }
    }
}
