/*
 * Turns the nearby places in items into LocationItem objects. Each object entry is mapped by
 * locationItem, which copies just the name and address, in array order.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.LocationItem;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 经纬度附近的地点 {name, address}: "items" 中的每一项
 */
public class LocationResponse extends AbsResponse<List<LocationItem>> {

    public LocationResponse(JSONObject jsonObject) {
        super(jsonObject);
        result = new ArrayList<LocationItem>();
    }

    @Override
    protected void parseJsonObject() {
        JSONArray items = mJsonObject.optJSONArray("items");
        if (isJsonArrayValid(items)) {
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);
                if (item != null) {
                    // Non-object entries are null here and are skipped.
                    result.add(locationItem(item));
                }
            }
        }
    }

    /**
     * Maps one place. optString turns an absent name or address into an empty string, so neither
     * field is null.
     */
    private static LocationItem locationItem(JSONObject item) {
        LocationItem location = new LocationItem();
        location.name = item.optString("name");
        location.address = item.optString("address");
        return location;
    }
}
