package com.umeng.common.ui.mvpview;

import com.umeng.comm.core.beans.MessageCount;

/**
 * A view that shows the count of unread messages.
 */
public interface MvpUnReadMsgView {

    void onFetchUnReadMsg(MessageCount unreadMsg);
}
