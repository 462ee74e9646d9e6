/*
 * Holds one shared manager whose default NullPushImpl ignores enable, so push stays off until
 * another Pushable is registered and selected.
 */
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.push.NullPushImpl;
import com.umeng.comm.core.push.Pushable;

/**
 * 推送组件的管理, 默认不推送
 */
public class PushSDKManager extends SDKManager<Pushable> {

    private static final PushSDKManager sInstance = new PushSDKManager();

    private PushSDKManager() {
        super(new NullPushImpl());
    }

    public static PushSDKManager getInstance() {
        return sInstance;
    }
}
