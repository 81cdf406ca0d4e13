/*
 * Single-method listener that CustomerOrderObserver calls on each order notification.
 */
package com.norvenex.observers;

public interface CustomerOrderCallBack {
    void onCustomerOrderUpdate();
}
