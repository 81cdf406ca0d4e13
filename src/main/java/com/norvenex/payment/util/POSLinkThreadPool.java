/*
 * Provides one app-wide executor with a single worker, so submitted terminal jobs queue in order.
 */
package com.norvenex.payment.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one thread terminal jobs run on, so they run one after another and never overlap.
 */
public class POSLinkThreadPool {
    private static POSLinkThreadPool instance;
    private final ExecutorService singleThread = Executors.newSingleThreadExecutor();

    /**
     * synchronized stops two first callers from each making an instance with its own thread.
     */
    public static synchronized POSLinkThreadPool getInstance() {
        if (instance == null) {
            instance = new POSLinkThreadPool();
        }
        return instance;
    }

    public void runInSingleThread(Runnable runnable) {
        singleThread.execute(runnable);
    }
}
