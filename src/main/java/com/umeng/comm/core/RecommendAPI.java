package com.umeng.comm.core;

/**
 * 推荐相关的接口
 */
public interface RecommendAPI {
}
