/*
 * Success gives the raw string result; failure gives error text and code.
 */
package com.norvenex.api.callback;

public interface DownloadInvoiceCallBack {

    void onSuccess(String result);
    void OnFailure(String error, int code);
}
