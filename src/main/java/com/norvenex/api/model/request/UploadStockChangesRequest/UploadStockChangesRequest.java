/*
 * Request body for a stock-change upload. Callers fill it through the setters, and Gson turns it
 * into JSON. Each field goes out under the snake_case key in its SerializedName, not under its
 * Java name, so renaming a field is harmless but editing an annotation changes the wire format.
 */
package com.norvenex.api.model.request.UploadStockChangesRequest;

import com.google.gson.annotations.SerializedName;

public class UploadStockChangesRequest {

    @SerializedName("action")
    private String action;

    @SerializedName("key_id")
    private String keyID;

    @SerializedName("location_id")
    private String locationID;

    @SerializedName("app_version")
    private String appVersion;

    /**
     * This is a single String, so Gson writes it as one JSON string value. Any structured data put
     * here must already be serialized, and it is escaped rather than nested.
     */
    @SerializedName("stock_changes")
    private String stockChanges;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getKeyID() {
        return keyID;
    }

    public void setKeyID(String keyID) {
        this.keyID = keyID;
    }

    public String getLocationID() {
        return locationID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getStockChanges() {
        return stockChanges;
    }

    public void setStockChanges(String stockChanges) {
        this.stockChanges = stockChanges;
    }
}
