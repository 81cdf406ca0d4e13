/*
 * A single currency code entry read from the sales info response; empty when the key is absent.
 */
package com.norvenex.api.model.response.SalesInfoResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StripeCurrency {
    @SerializedName("currency_code")
    @Expose
    private String currencyCode = "";

    public String getCurrencyCode() {
        return currencyCode;
    }
}
