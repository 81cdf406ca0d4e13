/*
 * Carries the parameters of an invoice download call, serialized with Gson under the key in each
 * SerializedName annotation. Beyond action and key it holds a location, filter settings, a
 * customer, a date range and a set of ID-list strings, one for each record kind such as payments,
 * credit notes and KOT entries. Only getAction and getKey replace null with an empty string, and
 * only for callers that read them back. Gson reads the fields themselves, so a null action or key
 * is still left out of the JSON under default settings.
 */
package com.norvenex.api.model.request;

import com.google.gson.annotations.SerializedName;

public class DownloadInvoiceRequest {
    @SerializedName("action")
    private String action;
    @SerializedName("key")
    private String key;
    @SerializedName("location_id")
    private String locationId;
    /**
     * is_filter and is_centralise are Strings rather than booleans, so whatever text the caller
     * passes is sent unchanged as a JSON string.
     */
    @SerializedName("is_filter")
    private String isFilter;
    /**
     * The wire key is spelled fiter_type and is sent exactly that way; renaming filterType keeps
     * the key, while editing the annotation text changes what the receiver gets.
     */
    @SerializedName("fiter_type")
    private String filterType;
    /**
     * Other terminal keys arrive as one String; any separator inside it is the caller's choice and
     * is not split or checked here.
     */
    @SerializedName("other_terminal_keys")
    private String otherTerminalKeys;
    @SerializedName("is_centralise")
    private String isCentralise;
    @SerializedName("invoice_main_number")
    private String invoiceMainNumber;
    @SerializedName("customer_id")
    private String customerId;
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_date")
    private String endDate;
    @SerializedName("filter_receipt_type")
    private String filterReceiptType;
    /**
     * Each of the ID fields from here on is a single String, not a list; Gson writes it verbatim,
     * so a caller holding several IDs must join them into one value itself.
     */
    @SerializedName("invoice_ids")
    private String invoiceIds;
    @SerializedName("payment_ids")
    private String paymentIds;
    @SerializedName("credit_note_ids")
    private String creditNoteIds;
    @SerializedName("credit_settlement_ids")
    private String creditSettlementIds;
    @SerializedName("split_payment_ids")
    private String splitPaymentIds;
    @SerializedName("invoice_addon_ids")
    private String invoiceAddonIds;
    @SerializedName("invoice_advance_ids")
    private String invoiceAdvanceIds;
    @SerializedName("invoice_composite_ids")
    private String invoiceCompositeIds;
    @SerializedName("invoice_combo_ids")
    private String invoiceComboIds;
    @SerializedName("invoice_kot_ids")
    private String invoiceKotIds;
    @SerializedName("invoice_tax_ids")
    private String invoiceTaxIds;
    @SerializedName("credit_note_payment_ids")
    private String creditNotePaymentIds;
    /**
     * A primitive int, so it is always present in the JSON, as 0 when setIsAllDataSyncEnable was
     * never called.
     */
    @SerializedName("is_all_data_sync_enable")
    private int isAllDataSyncEnable;
    /**
     * The field name and key differ: multipleInvoiceNumbers is sent as
     * multiple_invoice_main_numbers, alongside the single invoice_main_number key.
     */
    @SerializedName("multiple_invoice_main_numbers")
    private String multipleInvoiceNumbers;

    /**
     * Returns "" in place of null, for example after setAction(null); the field itself stays null,
     * so this substitution never reaches the serialized JSON.
     */
    public String getAction() {
        return action == null ? "" : action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Follows the same null-to-empty rule as getAction, again only for readers of the getter.
     */
    public String getKey() {
        return key == null ? "" : key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * This and every getter after it return the stored value as is, so they yield null while their
     * setter has not run.
     */
    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getIsFilter() {
        return isFilter;
    }

    public void setIsFilter(String isFilter) {
        this.isFilter = isFilter;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }

    public String getIsCentralise() {
        return isCentralise;
    }

    public void setIsCentralise(String isCentralise) {
        this.isCentralise = isCentralise;
    }

    public String getOtherTerminalKeys() {
        return otherTerminalKeys;
    }

    public void setOtherTerminalKeys(String otherTerminalKeys) {
        this.otherTerminalKeys = otherTerminalKeys;
    }

    public String getInvoiceMainNumber() {
        return invoiceMainNumber;
    }

    public void setInvoiceMainNumber(String invoiceMainNumber) {
        this.invoiceMainNumber = invoiceMainNumber;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getFilterReceiptType() {
        return filterReceiptType;
    }

    public void setFilterReceiptType(String filterReceiptType) {
        this.filterReceiptType = filterReceiptType;
    }

    public String getInvoiceIds() {
        return invoiceIds;
    }

    public void setInvoiceIds(String invoiceIds) {
        this.invoiceIds = invoiceIds;
    }

    public String getPaymentIds() {
        return paymentIds;
    }

    public void setPaymentIds(String paymentIds) {
        this.paymentIds = paymentIds;
    }

    public String getCreditNoteIds() {
        return creditNoteIds;
    }

    public void setCreditNoteIds(String creditNoteIds) {
        this.creditNoteIds = creditNoteIds;
    }

    public String getCreditSettlementIds() {
        return creditSettlementIds;
    }

    public void setCreditSettlementIds(String creditSettlementIds) {
        this.creditSettlementIds = creditSettlementIds;
    }

    public String getSplitPaymentIds() {
        return splitPaymentIds;
    }

    public void setSplitPaymentIds(String splitPaymentIds) {
        this.splitPaymentIds = splitPaymentIds;
    }

    public String getInvoiceAddonIds() {
        return invoiceAddonIds;
    }

    public void setInvoiceAddonIds(String invoiceAddonIds) {
        this.invoiceAddonIds = invoiceAddonIds;
    }

    public String getInvoiceAdvanceIds() {
        return invoiceAdvanceIds;
    }

    public void setInvoiceAdvanceIds(String invoiceAdvanceIds) {
        this.invoiceAdvanceIds = invoiceAdvanceIds;
    }

    public String getInvoiceComboIds() {
        return invoiceComboIds;
    }

    public void setInvoiceComboIds(String invoiceComboIds) {
        this.invoiceComboIds = invoiceComboIds;
    }

    public String getInvoiceCompositeIds() {
        return invoiceCompositeIds;
    }

    public void setInvoiceCompositeIds(String invoiceCompositeIds) {
        this.invoiceCompositeIds = invoiceCompositeIds;
    }

    public String getInvoiceKotIds() {
        return invoiceKotIds;
    }

    public void setInvoiceKotIds(String invoiceKotIds) {
        this.invoiceKotIds = invoiceKotIds;
    }

    public String getInvoiceTaxIds() {
        return invoiceTaxIds;
    }

    public void setInvoiceTaxIds(String invoiceTaxIds) {
        this.invoiceTaxIds = invoiceTaxIds;
    }

    public String getCreditNotePaymentIds() {
        return creditNotePaymentIds;
    }

    public void setCreditNotePaymentIds(String creditNotePaymentIds) {
        this.creditNotePaymentIds = creditNotePaymentIds;
    }

    public int getIsAllDataSyncEnable() {
        return isAllDataSyncEnable;
    }

    public void setIsAllDataSyncEnable(int isAllDataSyncEnable) {
        this.isAllDataSyncEnable = isAllDataSyncEnable;
    }

    public String getMultipleInvoiceNumbers() {
        return multipleInvoiceNumbers;
    }

    public void setMultipleInvoiceNumbers(String multipleInvoiceNumbers) {
        this.multipleInvoiceNumbers = multipleInvoiceNumbers;
    }
}
