/*
 * Listener that FirebasePushObserver calls on each push notification it relays.
 */
package com.norvenex.observers;

public interface FirebasePushObserverCallBack {
    void onFirebaseRequest();
}
