/*
 * Reports failure with message and code, or success with a TOGResponse.
 */
package com.norvenex.api.callback;

import com.norvenex.api.model.response.TOG.TOGResponse;

public interface TOGReceiveNowCallBack {

    void OnFailure(String message, int code);
    void onSuccess(TOGResponse result);
}
