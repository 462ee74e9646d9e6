/*
 * Builds a list of AlbumItem from the reply. parseJsonObject walks the items array in order and
 * converts each entry through JsonObjectUtils.jsonToAlbum.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.AlbumItem;
import com.umeng.comm.core.utils.JsonObjectUtils;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户相册: "items" 中的每一项
 */
public class AlbumResponse extends AbsResponse<List<AlbumItem>> {

    public AlbumResponse(JSONObject jsonObject) {
        super(jsonObject);
        result = new ArrayList<AlbumItem>();
    }

    @Override
    protected void parseJsonObject() {
        JSONArray items = mJsonObject.optJSONArray("items");
        if (isJsonArrayValid(items)) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                // optJSONObject returns null for an entry that is not an object, and that entry is
                // dropped. For example, [{...}, 3, {...}] gives two albums.
                if (item != null) {
                    result.add(JsonObjectUtils.jsonToAlbum(item));
                }
            }
        }
    }
}
