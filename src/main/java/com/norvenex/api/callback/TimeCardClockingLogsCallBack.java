/*
 * Hands back a string result, or an error message with its code.
 */
package com.norvenex.api.callback;

public interface TimeCardClockingLogsCallBack {
    void onSuccess(String result);
    void OnFailure(String error, int code);
}
