/*
 * Holds the loyalty-point data of one receipt: its invoice number, date, customer, receipt amount,
 * level, and the points added, earned and redeemed. Access goes through plain getters and setters
 * with no checks and no calculation. Strings start empty and amounts start at zero.
 */
package com.norvenex.models;

public class ReceiptPoint {

    /**
     * Starts empty, so a record that has not been filled reads "" rather than null.
     */
    private String mainInvoiceNumber = "";

    /**
     * The date is kept as a plain string; no format is parsed or enforced here.
     */
    private String date = "";
    private String customerId = "";
    /**
     * Nothing here ties receiptAmount to the point fields; callers must keep addedPoint, earnPoint
     * and redeemPoint consistent with it.
     */
    private double receiptAmount = 0;
    private double addedPoint = 0;
    private String loyaltyLevel = "";
    private double earnPoint = 0;
    private double redeemPoint = 0;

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

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public double getReceiptAmount() {
        return receiptAmount;
    }

    public void setReceiptAmount(double receiptAmount) {
        this.receiptAmount = receiptAmount;
    }

    public double getAddedPoint() {
        return addedPoint;
    }

    public void setAddedPoint(double addedPoint) {
        this.addedPoint = addedPoint;
    }

    public String getLoyaltyLevel() {
        return loyaltyLevel;
    }

    public void setLoyaltyLevel(String loyaltyLevel) {
        this.loyaltyLevel = loyaltyLevel;
    }

    public double getEarnPoint() {
        return earnPoint;
    }

    public void setEarnPoint(double earnPoint) {
        this.earnPoint = earnPoint;
    }

    public double getRedeemPoint() {
        return redeemPoint;
    }

    public void setRedeemPoint(double redeemPoint) {
        this.redeemPoint = redeemPoint;
    }

}
