/*
 * Sends a distributor-code activation request asynchronously and reports the outcome to the
 * callback given at construction. start builds the call from the request's action, app key and
 * distributor code, then enqueues it with this controller as Retrofit's listener, so the answer
 * comes back later through onResponse or onFailure. A 2xx body is read whole as a string and
 * passed to onSuccess. An HTTP error status or a transport failure goes to OnFailure with the
 * message and status code stored in fields.
 */
package com.norvenex.api.controller.distributorCodeActivation;

import android.util.Log;

import com.norvenex.api.BaseController;
import com.norvenex.api.callback.DistributorCodeActivationCallback;
import com.norvenex.api.client.DistributorCodeActivationAPI;
import com.norvenex.api.model.request.DistributorCodeActivationRequest;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DistributorCodeActivationController extends BaseController<DistributorCodeActivationRequest> implements Callback<ResponseBody> {
    private DistributorCodeActivationCallback callback;
    private DistributorCodeActivationAPI service;
    /**
     * Holds the last non-2xx HTTP status and stays 0 until one arrives, so a transport failure on
     * a fresh controller reports code 0.
     */
    private int code = 0;
    private String networkErrorMessage = "";

    public DistributorCodeActivationController(DistributorCodeActivationCallback callback) {
        this.callback = callback;
        service = getRetrofit().create(DistributorCodeActivationAPI.class);
    }

    @Override
    public void start(DistributorCodeActivationRequest request) {
        Call<ResponseBody> call = service.activateDistributorCode(
                request.getAction(),
                request.getAppKey(),
                request.getDistributorCode()
        );
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                String jsonData = response.body().string();
                callback.onSuccess(jsonData);
            } catch (IOException e) {
                Log.d("DCodeAController", "failed");
                // A body that cannot be read is reported with the current message and code, which
                // keep their defaults unless an earlier call on this controller set them.
                callback.OnFailure(networkErrorMessage, code);
                e.printStackTrace();
            }
        } else {
            Log.d("DCodeAController", "failed");
            code = response.code();
            callback.OnFailure(networkErrorMessage, code);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.d("DCodeAController", "failed");
        networkErrorMessage = t.getMessage();
        callback.OnFailure(networkErrorMessage, code);
    }
}
