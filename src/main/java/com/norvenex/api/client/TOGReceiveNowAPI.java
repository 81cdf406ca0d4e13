/*
 * Completes a scheduled stock transfer by posting to the transfer-complete endpoint. The two
 * variants return different types, so callers handle their results differently.
 */
package com.norvenex.api.client;

import com.norvenex.api.model.request.TOGReceiveNowRequest;
import com.norvenex.api.model.response.TOG.TOGResponse;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Interface
public interface TOGReceiveNowAPI {

    /**
     * The form variant's reply is decoded into a TOGResponse by the converter.
     */
    @FormUrlEncoded
    @POST("modules/shop_stock_transfer_schedule_complete.php")
    retrofit2.Call<TOGResponse> togReceiveNow(@Field("action") String action,
                                       @Field("key_id") String key_id,
                                       @Field("transfer_id") String transfer_id,
                                       @Field("api_calling_from") String api_calling_from
    );

    /**
     * The body variant returns raw bytes, which the caller must parse and close.
     */
    @POST("modules/shop_stock_transfer_schedule_complete.php")
    retrofit2.Call<ResponseBody> togReceiveNow(
            @Body TOGReceiveNowRequest request
    );
}
