/*
 * Delivers an OkHttp ResponseBody on success, or error text and a code.
 */
package com.norvenex.api.callback;

import okhttp3.ResponseBody;

public interface FileDownloadCallBack {

    void onSuccess(ResponseBody result);
    void OnFailure(String error, int code);
}
