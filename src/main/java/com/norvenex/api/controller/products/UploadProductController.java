/*
 * Uploads local product data with a backup id, app version and app type, and passes the server's
 * reply text to the callback. The data covers categories, subcategories, products, image ids,
 * taxes and archive data. The constructor builds the Retrofit service from the base client, start
 * enqueues one call, and Retrofit then calls onResponse or onFailure here. Failure reports read
 * the code and networkErrorMessage fields, which persist for the life of the instance.
 */
package com.norvenex.api.controller.products;

import android.util.Log;

import com.google.gson.Gson;
import com.norvenex.api.BaseController;
import com.norvenex.api.callback.UploadProductCallBack;
import com.norvenex.api.client.UploadProductAPI;
import com.norvenex.api.model.request.UploadProductRequest;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadProductController extends BaseController<UploadProductRequest> implements Callback<ResponseBody> {
    private UploadProductAPI service;
    private UploadProductCallBack uploadProductCallBack;
    /**
     * Holds the last non-2xx status and is 0 until one is seen.
     */
    private int code = 0;
    private String networkErrorMessage = "";

    public UploadProductController(UploadProductCallBack uploadProductCallBack) {
        this.uploadProductCallBack = uploadProductCallBack;
        service = getRetrofit().create(UploadProductAPI.class);
    }

    @Override
    public void start(UploadProductRequest request) {
        // There are twelve positional arguments, and their order must follow the parameters of
        // uploadProducts.
        Call<ResponseBody> uploadProductsCall = service.uploadProducts(request.getAction(),
                request.getKey(),
                request.getBackupId(),
                request.getCategory(),
                request.getSubCategory(),
                request.getProduct(),
                request.getProductImageIds(),
                request.getTax(),
                request.getProductTax(),
                request.getArchiveData(),
                request.getAppVersion(),
                request.getAppType());

        // finally, execute the request
        uploadProductsCall.enqueue(this);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            Gson gson = new Gson();
            try {
                // The reply is read in full as text, which closes the body. A read error falls
                // through to the catch.
                String source = response.body().string();
                uploadProductCallBack.onSuccess(source);
            } catch (IOException e) {
                Log.d("ProductUpload", "failed");
                // Reports the stored code, which is 0 unless an earlier reply on this instance was
                // non-2xx.
                uploadProductCallBack.OnFailure(networkErrorMessage, code);
                e.printStackTrace();
            }
        } else {
            Log.d("ProductUpload", "failed");
            // Example: a 422 reply stores 422 and reports it with an empty message, unless
            // onFailure ran earlier.
            code = response.code();
            uploadProductCallBack.OnFailure(networkErrorMessage, code);

        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Log.d("ProductUpload", "failed");
        // Only the message is updated, so the stored code from any earlier non-2xx reply is
        // reported with it.
        networkErrorMessage = t.getMessage();
        uploadProductCallBack.OnFailure(networkErrorMessage, code);
    }
}
