/*
 * Read-only record of one customer's receipt history. The constructor sets all five fields and
 * only getters follow, so the values cannot change afterwards. Gson maps the annotated snake_case
 * keys onto these fields.
 */
package com.norvenex.api.model.response;

import com.google.gson.annotations.SerializedName;

public class DownloadCustomerHistoryRecord {

    @SerializedName("customer_id")
    private String customerId;

    @SerializedName("first_receipt_date")
    private String firstReceiptDate;

    @SerializedName("last_receipt_date")
    private String lastReceiptDate;

    /**
     * The receipt count is kept as text exactly as received, and any code that needs a number must
     * parse it itself.
     */
    @SerializedName("no_of_receipts")
    private String noOfReceipts;

    /**
     * The JSON key is total_spendings, while the field and getter use the singular name. The
     * amount is also a String that is only parsed where it is used.
     */
    @SerializedName("total_spendings")
    private String totalSpending;

    public DownloadCustomerHistoryRecord(String customerId, String firstReceiptDate, String lastReceiptDate, String noOfReceipts, String totalSpending) {
        this.customerId = customerId;
        this.firstReceiptDate = firstReceiptDate;
        this.lastReceiptDate = lastReceiptDate;
        this.noOfReceipts = noOfReceipts;
        this.totalSpending = totalSpending;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getFirstReceiptDate() {
        return firstReceiptDate;
    }

    public String getLastReceiptDate() {
        return lastReceiptDate;
    }

    public String getNoOfReceipts() {
        return noOfReceipts;
    }

    public String getTotalSpending() {
        return totalSpending;
    }
}
