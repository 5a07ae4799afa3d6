/*
 * Shared static pool: one core thread runs tasks, four more can queue, and then up to thirty
 * threads start; beyond that the oldest queued task is silently dropped.
 */
package com.veldetro.util;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池
 * 
 */
public class ThreadPool {
    private static ThreadPoolExecutor executor = null;

    static {
        executor = new ThreadPoolExecutor(1, 30, 300, TimeUnit.SECONDS,
                new ArrayBlockingQueue<Runnable>(4), new ThreadPoolExecutor.DiscardOldestPolicy());
    }

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
