/*
 * Reply to the stock changes upload: either error text, or a result listing which changes the
 * server accepted.
 */
package com.norvenex.api.model.response.UploadShopStockChangesResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UploadStockChangesResponse {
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

    public static class Result {
        /**
         * The accepted ids arrive as one string, not a list; any splitting is left to the caller.
         */
        @SerializedName("success_stock_changes_ids")
        @Expose
        private String successStockChangesIds = "";

        public String getSuccessStockChangesIds() {
            return successStockChangesIds;
        }
    }
}
