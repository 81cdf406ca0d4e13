/*
 * Fetches one customer's history for a location and forwards the raw response text, or a failure,
 * to the CustomerHistoryDownloadCallBack passed to the constructor. start enqueues the Retrofit
 * call with this object as its receiver, and onResponse or onFailure then reports through the same
 * callback. Both failure routes send the current code and networkErrorMessage together, but each
 * route updates only the one value it knows.
 */
package com.norvenex.api.controller.customerHistory;

import android.util.Log;

import com.norvenex.api.BaseController;
import com.norvenex.api.callback.CustomerHistoryDownloadCallBack;
import com.norvenex.api.client.DownloadCustomerHistoryAPI;
import com.norvenex.api.model.request.DownloadCustomerHistoryRequest;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadCustomerHistoryController extends BaseController<DownloadCustomerHistoryRequest> implements Callback<ResponseBody> {

    // Callback and service
    private final CustomerHistoryDownloadCallBack callBack;
    private final DownloadCustomerHistoryAPI service;

    // Details passed back on failure
    private int code = 0;
    /**
     * After an HTTP error the message stays as last set, empty unless onFailure ran earlier; after
     * a network error the code stays as last set.
     */
    private String networkErrorMessage = "";

    public DownloadCustomerHistoryController(CustomerHistoryDownloadCallBack callBack) {
        this.callBack = callBack;
        service = getRetrofit().create(DownloadCustomerHistoryAPI.class);
    }

    @Override
    public void start(DownloadCustomerHistoryRequest request) {
        service.downloadCustomerHistory(
                request.getAction(),
                request.getKeyId(),
                request.getLocationId(),
                request.getCustomerId()
        ).enqueue(this);
    }


    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if(response.isSuccessful()){
            try {
                // string() consumes the one-shot body, so it can be read only once; a read error
                // is reported as a failure rather than thrown.
                String serverResults = response.body().string();
                callBack.onSuccess(serverResults);

            } catch (IOException e) {
                Log.d("CUSTOMER_HISTORY", "failed");
                callBack.OnFailure(networkErrorMessage, code);
                e.printStackTrace();
            }
        }else {
            Log.d("CUSTOMER_HISTORY", "failed");
            code = response.code();
            callBack.OnFailure(networkErrorMessage, code);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.d("CUSTOMER_HISTORY", "failed");
        networkErrorMessage = t.getMessage();
        callBack.OnFailure(networkErrorMessage, code);
    }
}
