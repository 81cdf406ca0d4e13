/*
 * Holds one payment option name as text, which starts empty.
 */
package com.norvenex.DTOs;

public class PaymentOption {
    private String paymentOption = "";

    public void setPaymentOption(String paymentOption) {
        this.paymentOption = paymentOption;
    }
}
