/*
 * Callback interfaces for requests and UI events: FetchListener has a no-op default onStart, so
 * SimpleFetchListener and CommListener callers only supply onComplete. CommListener fixes the
 * result type to the base Response.
 */
package com.umeng.comm.core.listeners;

import com.umeng.comm.core.nets.Response;

/**
 * 网络请求及界面回调的监听器
 */
public final class Listeners {

    /**
     * Only a holder for the nested types, so it is never instantiated.
     */
    private Listeners() {
    }

    /**
     * 请求的回调: onStart 在请求发出前、onComplete 在结果返回后于主线程调用
     */
    public interface FetchListener<T> {
        default void onStart() {
        }

        void onComplete(T response);
    }

    /**
     * 只需实现 onComplete 的请求回调
     */
    public static abstract class SimpleFetchListener<T> implements FetchListener<T> {
        /**
         * Re-declares the no-op so subclasses can also override onStart without a default-method
         * call.
         */
        @Override
        public void onStart() {
        }
    }

    /**
     * 返回通用 Response 的请求回调
     */
    public interface CommListener extends FetchListener<Response> {
    }

    /**
     * 操作结果回调
     */
    public interface OnResultListener {
        void onResult(int status);
    }

    /**
     * 列表项中某个 View 的点击回调
     */
    public interface OnItemViewClickListener<T> {
        void onItemClick(int position, T item);
    }
}
