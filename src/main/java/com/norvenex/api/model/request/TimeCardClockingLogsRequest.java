/*
 * Packages a batch of time-card clocking logs for upload, with the account key, location, user
 * names and app version alongside, as a Gson-mapped object. Only getAction and getKey replace null
 * with ""; the other getters return the field as stored.
 */
package com.norvenex.api.model.request;

import com.google.gson.annotations.SerializedName;

public class TimeCardClockingLogsRequest {

    @SerializedName("action")
    private String action;

    @SerializedName("key_id")
    private String key;

    @SerializedName("location_id")
    private String locationId;

    /**
     * The JSON key is upper case and keys are matched exactly, so it stays "MASTER_USER_NAME" even
     * though every other key here is lower case.
     */
    @SerializedName("MASTER_USER_NAME")
    private String masterUsername;

    @SerializedName("user_name")
    private String username;

    /**
     * All logs travel in this single String, so the caller must encode them into text before
     * calling setTimeCardsLogs.
     */
    @SerializedName("timecards_logs")
    private String timeCardsLogs;

    @SerializedName("api_calling_from")
    private String apiCallingFrom;

    @SerializedName("app_version")
    private String appVersion;

    public TimeCardClockingLogsRequest() {
    }

    public String getAction() {
        if (action == null) {
            return "";
        }
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getKey() {
        // The fallback only changes what Java callers see; Gson serializes the field, which stays
        // null.
        if (key == null){
            return "";
        }
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getMasterUsername() {
        return masterUsername;
    }

    public void setMasterUsername(String masterUsername) {
        this.masterUsername = masterUsername;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getApiCallingFrom() {
        return apiCallingFrom;
    }

    public void setApiCallingFrom(String apiCallingFrom) {
        this.apiCallingFrom = apiCallingFrom;
    }

    public String getTimeCardsLogs() {
        return timeCardsLogs;
    }

    public void setTimeCardsLogs(String timeCardsLogs) {
        this.timeCardsLogs = timeCardsLogs;
    }
}
