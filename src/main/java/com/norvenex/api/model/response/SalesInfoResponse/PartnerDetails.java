package com.norvenex.api.model.response.SalesInfoResponse;

public class PartnerDetails {
    private String businessName = "";
    private String supportEmail = "";
    private String supportPhone = "";
    private String supportPhoneInternational = "";

    public String getBusinessName() {
        return businessName;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public String getSupportPhone() {
        return supportPhone;
    }

    public String getSupportPhoneInternational() {
        return supportPhoneInternational;
    }
}
