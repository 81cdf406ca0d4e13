/*
 * Declares the Retrofit endpoint that posts locally recorded sales data to
 * modules/backup_invoice_manual.php, a path resolved against the base URL of whichever Retrofit
 * instance creates it. Two overloads target the same path: one sends an UploadInvoiceRequest
 * object as the body, and the other sends one form field per data set. Both return the raw
 * ResponseBody, so the caller reads and interprets the reply.
 */
package com.norvenex.api.client;

import com.norvenex.api.model.request.UploadInvoiceRequest;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface UploadInvoiceAPI {
    /**
     * The request object is serialized by the converter registered on the Retrofit instance, so
     * its wire format depends on that converter rather than on form encoding.
     */
    @POST("modules/backup_invoice_manual.php")
    Call<ResponseBody> uploadInvoices(
            @Body UploadInvoiceRequest Body
    );

    /**
     * Each data set arrives as one String per field, already encoded by the caller; Retrofit
     * leaves out any field whose value is null.
     */
    @POST("modules/backup_invoice_manual.php")
    @FormUrlEncoded
    Call<ResponseBody> uploadInvoices(
            @Field("action") String action,
            @Field("key") String key,
            @Field("backup_id") String backupLocationId,
            @Field("location_id") String locationId,
            @Field("invoice") String invoiceArray,
            @Field("credit_settlements") String creditSettlementsArray,
            @Field("payment") String paymentsArray,
            @Field("credit_note") String creditNotesArray,
            @Field("cash_transaction") String cashTransactionsArray,
            @Field("other_tax") String otherTaxesArray,
            @Field("kot_transactions") String kotTransactionsArray,
            @Field("advance_invoice") String advanceInvoicesArray,
            @Field("split_payment") String splitPaymentsArray,
            @Field("loyalty_points") String loyaltyPointsArray,
            @Field("composite_sale") String compositeSalesArray,
            @Field("invoice_addons") String invoiceAddonsArray,
            @Field("cash_transaction_delete") String cashTransactionsDeleteArray,
            @Field("combo_sale") String comboSalesArray,
            @Field("invoice_tax") String invoiceTaxArray,
            @Field("invoice_customer_signatures") String invoiceCustomerSignaturesArray
    );
}
