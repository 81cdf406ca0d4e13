/*
 * Carries the fields of a customer receipt or credit-settlement request as a plain bean that Gson
 * maps to JSON. Each @SerializedName gives the wire key. Java field names such as receiptID or
 * transactionAmountCNCR can therefore change freely while receipt_id and transaction_amount stay
 * fixed, but editing an annotation string changes what the server receives. The class does no
 * validation or computation: every setter stores its argument as given, and every getter returns
 * it. Money values are doubles that start at 0.0, and the remaining fields are Strings that start
 * as null.
 */
package com.norvenex.api.model.request;

import com.google.gson.annotations.SerializedName;

public class CustomerReceiptEmailCreditSettlementRequest {

    /**
     * With Gson's default settings, null String fields are left out of the JSON while doubles are
     * always written, so an unset amount is sent as 0.0 rather than omitted.
     */
    @SerializedName("action")
    private String action;

    @SerializedName("receipt_type")
    private String receiptType;

    @SerializedName("app_key")
    private String appKey;


    @SerializedName("business_name")
    private String businessName;

    @SerializedName("business_address")
    private String businessAddress;

    @SerializedName("business_tel_number")
    private String businessTelNumber;

    @SerializedName("customer_name")
    private String customerName;

    /**
     * receiptID goes out as receipt_id, while receiptNumberCNCR goes out as receipt_number; the
     * two are separate keys.
     */
    @SerializedName("receipt_id")
    private String receiptID;

    @SerializedName("cashier_name")
    private String cashierName;

    /**
     * Amounts are binary doubles, which Gson writes as JSON numbers, e.g. 12.5 becomes 12.5;
     * values like 0.1 are held only approximately.
     */
    @SerializedName("credit_receipt")
    private double creditReceipt;

    @SerializedName("payment_received")
    private double paymentReceived;

    @SerializedName("previous_outstanding")
    private double previousOutstanding;

    @SerializedName("last_update_date")
    private String lastUpdateDate;

    @SerializedName("payment_type")
    private String paymentType;

    @SerializedName("settlement_amount")
    private double settlementAmount;

    @SerializedName("settlement_date")
    private String settlementDate;

    /**
     * Stored as supplied; nothing here derives it from previousOutstanding or settlementAmount or
     * checks that they agree.
     */
    @SerializedName("new_outstanding")
    private double newOutstanding;

    @SerializedName("customer_total_outstanding")
    private double customerTotalOutstanding;

    /**
     * Sent as settlement_ref_id. Like the other ids it is a String, so leading zeros survive, e.g.
     * 007 stays 007.
     */
    @SerializedName("settlement_ref_id")
    private String settlementRefID;

    /**
     * Free text; no check against any currency list is made here.
     */
    @SerializedName("currency_code")
    private String currencyCode;

    /**
     * Flags such as this one are Strings, not booleans, so the server gets whatever text the
     * caller sets. When left null, the key is absent under Gson defaults.
     */
    @SerializedName("is_share_file_generate_only")
    private String isShareFileGenerateOnly;

    @SerializedName("receipt_outstanding")
    private double receiptOutstanding;

    /**
     * Kept as a single String, so any list of past payments must already be encoded as text before
     * it is set; Gson then sends it as a JSON string, escaping its quotes.
     */
    @SerializedName("payment_history")
    private String paymentHistory;

    @SerializedName("action_by")
    private String actionBy;

    @SerializedName("action_date")
    private String actionDate;

    /**
     * Holds only a name String; no image bytes travel in this object.
     */
    @SerializedName("customer_signature_img_name")
    private String customerSignatureImgName;

    /**
     * Sent as customer_email; no format check is made, so an empty or malformed address passes
     * through.
     */
    @SerializedName("customer_email")
    private String customerEmail;

    /**
     * The four CNCR fields map to the unsuffixed keys transaction_amount, transaction_number,
     * receipt_number and transaction_date_time.
     */
    @SerializedName("transaction_amount")
    private double transactionAmountCNCR;

    @SerializedName("transaction_number")
    private String transactionNumberCNCR;

    @SerializedName("receipt_number")
    private String receiptNumberCNCR;

    @SerializedName("transaction_date_time")
    private String transactionDateTimeCNCR;

    /**
     * Another text flag; when unset, it is omitted under Gson defaults rather than sent as false.
     */
    @SerializedName("is_share_receipt_link_only")
    private String isShareReceiptLinkOnly;

    /**
     * Also a single String, sent as JSON text rather than as a nested array.
     */
    @SerializedName("credit_note_items")
    private String creditNoteItems;

    /**
     * Another double, so it appears in every payload, as 0.0 when never set.
     */
    @SerializedName("credit_rollback")
    private double creditRollback;

    /**
     * Stored as text like the other flags; nothing in this class checks it against
     * otherOptionType.
     */
    @SerializedName("is_other_settlement_option")
    private String isOtherSettlementOption;

    @SerializedName("other_option_type")
    private String otherOptionType;

    /**
     * Gson reads the fields directly, not these accessors, so the JSON holds the field values even
     * if a getter is changed.
     */
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(String receiptType) {
        this.receiptType = receiptType;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessAddress() {
        return businessAddress;
    }

    public void setBusinessAddress(String businessAddress) {
        this.businessAddress = businessAddress;
    }

    public String getBusinessTelNumber() {
        return businessTelNumber;
    }

    public void setBusinessTelNumber(String businessTelNumber) {
        this.businessTelNumber = businessTelNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getReceiptID() {
        return receiptID;
    }

    public void setReceiptID(String receiptID) {
        this.receiptID = receiptID;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public double getCreditReceipt() {
        return creditReceipt;
    }

    public void setCreditReceipt(double creditReceipt) {
        this.creditReceipt = creditReceipt;
    }

    public double getPaymentReceived() {
        return paymentReceived;
    }

    public void setPaymentReceived(double paymentReceived) {
        this.paymentReceived = paymentReceived;
    }

    public double getPreviousOutstanding() {
        return previousOutstanding;
    }

    public void setPreviousOutstanding(double previousOutstanding) {
        this.previousOutstanding = previousOutstanding;
    }

    public String getLastUpdateDate() {
        return lastUpdateDate;
    }

    /**
     * Stores the argument under lastUpdateDate, sent as last_update_date; the string's date format
     * is whatever the caller supplies.
     */
    public void setLastUpdateDate(String lastUpdatDate) {
        this.lastUpdateDate = lastUpdatDate;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public double getSettlementAmount() {
        return settlementAmount;
    }

    public void setSettlementAmount(double settlementAmount) {
        this.settlementAmount = settlementAmount;
    }

    public String getSettlementDate() {
        return settlementDate;
    }

    public void setSettlementDate(String settlementDate) {
        this.settlementDate = settlementDate;
    }

    public double getNewOutstanding() {
        return newOutstanding;
    }

    public void setNewOutstanding(double newOutstanding) {
        this.newOutstanding = newOutstanding;
    }

    public double getCustomerTotalOutstanding() {
        return customerTotalOutstanding;
    }

    public void setCustomerTotalOutstanding(double customerTotalOutstanding) {
        this.customerTotalOutstanding = customerTotalOutstanding;
    }

    public String getSettlementRefID() {
        return settlementRefID;
    }

    public void setSettlementRefID(String settlementRefID) {
        this.settlementRefID = settlementRefID;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getIsShareFileGenerateOnly() {
        return isShareFileGenerateOnly;
    }

    public void setIsShareFileGenerateOnly(String isShareFileGenerateOnly) {
        this.isShareFileGenerateOnly = isShareFileGenerateOnly;
    }

    public double getReceiptOutstanding() {
        return receiptOutstanding;
    }

    public void setReceiptOutstanding(double receiptOutstanding) {
        this.receiptOutstanding = receiptOutstanding;
    }

    public String getPaymentHistory() {
        return paymentHistory;
    }

    public void setPaymentHistory(String paymentHistory) {
        this.paymentHistory = paymentHistory;
    }

    public String getActionBy() {
        return actionBy;
    }

    public void setActionBy(String actionBy) {
        this.actionBy = actionBy;
    }

    public String getActionDate() {
        return actionDate;
    }

    public void setActionDate(String actionDate) {
        this.actionDate = actionDate;
    }

    public String getCustomerSignatureImgName() {
        return customerSignatureImgName;
    }

    public void setCustomerSignatureImgName(String customerSignatureImgName) {
        this.customerSignatureImgName = customerSignatureImgName;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public double getTransactionAmountCNCR() {
        return transactionAmountCNCR;
    }

    public void setTransactionAmountCNCR(double transactionAmountCNCR) {
        this.transactionAmountCNCR = transactionAmountCNCR;
    }

    public String getTransactionNumberCNCR() {
        return transactionNumberCNCR;
    }

    public void setTransactionNumberCNCR(String transactionNumberCNCR) {
        this.transactionNumberCNCR = transactionNumberCNCR;
    }

    public String getReceiptNumberCNCR() {
        return receiptNumberCNCR;
    }

    /**
     * Stores its argument in receiptNumberCNCR, serialized under receipt_number.
     */
    public void setReceiptNumberCNCR(String refundNumberCNCR) {
        this.receiptNumberCNCR = refundNumberCNCR;
    }

    public String getTransactionDateTimeCNCR() {
        return transactionDateTimeCNCR;
    }

    public void setTransactionDateTimeCNCR(String transactionDateTimeCNCR) {
        this.transactionDateTimeCNCR = transactionDateTimeCNCR;
    }

    public String getIsShareReceiptLinkOnly() {
        return isShareReceiptLinkOnly;
    }

    public void setIsShareReceiptLinkOnly(String isShareReceiptLinkOnly) {
        this.isShareReceiptLinkOnly = isShareReceiptLinkOnly;
    }

    public String getCreditNoteItems() {
        return creditNoteItems;
    }

    /**
     * Replaces any earlier value outright; nothing is merged or appended.
     */
    public void setCreditNoteItems(String creditNoteItems) {
        this.creditNoteItems = creditNoteItems;
    }

    public double getCreditRollback() {
        return creditRollback;
    }

    /**
     * The value is sent as set, with no sign or range check, so negative amounts pass through
     * unchanged.
     */
    public void setCreditRollback(double creditRollback) {
        this.creditRollback = creditRollback;
    }

    public String getIsOtherSettlementOption() {
        return isOtherSettlementOption;
    }

    public void setIsOtherSettlementOption(String isOtherSettlementOption) {
        this.isOtherSettlementOption = isOtherSettlementOption;
    }

    public String getOtherOptionType() {
        return otherOptionType;
    }

    public void setOtherOptionType(String otherOptionType) {
        this.otherOptionType = otherOptionType;
    }
}
