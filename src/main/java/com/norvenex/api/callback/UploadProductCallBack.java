/*
 * Callback delivering a string reply or an error message with code.
 */
package com.norvenex.api.callback;

public interface UploadProductCallBack {
    void onSuccess(String result);
    void OnFailure(String error, int code);
}
