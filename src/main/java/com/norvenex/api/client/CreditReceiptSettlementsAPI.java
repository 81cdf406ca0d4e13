/*
 * Declares two Retrofit calls that download the settlements recorded against one credit receipt,
 * using the invoice-management endpoint. A receipt is picked out by its original key and receipt
 * number, sent either as form fields or as a serialized DownloadSettlementsRequest.
 */
package com.norvenex.api.client;

import com.norvenex.api.model.request.DownloadSettlementsRequest;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Interface
public interface CreditReceiptSettlementsAPI {

    /**
     * A null String argument is left out of the form, not sent as empty. The receipt is then
     * picked out only by the fields that are present.
     */
    @FormUrlEncoded
    @POST("modules/shop_invoice_manage.php")
    retrofit2.Call<ResponseBody> downloadCreditReceiptSettlements(
            @Field("action") String action,
            @Field("key_id") String key_id,
            @Field("location_id") String location_id,
            @Field("customer_id") String customer_id,
            @Field("customer_receipt_original_key") String customer_receipt_original_key,
            @Field("customer_receipt_number") String customer_receipt_number);

    /**
     * The returned ResponseBody is raw, unparsed bytes, and the caller must close it.
     */
    @POST("modules/shop_invoice_manage.php")
    retrofit2.Call<ResponseBody> downloadCreditReceiptSettlements(
            @Body DownloadSettlementsRequest request
    );
}
