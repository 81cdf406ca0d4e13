/*
 * Carries a string result on success, an error and code on failure.
 */
package com.norvenex.api.callback;

public interface DownloadSoftwareSetupCallBack {
    void onSuccess(String result);
    void OnFailure(String error, int code);
}
