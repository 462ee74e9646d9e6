package com.umeng.comm.core;

/**
 * 搜索相关的接口
 */
public interface SearchAPI {
}
