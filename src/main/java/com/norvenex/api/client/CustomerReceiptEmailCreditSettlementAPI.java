/*
 * Sends the data for a credit-receipt or credit-settlement email to the other-receipt email
 * endpoint. A caller either passes 33 values one by one as form fields or passes a
 * CustomerReceiptEmailCreditSettlementRequest that the converter serializes. Unlike most shown
 * calls, this one carries app_key but no key_id. Nothing is sent until the returned Call is
 * executed or enqueued, and each Call runs only once, so a retry needs clone().
 */
package com.norvenex.api.client;

import com.norvenex.api.model.request.CustomerReceiptEmailCreditSettlementRequest;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

//Interface
public interface CustomerReceiptEmailCreditSettlementAPI {

    /**
     * The nine double arguments go out in Java's toString form, with no rounding. For example,
     * 1500.0 becomes "1500.0", 0.1 + 0.2 becomes "0.30000000000000004", and 10000000.0 becomes
     * "1.0E7". These primitives can't be null, so they are always sent. A null String, by
     * contrast, is dropped from the form. is_share_file_generate_only is a String here, so the
     * caller chooses its exact text. Form encoding escapes reserved characters in free text such
     * as payment_history or credit_note_items, so "&" travels as "%26".
     */
    @FormUrlEncoded
    @POST("modules/customer_receipt_other_email.php")
    retrofit2.Call<ResponseBody> sendCustomerReceiptEmailCreditSettlement(@Field("action") String action,
                                                    @Field("app_key") String app_key,
                                                    @Field("receipt_type") String receipt_type,
                                                    @Field("business_name") String business_name,
                                                    @Field("business_address") String business_address,
                                                    @Field("business_tel_number") String business_tel_number,
                                                    @Field("customer_name") String customer_name,
                                                    @Field("receipt_id") String receipt_id,
                                                    @Field("cashier_name") String cashier_name,
                                                    @Field("credit_receipt") double credit_receipt,
                                                    @Field("payment_received") double payment_received,
                                                    @Field("previous_outstanding") double previous_outstanding,
                                                    @Field("last_update_date") String last_update_date,
                                                    @Field("payment_type") String payment_type,
                                                    @Field("settlement_amount") double settlement_amount,
                                                    @Field("settlement_date") String settlement_date,
                                                    @Field("new_outstanding") double new_outstanding,
                                                    @Field("customer_total_outstanding") double customer_total_outstanding,
                                                    @Field("settlement_ref_id") String settlement_ref_id,
                                                    @Field("currency_code") String currency_code,
                                                    @Field("is_share_file_generate_only") String is_share_file_generate_only,
                                                    @Field("receipt_outstanding") double receipt_outstanding,
                                                    @Field("payment_history") String payment_history,
                                                    @Field("action_by") String action_by,
                                                    @Field("action_date") String action_date,
                                                    @Field("customer_email") String customer_email,
                                                    @Field("customer_signature_img_name") String customer_signature_img_name,
                                                    @Field("transaction_amount") double transaction_amount,
                                                    @Field("transaction_number") String transaction_number,
                                                    @Field("receipt_number") String receipt_number,
                                                    @Field("transaction_date_time") String transaction_date_time,
                                                    @Field("credit_note_items") String credit_note_items,
                                                    @Field("credit_rollback") double credit_rollback);

    /**
     * Retrofit overload resolution picks this variant when a single request object is passed. A
     * null object fails when the call is created.
     */
    @POST("modules/customer_receipt_other_email.php")
    retrofit2.Call<ResponseBody> sendCustomerReceiptEmailCreditSettlement(
            @Body CustomerReceiptEmailCreditSettlementRequest request
    );
}
