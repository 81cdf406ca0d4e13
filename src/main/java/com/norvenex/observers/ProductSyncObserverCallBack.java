/*
 * Single-method listener that ProductSyncObserver calls on each product sync.
 */
package com.norvenex.observers;

public interface ProductSyncObserverCallBack {
    void onProductSync();
}
