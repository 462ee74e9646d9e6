/*
 * Callback run after a follow request and its local update succeed.
 */
package com.miroren.zhushou.ui.paperLotteryMsg;

public interface FollowColumnistInterface {
    void doAfterFollow();
}
