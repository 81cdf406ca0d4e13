/*
 * Downloads credit receipts for one customer and location, and reports either the raw response
 * text or a failure to the CreditReceiptDownloadCallBack given at construction. start builds an
 * asynchronous Retrofit call from the request, and this controller receives the outcome in
 * onResponse or onFailure. Both paths share the code and networkErrorMessage fields, which keep
 * their values between calls on the same instance.
 */
package com.norvenex.api.controller.creditReceipt;

import android.util.Log;

import com.norvenex.api.BaseController;
import com.norvenex.api.callback.CreditReceiptDownloadCallBack;
import com.norvenex.api.client.CreditReceiptAPI;
import com.norvenex.api.model.request.CreditReceiptRequest;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreditReceiptController extends BaseController<CreditReceiptRequest> implements Callback<ResponseBody> {
    private CreditReceiptDownloadCallBack creditReceiptDownloadCallBack;
    private CreditReceiptAPI service;

    /**
     * Stays 0 until a non-2xx response arrives, so a transport failure on a fresh controller
     * reports code 0.
     */
    private int code = 0;
    /**
     * Set only by onFailure; an HTTP error reports whatever message onFailure last stored, which
     * is empty on a fresh controller.
     */
    private String networkErrorMessage = "";

    public CreditReceiptController(CreditReceiptDownloadCallBack creditReceiptDownloadCallBack) {
        this.creditReceiptDownloadCallBack = creditReceiptDownloadCallBack;
        service = getRetrofit().create(CreditReceiptAPI.class);
    }

    @Override
    public void start(CreditReceiptRequest request) {
        // enqueue returns at once; the result arrives later through this object's callback
        // methods.
        service.downloadCreditReceipt(
                request.getAction(),
                request.getAppKey(),
                request.getLocationID(),
                request.getCustomerID(),
                request.getDownloadCreditInvoiceType()
        ).enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
         if(response.isSuccessful()){
             try {
                 // string() reads the whole body into memory; if reading throws an IOException,
                 // the failure is reported with the stored code and message.
                 String serverResults = response.body().string();
                 creditReceiptDownloadCallBack.onSuccess(serverResults);

             } catch (IOException e) {
                 Log.d("creditReceipt", "failed");
                 creditReceiptDownloadCallBack.OnFailure(networkErrorMessage, code);
                 e.printStackTrace();
             }
         }else {
             Log.d("creditReceipt", "failed");
             code = response.code();
             creditReceiptDownloadCallBack.OnFailure(networkErrorMessage, code);
         }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.d("creditReceipt", "failed");
        networkErrorMessage = t.getMessage();
        creditReceiptDownloadCallBack.OnFailure(networkErrorMessage, code);
    }
}
