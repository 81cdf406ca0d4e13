/*
 * Mutable record of a loyalty program's code, name, bill value and purchasing value, offered
 * through public fields as well as getters and setters.
 */
package com.norvenex.adapter;

public class LoyaltyProgramsAdapter {

    /**
     * The fields are public, so they can change without going through the setters.
     */
    public String loyalty_code;
    public String loyalty_name;
    public double bill_value;
    public double purchasing_value;

    /**
     * Code and name start as empty strings instead of null, while both values stay at 0.0.
     */
    public LoyaltyProgramsAdapter() {
        this.loyalty_code = "";
        this.loyalty_name = "";
    }

    public LoyaltyProgramsAdapter(String loyalty_code, String loyalty_name, double bill_value, double purchasing_value) {
        this.loyalty_code = loyalty_code;
        this.loyalty_name = loyalty_name;
        this.bill_value = bill_value;
        this.purchasing_value = purchasing_value;
    }

    public String getLoyalty_code() {
        return loyalty_code;
    }

    public void setLoyalty_code(String loyalty_code) {
        this.loyalty_code = loyalty_code;
    }

    public String getLoyalty_name() {
        return loyalty_name;
    }

    public void setLoyalty_name(String loyalty_name) {
        this.loyalty_name = loyalty_name;
    }

    public double getBill_value() {
        return bill_value;
    }

    public void setBill_value(double bill_value) {
        this.bill_value = bill_value;
    }

    public double getPurchasing_value() {
        return purchasing_value;
    }

    public void setPurchasing_value(double purchasing_value) {
        this.purchasing_value = purchasing_value;
    }
}
