/*
 * Shared relay with one HoldSyncCallBack slot. updateHoldSync invokes whichever listener was set
 * last, synchronously on the calling thread.
 */
package com.norvenex.observers;

import java.util.ArrayList;

public class HoldSyncObserver {
    private static HoldSyncObserver INSTANCE = null;
    private HoldSyncCallBack holdSyncCallBack;
    private ArrayList<HoldSyncCallBack> holdSyncObserverCallBackArrayList = new ArrayList<>();

    /**
     * Creates the instance once on first use. Later calls return that same object without locking.
     */
    public static HoldSyncObserver getHoldSyncObserver() {
        if (HoldSyncObserver.INSTANCE == null) {
            synchronized (KOTObserver.class) {
                if (HoldSyncObserver.INSTANCE == null) {
                    HoldSyncObserver.INSTANCE = new HoldSyncObserver();
                }
            }
        }
        return HoldSyncObserver.INSTANCE;
    }

    /**
     * A second registration replaces the first.
     */
    public void setHolsSyncObserverCallback(HoldSyncCallBack holdSyncCallBack) {
        this.holdSyncCallBack = holdSyncCallBack;
    }

    /**
     * Has no effect until a listener is set.
     */
    public void updateHoldSync() {
        if (holdSyncCallBack != null) {
            holdSyncCallBack.onHoldSyncUpdate();
        }
    }
}
