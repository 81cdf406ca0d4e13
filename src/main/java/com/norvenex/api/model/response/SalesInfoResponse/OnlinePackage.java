package com.norvenex.api.model.response.SalesInfoResponse;

public class OnlinePackage {
    private String keyId = "";
    private String appKey = "";
    private String softwareType = "";
    private String startDate = "";
    private String endDate = "";

    public String getKeyId() {
        return keyId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getSoftwareType() {
        return softwareType;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
