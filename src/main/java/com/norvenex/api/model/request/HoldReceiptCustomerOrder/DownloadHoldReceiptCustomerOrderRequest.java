/*
 * Carries the parameters of a download request for hold receipts and customer orders as a
 * Gson-mapped object: callers fill it through the setters, and Gson writes each field under the
 * JSON key named in its annotation. No field is checked or defaulted here, so unset strings stay
 * null and unset ints stay 0.
 */
package com.norvenex.api.model.request.HoldReceiptCustomerOrder;

import com.google.gson.annotations.SerializedName;

public class DownloadHoldReceiptCustomerOrderRequest {

    @SerializedName("action")
    private String action;

    /**
     * Sent under the JSON key "key_id" although the Java field and accessors say key; renaming the
     * field leaves the wire name unchanged, while editing the annotation changes what the server
     * receives.
     */
    @SerializedName("key_id")
    private String key;

    @SerializedName("location_id")
    private String locationID;

    @SerializedName("hold_receipt_status")
    private String holdReceiptStatus;

    @SerializedName("app_version")
    private String appVersion;

    /**
     * The three int flags from here on start at 0 when no setter runs, and Gson writes a primitive
     * even at 0, whereas a null String is left out of the output under Gson's default settings.
     */
    @SerializedName("is_data_sync_enable")
    private int is_data_sync_enable;

    @SerializedName("other_terminals_old_data_flag")
    private int other_terminals_old_data_flag;

    @SerializedName("is_open_bills_related_data_only")
    private int is_open_bills_related_data_only;

    public DownloadHoldReceiptCustomerOrderRequest() {
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLocationID() {
        return locationID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getHoldReceiptStatus() {
        return holdReceiptStatus;
    }

    public void setHoldReceiptStatus(String holdReceiptStatus) {
        this.holdReceiptStatus = holdReceiptStatus;
    }

    public int getIs_data_sync_enable() {
        return is_data_sync_enable;
    }

    public void setIs_data_sync_enable(int is_data_sync_enable) {
        this.is_data_sync_enable = is_data_sync_enable;
    }

    public int getOther_terminals_old_data_flag() {
        return other_terminals_old_data_flag;
    }

    public void setOther_terminals_old_data_flag(int other_terminals_old_data_flag) {
        this.other_terminals_old_data_flag = other_terminals_old_data_flag;
    }

    public int getIs_open_bills_related_data_only() {
        return is_open_bills_related_data_only;
    }

    public void setIs_open_bills_related_data_only(int is_open_bills_related_data_only) {
        this.is_open_bills_related_data_only = is_open_bills_related_data_only;
    }
}
