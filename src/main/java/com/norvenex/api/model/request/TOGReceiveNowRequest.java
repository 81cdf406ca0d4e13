package com.norvenex.api.model.request;

public class TOGReceiveNowRequest {
    private String action = "";
    private String key = "";
    private String apiCallingFrom = "";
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
