/*
 * Single-method listener that LogObserver calls on each log notification.
 */
package com.norvenex.observers;

public interface LogObserverCallBack {
    void onLogUpdate();
}
