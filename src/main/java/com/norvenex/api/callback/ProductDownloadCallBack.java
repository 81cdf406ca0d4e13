/*
 * Callback pair returning a raw string result or an error with code.
 */
package com.norvenex.api.callback;

public interface ProductDownloadCallBack {

    void onSuccess(String result);
    void OnFailure(String error, int code);
}
