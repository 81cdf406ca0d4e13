/*
 * Shared relay with a single OrderTypeObserverCallBack slot. updateOrderTypes notifies whoever
 * registered most recently, running the listener synchronously, so a slow listener delays the
 * caller.
 */
package com.norvenex.observers;

import java.util.ArrayList;

public class OrderTypeObserver {
    private static OrderTypeObserver INSTANCE = null;
    private OrderTypeObserverCallBack orderTypeObserverCallBack;
    private ArrayList<OrderTypeObserverCallBack> logObserverCallBackArrayList = new ArrayList<>();

    /**
     * Lazily creates the shared instance. The locked second check covers threads that both saw
     * null.
     */
    public static OrderTypeObserver getOrderTypeObserver() {
        if (OrderTypeObserver.INSTANCE == null) {
            synchronized (OrderTypeObserver.class) {
                if (OrderTypeObserver.INSTANCE == null) {
                    OrderTypeObserver.INSTANCE = new OrderTypeObserver();
                }
            }
        }
        return OrderTypeObserver.INSTANCE;
    }

    /**
     * Overwrites any earlier listener, so the earlier one is no longer called.
     */
    public void setOrderTypeObserverCallback(OrderTypeObserverCallBack orderTypeObserverCallBack) {
        this.orderTypeObserverCallBack = orderTypeObserverCallBack;
    }

    /**
     * Does nothing when no listener is set.
     */
    public void updateOrderTypes() {
        if (orderTypeObserverCallBack != null) {
            orderTypeObserverCallBack.onOrderTypeUpdate();
        }
    }
}
