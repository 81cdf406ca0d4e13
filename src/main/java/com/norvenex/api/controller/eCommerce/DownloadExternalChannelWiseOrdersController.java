/*
 * Asks the server for orders from external channels for one location and hands the raw reply to a
 * callback. start sends action, key id, location id and the calling-source value in the order the
 * API method declares them, then enqueues the call so Retrofit later calls onResponse or onFailure
 * on this controller. A 2xx body is read fully into a string, printed to standard output and
 * passed to onSuccess. Any other status, or a transport error, reaches OnFailure with a message
 * and status code kept in fields.
 */
package com.norvenex.api.controller.eCommerce;

import android.util.Log;

import com.norvenex.api.BaseController;
import com.norvenex.api.callback.DownloadExternalChannelWiseOrdersCallBack;
import com.norvenex.api.client.DownloadExternalChannelWiseOrdersAPI;
import com.norvenex.api.model.request.eCommerce.DownloadExternalChannelWiseOrdersRequest;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadExternalChannelWiseOrdersController extends BaseController<DownloadExternalChannelWiseOrdersRequest> implements Callback<ResponseBody> {
    private DownloadExternalChannelWiseOrdersCallBack downloadExternalChannelWiseOrdersCallBack;
    private DownloadExternalChannelWiseOrdersAPI service;
    /**
     * Holds the last non-2xx status and is never reset, so a later transport failure on the same
     * controller still reports that older code.
     */
    private int code = 0;
    private String networkErrorMessage = "";

    public DownloadExternalChannelWiseOrdersController(DownloadExternalChannelWiseOrdersCallBack downloadExternalChannelWiseOrdersCallBack) {
        this.downloadExternalChannelWiseOrdersCallBack = downloadExternalChannelWiseOrdersCallBack;
        service = getRetrofit().create(DownloadExternalChannelWiseOrdersAPI.class);
    }

    @Override
    public void start(DownloadExternalChannelWiseOrdersRequest request) {
        Call<ResponseBody> call = service.downloadExternalChannelWiseOrders(
                request.getAction(),
                request.getKeyId(),
                request.getLocationId(),
                request.getApiCallingFrom()
        );
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                // string() reads the whole body into memory and closes it; an IOException while
                // reading falls through to the catch below.
                String jsonData = response.body().string();
                System.out.println("data ========================> " + jsonData);
                downloadExternalChannelWiseOrdersCallBack.onSuccess(jsonData);
            } catch (IOException e) {
                Log.d("DownExtChanOrderCont", "failed");
                downloadExternalChannelWiseOrdersCallBack.OnFailure(networkErrorMessage, code);
                e.printStackTrace();
            }
        } else {
            Log.d("DownExtChanOrderCont", "failed");
            code = response.code();
            downloadExternalChannelWiseOrdersCallBack.OnFailure(networkErrorMessage, code);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.d("DownExtChanOrderCont", "failed");
        networkErrorMessage = t.getMessage();
        downloadExternalChannelWiseOrdersCallBack.OnFailure(networkErrorMessage, code);
    }
}
