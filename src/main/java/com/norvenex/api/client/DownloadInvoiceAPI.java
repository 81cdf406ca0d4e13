/*
 * Downloads invoices and their related records from the invoice download endpoint. The form
 * variant carries 26 values: location and terminal scope, filter and date bounds, and one id list
 * for each related record kind. The body variant takes a DownloadInvoiceRequest instead.
 */
package com.norvenex.api.client;

import com.norvenex.api.model.request.DownloadInvoiceRequest;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Interface
public interface DownloadInvoiceAPI {

    @FormUrlEncoded
    @POST("modules/download_invoices.php")
    retrofit2.Call<ResponseBody> downloadInvoices(
            @Field("action") String action,
            @Field("key_id") String key_id,
            @Field("location_id") String location_id,
            @Field("is_filter") String is_filter,
            @Field("fiter_type") String fiter_type,
            @Field("is_centralise") String is_centralise,
            @Field("other_terminal_keys") String other_terminal_keys,
            @Field("invoice_main_number") String invoiceMainNumber,
            @Field("customer_id") String customerId,
            @Field("start_date") String start_date,
            @Field("end_date") String end_date,
            @Field("filter_receipt_type") String filter_receipt_type,
            @Field("invoice_ids") String invoice_ids,
            @Field("payment_ids") String payment_ids,
            @Field("credit_note_ids") String credit_note_ids,
            @Field("credit_settlement_ids") String credit_settlement_ids,
            @Field("split_payment_ids") String split_payment_ids,
            @Field("invoice_addon_ids") String invoice_addon_ids,
            @Field("invoice_advance_ids") String invoice_advance_ids,
            @Field("invoice_combo_ids") String invoice_combo_ids,
            @Field("invoice_composite_ids") String invoice_composite_ids,
            @Field("invoice_kot_ids") String invoice_kot_ids,
            @Field("invoice_tax_ids") String invoice_tax_ids,
            @Field("credit_note_payment_ids") String credit_note_payment_ids,
            @Field("is_all_data_sync_enable") int is_all_data_sync_enable,
            @Field("multiple_invoice_main_numbers") String invoiceMainNumbers);

    /**
     * Serializing a request object avoids the long positional argument list above.
     */
    @POST("modules/download_invoices.php")
    retrofit2.Call<ResponseBody> downloadInvoices(
            @Body DownloadInvoiceRequest request
    );
}
