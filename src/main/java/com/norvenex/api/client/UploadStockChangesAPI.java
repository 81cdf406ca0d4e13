/*
 * Declares the Retrofit endpoint for modules/shop_stock_changes_upload.php. It returns an
 * UploadStockChangesResponse that the Retrofit converter deserializes, rather than a raw body.
 * Callers post either an UploadStockChangesRequest body or five form fields.
 */
package com.norvenex.api.client;

import com.norvenex.api.model.request.UploadStockChangesRequest.UploadStockChangesRequest;
import com.norvenex.api.model.response.UploadShopStockChangesResponse.UploadStockChangesResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UploadStockChangesAPI {
    @POST("modules/shop_stock_changes_upload.php")
    Call<UploadStockChangesResponse> uploadStockChanges(
            @Body UploadStockChangesRequest Body
    );

    /**
     * The stock_changes field takes its value from the parameter named invoiceArray.
     */
    @POST("modules/shop_stock_changes_upload.php")
    @FormUrlEncoded
    Call<UploadStockChangesResponse> uploadStockChanges(
            @Field("stock_changes") String invoiceArray,
            @Field("action") String action,
            @Field("app_version") String appVersion,
            @Field("location_id") String locationID,
            @Field("key_id") String keyId
    );
}
