/*
 * Downloads products for a location, either from four form fields or from a ProductDownloadRequest
 * body.
 */
package com.norvenex.api.client;

import com.norvenex.api.model.request.ProductDownloadRequest;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Interface
public interface ProductDownloadAPI {

    /**
     * The Java names appType and locationID are sent as app_type and location_id. The key goes out
     * under the field name "key".
     */
    @FormUrlEncoded
    @POST("modules/download_products.php")
   retrofit2.Call<ResponseBody> downloadProducts(@Field("action") String action,@Field("app_type") String appType,@Field("location_id") String locationID,@Field("key") String key);

    /**
     * Both variants hit the same path.
     */
    @POST("modules/download_products.php")
    retrofit2.Call<ResponseBody> downloadProducts(
            @Body ProductDownloadRequest request
    );
}
