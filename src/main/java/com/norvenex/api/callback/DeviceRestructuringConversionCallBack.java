/*
 * Hands back the reply as a string, or error text and code.
 */
package com.norvenex.api.callback;

public interface DeviceRestructuringConversionCallBack {

    void onSuccess(String result);
    void OnFailure(String error, int code);
}
