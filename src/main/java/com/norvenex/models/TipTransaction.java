/*
 * Records one tip: the tip amount, the cashier and employee, temporary and main invoice numbers,
 * the invoice amount, payment type and gateway, a licence key, a creation time, a restructuring
 * flag and a version code. It is a mutable holder with a getter and setter for every field and no
 * logic, so values pass through unchanged.
 */
package com.norvenex.models;

public class TipTransaction {
    /**
     * The tip is a double while invoiceAmount is a String, so comparing or adding the two means
     * parsing the invoice amount first.
     */
    private double tipAmount;
    /**
     * A long id that stays 0 until setId is called; nothing here generates it or checks it.
     */
    private long id;
    private String cashierName = "";
    private String employeeId = "";
    /**
     * The temporary and main invoice numbers are kept side by side, and no method links them or
     * fills one from the other.
     */
    private String tempInvoiceNumber = "";
    private String mainInvoiceNumber = "";
    private String invoiceAmount = "";
    private String paymentType = "";
    private String paymentGateway = "";
    private String licenceKey = "";
    /**
     * The creation time is kept as text and is never parsed here.
     */
    private String createdAt = "";
    /**
     * isRestructuring is an int rather than a boolean, so any value, including ones other than 0
     * and 1, is stored as is.
     */
    private int isRestructuring;
    private int versionCode;

    public double getTipAmount() {
        return tipAmount;
    }

    public void setTipAmount(double tipAmount) {
        this.tipAmount = tipAmount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public String getTempInvoiceNumber() {
        return tempInvoiceNumber;
    }

    public void setTempInvoiceNumber(String tempInvoiceNumber) {
        this.tempInvoiceNumber = tempInvoiceNumber;
    }

    public String getMainInvoiceNumber() {
        return mainInvoiceNumber;
    }

    public void setMainInvoiceNumber(String mainInvoiceNumber) {
        this.mainInvoiceNumber = mainInvoiceNumber;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPaymentGateway() {
        return paymentGateway;
    }

    public void setPaymentGateway(String paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public String getLicenceKey() {
        return licenceKey;
    }

    public void setLicenceKey(String licenceKey) {
        this.licenceKey = licenceKey;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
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
}
