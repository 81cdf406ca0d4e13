/*
 * Two-way callback: raw string result on success, error text plus code otherwise.
 */
package com.norvenex.api.callback;

public interface CustomerHistoryDownloadCallBack {

    void onSuccess(String result);
    void OnFailure(String error, int code);
}
