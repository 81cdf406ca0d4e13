/*
 * Stores one subscription record: its type, trial and subscription date strings, and integer state
 * flags.
 */
package com.norvenex.models;

public class Subscribe {
    public int subscriptionType;
    public String trialStartDate;
    public String trialEndDate;
    public String subscribeDate;
    public String unsubscribeDate;
    public int isSubscribe;
    public int activationStatus;
    public String lastSubscribeDate;
    public int isEnable;

    public Subscribe() {
        subscriptionType = 0;
        trialStartDate = "";
        trialEndDate = "";
        subscribeDate = "";
        unsubscribeDate = "";
        // isSubscribe defaults to 1, while activationStatus and isEnable start at 0.
        isSubscribe = 1;
        activationStatus = 0;
        lastSubscribeDate = "";
        isEnable = 0;
    }
}
