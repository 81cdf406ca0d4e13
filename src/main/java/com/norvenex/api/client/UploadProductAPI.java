/*
 * Declares the Retrofit endpoint that uploads catalogue data (categories, sub-categories,
 * products, image ids, taxes and archive data) to modules/backup_activation_manual.php. One
 * overload posts an UploadProductRequest through the Retrofit converter, and the other posts form
 * fields. Both return the unparsed ResponseBody.
 */
package com.norvenex.api.client;

import com.norvenex.api.model.request.UploadProductRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UploadProductAPI {

    @POST("modules/backup_activation_manual.php")
    Call<ResponseBody> uploadProducts(
            @Body UploadProductRequest Body
    );

    /**
     * Arguments bind by position and every parameter is a String, so two swapped arguments still
     * compile but reach the server under the wrong field names.
     */
    @POST("modules/backup_activation_manual.php")
    @FormUrlEncoded
    Call<ResponseBody> uploadProducts(
            @Field("action") String action,
            @Field("key") String key,
            @Field("backup_id") String backupId,
            @Field("category") String categoryArray,
            @Field("sub_category") String subCategoryArray,
            @Field("product") String productArray,
            @Field("product_image_ids") String productImageIdsArray,
            @Field("tax") String taxArray,
            @Field("product_tax") String productTaxArray,
            @Field("archive_data") String archiveDataArray,
            @Field("app_version") String appVersion,
            @Field("app_type") String appType
    );
}
