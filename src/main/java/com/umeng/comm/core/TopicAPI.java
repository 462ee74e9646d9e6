package com.umeng.comm.core;

/**
 * 话题相关的接口
 */
public interface TopicAPI {
}
