/*
 * Callback run after an unfollow request and its local update both finish without an exception.
 */
package com.miroren.zhushou.ui.paperLotteryMsg;

public interface CanceFollowColumnistInterface {
    void doAfterCanceFollow();
}
