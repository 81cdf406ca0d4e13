/*
 * Completes a scheduled stock transfer on the server and then downloads today's stock transfers.
 * The constructor sends COMPLETE_SCHEDULE_STOCK_TRANSFER through TOGReceiveNowController, with
 * this object as the callback. onSuccess starts a download for today's date range, and the inner
 * subclass calls STDownloadSuccess when DownloadStockTransfer finishes. A failure is only logged,
 * so STDownloadSuccess is not called in that case.
 */
package com.norvenex.job;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.norvenex.api.callback.TOGReceiveNowCallBack;
import com.norvenex.api.controller.tog.TOGReceiveNowController;
import com.norvenex.api.model.request.TOGReceiveNowRequest;
import com.norvenex.api.model.response.TOG.TOGResponse;
import com.norvenex.util.ProfileData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public abstract class TOGReceiveNow implements TOGReceiveNowCallBack {

    private static final String TAG = "TOGReceiveNow";
    private String transferId;
    private Context context;

    /**
     * Starts the request as soon as the object is built; no separate start call exists.
     */
    public TOGReceiveNow(String transferId, Context context) {
        this.transferId = transferId;
        this.context = context;
        startAPI();
    }

    private void startAPI() {
        TOGReceiveNowRequest request = setDataForRequest();
        new TOGReceiveNowController(this).start(request);
    }

    private TOGReceiveNowRequest setDataForRequest() {
        TOGReceiveNowRequest request = new TOGReceiveNowRequest();
        request.setAction("COMPLETE_SCHEDULE_STOCK_TRANSFER");
        request.setKey(ProfileData.getInstance().getAppKey());
        request.setApiCallingFrom("APP");
        request.setTransferId(transferId);
        return request;
    }

    @Override
    public void onSuccess(TOGResponse togResponse) {
        Log.d(TAG, "_TOGReceiveNow_ " + togResponse);
        downloadTOG();
    }

    @Override
    public void OnFailure(String failureMessage, int errorCode) {
        Log.d(TAG, "_TOGReceiveNow_ " + failureMessage);
    }

    /**
     * The from and to dates are both today in yyyy-MM-dd format, so only today's transfers are
     * requested.
     */
    public void downloadTOG(){
        System.out.println("____downloadGRN___ ");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        Date date = new Date();
        String currentDate = sdf.format(date);
        String fromDate = sdf.format(date);

        SubStockTransferDownload stockTransferDownload = new SubStockTransferDownload(context, ProfileData.getInstance().getAppKey(),
                ProfileData.getInstance().getLocationID(), 1, fromDate, currentDate);
        stockTransferDownload.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Routes DownloadStockTransfer's finishDownload to the outer object's abstract
     * STDownloadSuccess.
     */
    class SubStockTransferDownload extends DownloadStockTransfer{
        public SubStockTransferDownload(Context context, String key, String loc, int downloadMethode, String fromDateIn, String toDateIn) {
            super(context, key, loc, downloadMethode, fromDateIn, toDateIn);
        }

        @Override
        public void finishDownload() {
            STDownloadSuccess();
        }
    }

    public abstract void STDownloadSuccess();
}
