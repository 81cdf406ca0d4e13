/*
 * One activation key entry in the sales info response: key id, app key, and the start and end
 * dates. All are read-only strings that stay empty when a key is missing from the JSON.
 */
package com.norvenex.api.model.response.SalesInfoResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ActivationKey {
    @SerializedName("key_id")
    @Expose
    private String keyId = "";
    @SerializedName("app_key")
    @Expose
    private String appKey = "";
    @SerializedName("start_date")
    @Expose
    private String startDate = "";
    @SerializedName("end_date")
    @Expose
    private String endDate = "";

    public String getKeyId() {
        return keyId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
