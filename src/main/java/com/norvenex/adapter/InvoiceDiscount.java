/*
 * Carries one discount record tied to an invoice number and an original line number, with its
 * type, value, reference, plan id, plan name and the same apply_to_invoice and customer_on flags
 * that Discount carries. The constructor fills these core columns. The record type, restructuring
 * flag, version code, invoice date-time and invoice delete flag are set afterwards through
 * setters. locationID, billType and originalLicenseKey are public fields that are assigned
 * directly.
 */
package com.norvenex.adapter;

public class InvoiceDiscount {
    /**
     * locationID, billType, originalLicenseKey, plan_name and id are public. Of these, only
     * originalLicenseKey, plan_name and id also have getters.
     */
    public String locationID = "";
    public int billType;
    public String originalLicenseKey = "";
    public String plan_name = "";
    public int id;
    /**
     * These are not set by the constructor and stay 0 or empty until the matching setter runs, so
     * a freshly built record reads record type 0, version 0 and an empty date-time.
     */
    private int discountRecordType;
    private int isRestructuring;
    private int versionCode;
    private String invoiceDateTime = "";
    private int invoiceDeleteFlag;
    /**
     * The discount value is kept as a String, so a caller must parse it before any arithmetic. It
     * has a getter but no setter, so only the constructor sets it.
     */
    private String discount_value = "";
    private String discount_type = "";
    private String discount_ref = "";
    private String invoice_number = "";
    private String originalLineNumber = "";
    private String plan_id = "";
    private int apply_to_invoice;
    private int customer_on;

    /**
     * The argument order differs from the field order: discount_type comes before discount_value,
     * then discount_ref. Because these are all Strings, swapping two of them still compiles, and
     * the values land in the wrong fields.
     */
    public InvoiceDiscount(int id, String invoice_number, String originalLineNumber, String discount_type, String discount_value, String discount_ref, String plan_id, String plan_name, int apply_to_invoice, int customer_on) {
        this.id = id;
        this.invoice_number = invoice_number;
        this.originalLineNumber = originalLineNumber;
        this.discount_type = discount_type;
        this.discount_value = discount_value;
        this.discount_ref = discount_ref;
        this.plan_id = plan_id;
        this.plan_name = plan_name;
        this.apply_to_invoice = apply_to_invoice;
        this.customer_on = customer_on;
    }

    public String getOriginalLicenseKey() {
        return originalLicenseKey;
    }

    public String getPlan_name() {
        return plan_name;
    }

    public int getId() {
        return id;
    }

    public int getDiscountRecordType() {
        return discountRecordType;
    }

    public void setDiscountRecordType(int discountRecordType) {
        this.discountRecordType = discountRecordType;
    }

    public int getIsRestructuring() {
        return isRestructuring;
    }

    public void setIsRestructuring(int isRestructuring) {
        this.isRestructuring = isRestructuring;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getInvoiceDateTime() {
        return invoiceDateTime;
    }

    public void setInvoiceDateTime(String invoiceDateTime) {
        this.invoiceDateTime = invoiceDateTime;
    }

    public int getInvoiceDeleteFlag() {
        return invoiceDeleteFlag;
    }

    public void setInvoiceDeleteFlag(int invoiceDeleteFlag) {
        this.invoiceDeleteFlag = invoiceDeleteFlag;
    }

    public String getDiscount_value() {
        return discount_value;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public String getDiscount_ref() {
        return discount_ref;
    }

    public String getInvoice_number() {
        return invoice_number;
    }

    public String getOriginalLineNumber() {
        return originalLineNumber;
    }

    public String getPlan_id() {
        return plan_id;
    }

    public int getApply_to_invoice() {
        return apply_to_invoice;
    }

    public int getCustomer_on() {
        return customer_on;
    }
}
