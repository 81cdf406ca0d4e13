/*
 * Downloads orders grouped by external channel for one location. It sends either four form fields
 * or a serialized request from the eCommerce request package.
 */
package com.norvenex.api.client;

import com.norvenex.api.model.request.eCommerce.DownloadExternalChannelWiseOrdersRequest;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Interface
public interface DownloadExternalChannelWiseOrdersAPI {

    /**
     * api_calling_from is sent as given. A null value drops the field entirely.
     */
    @FormUrlEncoded
    @POST("modules/shop_channelwise_orders_download.php")
    retrofit2.Call<ResponseBody> downloadExternalChannelWiseOrders(
            @Field("action") String action,
            @Field("key_id") String key_id,
            @Field("location_id") String location_id,
            @Field("api_calling_from") String api_calling_from);

    /**
     * The response stays raw, and the caller parses and closes it.
     */
    @POST("modules/shop_channelwise_orders_download.php")
    retrofit2.Call<ResponseBody> downloadExternalChannelWiseOrders(
            @Body DownloadExternalChannelWiseOrdersRequest request
    );
}
