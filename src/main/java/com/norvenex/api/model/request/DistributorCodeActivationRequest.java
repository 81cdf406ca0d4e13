/*
 * Request body for activating a distributor code: the action name, the app key sent as key_id, and
 * the code itself under distributor_code. All three start as empty strings, so an unset field is
 * still sent, as "".
 */
package com.norvenex.api.model.request;

import com.google.gson.annotations.SerializedName;

public class DistributorCodeActivationRequest {
    @SerializedName("action")
    private String action = "";
    @SerializedName("key_id")
    private String appKey = "";
    @SerializedName("distributor_code")
    private String distributorCode = "";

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

    public String getDistributorCode() {
        return distributorCode;
    }

    public void setDistributorCode(String distributorCode) {
        this.distributorCode = distributorCode;
    }
}
