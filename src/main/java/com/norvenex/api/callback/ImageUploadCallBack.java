/*
 * Success passes an OkHttp ResponseBody; failure passes an error message and code.
 */
package com.norvenex.api.callback;

import okhttp3.ResponseBody;

public interface ImageUploadCallBack {

    void onSuccess(ResponseBody result);
    void OnFailure(String error, int code);
}
