/*
 * Asks the server for a software setup and hands the raw response text to a
 * DownloadSoftwareSetupCallBack. start builds the call from the request's action, key and app
 * type, then enqueues it with this controller as callback, so onResponse or onFailure runs later.
 * Any 2xx response counts as success without its content being inspected. Non-2xx statuses, a
 * failed body read and transport errors all go to OnFailure.
 */
package com.norvenex.api.controller.softwareSetup;

import android.util.Log;

import com.google.gson.Gson;
import com.norvenex.api.BaseController;
import com.norvenex.api.callback.DownloadSoftwareSetupCallBack;
import com.norvenex.api.client.DownloadSoftwareSetupAPI;
import com.norvenex.api.model.request.DownloadSoftwareSetupRequest;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DownloadSoftwareSetupController extends BaseController<DownloadSoftwareSetupRequest> implements Callback<ResponseBody> {

    private DownloadSoftwareSetupAPI service;
    private DownloadSoftwareSetupCallBack downloadSoftwareSetupCallBack;
    private int code = 0;
    private String networkErrorMessage = "";

    public DownloadSoftwareSetupController(DownloadSoftwareSetupCallBack downloadSoftwareSetupCallBack) {
        this.downloadSoftwareSetupCallBack = downloadSoftwareSetupCallBack;
        service = getRetrofit().create(DownloadSoftwareSetupAPI.class);
    }

    @Override
    public void start(DownloadSoftwareSetupRequest downloadSoftwareSetupRequest) {
        Call<ResponseBody> call = service.downloadSoftwareSetup(downloadSoftwareSetupRequest.getAction(), downloadSoftwareSetupRequest.getKey(),
                downloadSoftwareSetupRequest.getAppType());
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if(response.isSuccessful()){
            Gson gson = new Gson();
            try {
                // Reading the body can throw IOException; then OnFailure gets the stored code,
                // which is 0 or a status from an earlier call, not this response's.
                String result = response.body().string();
                downloadSoftwareSetupCallBack.onSuccess(result);

            } catch (IOException e) {
                Log.d("ProductUpload", "failed");
                downloadSoftwareSetupCallBack.OnFailure(networkErrorMessage, code);
                e.printStackTrace();
            }

        }else {
            Log.d("ProductUpload", "failed");
            code = response.code();
            downloadSoftwareSetupCallBack.OnFailure(networkErrorMessage, code);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.d("ProductUpload", "failed");
        // Only transport failures fill the message; the code passed is whatever an earlier non-2xx
        // response left, or 0.
        networkErrorMessage = t.getMessage();
        downloadSoftwareSetupCallBack.OnFailure(networkErrorMessage, code);
    }
}
