/*
 * Downloads held receipts and customer orders for a location and delivers the server's reply as
 * text. start maps eight request values onto downloadHoldReceiptCustomerOrder by position and
 * enqueues the call: action, key, location id, app version, hold-receipt status, and three
 * settings named for data sync, other terminals' old data and open-bill data. Retrofit then calls
 * onResponse or onFailure on this controller. A 2xx body is read into a string for onSuccess, and
 * every other outcome goes to OnFailure.
 */
package com.norvenex.api.controller.holdReceiptsCustomerOrders;

import android.util.Log;

import com.norvenex.api.BaseController;
import com.norvenex.api.callback.DownloadHoldReceiptCustomerOrderCallBack;
import com.norvenex.api.client.DownloadHoldReceiptCustomerOrderAPI;
import com.norvenex.api.model.request.HoldReceiptCustomerOrder.DownloadHoldReceiptCustomerOrderRequest;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadHoldReceiptCustomerOrderController extends BaseController<DownloadHoldReceiptCustomerOrderRequest> implements Callback<ResponseBody> {
    private DownloadHoldReceiptCustomerOrderAPI service;
    private int code = 0;
    private String networkErrorMessage = "";
    private DownloadHoldReceiptCustomerOrderCallBack downloadHoldReceiptCustomerOrderCallBack;

    public DownloadHoldReceiptCustomerOrderController(DownloadHoldReceiptCustomerOrderCallBack downloadHoldReceiptCustomerOrderCallBack) {
        this.downloadHoldReceiptCustomerOrderCallBack = downloadHoldReceiptCustomerOrderCallBack;
        service = getRetrofit().create(DownloadHoldReceiptCustomerOrderAPI.class);
    }

    @Override
    public void start(DownloadHoldReceiptCustomerOrderRequest request) {
        // Arguments are matched by position only, so their order must follow the parameter order
        // of the API interface; if two values share a type, swapping them would still compile but
        // send the wrong data.
        Call<ResponseBody> call = service.downloadHoldReceiptCustomerOrder(
                request.getAction(),
                request.getKey(),
                request.getLocationID(),
                request.getAppVersion(),
                request.getHoldReceiptStatus(),
                request.getIs_data_sync_enable(),
                request.getOther_terminals_old_data_flag(),
                request.getIs_open_bills_related_data_only()
        );
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                String jsonData = response.body().string();
                downloadHoldReceiptCustomerOrderCallBack.onSuccess(jsonData);
            } catch (IOException e) {
                Log.d("downloadHoldReceiptCustomerOrder", "failed");
                downloadHoldReceiptCustomerOrderCallBack.OnFailure(networkErrorMessage, code);
                e.printStackTrace();
            }
        } else {
            Log.d("downloadHoldReceiptCustomerOrder", "failed");
            // The status stays in the field after reporting, so a later transport failure on this
            // controller reports it too instead of 0.
            code = response.code();
            downloadHoldReceiptCustomerOrderCallBack.OnFailure(networkErrorMessage, code);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.d("downloadHoldReceiptCustomerOrder", "failed");
        networkErrorMessage = t.getMessage();
        downloadHoldReceiptCustomerOrderCallBack.OnFailure(networkErrorMessage, code);
    }
}
