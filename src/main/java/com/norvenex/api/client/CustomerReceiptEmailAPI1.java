package com.norvenex.api.client;

import com.norvenex.api.model.request.DownloadSoftwareSetupRequest;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

// Define the API interface
public interface CustomerReceiptEmailAPI1 {

    // Method for JSON body request
    @POST("modules/customer_receipt_email_format.php")
    retrofit2.Call<ResponseBody> customerReceiptEmail(@Body DownloadSoftwareSetupRequest request);

    // Method for Form URL-encoded request
    @FormUrlEncoded
    @POST("modules/customer_receipt_email_format.php")
    retrofit2.Call<ResponseBody> customerReceiptEmail(
            @Field("action") String action,
            @Field("key_id") String key_id,
            @Field("app_key") String app_key,
            @Field("customer_name") String customer_name,
            @Field("customer_email") String customer_email,
            @Field("customer_business_name") String customer_business_name,
            @Field("customer_notes") String customer_notes,
            @Field("customer_billing_name") String customer_billing_name,
            @Field("customer_billing_address") String customer_billing_address,
            @Field("business_name") String business_name,
            @Field("business_address") String business_address,
            @Field("business_tel_number") String business_tel_number,
            @Field("invoice_number") String invoice_number,
            @Field("invoice_number_reference") String invoice_number_reference,
            @Field("invoice_date") String invoice_date,
            @Field("invoice_time") String invoice_time,
            @Field("invoice_amount") String invoice_amount,
            @Field("currency_code") String currency_code,
            @Field("order_type") String order_type,
            @Field("table_name") String table_name,
            @Field("invoice_cashier_name") String invoice_cashier_name,
            @Field("employee_name") String employee_name,
            @Field("receipt_comment") String receipt_comment,
            @Field("payment_methods") String payment_methods,
            @Field("split_payment_due_amount") String split_payment_due_amount,
            @Field("invoice_items") String invoice_items,
            @Field("invoice_itemwise_include_total_taxes") String invoice_itemwise_include_total_taxes,
            @Field("invoice_itemwise_exclude_total_taxes") String invoice_itemwise_exclude_total_taxes,
            @Field("invoice_itemwise_exclude_total_after_taxes") String invoice_itemwise_exclude_total_after_taxes,
            @Field("invoice_items_total_discounts") String invoice_items_total_discounts,
            @Field("invoicewise_discounts") String invoicewise_discounts,
            @Field("invoice_fixed_charges") String invoice_fixed_charges,
            @Field("invoice_multi_payments") String invoice_multi_payments,
            @Field("no_of_invoice_products") String no_of_invoice_products,
            @Field("qty_of_invoice_products") String qty_of_invoice_products,
            @Field("is_share_file_generate_only") int is_share_file_generate_only,
            @Field("is_share_receipt_link_only") int is_share_receipt_link_only,
            @Field("customer_signature_img_name") String customer_signature_img_name,
            @Field("data_type") String data_type,
            @Field("start_date") String start_date,
            @Field("end_date") String end_date,
            @Field("duration") String duration,
            @Field("product_code_print_enable") int product_code_print_enable,
            @Field("product_name_print_enable") int product_name_print_enable,
            @Field("amount_saved") String amount_saved,
            @Field("invoice_net_total") String invoice_net_total,
            @Field("invoice_cash_received") String invoice_cash_received,
            @Field("invoice_cash_change") String invoice_cash_change,
            @Field("invoice_total") String invoice_total,
            @Field("invoice_cash_discount") String invoice_cash_discount,
            @Field("is_restructuring") int is_restructuring,
            @Field("order_reference_number") String order_reference_number
    );
}
