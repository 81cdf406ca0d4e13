/*
 * Holds one invoice-id record: an integer row id, the invoice id, the main invoice number, a date
 * and the creating user. The constructor takes every value at once, and each field has a plain
 * getter and setter with no checks or conversion.
 */
package com.norvenex.adapter;

public class InvoiceId {

    int id;
    /**
     * The fields start with capitals, so the setters assign them without this., because the
     * lowercase parameters do not shadow them.
     */
    String InvoiceId;
    String MainInvoiceNumber;
    String Date;
    String CreateUser;

    public InvoiceId(int id, String invoiceId, String mainInvoiceNumber, String date, String createUser) {
        this.id = id;
        this.InvoiceId = invoiceId;
        this.MainInvoiceNumber = mainInvoiceNumber;
        this.Date = date;
        this.CreateUser = createUser;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInvoiceId() {
        return InvoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        InvoiceId = invoiceId;
    }

    public String getMainInvoiceNumber() {
        return MainInvoiceNumber;
    }

    public void setMainInvoiceNumber(String mainInvoiceNumber) {
        MainInvoiceNumber = mainInvoiceNumber;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getCreateUser() {
        return CreateUser;
    }

    public void setCreateUser(String createUser) {
        CreateUser = createUser;
    }
}
