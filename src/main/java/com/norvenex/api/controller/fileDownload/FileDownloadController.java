/*
 * Fetches a file from the server using a single string argument and hands the raw response body to
 * a callback; start passes that string to downloadFile and enqueues the call, and the results
 * arrive through onResponse or onFailure.
 */
package com.norvenex.api.controller.fileDownload;

import android.util.Log;

import com.norvenex.api.BaseController;
import com.norvenex.api.callback.FileDownloadCallBack;
import com.norvenex.api.client.FileDownloadAPI;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FileDownloadController extends BaseController<String> implements Callback<ResponseBody> {
    private FileDownloadCallBack fileDownloadCallBack;
    private FileDownloadAPI service;
    private int code = 0;
    private String networkErrorMessage = "";

    public FileDownloadController(FileDownloadCallBack fileDownloadCallBack) {
        this.fileDownloadCallBack = fileDownloadCallBack;
        service = getRetrofit().create(FileDownloadAPI.class);
    }

    @Override
    public void start(String request) {
        Call<ResponseBody> call = service.downloadFile(
                request
        );
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            // The body is passed on unread and unclosed, so the callback owns the stream and must
            // consume and close it; because nothing is read here, no IOException handling is
            // needed.
            fileDownloadCallBack.onSuccess(response.body());
        } else {
            Log.d("FileDownload", "failed");
            // A non-2xx status such as 403 is stored and reported along with the current message
            // field.
            code = response.code();
            fileDownloadCallBack.OnFailure(networkErrorMessage, code);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.d("FileDownload", "failed");
        networkErrorMessage = t.getMessage();
        fileDownloadCallBack.OnFailure(networkErrorMessage, code);
    }
}
