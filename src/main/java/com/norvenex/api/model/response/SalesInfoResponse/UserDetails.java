/*
 * Account and terminal details in the sales info response: the customer's business, name, address,
 * email and phone, the portal login name and URL, the country, the terminal's number and name, and
 * the decimal place setting. All are read-only once Gson fills them, and strings stay empty for
 * keys the JSON leaves out.
 */
package com.norvenex.api.model.response.SalesInfoResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserDetails {
    @SerializedName("business_name")
    @Expose
    private String businessName = "";
    @SerializedName("customer_name")
    @Expose
    private String customerName = "";
    /**
     * Parsing depends only on the customer_address key, not on the Java spelling customerAddres.
     */
    @SerializedName("customer_address")
    @Expose
    private String customerAddres = "";
    @SerializedName("customer_email")
    @Expose
    private String customerEmail = "";
    @SerializedName("customer_phone")
    @Expose
    private String customerPhone = "";
    @SerializedName("portal_username")
    @Expose
    private String portalUsername = "";
    @SerializedName("portal_url")
    @Expose
    private String portalUrl = "";
    @SerializedName("country")
    @Expose
    private String country = "";
    /**
     * Terminal number is kept as a string, so leading zeros survive.
     */
    @SerializedName("terminal_number")
    @Expose
    private String terminalNumber = "";
    @SerializedName("terminal_name")
    @Expose
    private String terminalName = "";
    /**
     * An int count of decimal places; a missing key leaves 0.
     */
    @SerializedName("decimal_place")
    @Expose
    private int decimalPlace;

    public String getBusinessName() {
        return businessName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public String getCustomerAddres() {
        return customerAddres;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getPortalUsername() {
        return portalUsername;
    }

    public String getPortalUrl() {
        return portalUrl;
    }

    public String getCountry() {
        return country;
    }

    public String getTerminalNumber() {
        return terminalNumber;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public int getDecimalPlace() {
        return decimalPlace;
    }
}
