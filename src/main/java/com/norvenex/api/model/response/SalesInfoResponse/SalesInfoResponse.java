package com.norvenex.api.model.response.SalesInfoResponse;

public class SalesInfoResponse {
    private String result = "";
    private String error = "";

    public String getResult() {
        return result;
    }

    public String getError() {
        return error;
    }
}
