/*
 * Shared relay that forwards updateKOT to the one KOTObserverCallBack registered on it. The
 * listener runs on whichever thread calls updateKOT.
 */
package com.norvenex.observers;

import java.util.ArrayList;

public class KOTObserver {
    private static KOTObserver INSTANCE = null;
    private KOTObserverCallBack kotObserverCallBack;
    private ArrayList<KOTObserverCallBack> kotObserverCallBackArrayList = new ArrayList<>();

    /**
     * Lazy singleton. The inner null check keeps racing first calls from creating two instances.
     */
    public static KOTObserver getKotObserver() {
        if (KOTObserver.INSTANCE == null) {
            synchronized (KOTObserver.class) {
                if (KOTObserver.INSTANCE == null) {
                    KOTObserver.INSTANCE = new KOTObserver();
                }
            }
        }
        return KOTObserver.INSTANCE;
    }

    /**
     * Replaces the previous listener, and null clears it.
     */
    public void setKOTObserverCallback(KOTObserverCallBack kotObserverCallBack) {
        this.kotObserverCallBack = kotObserverCallBack;
    }

    /**
     * Skipped when no listener is registered.
     */
    public void updateKOT() {
        if (kotObserverCallBack != null) {
            kotObserverCallBack.onKOTUpdate();
        }
    }
}
