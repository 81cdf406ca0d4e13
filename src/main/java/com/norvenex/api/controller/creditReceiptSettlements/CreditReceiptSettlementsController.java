/*
 * Downloads the settlement records of a single customer receipt, identified by customer, location,
 * original key and receipt number. It passes the raw response text, or a failure, to the
 * CreditReceiptSettlementsDownloadCallBack given at construction. start enqueues the Retrofit call
 * with this controller as its callback, so exactly one of onResponse or onFailure runs per
 * request. Failure details live in instance fields, so a controller reused for several requests
 * carries its last code and message forward.
 */
package com.norvenex.api.controller.creditReceiptSettlements;

import android.util.Log;

import com.norvenex.api.BaseController;
import com.norvenex.api.callback.CreditReceiptSettlementsDownloadCallBack;
import com.norvenex.api.client.CreditReceiptSettlementsAPI;
import com.norvenex.api.model.request.DownloadSettlementsRequest;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditReceiptSettlementsController extends BaseController<DownloadSettlementsRequest> implements Callback<ResponseBody> {

    private CreditReceiptSettlementsDownloadCallBack creditReceiptSettlementsDownloadCallBack;
    private CreditReceiptSettlementsAPI service;

    /**
     * Set only from a non-2xx response; 0 means no HTTP error has been seen yet.
     */
    private int code = 0;
    /**
     * Set only in onFailure, from the throwable's message.
     */
    private String networkErrorMessage = "";

    public CreditReceiptSettlementsController(CreditReceiptSettlementsDownloadCallBack creditReceiptSettlementsDownloadCallBack) {
        this.creditReceiptSettlementsDownloadCallBack = creditReceiptSettlementsDownloadCallBack;
        service = getRetrofit().create(CreditReceiptSettlementsAPI.class);
    }

    @Override
    public void start(DownloadSettlementsRequest request) {
        // Arguments bind to the API method's parameters by position, so this order must match that
        // signature.
        service.downloadCreditReceiptSettlements(
                request.getAction(),
                request.getAppKey(),
                request.getLocationID(),
                request.getCustomerID(),
                request.getCustomerReceiptOriginalKey(),
                request.getCustomerReceiptNumber()
        ).enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // isSuccessful is true only for 2xx status codes; any other status, such as 404, goes to
        // the else branch with that code.
        if(response.isSuccessful()){
            try {
                String serverResults = response.body().string();
                creditReceiptSettlementsDownloadCallBack.onSuccess(serverResults);

            } catch (IOException e) {
                Log.d("creditReceipt", "failed");
                creditReceiptSettlementsDownloadCallBack.OnFailure(networkErrorMessage, code);
                e.printStackTrace();
            }
        }else {
            Log.d("creditReceipt", "failed");
            code = response.code();
            creditReceiptSettlementsDownloadCallBack.OnFailure(networkErrorMessage, code);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.d("creditReceipt", "failed");
        networkErrorMessage = t.getMessage();
        creditReceiptSettlementsDownloadCallBack.OnFailure(networkErrorMessage, code);
    }
}
