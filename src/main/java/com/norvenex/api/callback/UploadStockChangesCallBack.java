/*
 * Delivers an UploadStockChangesResponse when the call succeeds, or an error message and numeric
 * code when it fails.
 */
package com.norvenex.api.callback;

import com.norvenex.api.model.response.UploadShopStockChangesResponse.UploadStockChangesResponse;

public interface UploadStockChangesCallBack {

    void onSuccess(UploadStockChangesResponse result);
    void OnFailure(String error, int code);
}
