/*
 * Requests sales info from the server and reports the outcome to a SalesInfoCallBack. The
 * constructor builds the SalesInfoAPI service from BaseController's Retrofit instance. start
 * spreads the request's eight values over the API call and enqueues it with this controller as the
 * Retrofit callback, so onResponse or onFailure runs later. A 2xx response whose body carries an
 * empty error string reaches onSuccess. Every other result reaches OnFailure with the stored
 * message and status code.
 */
package com.norvenex.api.controller.sales;

import android.util.Log;

import com.norvenex.api.BaseController;
import com.norvenex.api.callback.SalesInfoCallBack;
import com.norvenex.api.client.SalesInfoAPI;
import com.norvenex.api.model.request.SalesInfoRequest;
import com.norvenex.api.model.response.SalesInfoResponse.SalesInfoResponse;
import com.norvenex.util.UserFunction;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SalesInfoController extends BaseController<SalesInfoRequest> implements Callback<SalesInfoResponse>{

    private static final String TAG = "SalesInfoController";

    private SalesInfoAPI service;
    private SalesInfoCallBack salesInfoCallBack;
    /**
     * Holds the status of the last rejected response and is never reset, so a later transport
     * failure reports it too; it stays 0 until then.
     */
    private int code  = 0;
    /**
     * Only onFailure fills this from the Throwable's message, so response-level failures send
     * whatever an earlier transport failure left here, or the empty string.
     */
    private String networkErrorMessage = "";

    public SalesInfoController(SalesInfoCallBack salesInfoCallBack){
        this.salesInfoCallBack = salesInfoCallBack;
        service = getRetrofit().create(SalesInfoAPI.class);
    }

    @Override
    public void start(SalesInfoRequest salesInfoRequest) {

        Call<SalesInfoResponse> call = service.getSalesInfo(salesInfoRequest.getWhite_label_partner_id(), salesInfoRequest.getStripe_currency_download_enable(),
                salesInfoRequest.getDevice_id(), salesInfoRequest.getAction(), salesInfoRequest.getWhite_label_enable(),
                salesInfoRequest.getAndroid_id(),salesInfoRequest.getKey(),salesInfoRequest.getAppRemoveCheck());
        call.enqueue(this);

        //Log sales info call
        Log.d(TAG, UserFunction.callingAPI + " sales_info");
    }

    @Override
    public void onResponse(Call<SalesInfoResponse> call, Response<SalesInfoResponse> response) {

        if (response.isSuccessful()){
            // A 2xx status alone is not success: a non-empty error field fails the call with that
            // 2xx code, e.g. 200.
            if(response.body().getError().isEmpty()){
                salesInfoCallBack.onSuccess(response.body());
            } else {
                code = response.code();
                salesInfoCallBack.OnFailure(networkErrorMessage, code);
            }

        } else {
            code = response.code();
            salesInfoCallBack.OnFailure(networkErrorMessage, code);
        }

    }

    @Override
    public void onFailure(Call<SalesInfoResponse> call, Throwable t) {
        networkErrorMessage = t.getMessage();
        salesInfoCallBack.OnFailure(networkErrorMessage, code);
    }
}
