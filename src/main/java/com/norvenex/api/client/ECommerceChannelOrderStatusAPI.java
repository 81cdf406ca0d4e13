/*
 * Uploads the status history of channel orders for a location to the channel orders upload
 * endpoint. It sends either four form fields or a serialized request object.
 */
package com.norvenex.api.client;

import com.norvenex.api.model.request.DownloadSoftwareSetupRequest;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Interface
public interface ECommerceChannelOrderStatusAPI {

    /**
     * customer_orders_status_history is one String, and form encoding escapes its reserved
     * characters.
     */
    @FormUrlEncoded
    @POST("modules/shop_channelwise_orders_upload.php")
    retrofit2.Call<ResponseBody> uploadChannelOrderStatus(
            @Field("action") String action,
            @Field("key_id") String key_id,
            @Field("location_id") String location_id,
            @Field("customer_orders_status_history") String customer_orders_status_history);

    /**
     * The body variant serializes a DownloadSoftwareSetupRequest.
     */
    @POST("modules/shop_channelwise_orders_upload.php")
    retrofit2.Call<ResponseBody> uploadChannelOrderStatus(
            @Body DownloadSoftwareSetupRequest request
    );
}
