/*
 * Pair of outcomes that PermissionObserver chooses between based on its flag.
 */
package com.norvenex.observers;

public interface PermissionObserverCallBack {
    void permissionGranted();
    void permissionDenied();
}
