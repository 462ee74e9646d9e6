/*
 * Declares two listener-based calls: resolving a Location to an address, and fetching
 * advertisement config by publicKey.
 */
package com.umeng.comm.core;

import android.location.Location;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.responses.LocationResponse;

/**
 * 位置信息相关的接口
 * 
 */
public interface LocationAPI {

	/**
	 * 通过经纬度获取地理位置信息
	 * 
	 * @param location
	 * @param listener
	 *            FetchListener<LocationResponse>
	 */
	public void getLocationAddr(Location location, Listeners.FetchListener<LocationResponse> listener);


	/**
	 * Answers with raw JSON, unlike getLocationAddr's typed LocationResponse.
	 */
	public void getAdvertisementInfoConfig(String publicKey, Listeners.SimpleFetchListener<JsonResponse> listener);


}
