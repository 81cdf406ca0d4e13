package com.norvenex.api.model.response.SalesInfoResponse;

public class ActivationKey {
    private String keyId = "";
    private String appKey = "";
    private String startDate = "";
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
