/*
 * Payment line holder whose public fields callers can read and write directly; the getters and the
 * three setters are alternatives to that field access and check nothing. The five-argument
 * constructor sets only id, type, amount, balance and referance; every other field keeps its Java
 * default (null for objects, 0 for numbers) until it is assigned. amount and balance are boxed
 * Doubles and can be null, which throws when they are unboxed.
 */
package com.norvenex.adapter;

/**
 * One payment line of an invoice (PaymentMethod / temp payment tables).
 */
public class PaymentAdapter {
    public String id;
    public String type;
    public Double amount;
    public Double balance;
    public String referance;
    public String InvoiceNumber;
    public String dateTime;
    public String deleteflag;
    public String user;
    /**
     * The flags is_advance, isRounding, isSurcharge, loyaltyEnable, cashDrawerEnable and
     * isRestructuring are plain ints, and nothing here limits them to 0 or 1.
     */
    public int is_advance;
    public String terminal_id;
    public String centralized_unique_id;
    public int isRounding;
    public String locationID;
    public int billType;
    public String pgCode;
    /**
     * This is a primitive double, so it reads 0.0 when never set, unlike the nullable amount and
     * balance.
     */
    public double defaultSurchargeValue;
    public int isSurcharge;
    public String initialPaymentType;
    public int loyaltyEnable;
    public int cashDrawerEnable;
    public String surchargePaymentType;
    public int isRestructuring;
    public int versionCode;

    /**
     * Leaves every field at its default, so callers can fill the public fields one at a time.
     */
    public PaymentAdapter() {
    }

    /**
     * Covers only id, type, amount, balance and referance; all the other fields stay null or zero.
     */
    public PaymentAdapter(String id, String type, Double amount, Double balance, String referance) {
        this.id = id;
        this.type = type;
        this.amount = amount;
        this.balance = balance;
        this.referance = referance;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public Double getAmount() {
        return amount;
    }

    public Double getBalance() {
        return balance;
    }

    public String getReferance() {
        return referance;
    }

    public String getInvoiceNumber() {
        return InvoiceNumber;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getDeleteflag() {
        return deleteflag;
    }

    public String getUser() {
        return user;
    }

    public int getIs_advance() {
        return is_advance;
    }

    public String getTerminal_id() {
        return terminal_id;
    }

    public String getCentralized_unique_id() {
        return centralized_unique_id;
    }

    public int getIsRounding() {
        return isRounding;
    }

    public String getLocationID() {
        return locationID;
    }

    public int getBillType() {
        return billType;
    }

    public String getPgCode() {
        return pgCode;
    }

    public double getDefaultSurchargeValue() {
        return defaultSurchargeValue;
    }

    public int getIsSurcharge() {
        return isSurcharge;
    }

    public String getInitialPaymentType() {
        return initialPaymentType;
    }

    public int getLoyaltyEnable() {
        return loyaltyEnable;
    }

    public int getCashDrawerEnable() {
        return cashDrawerEnable;
    }

    public String getSurchargePaymentType() {
        return surchargePaymentType;
    }

    public int getIsRestructuring() {
        return isRestructuring;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setIs_advance(int is_advance) {
        this.is_advance = is_advance;
    }

    public void setIsRestructuring(int isRestructuring) {
        this.isRestructuring = isRestructuring;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
