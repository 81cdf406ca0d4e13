/*
 * Delivers either a raw string result or an error message with code.
 */
package com.norvenex.api.callback;

public interface CreditReceiptDownloadCallBack {

    void onSuccess(String result);
    void OnFailure(String error, int code);
}
