package com.umeng.common.ui.listener;

import com.umeng.comm.core.beans.CommUser;

/**
 * Told when a user named in a feed's text ("@name") is clicked.
 */
public interface FrinendClickSpanListener {
    void onClick(CommUser user);
}
