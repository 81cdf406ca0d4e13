/*
 * Returns either the string result or an error message and numeric code.
 */
package com.norvenex.api.callback;

public interface DownloadHoldReceiptCustomerOrderCallBack {

    void onSuccess(String result);
    void OnFailure(String error, int code);
}
