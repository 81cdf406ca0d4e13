/*
 * Decodes one entry of the subscription_subscribe_activations list. Gson fills the fields from the
 * keys in @SerializedName, and the accessors pass values through unchanged.
 */
package com.norvenex.api.model.response.SalesInfoResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionSubscribeActivation {

    @SerializedName("subscription_type")
    @Expose
    private int subscriptionType;
    @SerializedName("start_date")
    @Expose
    private String startDate;
    @SerializedName("end_date")
    @Expose
    private String endDate;
    /**
     * Both activate_value and activation_key arrive as text and are kept unparsed. Either may be
     * null if its key is absent.
     */
    @SerializedName("activate_value")
    @Expose
    private String activateValue;
    @SerializedName("activation_key")
    @Expose
    private String activationKey;
    @SerializedName("is_enable")
    @Expose
    private int isEnable;

    public int getSubscriptionType() {
        return subscriptionType;
    }

    public void setSubscriptionType(int subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public String getActivateValue() {
        return activateValue;
    }

    public void setActivateValue(String activateValue) {
        this.activateValue = activateValue;
    }

    public String getActivationKey() {
        return activationKey;
    }

    public void setActivationKey(String activationKey) {
        this.activationKey = activationKey;
    }

    /**
     * Accessor order differs from field order; only the annotations decide which JSON key fills
     * which field.
     */
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * A primitive int, so an absent is_enable reads as 0.
     */
    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }
}
