/*
 * Extends Receipt1 with the state of an open bill: its type, order and unique numbers, start, end
 * and due times, completion and cancel flags, and the keys and numbers recorded for merges, splits
 * and edits. Its own string fields start empty and its int flags at 0. A helper
 * OpenBillReceiptWrapper is built lazily around the receipt itself and is marked so Gson skips it
 * when the Expose filter is on.
 */
package com.norvenex.models;

import android.util.Log;

import com.google.gson.annotations.Expose;
import com.norvenex.wrappers.OpenBillReceiptWrapper;

public class OpenBillReceipt extends Receipt1 {

    /**
     * Bill type strings a caller can store through setBillType; setBillType itself accepts any
     * string and does not check it against these.
     */
    public static String BILL_TYPE_KOT = "KOT";
    public static String BILL_TYPE_CO = "CO";
    public static String BILL_TYPE_HOLD = "HOLD";


    private String billType = "";
    private String orderNumber = "";
    private String uniqueNumber = "";
    private String startDateTime = "";
    private String endDateTime = "";
    private String receiptName = "";
    private String dueDateTime = "";
    /**
     * Flags are stored as ints, 0 by default; the setters take any int.
     */
    private int isCompleteInvoice = 0;
    private int isCancelInvoice = 0;
    private String mergePOSKey = "";
    private String splitPOSKey = "";
    private String mergeInvoiceNumber = "";
    private String splitInvoiceNumber = "";
    private String originalMainInvoiceNumber = "";
    private String lastEditLicenseKey = "";
    private String createdBY = "";
    private String channelID = "";
    private int isEditReceipt = 0;

    /**
     * Gson honours this only when built with excludeFieldsWithoutExposeAnnotation; in that mode
     * the wrapper is neither written nor read, so a deserialized receipt starts with it null.
     */
    @Expose(serialize = false, deserialize = false)
    private OpenBillReceiptWrapper openBillReceiptWrapper;

    /**
     * Only this getter maps null to an empty string, so callers can compare the result even after
     * setBillType(null); the other string getters return null if their setter was given null.
     */
    public String getBillType() {
        return billType == null ? "" : billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getReceiptName() {
        return receiptName;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public int getIsCompleteInvoice() {
        return isCompleteInvoice;
    }

    public void setIsCompleteInvoice(int isCompleteInvoice) {
        this.isCompleteInvoice = isCompleteInvoice;
    }

    public int getIsCancelInvoice() {
        return isCancelInvoice;
    }

    public void setIsCancelInvoice(int isCancelInvoice) {
        this.isCancelInvoice = isCancelInvoice;
    }

    public String getMergePOSKey() {
        return mergePOSKey;
    }

    public void setMergePOSKey(String mergePOSKey) {
        this.mergePOSKey = mergePOSKey;
    }

    public String getMergeInvoiceNumber() {
        return mergeInvoiceNumber;
    }

    public void setMergeInvoiceNumber(String mergeInvoiceNumber) {
        this.mergeInvoiceNumber = mergeInvoiceNumber;
    }

    public String getOriginalMainInvoiceNumber() {
        return originalMainInvoiceNumber;
    }

    public void setOriginalMainInvoiceNumber(String originalMainInvoiceNumber) {
        this.originalMainInvoiceNumber = originalMainInvoiceNumber;
    }

    public String getSplitPOSKey() {
        return splitPOSKey;
    }

    public void setSplitPOSKey(String splitPOSKey) {
        this.splitPOSKey = splitPOSKey;
    }

    public String getSplitInvoiceNumber() {
        return splitInvoiceNumber;
    }

    public void setSplitInvoiceNumber(String splitInvoiceNumber) {
        this.splitInvoiceNumber = splitInvoiceNumber;
    }

    public String getLastEditLicenseKey() {
        return lastEditLicenseKey;
    }

    public void setLastEditLicenseKey(String lastEditLicenseKey) {
        this.lastEditLicenseKey = lastEditLicenseKey;
    }

    public int getIsEditReceipt() {
        return isEditReceipt;
    }

    public void setIsEditReceipt(int isEditReceipt) {
        this.isEditReceipt = isEditReceipt;
    }

    public String getCreatedBY() {
        return createdBY;
    }

    public void setCreatedBY(String createdBY) {
        this.createdBY = createdBY;
    }

    public String getDueDateTime() {
        return dueDateTime;
    }

    public void setDueDateTime(String dueDateTime) {
        this.dueDateTime = dueDateTime;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        // Each call writes a debug log line with an empty tag showing the new number, null
        // included.
        Log.d("", "_setOrderNumber_ " + orderNumber);
        this.orderNumber = orderNumber;
    }

    public String getUniqueNumber() {
        return uniqueNumber;
    }

    public void setUniqueNumber(String uniqueNumber) {
        this.uniqueNumber = uniqueNumber;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    /**
     * Built on the first call around this receipt and reused afterwards; after
     * setOpenBillReceiptWrapper(null) the next call builds a fresh one.
     */
    public OpenBillReceiptWrapper getOpenBillReceiptWrapper() {
        if (openBillReceiptWrapper == null) {
            openBillReceiptWrapper = new OpenBillReceiptWrapper(this);
        }
        return openBillReceiptWrapper;
    }

    /**
     * Replaces the cached wrapper; the given one is not checked to wrap this receipt.
     */
    public void setOpenBillReceiptWrapper(OpenBillReceiptWrapper openBillReceiptWrapper) {
        this.openBillReceiptWrapper = openBillReceiptWrapper;
    }
}
