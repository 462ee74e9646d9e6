/*
 * Holds one shared manager. Its default Locateable answers at once from the system's cached fixes
 * instead of asking for a new one, and calls the listener on the caller's thread.
 */
package com.umeng.comm.core.sdkmanager;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.location.Locateable;

/**
 * 定位组件的管理, 默认取系统最近一次的位置
 */
public class LocationSDKManager extends SDKManager<Locateable> {

    private static final LocationSDKManager sInstance = new LocationSDKManager();

    private LocationSDKManager() {
        super(new Locateable() {
            @Override
            public void requestLocation(Context context, Listeners.SimpleFetchListener<Location> listener) {
                Location location = null;
                try {
                    LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                    // getProviders(true) lists only enabled providers, and the newest fix wins. A
                    // GPS fix at time 100 loses to a network fix at 200, and a tie keeps the first
                    // one seen.
                    for (String provider : manager.getProviders(true)) {
                        Location last = manager.getLastKnownLocation(provider);
                        if (last != null && (location == null || last.getTime() > location.getTime())) {
                            location = last;
                        }
                    }
                } catch (SecurityException e) {
                    // 没有定位权限
                }
                // Always called, with null when there is no cached fix or permission was refused
                // before any fix was found.
                listener.onComplete(location);
            }
        });
    }

    public static LocationSDKManager getInstance() {
        return sInstance;
    }
}
