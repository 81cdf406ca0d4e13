/*
 * Holds one invoice's loyalty point record: row id, main invoice number, customer id, date,
 * invoice value, point and level, with everything except the id held as Strings and set in the
 * constructor. Earned and redeemed points are doubles kept outside the constructor, with their own
 * getters and setters.
 */
package com.norvenex.adapter;

/**
 * One loyalty point row of an invoice (InvoicePoint table).
 */
public class InvoicePointAdapter {
    int id;
    String mainInvoiceNumber;
    String cusId;
    String date;
    String invoiceValue;
    String point;
    String level;
    /**
     * Unlike point, which is a String from the constructor, eranPoint and redeemPoint are numbers
     * and stay 0.0 until setEranPoint or setRedeemPoint runs.
     */
    double eranPoint;
    double redeemPoint;

    public InvoicePointAdapter(int id, String mainInvoiceNumber, String cusId, String date, String invoiceValue, String point, String level) {
        this.id = id;
        this.mainInvoiceNumber = mainInvoiceNumber;
        this.cusId = cusId;
        this.date = date;
        this.invoiceValue = invoiceValue;
        this.point = point;
        this.level = level;
    }

    public int getId() {
        return id;
    }

    public String getMainInvoiceNumber() {
        return mainInvoiceNumber;
    }

    public String getCusId() {
        return cusId;
    }

    public String getDate() {
        return date;
    }

    public String getInvoiceValue() {
        return invoiceValue;
    }

    public String getPoint() {
        return point;
    }

    public String getLevel() {
        return level;
    }

    public double getEranPoint() {
        return eranPoint;
    }

    public double getRedeemPoint() {
        return redeemPoint;
    }

    public void setEranPoint(double eranPoint) {
        this.eranPoint = eranPoint;
    }

    public void setRedeemPoint(double redeemPoint) {
        this.redeemPoint = redeemPoint;
    }
}
