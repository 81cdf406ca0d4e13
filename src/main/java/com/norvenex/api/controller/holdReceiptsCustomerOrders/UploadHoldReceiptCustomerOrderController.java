/*
 * Uploads a held receipt or customer order to the server, together with its related invoice,
 * payment, tax, KOT, queue, combo and table data, and returns the reply text to a callback. start
 * copies 27 request values into uploadHoldReceiptCustomerOrder in positional order and enqueues
 * the call. The method therefore returns at once, and the outcome arrives later through onResponse
 * or onFailure. A 2xx reply is read fully and handed to onSuccess. A non-2xx status or transport
 * error goes to OnFailure with the message and code fields, which persist across calls on the same
 * controller.
 */
package com.norvenex.api.controller.holdReceiptsCustomerOrders;

import android.util.Log;

import com.norvenex.api.BaseController;
import com.norvenex.api.callback.UploadHoldReceiptCustomerOrderCallBack;
import com.norvenex.api.client.UploadHoldReceiptCustomerOrderAPI;
import com.norvenex.api.model.request.HoldReceiptCustomerOrder.UploadHoldReceiptCustomerOrderRequest;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadHoldReceiptCustomerOrderController extends BaseController<UploadHoldReceiptCustomerOrderRequest> implements Callback<ResponseBody> {
    private UploadHoldReceiptCustomerOrderAPI service;
    /**
     * Holds the last non-2xx status and is left at 0 until one arrives.
     */
    private int code = 0;
    private String networkErrorMessage = "";
    private UploadHoldReceiptCustomerOrderCallBack uploadHoldReceiptCustomerOrderCallBack;

    public UploadHoldReceiptCustomerOrderController(UploadHoldReceiptCustomerOrderCallBack uploadHoldReceiptCustomerOrderCallBack) {
        this.uploadHoldReceiptCustomerOrderCallBack = uploadHoldReceiptCustomerOrderCallBack;
        service = getRetrofit().create(UploadHoldReceiptCustomerOrderAPI.class);
    }

    @Override
    public void start(UploadHoldReceiptCustomerOrderRequest request) {
        // The 27 values are matched to the API method by position only, so adding or reordering a
        // field needs the same change both in the interface and here.
        Call<ResponseBody> call = service.uploadHoldReceiptCustomerOrder(
                request.getAction(),
                request.getKey(),
                request.getLocationID(),
                request.getAppVersion(),
                request.getAppType(),
                request.getDeviceTime(),
                request.getKotMainInvoiceNumbers(),
                request.getCustomerOrderMainInvoiceNumbers(),
                request.getEncodeArchiveTempData(),
                request.getKotTemp(),
                request.getCustomerOrder(),
                request.getInvoiceDiscount(),
                request.getPayment(),
                request.getKotNumbers(),
                request.getInvoiceAddons(),
                request.getInvoiceTax(),
                request.getQueueList(),
                request.getQueueManagement(),
                request.getComboSale(),
                request.getSelectedTable(),
                request.getInvoiceLineNo(),
                request.getInvoiceId(),
                request.getCompositeSale(),
                request.getSelectedAdvanceTempComboItem(),
                request.getEncodedCustomerOrderNumberObject(),
                request.getIs_data_sync_enable(),
                request.getIs_archive_table_id_validation()
        );
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                // Reading the body can throw IOException partway through; that case is reported
                // with the current code field rather than the 2xx status, which is 0 on a fresh
                // controller.
                String jsonData = response.body().string();
                uploadHoldReceiptCustomerOrderCallBack.onSuccess(jsonData);
            } catch (IOException e) {
                Log.d("uploadHoldReceiptCustomerOrder", "failed");
                uploadHoldReceiptCustomerOrderCallBack.OnFailure(networkErrorMessage, code);
                e.printStackTrace();
            }
        } else {
            Log.d("uploadHoldReceiptCustomerOrder", "failed");
            code = response.code();
            uploadHoldReceiptCustomerOrderCallBack.OnFailure(networkErrorMessage, code);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.d("uploadHoldReceiptCustomerOrder", "failed");
        networkErrorMessage = t.getMessage();
        uploadHoldReceiptCustomerOrderCallBack.OnFailure(networkErrorMessage, code);
    }
}
