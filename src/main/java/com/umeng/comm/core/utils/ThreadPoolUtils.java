/*
 * Lazily creates one shared thread pool, sized to the available processor count, and hands out its
 * executor and work queue. getInstance creates the instance under mLock, so concurrent first calls
 * still build only one pool.
 */
package com.umeng.comm.core.utils;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolUtils {
    private static ThreadPoolUtils threadPoolUtils;
    private static Object mLock = new Object();
    private int CORE_NUMBER = Runtime.getRuntime().availableProcessors();
    private ThreadPoolExecutor threadPoolExecutor;
    private BlockingQueue<Runnable> blockingQueue = new LinkedBlockingQueue<Runnable>();

    private ThreadPoolUtils() {
        // Core and maximum sizes are equal and the queue is unbounded, so the pool stays at one
        // thread per processor and extra tasks wait in the queue.
        threadPoolExecutor = new ThreadPoolExecutor(CORE_NUMBER, CORE_NUMBER, 0,
                TimeUnit.MILLISECONDS, blockingQueue);

    }

    public static ThreadPoolUtils getInstance() {
        synchronized (mLock) {
            if (threadPoolUtils == null) {
                threadPoolUtils = new ThreadPoolUtils();
            }
        }
        return threadPoolUtils;
    }

    /**
     * Returns the executor's live work queue, so changes to it affect pending tasks.
     */
    public BlockingQueue<Runnable> getBlockingQueue() {
        return blockingQueue;
    }

    public ThreadPoolExecutor getThreadPoolExecutor() {
        return threadPoolExecutor;
    }
}
