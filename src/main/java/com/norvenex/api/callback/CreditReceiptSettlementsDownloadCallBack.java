/*
 * Receives the credit settlements reply text, or an error message and code.
 */
package com.norvenex.api.callback;

public interface CreditReceiptSettlementsDownloadCallBack {

    void onSuccess(String result);
    void OnFailure(String error, int code);
}
