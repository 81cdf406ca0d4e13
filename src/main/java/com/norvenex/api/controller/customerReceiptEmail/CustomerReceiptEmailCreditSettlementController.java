/*
 * Posts the details of a credit settlement receipt through
 * sendCustomerReceiptEmailCreditSettlement. These are the receipt type, business and customer
 * data, amounts before and after settlement, payment history, credit note items and a rollback
 * value. The raw reply, or a failure, goes to a CustomerReceiptEmailCreditSettlementCallBack.
 * start queues one asynchronous call with this controller as its receiver, and exactly one of
 * onResponse or onFailure reports the outcome. Each failure report combines two instance fields
 * that the two routes update separately.
 */
package com.norvenex.api.controller.customerReceiptEmail;

import android.util.Log;

import com.norvenex.api.BaseController;
import com.norvenex.api.callback.CustomerReceiptEmailCreditSettlementCallBack;
import com.norvenex.api.client.CustomerReceiptEmailCreditSettlementAPI;
import com.norvenex.api.model.request.CustomerReceiptEmailCreditSettlementRequest;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerReceiptEmailCreditSettlementController extends BaseController<CustomerReceiptEmailCreditSettlementRequest> implements Callback<ResponseBody> {
    private CustomerReceiptEmailCreditSettlementCallBack customerReceiptEmailCreditSettlementCallBack;
    private CustomerReceiptEmailCreditSettlementAPI service;

    /**
     * Written only when the server answers with a non-2xx status; a transport failure reports
     * whatever value is already stored here.
     */
    private int code = 0;
    /**
     * Written only when the request fails to complete; an HTTP error report reuses the value
     * already stored here.
     */
    private String networkErrorMessage = "";

    public CustomerReceiptEmailCreditSettlementController(CustomerReceiptEmailCreditSettlementCallBack customerReceiptEmailCreditSettlementCallBack) {
        this.customerReceiptEmailCreditSettlementCallBack = customerReceiptEmailCreditSettlementCallBack;
        service = getRetrofit().create(CustomerReceiptEmailCreditSettlementAPI.class);
    }

    @Override
    public void start(CustomerReceiptEmailCreditSettlementRequest request) {
        // Arguments bind by position to sendCustomerReceiptEmailCreditSettlement, so adding,
        // removing or reordering a value needs the same change in that API signature. The group
        // ending in CNCR sits between the signature image name and the credit note items.
        service.sendCustomerReceiptEmailCreditSettlement(
                request.getAction(),
                request.getAppKey(),
                request.getReceiptType(),
                request.getBusinessName(),
                request.getBusinessAddress(),
                request.getBusinessTelNumber(),
                request.getCustomerName(),
                request.getReceiptID(),
                request.getCashierName(),
                request.getCreditReceipt(),
                request.getPaymentReceived(),
                request.getPreviousOutstanding(),
                request.getLastUpdateDate(),
                request.getPaymentType(),
                request.getSettlementAmount(),
                request.getSettlementDate(),
                request.getNewOutstanding(),
                request.getCustomerTotalOutstanding(),
                request.getSettlementRefID(),
                request.getCurrencyCode(),
                request.getIsShareFileGenerateOnly(),
                request.getReceiptOutstanding(),
                request.getPaymentHistory(),
                request.getActionBy(),
                request.getActionDate(),
                request.getCustomerEmail(),
                request.getCustomerSignatureImgName(),
                request.getTransactionAmountCNCR(),
                request.getTransactionNumberCNCR(),
                request.getReceiptNumberCNCR(),
                request.getTransactionDateTimeCNCR(),
                request.getCreditNoteItems(),
                request.getCreditRollback()
        ).enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if(response.isSuccessful()){
            try {
                // The entire body is read as a String before onSuccess runs. If reading fails, the
                // failure report carries the stored code, which is not this response's 2xx status.
                String serverResults = response.body().string();
                customerReceiptEmailCreditSettlementCallBack.onSuccess(serverResults);

            } catch (IOException e) {
                Log.d("CustomerReceiptEmail_c", "failed");
                customerReceiptEmailCreditSettlementCallBack.OnFailure(networkErrorMessage, code);
                e.printStackTrace();
            }
        }else {
            Log.d("CustomerReceiptEmail_c", "failed");
            code = response.code();
            customerReceiptEmailCreditSettlementCallBack.OnFailure(networkErrorMessage, code);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.d("CustomerReceiptEmail_c", "failed");
        // The stored message reaches the failure callback; the code sent with it is 0 unless an
        // earlier HTTP error on this instance set it.
        networkErrorMessage = t.getMessage();
        customerReceiptEmailCreditSettlementCallBack.OnFailure(networkErrorMessage, code);
    }
}
