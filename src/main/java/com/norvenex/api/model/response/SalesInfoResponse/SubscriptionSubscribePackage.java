/*
 * A subscribed package in the sales info response: its package type, activation key, start and end
 * dates, and an enabled flag.
 */
package com.norvenex.api.model.response.SalesInfoResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionSubscribePackage {
    @SerializedName("package_type")
    @Expose
    private int packageType;
    @SerializedName("activation_key")
    @Expose
    private String activationKey = "";
    @SerializedName("start_date")
    @Expose
    private String startDate = "";
    @SerializedName("end_date")
    @Expose
    private String endDate = "";
    /**
     * The flag is an int rather than a boolean, so the JSON must carry a number here; a missing
     * key leaves 0.
     */
    @SerializedName("is_enable")
    @Expose
    private int isEnable;

    public int getPackageType() {
        return packageType;
    }

    public String getActivationKey() {
        return activationKey;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public int getIsEnable() {
        return isEnable;
    }
}
