/*
 * Uploads time-card clocking logs and returns the server's raw reply text to a
 * TimeCardClockingLogsCallBack. start passes the request's action, key, location, app version,
 * master and user names, calling-from value and log payload to the API. It then enqueues the call
 * with this controller as callback. The outcome is judged by HTTP status only: a 2xx body is read
 * as a string and sent to onSuccess, and anything else goes to OnFailure with the stored message
 * and code.
 */
package com.norvenex.api.controller.timeCardsClockingLogs;

import com.norvenex.api.BaseController;
import com.norvenex.api.callback.TimeCardClockingLogsCallBack;
import com.norvenex.api.client.TimeCardClockingLogsAPI;
import com.norvenex.api.model.request.TimeCardClockingLogsRequest;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadTimeCardsClockingLogsController extends BaseController<TimeCardClockingLogsRequest> implements Callback<ResponseBody> {

    private TimeCardClockingLogsAPI service;
    private TimeCardClockingLogsCallBack timeCardClockingLogsCallBack;
    /**
     * Set only from a non-2xx response and kept across calls; a body read error or transport
     * failure reports this leftover value, or 0 if there is none.
     */
    private int code = 0;
    private String networkErrorMessage = "";

    public UploadTimeCardsClockingLogsController(TimeCardClockingLogsCallBack timeCardClockingLogsCallBack){
        this.timeCardClockingLogsCallBack = timeCardClockingLogsCallBack;
        service = getRetrofit().create(TimeCardClockingLogsAPI.class);
    }

    @Override
    public void start(TimeCardClockingLogsRequest timeCardClockingLogsRequest) {
        Call<ResponseBody> call = service.uploadTimeCardsClockingLogs(timeCardClockingLogsRequest.getAction(), timeCardClockingLogsRequest.getKey(),
                timeCardClockingLogsRequest.getLocationId(), timeCardClockingLogsRequest.getAppVersion(), timeCardClockingLogsRequest.getMasterUsername(),
                timeCardClockingLogsRequest.getUsername(), timeCardClockingLogsRequest.getApiCallingFrom(), timeCardClockingLogsRequest.getTimeCardsLogs());
        call.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()){
            try {
                // string() reads the whole body into memory; its IOException path reuses the
                // unchanged message and code.
                String result = response.body().string();
                timeCardClockingLogsCallBack.onSuccess(result);
            } catch (IOException e) {
                timeCardClockingLogsCallBack.OnFailure(networkErrorMessage, code);
                e.printStackTrace();
            }

        }else{
            code = response.code();
            timeCardClockingLogsCallBack.OnFailure(networkErrorMessage, code);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        networkErrorMessage = t.getMessage();
        timeCardClockingLogsCallBack.OnFailure(networkErrorMessage, code);
    }
}
