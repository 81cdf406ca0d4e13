/*
 * Forwards the receipt details held in a CustomerReceiptEmailRequest to the service's
 * customerReceiptEmail call. These include invoice totals, items, taxes, payments, customer and
 * business data, a date range, share-only flags and print flags. The raw reply goes to the
 * CustomerReceiptEmailCallBack given at construction, and the controller holds no receipt logic of
 * its own. start copies the request's values into one asynchronous call. onResponse and onFailure
 * report the outcome through that same callback, using the shared code and networkErrorMessage
 * fields.
 */
package com.norvenex.api.controller.customerReceiptEmail;

import android.util.Log;

import com.norvenex.api.BaseController;
import com.norvenex.api.callback.CustomerReceiptEmailCallBack;
import com.norvenex.api.client.CustomerReceiptEmailAPI;
import com.norvenex.api.model.request.CustomerReceiptEmailRequest;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerReceiptEmailController extends BaseController<CustomerReceiptEmailRequest> implements Callback<ResponseBody> {
    private CustomerReceiptEmailCallBack customerReceiptEmailCallBack;
    private CustomerReceiptEmailAPI service;

    /**
     * Holds the HTTP status of the last unsuccessful response. It is 0 until such a response
     * arrives, and a later transport failure reports this same value.
     */
    private int code = 0;
    /**
     * Holds the message from the last transport failure. An HTTP error reports it too, and it is
     * empty while no transport failure has happened on this instance.
     */
    private String networkErrorMessage = "";

    public CustomerReceiptEmailController(CustomerReceiptEmailCallBack customerReceiptEmailCallBack) {
        this.customerReceiptEmailCallBack = customerReceiptEmailCallBack;
        service = getRetrofit().create(CustomerReceiptEmailAPI.class);
    }

    @Override
    public void start(CustomerReceiptEmailRequest request) {
        // Request values are passed by position, starting with the data type and action, so the
        // order must follow the customerReceiptEmail parameter list exactly. Adding or removing a
        // value means changing the request getters, this call and the API signature together.
        service.customerReceiptEmail(
            request.getDataType(),
            request.getAction(),
            request.getKeyId(),
            request.getAppKey(),
            request.getInvoiceNumber(),
            request.getCustomerName(),
            request.getCustomerBillingName(),
            request.getCustomerBillingAddress(),
            request.getCustomerBusinessName(),
            request.getCustomerNotes(),
            request.getCustomerEmail(),
            request.getBusinessName(),
            request.getBusinessAddress(),
            request.getBusinessTelNumber(),
            request.getInvoiceDate(),
            request.getInvoiceTime(),
            request.getInvoiceAmount(),
            request.getCurrencyCode(),
            request.getInvoiceCashierName(),
            request.getPayValue(),
            request.getBalance(),
            request.getTableName(),
            request.getSplitPaymentDueAmount(),
            request.getOrderType(),
            request.getEmployeeName(),
            request.getTotalDiscount(),
            request.getTotalDiscountPercentage(),
            request.getPaymentMethods(),
            request.getInvoiceItems(),
            request.getInvoiceOtherCharges(),
            request.getInvoiceMultiPayments(),
            request.getCustomerTotalOutstanding(),
            request.getOrderNumber(),
            request.getTotalTaxNames(),
            request.getTotalTaxValue(),
            request.getInvoiceAllTax(),
            request.getIsShareFileGenerateOnly(),
            request.getCustomerSignatureImgName(),
            request.getReceiptComment(),
            request.getIsShareReceiptLinkOnly(),
            request.getInvoiceNumberReference(),
            request.getStartDate(),
            request.getEndDate(),
            request.getDuration(),
            request.getProductNamePrintEnable(),
            request.getProductCodePrintEnable()
        ).enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if(response.isSuccessful()){
            try {
                // Reads the whole reply as text. If an IOException occurs while reading, the
                // failure callback receives the stored code, not this response's 2xx status.
                String serverResults = response.body().string();
                customerReceiptEmailCallBack.onSuccess(serverResults);

            } catch (IOException e) {
                Log.d("ProductDownload", "failed");
                customerReceiptEmailCallBack.OnFailure(networkErrorMessage, code);
                e.printStackTrace();
            }
        }else {
            Log.d("ProductDownload", "failed");
            // The status is stored before the callback runs, so the listener gets it as the code
            // argument; it also stays in place for any later failure on this instance.
            code = response.code();
            customerReceiptEmailCallBack.OnFailure(networkErrorMessage, code);
        }

    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.d("ProductDownload", "failed");
        networkErrorMessage = t.getMessage();
        customerReceiptEmailCallBack.OnFailure(networkErrorMessage, code);
    }
}
