/*
 * Uploads stock changes for a location and reports the parsed UploadStockChangesResponse to an
 * UploadStockChangesCallBack. start sends the stock changes, action, app version, location id and
 * key id, then enqueues the call with this controller as callback. Success needs both a 2xx status
 * and an empty error field in the body. Otherwise OnFailure receives the stored message and status
 * code, which live in fields that persist across calls on one instance.
 */
package com.norvenex.api.controller.uploadStockChanges;

import android.util.Log;

import com.norvenex.api.BaseController;
import com.norvenex.api.callback.UploadStockChangesCallBack;
import com.norvenex.api.client.UploadStockChangesAPI;
import com.norvenex.api.model.request.UploadStockChangesRequest.UploadStockChangesRequest;
import com.norvenex.api.model.response.UploadShopStockChangesResponse.UploadStockChangesResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadStockChangesController extends BaseController<UploadStockChangesRequest> implements Callback<UploadStockChangesResponse> {

    private UploadStockChangesAPI service;
    private UploadStockChangesCallBack uploadStockChangesCallBack;
    private int code = 0;
    private String networkErrorMessage = "";

    public UploadStockChangesController(UploadStockChangesCallBack uploadStockChangesCallBack) {
        this.uploadStockChangesCallBack = uploadStockChangesCallBack;
        service = getRetrofit().create(UploadStockChangesAPI.class);
    }

    @Override
    public void start(UploadStockChangesRequest uploadStockChangesRequest) {
        Call<UploadStockChangesResponse> call = service.uploadStockChanges(uploadStockChangesRequest.getStockChanges(),uploadStockChangesRequest.getAction(),
                uploadStockChangesRequest.getAppVersion(),uploadStockChangesRequest.getLocationID(),uploadStockChangesRequest.getKeyID());
        call.enqueue(this);

    }

    @Override
    public void onResponse(Call<UploadStockChangesResponse> call, Response<UploadStockChangesResponse> response) {
        if (response.isSuccessful()) {
            // A body error with a 2xx status fails the upload but reports the 2xx code, e.g. 200,
            // along with the message left from any earlier transport failure, or else the empty
            // string.
            if (response.body().getError().isEmpty()) {
                Log.d("UploadStockChanges", "success");
                uploadStockChangesCallBack.onSuccess(response.body());

            } else {
                Log.d("UploadStockChanges", "failed");
                code = response.code();
                uploadStockChangesCallBack.OnFailure(networkErrorMessage, code);
            }

        } else {
            Log.d("UploadStockChanges", "failed");
            code = response.code();
            uploadStockChangesCallBack.OnFailure(networkErrorMessage, code);
        }
    }

    @Override
    public void onFailure(Call<UploadStockChangesResponse> call, Throwable t) {
        Log.d("UploadStockChanges", "failed");
        networkErrorMessage = t.getMessage();
        // Reports the last non-2xx or body-error status seen by this instance, or 0 if there was
        // none.
        uploadStockChangesCallBack.OnFailure(networkErrorMessage, code);
    }
}
