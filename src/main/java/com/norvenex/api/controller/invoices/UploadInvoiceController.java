/*
 * Pushes a batch of invoice-side records to the server under a backup id and location id. The
 * batch includes invoices, payments, credit notes, cash and KOT transactions, taxes, signatures
 * and more, and the server's reply text goes back to the callback. start maps the request's
 * getters onto one Retrofit call and enqueues it, and onResponse or onFailure then runs on this
 * controller. The code and networkErrorMessage fields persist across calls, so each failure report
 * carries the latest values this instance saw.
 */
package com.norvenex.api.controller.invoices;

import android.util.Log;

import com.norvenex.api.BaseController;
import com.norvenex.api.callback.UploadInvoiceCallBack;
import com.norvenex.api.client.UploadInvoiceAPI;
import com.norvenex.api.model.request.UploadInvoiceRequest;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadInvoiceController extends BaseController<UploadInvoiceRequest> implements Callback<ResponseBody> {
    private UploadInvoiceAPI service;
    private UploadInvoiceCallBack uploadInvoiceCallBack;
    /**
     * Holds the last non-2xx status and is 0 until one arrives.
     */
    private int code = 0;
    private String networkErrorMessage = "";

    public UploadInvoiceController(UploadInvoiceCallBack uploadInvoiceCallBack) {
        this.uploadInvoiceCallBack = uploadInvoiceCallBack;
        service = getRetrofit().create(UploadInvoiceAPI.class);
    }

    @Override
    public void start(UploadInvoiceRequest request) {
        // The arguments are positional, so their order must match uploadInvoices exactly.
        Call<ResponseBody> uploadProductsCall = service.uploadInvoices(request.getAction(),
                request.getKey(),
                request.getBackupId(),
                request.getLocationId(),
                request.getInvoice(),
                request.getCreditSettlements(),
                request.getPayment(),
                request.getCreditNote(),
                request.getCashTransaction(),
                request.getOtherTax(),
                request.getKotTransactions(),
                request.getAdvanceInvoice(),
                request.getSplitPayment(),
                request.getLoyaltyPoints(),
                request.getCompositeSale(),
                request.getInvoiceAddons(),
                request.getCashTransactionDelete(),
                request.getComboSale(),
                request.getInvoiceTax(),
                request.getInvoiceCustomerSignatures());

        // finally, execute the request
        uploadProductsCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                // The full reply is read into a String, which also closes the body. The callback
                // gets text, not a parsed object.
                String source = response.body().string();
                uploadInvoiceCallBack.onSuccess(source);
            } catch (IOException e) {
                Log.d("ProductDownload", "failed");
                // On a read error the report uses the stored fields, for example ("", 0) if
                // nothing has failed on this instance before.
                uploadInvoiceCallBack.OnFailure(networkErrorMessage, code);
                e.printStackTrace();
            }
        } else {
            Log.d("ProductDownload", "failed");
            // Example: a 401 reply sets code to 401, and on a fresh instance it is reported with
            // an empty message.
            code = response.code();
            uploadInvoiceCallBack.OnFailure(networkErrorMessage, code);

        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.d("ProductDownload", "failed");
        // code is left unchanged, so a transport failure after an earlier 503 reply reports 503
        // together with the new message.
        networkErrorMessage = t.getMessage();
        uploadInvoiceCallBack.OnFailure(networkErrorMessage, code);
    }
}
