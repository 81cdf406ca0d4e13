/*
 * Request body for the software setup download, holding the action, a key and the app type.
 */
package com.norvenex.api.model.request;

import com.google.gson.annotations.SerializedName;

public class DownloadSoftwareSetupRequest {
    @SerializedName("action")
    private String action = "";
    /**
     * Sent under the JSON key "key", not the key_id used by the other requests here.
     */
    @SerializedName("key")
    private String key = "";
    @SerializedName("app_type")
    private String appType = "";

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getKey() {
        return key;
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
}
