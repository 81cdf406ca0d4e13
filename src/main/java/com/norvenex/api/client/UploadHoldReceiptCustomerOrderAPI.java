/*
 * Uploads held receipts and customer orders for a location to the hold-invoices upload endpoint.
 * It sends either 27 form fields or a serialized UploadHoldReceiptCustomerOrderRequest. Nothing is
 * sent until the returned Call is executed or enqueued, and a Call can run only once, so a retry
 * needs clone(). The response comes back unparsed and must be closed by the caller.
 */
package com.norvenex.api.client;

import com.norvenex.api.model.request.HoldReceiptCustomerOrder.UploadHoldReceiptCustomerOrderRequest;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Interface
public interface UploadHoldReceiptCustomerOrderAPI {

    /**
     * Twenty-five of the 27 arguments are Strings matched purely by position. Passing, say,
     * kot_numbers where kottemp belongs compiles and sends the wrong content under each name. A
     * null String is omitted from the form rather than sent empty. The two int flags,
     * is_data_sync_enable and is_archive_table_id_validation, are always present, as decimal text
     * such as 1 becoming "1". Form encoding percent-escapes reserved characters in every value, so
     * "&" and "=" inside a value can't split the fields.
     */
    @FormUrlEncoded
    @POST("modules/shop_hold_invoices_upload.php")
    retrofit2.Call<ResponseBody> uploadHoldReceiptCustomerOrder(@Field("action") String action,
                                                           @Field("key_id") String key_id,
                                                           @Field("location_id") String location_id,
                                                           @Field("app_version") String app_version,
                                                           @Field("app_type") String app_type,
                                                           @Field("device_time") String device_time,
                                                           @Field("kot_main_invoice_numbers") String kot_main_invoice_numbers,
                                                           @Field("customerorder_main_invoice_numbers") String customerorder_main_invoice_numbers,
                                                           @Field("archive_data") String archive_data,
                                                           @Field("kottemp") String kottemp,
                                                           @Field("customerorder") String customerorder,
                                                           @Field("invoicediscount") String invoicediscount,
                                                           @Field("payment") String payment,
                                                           @Field("kot_numbers") String kot_numbers,
                                                           @Field("invoice_addons") String invoice_addons,
                                                           @Field("invoice_tax") String invoice_tax,
                                                           @Field("queuelist") String queuelist,
                                                           @Field("queuemanagement") String queuemanagement,
                                                           @Field("combo_sale") String combo_sale,
                                                           @Field("selected_table") String selected_table,
                                                           @Field("invoicelineno") String invoicelineno,
                                                           @Field("invoiceid") String invoiceid,
                                                           @Field("composite_sale") String composite_sale,
                                                           @Field("selectedadvancetempcomboitem") String selectedadvancetempcomboitem,
                                                           @Field("order_number_table") String order_number_table,
                                                           @Field("is_data_sync_enable") int is_data_sync_enable,
                                                           @Field("is_archive_table_id_validation") int is_archive_table_id_validation
    );

    /**
     * A null request object makes Retrofit throw when the call is built. Use this variant to avoid
     * the long positional list.
     */
    @POST("modules/shop_hold_invoices_upload.php")
    retrofit2.Call<ResponseBody> uploadHoldReceiptCustomerOrder(
            @Body UploadHoldReceiptCustomerOrderRequest request
    );
}
