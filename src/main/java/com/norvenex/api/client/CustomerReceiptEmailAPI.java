package com.norvenex.api.client;

import com.norvenex.api.model.request.DownloadSoftwareSetupRequest;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

// Define the API interface
public interface CustomerReceiptEmailAPI {

    // Method for JSON body request
    @POST("modules/customer_receipt_email.php")
    retrofit2.Call<ResponseBody> customerReceiptEmail(
            @Body DownloadSoftwareSetupRequest request
    );

    // Method for Form URL-encoded request
    @FormUrlEncoded
    @POST("modules/customer_receipt_email.php")
    retrofit2.Call<ResponseBody> customerReceiptEmail(
            @Field("data_type") String data_type,
            @Field("action") String action,
            @Field("key_id") String key_id,
            @Field("app_key") String app_key,
            @Field("invoice_number") String invoice_number,
            @Field("customer_name") String customer_name,
            @Field("customer_billing_name") String customer_billing_name,
            @Field("customer_billing_address") String customer_billing_address,
            @Field("customer_business_name") String customer_business_name,
            @Field("customer_notes") String customer_notes,
            @Field("customer_email") String customer_email,
            @Field("business_name") String business_name,
            @Field("business_address") String business_address,
            @Field("business_tel_number") String business_tel_number,
            @Field("invoice_date") String invoice_date,
            @Field("invoice_time") String invoice_time,
            @Field("invoice_amount") String invoice_amount,
            @Field("currency_code") String currency_code,
            @Field("invoice_cashier_name") String invoice_cashier_name,
            @Field("pay_value") String pay_value,
            @Field("balance") String balance,
            @Field("table_name") String table_name,
            @Field("split_payment_due_amount") String split_payment_due_amount,
            @Field("order_type") String order_type,
            @Field("employee_name") String employee_name,
            @Field("total_discount") String total_discount,
            @Field("total_discount_percentage") String total_discount_percentage,
            @Field("payment_methods") String payment_methods,
            @Field("invoice_items") String invoice_items,
            @Field("invoice_other_charges") String invoice_other_charges,
            @Field("invoice_multi_payments") String invoice_multi_payments,
            @Field("customer_total_outstanding") String customer_total_outstanding,
            @Field("order_number") String order_number,
            @Field("total_tax_names") String total_tax_names,
            @Field("total_tax_value") String total_tax_value,
            @Field("invoice_total_taxes") String invoice_total_taxes,
            @Field("is_share_file_generate_only") int is_share_file_generate_only,
            @Field("customer_signature_img_name") String customer_signature_img_name,
            @Field("receipt_comment") String receipt_comment,
            @Field("is_share_receipt_link_only") String is_share_receipt_link_only,
            @Field("invoice_number_reference") String invoice_number_reference,
            @Field("start_date") String start_date,
            @Field("end_date") String end_date,
            @Field("duration") String duration,
            @Field("product_name_print_enable") int product_name_print_enable,
            @Field("product_code_print_enable") int product_code_print_enable
    );
}
