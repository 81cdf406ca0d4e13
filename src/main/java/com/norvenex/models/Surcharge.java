/*
 * Pairs a payment type string with a surcharge value held as a double, both stored and returned
 * unchanged.
 */
package com.norvenex.models;

public class Surcharge {
    private String paymentType = "";
    private double value;

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
