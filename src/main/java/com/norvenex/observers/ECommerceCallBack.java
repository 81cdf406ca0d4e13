/*
 * Single-method listener that ECommerceObserver notifies on each e-commerce update.
 */
package com.norvenex.observers;

public interface ECommerceCallBack {
    void onECommerceUpdate();
}
