/*
 * Notifies success with a string result, or failure with message and code.
 */
package com.norvenex.api.callback;

public interface DistributorCodeActivationCallback {
    void onSuccess(String result);

    void OnFailure(String error, int code);
}
