/*
 * Single-method listener that KOTObserver calls on each KOT notification.
 */
package com.norvenex.observers;

public interface KOTObserverCallBack {
    void onKOTUpdate();
}
