/*
 * Single instance, created at class load, that holds a fixed pool with twice as many threads as
 * available processors, for example 8 on 4 cores. execute hands each runnable to that pool.
 */
package com.caldario.rl.download;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *线程管理类
 */
public final class ThreadPoolManager {
    private static final ThreadPoolManager instance  = new ThreadPoolManager();
    private ExecutorService executor;

    private ThreadPoolManager() {
        this.executor = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() * 2);
    }

    public static ThreadPoolManager getInstance() {
        return instance;
    }

    public final void execute(Runnable task) {
        this.executor.execute(task);
    }
}
