package com.umeng.comm.core;

/**
 * 点赞相关的接口
 */
public interface LikeAPI {
}
