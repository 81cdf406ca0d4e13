/*
 * Request holder whose four String fields Gson writes under the action, key_id, location_id and
 * api_calling_from keys. Nothing is checked or defaulted, so a field that is never set stays null
 * and, with Gson's default settings, is left out of the JSON.
 */
package com.norvenex.api.model.request.eCommerce;

import com.google.gson.annotations.SerializedName;

public class DownloadExternalChannelWiseOrdersRequest {

    @SerializedName("action")
    private String action;


    @SerializedName("key_id")
    private String keyId;

    @SerializedName("location_id")
    private String locationId;


    /**
     * The key differs from the field name, so match server payloads against the annotation, not
     * the Java name.
     */
    @SerializedName("api_calling_from")
    private String apiCallingFrom;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getApiCallingFrom() {
        return apiCallingFrom;
    }

    public void setApiCallingFrom(String apiCallingFrom) {
        this.apiCallingFrom = apiCallingFrom;
    }
}
