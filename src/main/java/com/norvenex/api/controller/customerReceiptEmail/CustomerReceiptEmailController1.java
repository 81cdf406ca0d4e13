/*
 * Posts receipt details from a CustomerReceiptEmailRequest1 through CustomerReceiptEmailAPI1 and
 * reports the raw reply, or a failure, to a CustomerReceiptEmailCallBack, the same callback type
 * that CustomerReceiptEmailController uses. Besides customer, business and invoice values, its
 * request carries item-wise tax totals, discounts, fixed charges, cash received and change, net
 * total, amount saved and an e-commerce reference number. start queues one asynchronous call, and
 * onResponse and onFailure share the code and networkErrorMessage fields to build the failure
 * report.
 */
package com.norvenex.api.controller.customerReceiptEmail;

import android.util.Log;

import com.norvenex.api.BaseController;
import com.norvenex.api.callback.CustomerReceiptEmailCallBack;
import com.norvenex.api.client.CustomerReceiptEmailAPI1;
import com.norvenex.api.model.request.CustomerReceiptEmailRequest1;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomerReceiptEmailController1 extends BaseController<CustomerReceiptEmailRequest1> implements Callback<ResponseBody>  {
    private CustomerReceiptEmailCallBack customerReceiptEmailCallBack;
    private CustomerReceiptEmailAPI1 service;

    /**
     * Updated only from non-2xx responses and never reset, so a controller reused after an HTTP
     * error keeps that code in later reports.
     */
    private int code = 0;
    /**
     * Updated only by onFailure; it starts empty.
     */
    private String networkErrorMessage = "";

    public CustomerReceiptEmailController1(CustomerReceiptEmailCallBack customerReceiptEmailCallBack) {
        this.customerReceiptEmailCallBack = customerReceiptEmailCallBack;
        service = getRetrofit().create(CustomerReceiptEmailAPI1.class);
    }

    @Override
    public void start(CustomerReceiptEmailRequest1 request) {
        // These 52 values bind by position to CustomerReceiptEmailAPI1.customerReceiptEmail, so
        // their order must match that method's parameters. Here the product code flag comes before
        // the product name flag, and the data type sits near the end, so the order cannot be
        // copied from the other receipt email controller.
        service.customerReceiptEmail(
                request.getAction(),
                request.getKeyId(),
                request.getAppKey(),
                request.getCustomerName(),
                request.getCustomerEmail(),
                request.getCustomerBusinessName(),
                request.getCustomerNotes(),
                request.getCustomerBillingName(),
                request.getCustomerBillingAddress(),
                request.getBusinessName(),
                request.getBusinessAddress(),
                request.getBusinessTelNumber(),
                request.getInvoiceNumber(),
                request.getInvoiceNumberReference(),
                request.getInvoiceDate(),
                request.getInvoiceTime(),
                request.getInvoiceAmount(),
                request.getCurrencyCode(),
                request.getOrderType(),
                request.getTableName(),
                request.getEmployeeName(),
                request.getOtherStaffName(),
                request.getReceiptComment(),
                request.getPaymentMethods(),
                request.getSplitPaymentDueAmount(),
                request.getInvoiceItems(),
                request.getInvoiceItemWiseIncludeTotalTaxes(),
                request.getInvoiceItemWiseExcludeTotalTaxes(),
                request.getInvoiceItemWiseExcludeTotalAfterTaxes(),
                request.getInvoiceItemsTotalDiscounts(),
                request.getInvoiceWiseDiscounts(),
                request.getInvoiceFixedCharges(),
                request.getInvoiceMultiPayments(),
                request.getNoOfInvoiceProducts(),
                request.getQtyOfInvoiceProducts(),
                request.getIsShareFileGenerateOnly(),
                request.getIsShareReceiptLinkOnly(),
                request.getCustomerSignatureImgName(),
                request.getDataType(),
                request.getStartDate(),
                request.getEndDate(),
                request.getDuration(),
                request.getProductCodePrintEnable(),
                request.getProductNamePrintEnable(),
                request.getAmountSaved(),
                request.getInvoiceNetTotal(),
                request.getInvoiceCashReceived(),
                request.getInvoiceCashChange(),
                request.getInvoiceTotal(),
                request.getInvoiceCashDiscount(),
                request.getIsRestructuring(),
                request.getEcommerceReferenceNo()
        ).enqueue(this);

    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if(response.isSuccessful()){
            try {
                // Success means a 2xx status; the text is passed on unparsed, so the callback is
                // left to interpret the server's reply.
                String serverResults = response.body().string();
                customerReceiptEmailCallBack.onSuccess(serverResults);

            } catch (IOException e) {
                Log.d("CusRecEmailController", "failed");
                customerReceiptEmailCallBack.OnFailure(networkErrorMessage, code);
                e.printStackTrace();
            }
        }else {
            Log.d("CusRecEmailController", "failed");
            // The status is saved before reporting so the callback receives it; the message
            // argument is not refreshed on this path.
            code = response.code();
            customerReceiptEmailCallBack.OnFailure(networkErrorMessage, code);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.d("CusRecEmailController", "failed");
        // getMessage() can return null for a throwable created without a message, so the callback
        // may receive null rather than an empty string.
        networkErrorMessage = t.getMessage();
        customerReceiptEmailCallBack.OnFailure(networkErrorMessage, code);
    }
}
