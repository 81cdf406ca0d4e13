/*
 * Callback pair passing back a string result or an error and code.
 */
package com.norvenex.api.callback;

public interface CustomerReceiptEmailCreditSettlementCallBack {
    void onSuccess(String result);

    void OnFailure(String error, int code);
}
