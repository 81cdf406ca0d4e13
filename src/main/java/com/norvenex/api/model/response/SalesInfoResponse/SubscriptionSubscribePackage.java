package com.norvenex.api.model.response.SalesInfoResponse;

public class SubscriptionSubscribePackage {
    private int packageType;
    private String activationKey = "";
    private String startDate = "";
    private String endDate = "";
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
