/*
 * Uploads a location's customer-order status history to the e-commerce channel endpoint and
 * reports the server's reply to a callback. start passes action, key id, location id and the
 * status history to uploadChannelOrderStatus and enqueues the call with this controller as
 * listener. No result exists until Retrofit invokes onResponse or onFailure. On success the body
 * text is echoed to standard output and then delivered to onSuccess; failures go to OnFailure with
 * the stored message and code.
 */
package com.norvenex.api.controller.eCommerce;

import android.util.Log;

import com.norvenex.api.BaseController;
import com.norvenex.api.callback.ECommerceChannelOrderStatusCallBack;
import com.norvenex.api.client.ECommerceChannelOrderStatusAPI;
import com.norvenex.api.model.request.eCommerce.ECommerceChannelOrderStatusRequest;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ECommerceChannelOrderStatusController extends BaseController<ECommerceChannelOrderStatusRequest> implements Callback<ResponseBody> {
    private ECommerceChannelOrderStatusCallBack eCommerceChannelOrderStatusCallBack;
    private ECommerceChannelOrderStatusAPI service;
    private int code = 0;
    /**
     * Set only by onFailure from the throwable's message, which can be null; an HTTP error status
     * therefore reports the empty default or a message left by an older failure.
     */
    private String networkErrorMessage = "";

    public ECommerceChannelOrderStatusController(ECommerceChannelOrderStatusCallBack eCommerceChannelOrderStatusCallBack) {
        this.eCommerceChannelOrderStatusCallBack = eCommerceChannelOrderStatusCallBack;
        service = getRetrofit().create(ECommerceChannelOrderStatusAPI.class);
    }

    @Override
    public void start(ECommerceChannelOrderStatusRequest request) {
        Call<ResponseBody> call = service.uploadChannelOrderStatus(
                request.getAction(),
                request.getKeyId(),
                request.getLocationId(),
                request.getCustomerOrdersStatusHistory()
        );
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                String jsonData = response.body().string();
                System.out.println("data ========================> " + jsonData);
                eCommerceChannelOrderStatusCallBack.onSuccess(jsonData);
            } catch (IOException e) {
                Log.d("orderChannelStatus", "failed");
                eCommerceChannelOrderStatusCallBack.OnFailure(networkErrorMessage, code);
                e.printStackTrace();
            }
        } else {
            Log.d("orderChannelStatus", "failed");
            // For example, a 500 reply stores 500 here and passes it to OnFailure together with
            // whatever the message field currently holds.
            code = response.code();
            eCommerceChannelOrderStatusCallBack.OnFailure(networkErrorMessage, code);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.d("DownExtChanOrderCont", "failed");
        networkErrorMessage = t.getMessage();
        eCommerceChannelOrderStatusCallBack.OnFailure(networkErrorMessage, code);
    }
}
