package com.norvenex.api.model.response.SalesInfoResponse;

public class StripeCurrency {
    private String currencyCode = "";

    public String getCurrencyCode() {
        return currencyCode;
    }
}
