/*
 * Carries the identifiers tied to one invoice: numeric ids next to their text numbers for the
 * invoice, KOT, order and invoice sequence, plus a date and a user string. It is a plain holder
 * with a getter and setter per field and no logic linking the values.
 */
package com.norvenex.models;

public class MainInvoiceId {
    /**
     * Every field starts at 0 or an empty string, so a fresh object returns no nulls; a setter
     * given null stores null, which the getter then returns unchanged.
     */
    private int invoiceId = 0;
    private String mainInvoiceNumber = "";
    private String date = "";
    private String user = "";
    private String kotNumber = "";
    private int orderId = 0;
    private String orderNumber = "";
    private String invoiceSequence = "";
    private int invoiceSequenceId = 0;
    /**
     * Declared last but paired with kotNumber; nothing here keeps an id and its number consistent,
     * so callers must set both.
     */
    private int kotId = 0;

    public int getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(int invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getMainInvoiceNumber() {
        return mainInvoiceNumber;
    }

    public void setMainInvoiceNumber(String mainInvoiceNumber) {
        this.mainInvoiceNumber = mainInvoiceNumber;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getKotNumber() {
        return kotNumber;
    }

    public void setKotNumber(String kotNumber) {
        this.kotNumber = kotNumber;
    }

    public int getKotId() {
        return kotId;
    }

    public void setKotId(int kotId) {
        this.kotId = kotId;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getInvoiceSequence() {
        return invoiceSequence;
    }

    public void setInvoiceSequence(String invoiceSequence) {
        this.invoiceSequence = invoiceSequence;
    }

    public int getInvoiceSequenceId() {
        return invoiceSequenceId;
    }

    public void setInvoiceSequenceId(int invoiceSequenceId) {
        this.invoiceSequenceId = invoiceSequenceId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }
}
