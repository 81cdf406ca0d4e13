/*
 * Holds the parameters of a sales-info request as a Gson-mapped object. Most getters turn a null
 * field into an empty string so Java callers can compare or concatenate without null checks;
 * getApi_calling_from and getAppRemoveCheck do not, and return null when unset. Gson reads and
 * writes the fields themselves, not the getters, so the empty-string fallback never reaches the
 * JSON: an unset field is still null there and, by Gson's default, omitted.
 */
package com.norvenex.api.model.request;

import com.google.gson.annotations.SerializedName;

public class SalesInfoRequest {

    @SerializedName("action")
    private String action;

    @SerializedName("device_id")
    private String device_id;

    @SerializedName("key")
    private String key;

    @SerializedName("android_id")
    private String android_id;

    @SerializedName("white_label_enable")
    private String white_label_enable;

    @SerializedName("white_label_partner_id")
    private String white_label_partner_id;

    @SerializedName("partner_customer_android_id_update")
    private String partner_customer_android_id_update;

    @SerializedName("stripe_currency_download_enable")
    private String stripe_currency_download_enable;

    @SerializedName("api_calling_from")
    private String api_calling_from;

    /**
     * Unlike the other fields, its Java name is camel case while the key is "app_remove_check".
     */
    @SerializedName("app_remove_check")
    private String appRemoveCheck;

    /**
     * The constructor sets nothing, so every field starts null and all getters but two return ""
     * until a setter runs.
     */
    public SalesInfoRequest() {
    }

    /**
     * Returns the stored value without the null fallback the neighbouring getters use, so a caller
     * may get null here.
     */
    public String getApi_calling_from() {
        return api_calling_from;
    }

    public void setApi_calling_from(String api_calling_from) {
        this.api_calling_from = api_calling_from;
    }

    public String getAction() {
        // Example: after new SalesInfoRequest() with no setAction call, getAction() returns ""
        // while the field itself stays null; a later setAction(null) gives the same result.
        if (action == null) {
            return "";
        }
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getDevice_id() {
        if (device_id == null) {
            return "";
        }
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getKey() {
        if (key == null) {
            return "";
        }
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAndroid_id() {
        if (android_id == null) {
            return "";
        }
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getWhite_label_enable() {
        if (white_label_enable == null) {
            return "";
        }
        return white_label_enable;
    }

    public void setWhite_label_enable(String white_label_enable) {
        this.white_label_enable = white_label_enable;
    }

    public String getWhite_label_partner_id() {
        if (white_label_partner_id == null) {
            return "";
        }
        return white_label_partner_id;
    }

    public void setWhite_label_partner_id(String white_label_partner_id) {
        this.white_label_partner_id = white_label_partner_id;
    }

    public String getPartner_customer_android_id_update() {
        if (partner_customer_android_id_update == null) {
            return "";
        }
        return partner_customer_android_id_update;
    }

    public void setPartner_customer_android_id_update(String partner_customer_android_id_update) {
        this.partner_customer_android_id_update = partner_customer_android_id_update;
    }

    public String getStripe_currency_download_enable() {
        if (stripe_currency_download_enable == null) {
            return "";
        }
        return stripe_currency_download_enable;
    }

    public void setStripe_currency_download_enable(String stripe_currency_download_enable) {
        this.stripe_currency_download_enable = stripe_currency_download_enable;
    }

    /**
     * Like getApi_calling_from, no fallback: null comes back if setAppRemoveCheck was never
     * called.
     */
    public String getAppRemoveCheck() {
        return appRemoveCheck;
    }

    public void setAppRemoveCheck(String appRemoveCheck) {
        this.appRemoveCheck = appRemoveCheck;
    }
}
