/*
 * Delivers a parsed SalesInfoResponse on success, or an error message and numeric code.
 */
package com.norvenex.api.callback;

import com.norvenex.api.model.response.SalesInfoResponse.SalesInfoResponse;

public interface SalesInfoCallBack {
    void onSuccess(SalesInfoResponse result);

    void OnFailure(String error, int code);
}
