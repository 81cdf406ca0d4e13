/*
 * Holds one payment-method amount tied to a CrCn record. Only the method and its amount can be
 * read back. The terminal key, original key, CrCn number and invoice number, type, user, date and
 * delete flag can only be set. Unset text fields read "" and the numbers read 0.
 */
package com.norvenex.models;

public class CRCNPaymentMethod {
    private String paymentMethod = "";
    private double paymentMethodAmount;
    private String terminalKey = "";
    private String originalKey = "";
    private String crCnNumber = "";
    private String crCnInvoiceNumber = "";
    private String type = "";
    private String user = "";
    private String date = "";
    /**
     * Stays 0 until setCrCnDelete sets it.
     */
    private int crCnFlagDelete;

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public double getPaymentMethodAmount() {
        return paymentMethodAmount;
    }

    public void setPaymentMethodAmount(double paymentMethodAmount) {
        this.paymentMethodAmount = paymentMethodAmount;
    }

    public void setTerminalKey(String terminalKey) {
        this.terminalKey = terminalKey;
    }

    public void setOriginalKey(String originalKey) {
        this.originalKey = originalKey;
    }

    public void setCrCnNumber(String crCnNumber) {
        this.crCnNumber = crCnNumber;
    }

    public void setCrCnInvoiceNumber(String crCnInvoiceNumber) {
        this.crCnInvoiceNumber = crCnInvoiceNumber;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCrCnFlagDelete(int crCnFlagDelete) {
        this.crCnFlagDelete = crCnFlagDelete;
    }
}
