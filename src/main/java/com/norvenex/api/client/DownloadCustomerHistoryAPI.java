/*
 * Downloads one customer's history from the invoice-management endpoint. The credit-receipt calls
 * use this same path, so the action value sent with each request is what sets these calls apart.
 */
package com.norvenex.api.client;

import com.norvenex.api.model.request.DownloadCustomerHistoryRequest;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Interface
public interface DownloadCustomerHistoryAPI {

    /**
     * Arguments are positional Strings, so their order must match the declared order.
     */
    @FormUrlEncoded
    @POST("modules/shop_invoice_manage.php")
    retrofit2.Call<ResponseBody> downloadCustomerHistory(@Field("action") String action,
                                       @Field("key_id") String key_id,
                                       @Field("location_id") String location_id,
                                       @Field("customer_id") String customer_id);

    /**
     * The request object replaces the four fields.
     */
    @POST("modules/shop_invoice_manage.php")
    retrofit2.Call<ResponseBody> downloadCustomerHistory(
            @Body DownloadCustomerHistoryRequest request
    );
}
