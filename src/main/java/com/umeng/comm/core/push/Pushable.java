package com.umeng.comm.core.push;

import android.content.Context;

/**
 * 消息推送组件
 */
public interface Pushable {
    /** 社区初始化时开启推送 */
    void enable(Context context);
}
