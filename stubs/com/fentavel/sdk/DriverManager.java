package com.fentavel.sdk;

import com.fentavel.base.SmartPosJni;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the smart-POS SDK's driver manager: the package's entry point that hands out the
 * Printer and Sys facades over one native bridge (their getInstance is package-only), and holds
 * the one single-thread executor the printer queues its jobs on, so they run in order.
 */
public class DriverManager {
    private static final DriverManager instance = new DriverManager();

    private final ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "smartpos-printer");
        t.setDaemon(true);
        return t;
    });
    private final SmartPosJni jni = new SmartPosJni();

    public static DriverManager getInstance() {
        return instance;
    }

    public Printer getPrinter() {
        return Printer.getInstance(jni);
    }

    public Sys getSys() {
        return Sys.getInstance(jni);
    }

    public ExecutorService getSingleThreadExecutor() {
        return singleThreadExecutor;
    }
}
