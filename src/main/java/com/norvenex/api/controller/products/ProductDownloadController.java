/*
 * Downloads product data for one location and app type and passes the reply body to the callback
 * as a string. start builds the Retrofit call from four request fields and enqueues it, and
 * onResponse or onFailure then runs on this controller. Every failure path reports through
 * OnFailure using the code and networkErrorMessage fields, which keep their values between calls.
 */
package com.norvenex.api.controller.products;

import android.util.Log;

import com.google.gson.Gson;
import com.norvenex.api.BaseController;
import com.norvenex.api.callback.ProductDownloadCallBack;
import com.norvenex.api.client.ProductDownloadAPI;
import com.norvenex.api.model.request.ProductDownloadRequest;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductDownloadController extends BaseController<ProductDownloadRequest> implements Callback<ResponseBody> {
    private ProductDownloadAPI service;
    private ProductDownloadCallBack productDownloadCallBack;
    private int code = 0;
    private String networkErrorMessage = "";

    public ProductDownloadController(ProductDownloadCallBack productDownloadCallBack) {
        this.productDownloadCallBack = productDownloadCallBack;
        service = getRetrofit().create(ProductDownloadAPI.class);
    }

    @Override
    public void start(ProductDownloadRequest request) {
        // The arguments are positional (action, app type, location id, key) and must match the
        // parameters of downloadProducts.
        Call<ResponseBody> uploadProductsCall = service.downloadProducts(request.getAction(),
                request.getAppType(),
                request.getLocationId(),
                request.getKey());

        // finally, execute the request
        uploadProductsCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            Gson gson = new Gson();
            try {
                // string() buffers the entire payload as one String and closes the body. An
                // IOException while reading goes to the catch.
                String source = response.body().string();
                productDownloadCallBack.onSuccess(source);
            } catch (IOException e) {
                Log.d("ProductDownload", "failed");
                productDownloadCallBack.OnFailure(networkErrorMessage, code);
                e.printStackTrace();
            }
        } else {
            Log.d("ProductDownload", "failed");
            // Example: on first use, a 404 reply stores 404 and reports ("", 404).
            code = response.code();
            productDownloadCallBack.OnFailure(networkErrorMessage, code);

        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.d("ProductDownload", "failed");
        // Keeps the throwable's message, which Throwable.getMessage may return as null. code keeps
        // its last value.
        networkErrorMessage = t.getMessage();
        productDownloadCallBack.OnFailure(networkErrorMessage, code);
    }
}
