/*
 * Reports a raw string result, or an error message with a numeric code.
 */
package com.norvenex.api.callback;

public interface CustomerReceiptEmailCallBack {

    void onSuccess(String result);

    void OnFailure(String error, int code);
}
