/*
 * Public-field record of a GRN header: location details, supplier, amount, status, the linked po
 * and audit strings. It keeps both a nested Supplier object and flat supplier strings. The
 * constructor fills these separately, and nothing here keeps them in step.
 */
package com.norvenex.models;

public class GRN {

    public String grnId, grnNumber, grnType, locationId, locationName, locationAddress, supplierId;
    public String grnDate, paymentMethod;
    public int grnStatus;
    public double grnAmount;
    public String supplierInvoiceNumber, getGrnComment, masterUserName;
    public Supplier supplier;
    public String supplierName, supplierEmail, supplierPhoneNumber, supplierAddress;
    public String poId, poNumber;
    public String createDate, createUser, lastUpdate, grnFrom;

    public GRN() {
        this.grnId = "";
        this.grnNumber = "";
        this.grnType = "";
        this.locationId = "";
        this.locationName = "";
        this.locationAddress = "";
        this.supplierId = "";
        // A fresh Supplier is made so that callers can read its fields without a null check; it is
        // not filled from supplierId or supplierName.
        this.supplier = new Supplier();
        this.grnDate = "";
        this.paymentMethod = "";
        this.grnAmount = 0.00;
        this.grnStatus = 0;
        this.supplierInvoiceNumber = "";
        this.getGrnComment = "";
        this.masterUserName = "";
        this.supplierName = "";
        this.supplierEmail = "";
        this.supplierPhoneNumber = "";
        this.supplierAddress = "";
        this.poId = "";
        this.poNumber = "";
        this.createDate = "";
        this.createUser = "";
        this.lastUpdate = "";
        this.grnFrom = "";
    }
}
