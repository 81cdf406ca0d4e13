/*
 * Request body for receiving a transfer now: it names the action, the transfer by transfer_id, and
 * where the call comes from under api_calling_from.
 */
package com.norvenex.api.model.request;

import com.google.gson.annotations.SerializedName;

public class TOGReceiveNowRequest {
    @SerializedName("action")
    private String action = "";
    /**
     * The field is called key but is written as key_id, the same JSON key the other requests use
     * for their app key.
     */
    @SerializedName("key_id")
    private String key = "";
    @SerializedName("api_calling_from")
    private String apiCallingFrom = "";
    @SerializedName("transfer_id")
    private String transferId = "";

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

    public String getApiCallingFrom() {
        return apiCallingFrom;
    }

    public void setApiCallingFrom(String apiCallingFrom) {
        this.apiCallingFrom = apiCallingFrom;
    }

    public String getTransferId() {
        return transferId;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }
}
