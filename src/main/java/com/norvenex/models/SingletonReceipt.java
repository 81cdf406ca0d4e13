/*
 * Keeps one process-wide holder for the current OpenBillReceipt, created on the first getInstance
 * call; setReceipt logs each assignment.
 */
package com.norvenex.models;

import android.util.Log;

public class SingletonReceipt {

    private static SingletonReceipt INSTANCE;
    private OpenBillReceipt receipt;
    private static final String TAG = "ReceiptCalculation";
    private SingletonReceipt() {

    }

    /**
     * INSTANCE is checked twice so the lock is taken only while it is still null.
     */
    public static SingletonReceipt getInstance() {
        if (INSTANCE == null) {
            synchronized (SingletonReceipt.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SingletonReceipt();
                }
            }
        }
        return INSTANCE;
    }

    public void setReceipt(OpenBillReceipt receipt) {
        this.receipt = receipt;
        Log.d(TAG, "setReceipt: " + receipt);
    }

    public OpenBillReceipt getReceipt() {
        // When nothing has been set, a new empty receipt is returned but not stored, so each such
        // call yields a separate object.
        return receipt != null ? receipt : new OpenBillReceipt();
    }
}
