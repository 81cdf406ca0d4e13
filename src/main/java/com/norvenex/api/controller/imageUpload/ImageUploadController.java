/*
 * Sends an image upload request through a Retrofit service built from the shared base client and
 * passes the outcome to the callback given to the constructor. start builds one call from the
 * request's fields and enqueues it, and Retrofit later calls onResponse or onFailure on this
 * object. Success hands over the raw response body. Failures report the code and
 * networkErrorMessage fields, which keep their values between calls on the same instance.
 */
package com.norvenex.api.controller.imageUpload;

import android.util.Log;

import com.norvenex.api.BaseController;
import com.norvenex.api.callback.ImageUploadCallBack;
import com.norvenex.api.client.ImageUploadAPI;
import com.norvenex.api.model.request.ImageUploadRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ImageUploadController extends BaseController<ImageUploadRequest> implements Callback<ResponseBody> {
    private ImageUploadAPI service;
    private ImageUploadCallBack imageUploadCallBack;
    private int code = 0;
    private String networkErrorMessage = "";

    public ImageUploadController(ImageUploadCallBack imageUploadCallBack) {
        this.imageUploadCallBack = imageUploadCallBack;
        service = getRetrofit().create(ImageUploadAPI.class);
    }

    @Override
    public void start(ImageUploadRequest request) {
        // The arguments are positional, so their order must match the parameters of uploadImage.
        Call<ResponseBody> uploadMultipleFilesDynamicCall = service.uploadImage(request.getImageFile(),
        	request.getFilName(),
        	request.getUniqueID(),
        	request.getUniqueID2(),
	        request.getKey(),
	        request.getAction(),
	        request.getDataType());

        // finally, execute the request
        uploadMultipleFilesDynamicCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Any 2xx status counts as success. The unread ResponseBody is passed on as is, so the
        // callback must read and close it.
        if (response.isSuccessful())
            imageUploadCallBack.onSuccess(response.body());
        else {
            Log.d("ImageUpload", "failed");
            // The status stays in the field, so a later transport failure on this controller
            // reports it instead of 0. Example: on a fresh instance, a 413 reply gives
            // OnFailure("", 413).
            code = response.code();
            imageUploadCallBack.OnFailure(networkErrorMessage, code);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.d("ImageUpload", "failed");
        // Only the message is updated here, so code still holds 0 or the last HTTP status this
        // instance saw.
        networkErrorMessage = t.getMessage();
        imageUploadCallBack.OnFailure(networkErrorMessage, code);
    }
}
