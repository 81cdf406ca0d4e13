/*
 * Request body for the credit receipt download call: Gson writes each field under its
 * @SerializedName key, so appKey goes out as key_id and the ID fields go out as location_id and
 * customer_id.
 */
package com.norvenex.api.model.request;

import com.google.gson.annotations.SerializedName;

public class CreditReceiptRequest {
    @SerializedName("action")
    private String action = "";
    @SerializedName("key_id")
    private String appKey = "";
    @SerializedName("location_id")
    private String locationID = "";
    @SerializedName("customer_id")
    private String customerID = "";
    /**
     * A primitive int is always sent, as 0 when never set. The strings start empty rather than
     * null, and a setter given null drops that key, since Gson skips null fields by default.
     */
    @SerializedName("download_credit_invoice_type")
    private int downloadCreditInvoiceType;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getLocationID() {
        return locationID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public String getCustomerID() {
        return customerID;
    }

    public void setCustomerID(String customerID) {
        this.customerID = customerID;
    }

    public int getDownloadCreditInvoiceType() {
        return downloadCreditInvoiceType;
    }

    public void setDownloadCreditInvoiceType(int downloadCreditInvoiceType) {
        this.downloadCreditInvoiceType = downloadCreditInvoiceType;
    }
}
