/*
 * Receives the order status upload reply text, or an error message and code.
 */
package com.norvenex.api.callback;

public interface ECommerceChannelOrderStatusCallBack {

    void onSuccess(String result);
    void OnFailure(String error, int code);
}
