/*
 * Decodes one entry of the subscription_subscribe list in the sales-info result, mapping each JSON
 * key to a field through @SerializedName. The getters and setters only read and write those
 * fields. Dates stay as the raw strings the server sends, with no parsing here, and the int flags
 * default to 0 when their keys are missing.
 */
package com.norvenex.api.model.response.SalesInfoResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionSubscribe {

    @SerializedName("subscription_type")
    @Expose
    private int subscriptionType;
    /**
     * A plain String whose format is not checked here. Any comparison or parsing of these dates is
     * left to the caller, which must also handle null.
     */
    @SerializedName("subscribe_date")
    @Expose
    private String subscribeDate;
    @SerializedName("trial_start_date")
    @Expose
    private String trialStartDate;
    @SerializedName("trial_end_date")
    @Expose
    private String trialEndDate;
    @SerializedName("unsubscribe_date")
    @Expose
    private String unsubscribeDate;
    /**
     * Stored as an int, not a boolean. A missing key reads as 0, the same as an explicit 0.
     */
    @SerializedName("is_subscribe")
    @Expose
    private int isSubscribe;
    @SerializedName("activation_status")
    @Expose
    private int activationStatus;
    @SerializedName("last_subscribe_date")
    @Expose
    private String lastSubscribeDate;
    @SerializedName("is_enable")
    @Expose
    private int isEnable;

    public int getSubscriptionType() {
        return subscriptionType;
    }

    public void setSubscriptionType(int subscriptionType) {
        this.subscriptionType = subscriptionType;
    }

    public String getSubscribeDate() {
        return subscribeDate;
    }

    public void setSubscribeDate(String subscribeDate) {
        this.subscribeDate = subscribeDate;
    }

    public String getTrialStartDate() {
        return trialStartDate;
    }

    public void setTrialStartDate(String trialStartDate) {
        this.trialStartDate = trialStartDate;
    }

    public String getTrialEndDate() {
        return trialEndDate;
    }

    public void setTrialEndDate(String trialEndDate) {
        this.trialEndDate = trialEndDate;
    }

    public String getUnsubscribeDate() {
        return unsubscribeDate;
    }

    public void setUnsubscribeDate(String unsubscribeDate) {
        this.unsubscribeDate = unsubscribeDate;
    }

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public int getActivationStatus() {
        return activationStatus;
    }

    public void setActivationStatus(int activationStatus) {
        this.activationStatus = activationStatus;
    }

    /**
     * Returns null when last_subscribe_date was absent from the entry.
     */
    public String getLastSubscribeDate() {
        return lastSubscribeDate;
    }

    public void setLastSubscribeDate(String lastSubscribeDate) {
        this.lastSubscribeDate = lastSubscribeDate;
    }

    public int getIsEnable() {
        return isEnable;
    }

    /**
     * Overwrites the flag with any int, without range checks.
     */
    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }
}
