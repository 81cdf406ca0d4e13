/*
 * Declares two Retrofit calls that download a customer's credit receipts from the shared
 * invoice-management endpoint. One sends separate form fields and the other sends a serialized
 * request object, and both return the raw response body.
 */
package com.norvenex.api.client;

import com.norvenex.api.model.request.CreditReceiptRequest;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Interface
public interface CreditReceiptAPI {

    /**
     * All four String arguments are positional and of one type, so swapped arguments still
     * compile. The int flag is sent as its decimal text, so 2 becomes "2".
     */
    @FormUrlEncoded
    @POST("modules/shop_invoice_manage.php")
    retrofit2.Call<ResponseBody> downloadCreditReceipt(
            @Field("action") String action,
            @Field("key_id") String key_id,
            @Field("location_id") String location_id,
            @Field("customer_id") String customer_id,
            @Field("download_credit_invoice_type") int download_credit_invoice_type);

    /**
     * Retrofit rejects a null request object here with an IllegalArgumentException when the call
     * is built.
     */
    @POST("modules/shop_invoice_manage.php")
    retrofit2.Call<ResponseBody> downloadCreditReceipt(
            @Body CreditReceiptRequest request
    );
}
