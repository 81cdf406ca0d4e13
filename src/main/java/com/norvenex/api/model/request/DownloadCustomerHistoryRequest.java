/*
 * Request body for downloading one customer's history at one location, serialized by Gson under
 * the keys action, key_id, location_id and customer_id.
 */
package com.norvenex.api.model.request;

import com.google.gson.annotations.SerializedName;

public class DownloadCustomerHistoryRequest {
    @SerializedName("action")
    private String action = "";
    /**
     * Sibling requests name this field appKey; here it is keyId, but the JSON key is the same
     * key_id.
     */
    @SerializedName("key_id")
    private String keyId = "";
    @SerializedName("location_id")
    private String locationId = "";
    @SerializedName("customer_id")
    private String customerId = "";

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

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }
}
