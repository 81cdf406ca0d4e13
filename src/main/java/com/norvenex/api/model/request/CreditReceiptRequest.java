package com.norvenex.api.model.request;

public class CreditReceiptRequest {
    private String action = "";
    private String appKey = "";
    private String locationID = "";
    private String customerID = "";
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
