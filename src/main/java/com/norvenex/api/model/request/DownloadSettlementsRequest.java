/*
 * Request body for downloading the settlements of a customer receipt. It names the location and
 * customer, and it identifies the receipt by both customer_receipt_original_key and
 * customer_receipt_number; the app key is sent as key_id. Gson writes every field, and the strings
 * default to empty, so an unset one goes out as "".
 */
package com.norvenex.api.model.request;

import com.google.gson.annotations.SerializedName;

public class DownloadSettlementsRequest {
    @SerializedName("action")
    private String action = "";
    @SerializedName("key_id")
    private String appKey = "";
    @SerializedName("location_id")
    private String locationID = "";
    @SerializedName("customer_id")
    private String customerID = "";
    /**
     * Both receipt identifiers are plain strings and are sent together; neither setter checks the
     * other, so the caller must keep them pointing at the same receipt.
     */
    @SerializedName("customer_receipt_original_key")
    private String customerReceiptOriginalKey = "";
    @SerializedName("customer_receipt_number")
    private String customerReceiptNumber = "";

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

    public String getCustomerReceiptOriginalKey() {
        return customerReceiptOriginalKey;
    }

    public void setCustomerReceiptOriginalKey(String customerReceiptOriginalKey) {
        this.customerReceiptOriginalKey = customerReceiptOriginalKey;
    }

    public String getCustomerReceiptNumber() {
        return customerReceiptNumber;
    }

    public void setCustomerReceiptNumber(String customerReceiptNumber) {
        this.customerReceiptNumber = customerReceiptNumber;
    }
}
