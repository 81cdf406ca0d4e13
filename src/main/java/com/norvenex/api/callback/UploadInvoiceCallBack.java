/*
 * Success yields the raw string result; failure yields an error and code.
 */
package com.norvenex.api.callback;

public interface UploadInvoiceCallBack {

    void onSuccess(String result);
    void OnFailure(String error, int code);
}
