/*
 * Method that HoldSyncAPICaller forwards its invoice download requests to.
 */
package com.norvenex.observers;

public interface HoldSyncAPICallerCallBack {
    void callInvoiceDownload();
}
