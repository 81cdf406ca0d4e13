/*
 * Holds the four parameters of a product download call, serialized with Gson under the
 * SerializedName keys. getAction and getKey turn a null field into an empty string for readers,
 * while getAppType and getLocationId return the field as is.
 */
package com.norvenex.api.model.request;

import com.google.gson.annotations.SerializedName;

public class ProductDownloadRequest {
    @SerializedName("action")
    private String action;
    @SerializedName("key")
    private String key;
    @SerializedName("app_type")
    private String appType;
    @SerializedName("location_id")
    private String locationId;

    /**
     * The empty-string default exists only in this getter; Gson still omits a null action field.
     */
    public String getAction() {
        return action == null ? "" : action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getKey() {
        return key == null ? "" : key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }
}
