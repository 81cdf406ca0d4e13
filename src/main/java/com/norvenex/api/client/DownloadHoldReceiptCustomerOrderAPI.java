/*
 * Downloads held receipts and customer orders for a location. It sends either form fields or a
 * DownloadHoldReceiptCustomerOrderRequest, and the reply arrives as raw bytes.
 */
package com.norvenex.api.client;

import com.norvenex.api.model.request.HoldReceiptCustomerOrder.DownloadHoldReceiptCustomerOrderRequest;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Interface
public interface DownloadHoldReceiptCustomerOrderAPI {

    /**
     * hold_receipt_status filters the download. The three int flags are primitives, so they are
     * always sent, as decimal text such as 0 becoming "0" or 1 becoming "1". The String arguments,
     * by contrast, are omitted when null. Swapping two flags compiles silently, so callers must
     * keep the declared order.
     */
    @FormUrlEncoded
    @POST("modules/shop_hold_invoices_download.php")
    retrofit2.Call<ResponseBody> downloadHoldReceiptCustomerOrder(@Field("action") String action,
                                                       @Field("key_id") String key_id,
                                                       @Field("location_id") String location_id,
                                                       @Field("app_version") String app_version,
                                                       @Field("hold_receipt_status") String hold_receipt_status,
                                                       @Field("is_data_sync_enable") int is_data_sync_enable,
                                                       @Field("other_terminals_old_data_flag") int other_terminals_old_data_flag,
                                                       @Field("is_open_bills_related_data_only") int is_open_bills_related_data_only);

    /**
     * A null request fails when the call is built, not on the server.
     */
    @POST("modules/shop_hold_invoices_download.php")
    retrofit2.Call<ResponseBody> downloadHoldReceiptCustomerOrder(
            @Body DownloadHoldReceiptCustomerOrderRequest request
    );
}
