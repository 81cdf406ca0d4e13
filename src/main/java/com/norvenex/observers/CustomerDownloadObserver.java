/*
 * Shared relay that holds at most one CustomerDownloadCallBack and forwards updateCustomerDownload
 * calls to it. Callers fetch the shared instance, register a listener, and later notifications run
 * that listener directly on the notifying thread.
 */
package com.norvenex.observers;

public class CustomerDownloadObserver {
    private static CustomerDownloadObserver INSTANCE = null;
    private CustomerDownloadCallBack customerDownloadCallBack;

    /**
     * The instance is created on the first call. Checking again inside the lock stops two racing
     * threads from each creating one.
     */
    public static CustomerDownloadObserver getCustomerDownloadObserver() {
        if (CustomerDownloadObserver.INSTANCE == null) {
            synchronized (CustomerDownloadObserver.class) {
                if (CustomerDownloadObserver.INSTANCE == null) {
                    CustomerDownloadObserver.INSTANCE = new CustomerDownloadObserver();
                }
            }
        }
        return CustomerDownloadObserver.INSTANCE;
    }

    /**
     * Replaces any earlier listener, and null turns notifications off.
     */
    public void setCustomerDownloadObserverCallback(CustomerDownloadCallBack customerDownloadCallBack) {
        this.customerDownloadCallBack = customerDownloadCallBack;
    }

    public void updateCustomerDownload() {
        if (customerDownloadCallBack != null) {
            customerDownloadCallBack.onCustomerUpdate();
        }
    }
}
