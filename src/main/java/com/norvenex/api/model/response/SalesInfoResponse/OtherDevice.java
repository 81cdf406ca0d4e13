/*
 * Another device in the sales info response, identified by device_key, with its display name and
 * the location id it belongs to; keys the JSON omits leave empty strings.
 */
package com.norvenex.api.model.response.SalesInfoResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtherDevice {
    @SerializedName("device_key")
    @Expose
    private String deviceKey = "";
    @SerializedName("device_name")
    @Expose
    private String deviceName = "";
    @SerializedName("device_location_id")
    @Expose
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
