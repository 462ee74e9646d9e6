/*
 * Callback run once the columnist list has been fetched and stored locally.
 */
package com.miroren.zhushou.ui.paperLotteryMsg;

public interface FindColumnistsInterface {
    void doAfterFindColumnists();

}
