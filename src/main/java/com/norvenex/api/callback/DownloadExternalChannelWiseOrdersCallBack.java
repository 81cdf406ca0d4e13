/*
 * Callback delivering a raw string reply or an error with its code.
 */
package com.norvenex.api.callback;

public interface DownloadExternalChannelWiseOrdersCallBack {
    void onSuccess(String result);

    void OnFailure(String error, int code);
}
