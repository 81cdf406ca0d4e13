/*
 * Splits a terminal job into its blocking work and the step that follows it.
 */
package com.norvenex.payment.listener;

/**
 * A terminal job run by AsyncPosLinkTask: run() off the main thread, then onTaskCompleted() on
 * the main thread.
 */
public interface OnPaxPaymentListener {
    void run();

    void onTaskCompleted();
}
