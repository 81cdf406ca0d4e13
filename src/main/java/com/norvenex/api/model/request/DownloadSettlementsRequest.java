package com.norvenex.api.model.request;

public class DownloadSettlementsRequest {
    private String action = "";
    private String appKey = "";
    private String locationID = "";
    private String customerID = "";
    private String customerReceiptOriginalKey = "";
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
