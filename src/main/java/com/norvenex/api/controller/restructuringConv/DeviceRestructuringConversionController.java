/*
 * Asks the server to run a device restructuring conversion for one location and passes the reply
 * text to the callback. The request sends the app key, app version, app type and the device's
 * date-time. start builds and enqueues one Retrofit call, and onResponse or onFailure then runs on
 * this controller. A non-2xx reply is reported with the status and reason phrase taken straight
 * from the response. The code field is never set in this class, so read errors and transport
 * failures always report 0.
 */
package com.norvenex.api.controller.restructuringConv;

import android.util.Log;

import com.norvenex.api.BaseController;
import com.norvenex.api.callback.DeviceRestructuringConversionCallBack;
import com.norvenex.api.client.DeviceRestructuringConversionAPI;
import com.norvenex.api.model.request.DeviceRestructuringConversionRequest;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeviceRestructuringConversionController extends BaseController<DeviceRestructuringConversionRequest> implements Callback<ResponseBody> {
    private DeviceRestructuringConversionAPI service;
    private DeviceRestructuringConversionCallBack deviceRestructuringConversionCallBack;
    private int code = 0;
    private String networkErrorMessage = "";

    public DeviceRestructuringConversionController(DeviceRestructuringConversionCallBack deviceRestructuringConversionCallBack) {
        this.deviceRestructuringConversionCallBack = deviceRestructuringConversionCallBack;
        service = getRetrofit().create(DeviceRestructuringConversionAPI.class);
    }

    @Override
    public void start(DeviceRestructuringConversionRequest request) {
        // The arguments are positional and must match the parameters of
        // deviceRestructuringConversion.
        Call<ResponseBody> uploadBillPrintCall = service.deviceRestructuringConversion(request.getAction(),
                request.getAppKey(),
                request.getLocationId(),
                request.getAppVersion(),
                request.getAppType(),
                request.getDeviceDateTime());

        // finally, execute the request
        uploadBillPrintCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                // Reads and closes the body, turning the whole reply into one String.
                String source = response.body().string();

                deviceRestructuringConversionCallBack.onSuccess(source);
            } catch (IOException e) {
                Log.d("creditReceipt", "failed");
                // Reports code 0 together with the stored message, which stays empty unless
                // onFailure ran before.
                deviceRestructuringConversionCallBack.OnFailure(networkErrorMessage, code);
                e.printStackTrace();
            }
        } else {
            // Example: a 409 reply whose reason phrase is Conflict gives ("Conflict", 409). OkHttp
            // gives HTTP/2 replies an empty message.
            deviceRestructuringConversionCallBack.OnFailure(response.message(), response.code());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.d("creditReceipt", "failed");
        // The stored message is also reused by any later read-error report on this instance.
        networkErrorMessage = t.getMessage();
        deviceRestructuringConversionCallBack.OnFailure(networkErrorMessage, code);
    }
}
