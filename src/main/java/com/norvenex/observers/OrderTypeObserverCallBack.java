/*
 * Single-method listener that OrderTypeObserver calls on each order-type notification.
 */
package com.norvenex.observers;

public interface OrderTypeObserverCallBack {
    void onOrderTypeUpdate();
}
