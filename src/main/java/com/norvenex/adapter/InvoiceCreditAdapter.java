/*
 * Holds one credit record: an integer id plus the main invoice number, customer id, date/time,
 * invoice total and credit amount, all kept as text. The constructor sets every field in one call,
 * and each field then has a plain getter and setter. Nothing is parsed, checked or formatted here,
 * so values come back exactly as they were stored.
 */
package com.norvenex.adapter;

public class InvoiceCreditAdapter {

    int id;
    String mainInvoiceNumber;
    String customerId;
    String date_time;
    /**
     * The total and credit amount are strings, so a caller must parse them before any arithmetic
     * and handle text that is not a number.
     */
    String invoice_total;
    String credit_amount;

    public InvoiceCreditAdapter(int id, String mainInvoiceNumber, String customerId, String date_time, String invoice_total, String credit_amount) {
        this.id = id;
        this.mainInvoiceNumber = mainInvoiceNumber;
        this.customerId = customerId;
        this.date_time = date_time;
        this.invoice_total = invoice_total;
        this.credit_amount = credit_amount;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMainInvoiceNumber() {
        return mainInvoiceNumber;
    }

    public void setMainInvoiceNumber(String mainInvoiceNumber) {
        this.mainInvoiceNumber = mainInvoiceNumber;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getInvoice_total() {
        return invoice_total;
    }

    public void setInvoice_total(String invoice_total) {
        this.invoice_total = invoice_total;
    }

    public String getCredit_amount() {
        return credit_amount;
    }

    public void setCredit_amount(String credit_amount) {
        this.credit_amount = credit_amount;
    }
}
