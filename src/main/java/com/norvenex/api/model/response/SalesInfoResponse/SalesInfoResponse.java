/*
 * Top-level sales info reply: result holds the payload and is null when the JSON has no result
 * key, and error defaults to empty.
 */
package com.norvenex.api.model.response.SalesInfoResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SalesInfoResponse {
    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("error")
    @Expose
    private String error = "";

    public Result getResult() {
        return result;
    }

    public String getError() {
        return error;
    }
}
