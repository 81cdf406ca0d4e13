/*
 * Shared relay with a single ECommerceCallBack slot. updateECommerce reaches whichever listener
 * was set last, running it synchronously on the caller's thread.
 */
package com.norvenex.observers;

import java.util.ArrayList;

public class ECommerceObserver {
    private static ECommerceObserver INSTANCE = null;
    private ECommerceCallBack eCommerceCallBack;
    private ArrayList<ECommerceCallBack> eCommerceCallBackArrayList = new ArrayList<>();

    /**
     * Returns the same instance on every call after the first, which creates it.
     */
    public static ECommerceObserver getECommerceObserver() {
        if (ECommerceObserver.INSTANCE == null) {
            synchronized (KOTObserver.class) {
                if (ECommerceObserver.INSTANCE == null) {
                    ECommerceObserver.INSTANCE = new ECommerceObserver();
                }
            }
        }
        return ECommerceObserver.INSTANCE;
    }

    /**
     * Overwrites the previous listener.
     */
    public void setECommerceObserverCallback(ECommerceCallBack eCommerceCallBack) {
        this.eCommerceCallBack = eCommerceCallBack;
    }

    /**
     * Silently skips the notification when no listener is set.
     */
    public void updateECommerce() {
        if (eCommerceCallBack != null) {
            eCommerceCallBack.onECommerceUpdate();
        }
    }
}
