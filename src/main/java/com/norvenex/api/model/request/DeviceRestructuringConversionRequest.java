/*
 * Request body carrying the action, app key, location, app type and version, and the device's
 * date-time for the device restructuring conversion call; each field is written under its
 * snake_case @SerializedName key.
 */
package com.norvenex.api.model.request;

import com.google.gson.annotations.SerializedName;

public class DeviceRestructuringConversionRequest {
    @SerializedName("action")
    private String action = "";
    /**
     * The JSON key is key_id, not app_key.
     */
    @SerializedName("key_id")
    private String appKey = "";
    @SerializedName("location_id")
    private String locationId = "";
    @SerializedName("app_type")
    private String appType = "";
    @SerializedName("app_version")
    private String appVersion = "";
    /**
     * Held as a plain string, so its format is whatever the caller sets; if never set, the empty
     * default is sent as-is.
     */
    @SerializedName("device_date_time")
    private String deviceDateTime = "";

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

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceDateTime() {
        return deviceDateTime;
    }

    public void setDeviceDateTime(String deviceDateTime) {
        this.deviceDateTime = deviceDateTime;
    }
}
