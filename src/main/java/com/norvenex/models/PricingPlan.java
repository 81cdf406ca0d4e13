/*
 * A pricing plan with an id, a name and a double price; the strings start as "" and the price as
 * 0.0.
 */
package com.norvenex.models;

public class PricingPlan {
    private String planID = "";
    private String planName = "";
    private double price;

    public String getPlanID() {
        return planID;
    }

    public void setPlanID(String planID) {
        this.planID = planID;
    }

    public String getPlanName() {
        return planName;
    }

    public void setPlanName(String planName) {
        this.planName = planName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
