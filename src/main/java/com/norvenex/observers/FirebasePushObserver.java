/*
 * Shared relay that holds one FirebasePushObserverCallBack. Calling updateFirebasePushECommerce on
 * the shared instance runs that listener's onFirebaseRequest on the caller's thread. This lets the
 * sender and the receiver stay unaware of each other.
 */
package com.norvenex.observers;

import java.util.ArrayList;

public class FirebasePushObserver {
    private static FirebasePushObserver INSTANCE = null;
    private FirebasePushObserverCallBack firebasePushObserverCallBack;
    private ArrayList<FirebasePushObserverCallBack> firebasePushObserverCallBacks = new ArrayList<>();

    /**
     * Creates the instance on first call. The locked second check stops two threads from both
     * constructing it.
     */
    public static FirebasePushObserver getFirebasePushObserver() {
        if (FirebasePushObserver.INSTANCE == null) {
            synchronized (FirebasePushObserver.class) {
                if (FirebasePushObserver.INSTANCE == null) {
                    FirebasePushObserver.INSTANCE = new FirebasePushObserver();
                }
            }
        }
        return FirebasePushObserver.INSTANCE;
    }

    /**
     * Replaces any existing listener, and null clears it.
     */
    public void setFirebasePushObserverCallback(FirebasePushObserverCallBack firebasePushObserverCallBack) {
        this.firebasePushObserverCallBack = firebasePushObserverCallBack;
    }

    /**
     * The method names differ across the pair: this call maps to onFirebaseRequest. It is skipped
     * when nothing is registered.
     */
    public void updateFirebasePushECommerce() {
        if (firebasePushObserverCallBack != null) {
            firebasePushObserverCallBack.onFirebaseRequest();
        }
    }

}
