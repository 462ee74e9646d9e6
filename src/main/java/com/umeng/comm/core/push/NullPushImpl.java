/*
 * A Pushable whose enable does nothing; it is the push default.
 */
package com.umeng.comm.core.push;

import android.content.Context;

/**
 * 不推送消息的推送组件
 */
public class NullPushImpl implements Pushable {
    @Override
    public void enable(Context context) {
    }
}
