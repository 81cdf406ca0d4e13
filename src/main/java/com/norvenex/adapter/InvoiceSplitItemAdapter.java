/*
 * Pairs a payment method with an amount, both set in the constructor and changeable through
 * setters. It also has a status int and an edit flag that stay 0 and false until their setters
 * run.
 */
package com.norvenex.adapter;

/**
 * One split payment line: method, amount, status and whether it is being edited.
 */
public class InvoiceSplitItemAdapter {
    String paymentMethod;
    /**
     * A double, so adding split amounts follows binary floating-point rounding, e.g. 0.1 + 0.2
     * gives 0.30000000000000004.
     */
    double amount;
    int status;
    boolean edit;

    public InvoiceSplitItemAdapter(String paymentMethod, double amount) {
        this.paymentMethod = paymentMethod;
        this.amount = amount;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public double getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public boolean isEdit() {
        return edit;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
    }
}
