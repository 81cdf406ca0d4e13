/*
 * Single-method listener that HoldSyncObserver calls on each hold-sync notification.
 */
package com.norvenex.observers;

public interface HoldSyncCallBack {
    void onHoldSyncUpdate();
}
