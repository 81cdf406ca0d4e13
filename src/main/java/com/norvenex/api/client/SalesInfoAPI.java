/*
 * Posts device and partner details to the sales info endpoint. The reply is decoded straight into
 * a SalesInfoResponse by the converter, not returned as raw bytes.
 */
package com.norvenex.api.client;

import com.norvenex.api.model.response.SalesInfoResponse.SalesInfoResponse;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Interface
public interface SalesInfoAPI {

    /**
     * All eight values are Strings, so flags such as white_label_enable are sent exactly as the
     * caller writes them. Null values are dropped from the form.
     */
    @FormUrlEncoded
    @POST("modules/sales_info.php")
    retrofit2.Call<SalesInfoResponse> getSalesInfo(
            @Field("white_label_partner_id") String whiteLabelPartnerId,
            @Field("stripe_currency_download_enable") String stripeCurrencyDownloadEnable,
            @Field("device_id") String deviceId,
            @Field("action") String action,
            @Field("white_label_enable") String whiteLabelEnable,
            @Field("android_id") String androidId,
            @Field("key") String key,
            @Field("app_remove_check") String appRemoveCheck);
}
