/*
 * Keeps named implementations plus one current choice, which starts as the subclass's default and
 * may be null. addImpl only registers, replacing any earlier entry under the same key. useThis
 * switches and ignores unknown keys. addAndUse does both under the class's simple name.
 */
package com.umeng.comm.core.sdkmanager;

import java.util.HashMap;
import java.util.Map;

/**
 * 可替换组件的管理: 按名称注册实现, 选择其一为当前实现
 */
public abstract class SDKManager<T> {

    private final Map<String, T> mImpls = new HashMap<String, T>();
    private T mCurrent;

    protected SDKManager(T defaultImpl) {
        mCurrent = defaultImpl;
    }

    public void addImpl(String key, T impl) {
        mImpls.put(key, impl);
    }

    /**
     * 使用以 key 注册的实现; 未注册时不变
     */
    public void useThis(String key) {
        if (mImpls.containsKey(key)) {
            mCurrent = mImpls.get(key);
        }
    }

    /**
     * 以类名注册并使用
     */
    public void addAndUse(T impl) {
        String key = impl.getClass().getSimpleName();
        addImpl(key, impl);
        useThis(key);
    }

    public T getCurrentSDK() {
        return mCurrent;
    }
}
