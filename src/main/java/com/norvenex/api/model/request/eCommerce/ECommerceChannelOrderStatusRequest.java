/*
 * Request holder that sends order status history, serialized by Gson under the annotated
 * snake_case keys. The fields start null and are never checked, so each one left unset is simply
 * absent from the output under Gson's default settings.
 */
package com.norvenex.api.model.request.eCommerce;

import com.google.gson.annotations.SerializedName;

public class ECommerceChannelOrderStatusRequest {

    @SerializedName("action")
    private String action;

    @SerializedName("key_id")
    private String keyId;

    @SerializedName("location_id")
    private String locationId;

    /**
     * This is a single String rather than a list, so the whole history travels as one JSON string
     * value that must be formatted before it is set here.
     */
    @SerializedName("customer_orders_status_history")
    private String customerOrdersStatusHistory;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getCustomerOrdersStatusHistory() {
        return customerOrdersStatusHistory;
    }

    public void setCustomerOrdersStatusHistory(String customerOrdersStatusHistory) {
        this.customerOrdersStatusHistory = customerOrdersStatusHistory;
    }
}
