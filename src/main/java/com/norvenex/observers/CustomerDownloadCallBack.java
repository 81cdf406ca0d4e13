/*
 * Single-method listener that CustomerDownloadObserver invokes when asked to notify.
 */
package com.norvenex.observers;

public interface CustomerDownloadCallBack {
    void onCustomerUpdate();
}
