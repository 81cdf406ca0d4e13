/*
 * Passes the reply as a string, or error text and a code.
 */
package com.norvenex.api.callback;

public interface UploadHoldReceiptCustomerOrderCallBack {

    void onSuccess(String result);
    void OnFailure(String error, int code);
}
