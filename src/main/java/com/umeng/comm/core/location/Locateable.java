package com.umeng.comm.core.location;

import android.content.Context;
import android.location.Location;

import com.umeng.comm.core.listeners.Listeners;

/**
 * 定位组件
 */
public interface Locateable {
    /**
     * 定位, 结果(没有时为 null)交给监听器
     */
    void requestLocation(Context context, Listeners.SimpleFetchListener<Location> listener);
}
