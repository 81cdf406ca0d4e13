package com.norvenex.api.model.response.UploadShopStockChangesResponse;

public class UploadStockChangesResponse {
    private String result = "";
    private String error = "";

    public String getResult() {
        return result;
    }

    public String getError() {
        return error;
    }
}
