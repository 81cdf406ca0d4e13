/*
 * Sends a receive-now request for a transfer and passes the parsed TOGResponse to a
 * TOGReceiveNowCallBack. start builds the call from the request's action, key, transfer id and
 * calling-from value, and enqueues it with this controller as callback. Any 2xx response goes
 * straight to onSuccess with its body, with no check of its contents. Non-2xx statuses and
 * transport errors go to OnFailure.
 */
package com.norvenex.api.controller.tog;

import android.util.Log;

import com.norvenex.api.BaseController;
import com.norvenex.api.callback.TOGReceiveNowCallBack;
import com.norvenex.api.client.TOGReceiveNowAPI;
import com.norvenex.api.model.request.TOGReceiveNowRequest;
import com.norvenex.api.model.response.TOG.TOGResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TOGReceiveNowController extends BaseController<TOGReceiveNowRequest> implements Callback<TOGResponse> {

    private TOGReceiveNowAPI service;
    private TOGReceiveNowCallBack togReceiveNowCallBack;
    private int code = 0;
    private String networkErrorMessage = "";

    public TOGReceiveNowController(TOGReceiveNowCallBack togReceiveNowCallBack) {
        this.togReceiveNowCallBack = togReceiveNowCallBack;
        service = getRetrofit().create(TOGReceiveNowAPI.class);
    }

    @Override
    public void start(TOGReceiveNowRequest togReceiveNowRequest) {
        Call<TOGResponse> call = service.togReceiveNow(togReceiveNowRequest.getAction(), togReceiveNowRequest.getKey(), togReceiveNowRequest.getTransferId(),
                togReceiveNowRequest.getApiCallingFrom());
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<TOGResponse> call, Response<TOGResponse> response) {
        if (response.isSuccessful()) {
            Log.d("onResponse", "onResponseaaa: " + response.body());
            togReceiveNowCallBack.onSuccess(response.body());
        } else {
            code = response.code();
            togReceiveNowCallBack.OnFailure(networkErrorMessage, code);
        }
    }

    @Override
    public void onFailure(Call<TOGResponse> call, Throwable t) {
        networkErrorMessage = t.getMessage();
        // The callback runs before the message is logged; code here is the status from an earlier
        // non-2xx response, or 0.
        togReceiveNowCallBack.OnFailure(networkErrorMessage, code);
        Log.d("onFailure", "_networkErrorMessage_ " + networkErrorMessage);
    }
}
