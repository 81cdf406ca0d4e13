package com.fentavel.sdk;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the smart-POS SDK's driver manager: holds the one single-thread executor the
 * printer queues its jobs on, so they run in order.
 */
public class DriverManager {
    private static final DriverManager instance = new DriverManager();

    private final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    public static DriverManager getInstance() {
        return instance;
    }

    public ExecutorService getSingleThreadExecutor() {
        return singleThreadExecutor;
    }
}
