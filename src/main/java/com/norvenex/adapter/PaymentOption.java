/*
 * Holds one payment option: its code, name, status, backup flag, delete flag, timestamp and user,
 * plus an enable flag that defaults to 1. The seven-argument constructor fills everything except
 * isEnable. The two shorter constructors set only the name, status, backup and, in one case,
 * isEnable. They leave payCode and isDelete at 0 and date_time and user null.
 */
package com.norvenex.adapter;

public class PaymentOption {
    private int payCode;
    public String paymentName;
    public int status;
    public int backup;
    /**
     * These three fields are package-private, so code outside this package reaches them only
     * through the getters and setters.
     */
    int isDelete;
    String date_time;
    String user;
    /**
     * Has no getter or setter; only the four-argument constructor or direct field access changes
     * it from 1.
     */
    public int isEnable = 1;

    public PaymentOption(int payCode, String paymentName, int status, int backup, int isDelete, String date_time, String user) {
        this.payCode = payCode;
        this.paymentName = paymentName;
        this.status = status;
        this.backup = backup;
        this.isDelete = isDelete;
        this.date_time = date_time;
        this.user = user;
    }

    /**
     * Leaves payCode 0, isDelete 0, date_time and user null, and isEnable 1.
     */
    public PaymentOption(String paymentName, int status, int backup) {
        this.paymentName = paymentName;
        this.status = status;
        this.backup = backup;
    }

    public PaymentOption(String paymentName, int status, int backup, int isEnable) {
        this.paymentName = paymentName;
        this.status = status;
        this.backup = backup;
        this.isEnable = isEnable;
    }

    public int getPayCode() {
        return payCode;
    }

    public void setPayCode(int payCode) {
        this.payCode = payCode;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getBackup() {
        return backup;
    }

    public void setBackup(int backup) {
        this.backup = backup;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }
}
