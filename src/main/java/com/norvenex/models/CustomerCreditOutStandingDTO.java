/*
 * Holds one outstanding-credit row for a customer as plain strings: the invoice number, price,
 * date, a key, and the invoice and credit totals, together with the Android Context passed to the
 * constructor. Every string field starts as the empty string rather than null, so a getter called
 * before its setter returns "".
 */
package com.norvenex.models;

import android.content.Context;

import android.content.Context;

public class CustomerCreditOutStandingDTO {
    private String mainInvoiceNumber = "";
    /**
     * Amounts are kept as text, so any sum or comparison needs parsing first, and parsing the
     * default "" with Double.parseDouble throws NumberFormatException.
     */
    private String price = "";
    private String date = "";
    private String originalKey = "";
    private String invoiceTotal = "";
    private String creditTotal = "";
    /**
     * Assigned only in the constructor and never replaced, because there is no setter for it.
     */
    private Context context;

    public CustomerCreditOutStandingDTO(Context context) {
        this.context = context;
    }

    public String getMainInvoiceNumber() {
        return mainInvoiceNumber;
    }

    public void setMainInvoiceNumber(String mainInvoiceNumber) {
        this.mainInvoiceNumber = mainInvoiceNumber;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getOriginalKey() {
        return originalKey;
    }

    public void setOriginalKey(String originalKey) {
        this.originalKey = originalKey;
    }

    public void setInvoiceTotal(String invoiceTotal) {
        this.invoiceTotal = invoiceTotal;
    }

    public void setCreditTotal(String creditTotal) {
        this.creditTotal = creditTotal;
    }
}
