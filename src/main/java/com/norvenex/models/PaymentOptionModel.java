/*
 * Carries the configuration of one payment option as plain fields, with getters and setters that
 * store values unchecked. Most settings are int fields, so callers decide what the numbers mean;
 * String fields start as the empty string, while numeric ones take Java's 0 or 0.0 defaults.
 * PaymentMethod extends it, so these values travel with each payment entry.
 */
package com.norvenex.models;

public class PaymentOptionModel {

    /**
     * payCode has no initializer and so starts at 0; nothing here keeps it unique or non-zero.
     */
    private int payCode;
    /**
     * Initialized to the empty string, so getPaymentMethod returns "" rather than null on a fresh
     * object.
     */
    private String paymentMethod = "";
    /**
     * Like the other int fields in this class, starts at 0, and its setter accepts any integer,
     * including negatives.
     */
    private int isBackUp;
    private int status;
    private int deleteFlag;
    /**
     * Date and time are kept as text, so no format is checked or parsed here; the empty string is
     * the starting value.
     */
    private String dateTime = "";
    private String createUser = "";
    private int isFoc;
    private int isEnable;
    private int invoicingEnable;
    private int inventoryEnable;
    private int settlementEnable;
    private int splitEnable;
    private int isSignature;
    private int loyaltyEnable;
    private int cashDrawerEnable;
    /**
     * The three cash-rounding values are stored independently; enabling rounding does not require
     * or check an interval or rule id, both of which start at 0.
     */
    private int cashRoundingEnable;
    private int cashRoundingIntervalId;
    private int cashRoundingRuleId;
    private String cashRoundingPaymentType = "";
    /**
     * A double without initializer, so it reads 0.0 until set; whether it is a fixed amount or a
     * percentage is not decided in this class.
     */
    private double surchargeValue;
    /**
     * Stored apart from surchargeValue; setting one never touches the other.
     */
    private String surchargePaymentType = "";

    /**
     * The empty constructor leaves every field at its declared or Java default, so callers set
     * values afterwards.
     */
    public PaymentOptionModel() {

    }

    public int getPayCode() {
        return payCode;
    }

    public void setPayCode(int payCode) {
        this.payCode = payCode;
    }

    public String getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public int getIsBackUp() {
        return isBackUp;
    }

    public void setIsBackUp(int isBackUp) {
        this.isBackUp = isBackUp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public int getIsFoc() {
        return isFoc;
    }

    public void setIsFoc(int isFoc) {
        this.isFoc = isFoc;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public int getInvoicingEnable() {
        return invoicingEnable;
    }

    public void setInvoicingEnable(int invoicingEnable) {
        this.invoicingEnable = invoicingEnable;
    }

    public int getInventoryEnable() {
        return inventoryEnable;
    }

    public void setInventoryEnable(int inventoryEnable) {
        this.inventoryEnable = inventoryEnable;
    }

    public int getSettlementEnable() {
        return settlementEnable;
    }

    public void setSettlementEnable(int settlementEnable) {
        this.settlementEnable = settlementEnable;
    }

    public int getSplitEnable() {
        return splitEnable;
    }

    public void setSplitEnable(int splitEnable) {
        this.splitEnable = splitEnable;
    }

    public int getIsSignature() {
        return isSignature;
    }

    public void setIsSignature(int isSignature) {
        this.isSignature = isSignature;
    }

    public int getLoyaltyEnable() {
        return loyaltyEnable;
    }

    public void setLoyaltyEnable(int loyaltyEnable) {
        this.loyaltyEnable = loyaltyEnable;
    }

    public int getCashDrawerEnable() {
        return cashDrawerEnable;
    }

    public void setCashDrawerEnable(int cashDrawerEnable) {
        this.cashDrawerEnable = cashDrawerEnable;
    }

    public int getCashRoundingEnable() {
        return cashRoundingEnable;
    }

    public void setCashRoundingEnable(int cashRoundingEnable) {
        this.cashRoundingEnable = cashRoundingEnable;
    }

    public int getCashRoundingIntervalId() {
        return cashRoundingIntervalId;
    }

    public void setCashRoundingIntervalId(int cashRoundingIntervalId) {
        this.cashRoundingIntervalId = cashRoundingIntervalId;
    }

    public int getCashRoundingRuleId() {
        return cashRoundingRuleId;
    }

    public void setCashRoundingRuleId(int cashRoundingRuleId) {
        this.cashRoundingRuleId = cashRoundingRuleId;
    }

    public void setCashRoundingPaymentType(String cashRoundingPaymentType) {
        this.cashRoundingPaymentType = cashRoundingPaymentType;
    }

    public String getCashRoundingPaymentType() {
        return cashRoundingPaymentType;
    }

    public double getSurchargeValue() {
        return surchargeValue;
    }

    public void setSurchargeValue(double surchargeValue) {
        this.surchargeValue = surchargeValue;
    }

    public String getSurchargePaymentType() {
        return surchargePaymentType;
    }

    public void setSurchargePaymentType(String surchargePaymentType) {
        this.surchargePaymentType = surchargePaymentType;
    }
}
