/*
 * Carries an invoice upload: identifying strings plus one String per kind of sales record, from
 * invoices and payments to taxes, add-ons and customer signatures, each under the JSON key named
 * in its annotation. Every field is a String and every accessor is a plain get or set, so nulls
 * pass straight through and Gson leaves unset fields out under its default settings. Any structure
 * inside a payload is built into the string by the caller before it is set.
 */
package com.norvenex.api.model.request;

import com.google.gson.annotations.SerializedName;

public class UploadInvoiceRequest {

    @SerializedName("action")
    private String action;

    /**
     * Sent under "key", not "key_id" as in the hold-receipt requests, so copying this value
     * between the two request types needs care with the name.
     */
    @SerializedName("key")
    private String key;

    /**
     * A String like the rest; if the id is numeric, its formatting is left to the caller.
     */
    @SerializedName("backup_id")
    private String backupId;

    @SerializedName("location_id")
    private String locationId;

    /**
     * The payload strings from here on are written by Gson as quoted JSON strings, so a JSON text
     * placed in one reaches the server escaped inside the request, not as a nested object.
     */
    @SerializedName("invoice")
    private String invoice;

    @SerializedName("credit_settlements")
    private String creditSettlements;

    @SerializedName("payment")
    private String payment;

    @SerializedName("credit_note")
    private String creditNote;

    @SerializedName("cash_transaction")
    private String cashTransaction;

    @SerializedName("other_tax")
    private String otherTax;

    @SerializedName("kot_transactions")
    private String kotTransactions;

    @SerializedName("advance_invoice")
    private String advanceInvoice;

    @SerializedName("split_payment")
    private String splitPayment;

    @SerializedName("loyalty_points")
    private String loyaltyPoints;

    @SerializedName("composite_sale")
    private String compositeSale;

    @SerializedName("invoice_addons")
    private String invoiceAddons;

    /**
     * Shares the cashTransaction prefix but is its own key, "cash_transaction_delete"; setting one
     * does not fill the other.
     */
    @SerializedName("cash_transaction_delete")
    private String cashTransactionDelete;

    @SerializedName("combo_sale")
    private String comboSale;

    @SerializedName("invoice_tax")
    private String invoiceTax;

    /**
     * Signatures go as text like every other payload, so any binary data must already be turned
     * into a string by the caller.
     */
    @SerializedName("invoice_customer_signatures")
    private String invoiceCustomerSignatures;

    /**
     * With nothing set, all twenty fields are null, so a new instance serializes to {} under Gson
     * defaults.
     */
    public UploadInvoiceRequest() {
    }

    /**
     * Unlike SalesInfoRequest, no null fallback here: getAction and getKey return null when unset.
     */
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getBackupId() {
        return backupId;
    }

    public void setBackupId(String backupId) {
        this.backupId = backupId;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getCreditSettlements() {
        return creditSettlements;
    }

    public void setCreditSettlements(String creditSettlements) {
        this.creditSettlements = creditSettlements;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getCreditNote() {
        return creditNote;
    }

    public void setCreditNote(String creditNote) {
        this.creditNote = creditNote;
    }

    public String getCashTransaction() {
        return cashTransaction;
    }

    public void setCashTransaction(String cashTransaction) {
        this.cashTransaction = cashTransaction;
    }

    public String getOtherTax() {
        return otherTax;
    }

    public void setOtherTax(String otherTax) {
        this.otherTax = otherTax;
    }

    public String getKotTransactions() {
        return kotTransactions;
    }

    public void setKotTransactions(String kotTransactions) {
        this.kotTransactions = kotTransactions;
    }

    public String getAdvanceInvoice() {
        return advanceInvoice;
    }

    public void setAdvanceInvoice(String advanceInvoice) {
        this.advanceInvoice = advanceInvoice;
    }

    public String getSplitPayment() {
        return splitPayment;
    }

    public void setSplitPayment(String splitPayment) {
        this.splitPayment = splitPayment;
    }

    public String getLoyaltyPoints() {
        return loyaltyPoints;
    }

    public void setLoyaltyPoints(String loyaltyPoints) {
        this.loyaltyPoints = loyaltyPoints;
    }

    public String getCompositeSale() {
        return compositeSale;
    }

    public void setCompositeSale(String compositeSale) {
        this.compositeSale = compositeSale;
    }

    public String getInvoiceAddons() {
        return invoiceAddons;
    }

    public void setInvoiceAddons(String invoiceAddons) {
        this.invoiceAddons = invoiceAddons;
    }

    public String getCashTransactionDelete() {
        return cashTransactionDelete;
    }

    public void setCashTransactionDelete(String cashTransactionDelete) {
        this.cashTransactionDelete = cashTransactionDelete;
    }

    public String getComboSale() {
        return comboSale;
    }

    public void setComboSale(String comboSale) {
        this.comboSale = comboSale;
    }

    public String getInvoiceTax() {
        return invoiceTax;
    }

    public void setInvoiceTax(String invoiceTax) {
        this.invoiceTax = invoiceTax;
    }

    public String getInvoiceCustomerSignatures() {
        return invoiceCustomerSignatures;
    }

    public void setInvoiceCustomerSignatures(String invoiceCustomerSignatures) {
        this.invoiceCustomerSignatures = invoiceCustomerSignatures;
    }
}
