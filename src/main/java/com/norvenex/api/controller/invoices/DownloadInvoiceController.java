/*
 * Fetches invoice-related data for a location and hands the whole reply to the callback as a
 * string. The constructor builds the Retrofit service from the base client. start copies the
 * request's filters, id lists and date range into one call and enqueues it, and Retrofit then
 * calls onResponse or onFailure on this controller. Both failure reports read the code and
 * networkErrorMessage fields, which keep their last values across calls on the same instance.
 */
package com.norvenex.api.controller.invoices;

import android.util.Log;

import com.norvenex.api.BaseController;
import com.norvenex.api.callback.DownloadInvoiceCallBack;
import com.norvenex.api.client.DownloadInvoiceAPI;
import com.norvenex.api.model.request.DownloadInvoiceRequest;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadInvoiceController extends BaseController<DownloadInvoiceRequest> implements Callback<ResponseBody> {
    private static final String TAG = "DownloadInvoice";
    private DownloadInvoiceAPI service;
    private DownloadInvoiceCallBack downloadInvoiceCallBack;
    /**
     * Holds the last non-2xx status this instance received. It stays 0 until such a reply arrives
     * and is never reset.
     */
    private int code = 0;
    /**
     * Holds the last transport error message. It is empty until onFailure runs and is then reused
     * by every later failure report.
     */
    private String networkErrorMessage = "";

    public DownloadInvoiceController(DownloadInvoiceCallBack downloadInvoiceCallBack) {
        this.downloadInvoiceCallBack = downloadInvoiceCallBack;
        service = getRetrofit().create(DownloadInvoiceAPI.class);
    }

    @Override
    public void start(DownloadInvoiceRequest request) {
        // The arguments are positional and must line up with the parameters of downloadInvoices.
        // If two neighbouring getters of the same type were swapped, the code would still compile
        // but would send the wrong values.
        Call<ResponseBody> uploadProductsCall = service.downloadInvoices(request.getAction(),
                request.getKey(),
                request.getLocationId(),
                request.getIsFilter(),
                request.getFilterType(),
                request.getIsCentralise(),
                request.getOtherTerminalKeys(),
                request.getInvoiceMainNumber(),
                request.getCustomerId(),
                request.getStartDate(),
                request.getEndDate(),
	            request.getFilterReceiptType(),
		        request.getInvoiceIds(),
                request.getPaymentIds(),
                request.getCreditNoteIds(),
                request.getCreditSettlementIds(),
                request.getSplitPaymentIds(),
                request.getInvoiceAddonIds(),
                request.getInvoiceAdvanceIds(),
                request.getInvoiceComboIds(),
                request.getInvoiceCompositeIds(),
                request.getInvoiceKotIds(),
                request.getInvoiceTaxIds(),
                request.getCreditNotePaymentIds(),
                request.getIsAllDataSyncEnable(),
                request.getMultipleInvoiceNumbers());

        // finally, execute the request
        uploadProductsCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                // string() reads the whole body into memory and closes it. A read error partway
                // through goes to the catch below.
                String source = response.body().string();
                downloadInvoiceCallBack.onSuccess(source);
            } catch (IOException e) {

                Log.d(TAG, "_DownloadInvoice_ " + e.toString());
                // A read failure after a 2xx reply is reported with the stored fields, so on a
                // fresh controller it arrives as ("", 0).
                downloadInvoiceCallBack.OnFailure(networkErrorMessage, code);
                e.printStackTrace();
            }
        } else {
            Log.d(TAG, "_DownloadInvoice_ failed");
            // Example: a 500 reply stores 500 and reports ("", 500), unless an earlier onFailure
            // left a message behind.
            code = response.code();
            downloadInvoiceCallBack.OnFailure(networkErrorMessage, code);

        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // The log runs before the assignment below, so it shows the previous message and code
        // rather than this throwable's message.
        Log.d(TAG, "_DownloadInvoice_ networkErrorMessage=" + networkErrorMessage + " code=" + code);
        networkErrorMessage = t.getMessage();
        downloadInvoiceCallBack.OnFailure(networkErrorMessage, code);
    }
}
