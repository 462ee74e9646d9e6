/*
 * Sends two kinds of asynchronous lookups to the server: an address for given coordinates, and an
 * advertisement configuration for a type id.
 */
package com.umeng.comm.core.impl;

import android.location.Location;

import com.umeng.comm.core.LocationAPI;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.responses.LocationResponse;
import com.umeng.comm.core.utils.Log;

/**
 * LocationAPI接口实现类
 * 
 */
public class LocationAPIImpl implements LocationAPI {

    @Override
    public void getLocationAddr(Location location,
            Listeners.FetchListener<LocationResponse> listener) {
        // A null location is only logged and the method returns, so listener is never called in
        // that case.
        if (location == null) {
            Log.e(getClass().getName(), "The location param is null");
        } else {
            Request<LocationResponse> request = new Request<LocationResponse>(
                    "v2/feed/location", listener);
            request.addBodyParams("lat", location.getLatitude());
            request.addBodyParams("lng", location.getLongitude());
            // Only the address lookup sets shouldCache; the advertisement request leaves it at its
            // default.
            request.setShouldCache(true);
            request.performAsync(LocationResponse.class);
        }
    }

    @Override
    public void getAdvertisementInfoConfig(String typeId,final Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(
                "v2/getAdvertisementInfoConfig", listener);
        // typeId is sent without a null check, unlike location above.
        request.addBodyParams("typeId", typeId);
        request.performAsync(JsonResponse.class);
    }

}
