package com.norvenex.api.model.response.SalesInfoResponse;

public class OtherDevice {
    private String deviceKey = "";
    private String deviceName = "";
    private String deviceLocationId = "";

    public String getDeviceKey() {
        return deviceKey;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceLocationId() {
        return deviceLocationId;
    }
}
