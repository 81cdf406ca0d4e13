/*
 * Holds an activation entry: subscription type, value and key strings, start and end dates, and an
 * enable flag, all empty or 0 by default.
 */
package com.norvenex.models;

public class SubscribeActivation {
    public int subscriptionType;
    public String activateValue;
    public String activationKey;
    public String startDate;
    public String endDate;
    public int isEnable;

    public SubscribeActivation() {
        subscriptionType = 0;
        activateValue = "";
        activationKey = "";
        startDate = "";
        endDate = "";
        isEnable = 0;
    }
}
