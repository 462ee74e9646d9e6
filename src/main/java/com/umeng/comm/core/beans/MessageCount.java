package com.umeng.comm.core.beans;

/**
 * 未读消息数
 */
public class MessageCount {
    /** 全部未读数 */
    public int unReadTotal;
    /** 其中的未读通知数 */
    public int unReadNotice;
}
