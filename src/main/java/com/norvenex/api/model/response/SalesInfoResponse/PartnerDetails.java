/*
 * Partner contact block of the sales info response: business name, support email, and two support
 * phone numbers, a local one and one under support_phone_international. Read-only, with empty
 * strings for keys the server leaves out.
 */
package com.norvenex.api.model.response.SalesInfoResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PartnerDetails {
    @SerializedName("business_name")
    @Expose
    private String businessName = "";
    @SerializedName("support_email")
    @Expose
    private String supportEmail = "";
    @SerializedName("support_phone")
    @Expose
    private String supportPhone = "";
    @SerializedName("support_phone_international")
    @Expose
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
