/*
 * Shared relay with one slot for a CustomerOrderCallBack. Whoever registers last receives every
 * later updateCustomerOrder call, invoked synchronously on the caller's thread.
 */
package com.norvenex.observers;

import java.util.ArrayList;

public class CustomerOrderObserver {
    private static CustomerOrderObserver INSTANCE = null;
    private CustomerOrderCallBack customerOrderCallBack;
    private ArrayList<CustomerOrderCallBack> customerOrderCallBackArrayList = new ArrayList<>();

    /**
     * Lazily creates one shared instance. The unlocked check skips locking once it exists, and the
     * locked re-check prevents a second instance under a race.
     */
    public static CustomerOrderObserver getCustomerOrderObserver() {
        if (CustomerOrderObserver.INSTANCE == null) {
            synchronized (CustomerOrderObserver.class) {
                if (CustomerOrderObserver.INSTANCE == null) {
                    CustomerOrderObserver.INSTANCE = new CustomerOrderObserver();
                }
            }
        }
        return CustomerOrderObserver.INSTANCE;
    }

    /**
     * Overwrites the slot, so an earlier listener stops being notified.
     */
    public void setCustomerOrderObserverCallback(CustomerOrderCallBack customerOrderCallBack) {
        this.customerOrderCallBack = customerOrderCallBack;
    }

    /**
     * Does nothing if no listener has been set.
     */
    public void updateCustomerOrder() {
        if (customerOrderCallBack != null) {
            customerOrderCallBack.onCustomerOrderUpdate();
        }
    }

}
