/*
 * Holds the receipt and invoice details that Gson serializes into a JSON request body, each field
 * under the key named in its SerializedName annotation. Callers fill it through the setters, and
 * Gson reads the fields directly by reflection, so the getters take no part in what is sent. The
 * four int fields are always written, as 0 when never set. String fields left null are dropped
 * from the output under Gson's default settings. Amounts, dates and item lists are all carried as
 * text, so their format is whatever the caller puts in.
 */
package com.norvenex.api.model.request;

import com.google.gson.annotations.SerializedName;

public class CustomerReceiptEmailRequest1 {
    /**
     * The four int flags in this block are primitives, so Gson always emits them; a request built
     * without calling their setters carries 0 for each.
     */
    @SerializedName("is_share_file_generate_only")
    private int isShareFileGenerateOnly;
    @SerializedName("is_share_receipt_link_only")
    private int isShareReceiptLinkOnly;
    @SerializedName("product_code_print_enable")
    private int productCodePrintEnable;
    @SerializedName("product_name_print_enable")
    private int productNamePrintEnable;
    @SerializedName("is_restructuring")
    private int isRestructuring;
    /**
     * Start date, end date and duration are free text with no parsing or range check here, so the
     * caller alone decides their format and order.
     */
    @SerializedName("start_date")
    private String startDate;
    @SerializedName("end_date")
    private String endDate;
    @SerializedName("duration")
    private String duration;
    /**
     * Only the signature image's name travels in this request; no image bytes are held by this
     * class.
     */
    @SerializedName("customer_signature_img_name")
    private String customerSignatureImgName;
    @SerializedName("data_type")
    private String dataType;
    @SerializedName("key_id")
    private String keyId;
    /**
     * Action and app_key are sent as given; the class puts no constraint on their values and does
     * not default them when null.
     */
    @SerializedName("action")
    private String action;
    @SerializedName("app_key")
    private String appKey;
    @SerializedName("customer_name")
    private String customerName;
    @SerializedName("customer_email")
    private String customerEmail;
    @SerializedName("customer_business_name")
    private String customerBusinessName;
    @SerializedName("customer_notes")
    private String customerNotes;
    @SerializedName("customer_billing_name")
    private String customerBillingName;
    @SerializedName("customer_billing_address")
    private String customerBillingAddress;
    @SerializedName("business_name")
    private String businessName;
    @SerializedName("business_address")
    private String businessAddress;
    @SerializedName("business_tel_number")
    private String businessTelNumber;
    @SerializedName("invoice_number")
    private String invoiceNumber;
    @SerializedName("invoice_number_reference")
    private String invoiceNumberReference;
    @SerializedName("invoice_date")
    private String invoiceDate;
    @SerializedName("invoice_time")
    private String invoiceTime;
    /**
     * Money values such as this one are Strings, so Gson writes them as JSON strings exactly as
     * given, for example "12.50" rather than the number 12.5; no rounding or formatting happens in
     * this class.
     */
    @SerializedName("invoice_amount")
    private String invoiceAmount;
    /**
     * The currency code travels under its own key; nothing attaches it to the amount strings when
     * serializing.
     */
    @SerializedName("currency_code")
    private String currencyCode;
    @SerializedName("order_type")
    private String orderType;
    @SerializedName("table_name")
    private String tableName;
    /**
     * The Java name and the JSON key differ here: employeeName is sent as invoice_cashier_name,
     * while otherStaffName at the end of the field list is sent as employee_name. Renaming either
     * field leaves the key unchanged, but editing the annotation text changes what the receiver
     * gets.
     */
    @SerializedName("invoice_cashier_name")
    private String employeeName;
    @SerializedName("receipt_comment")
    private String receiptComment;
    /**
     * payment_methods and invoice_multi_payments are separate keys with no link between them in
     * this class; setting one does not fill the other.
     */
    @SerializedName("payment_methods")
    private String paymentMethods;
    @SerializedName("split_payment_due_amount")
    private String splitPaymentDueAmount;
    /**
     * Item and tax breakdowns are single Strings, so if a caller stores a JSON array in one, Gson
     * sends it as an escaped string value, not as a nested array.
     */
    @SerializedName("invoice_items")
    private String invoiceItems;
    @SerializedName("invoice_itemwise_include_total_taxes")
    private String invoiceItemWiseIncludeTotalTaxes;
    @SerializedName("invoice_itemwise_exclude_total_taxes")
    private String invoiceItemWiseExcludeTotalTaxes;
    @SerializedName("invoice_itemwise_exclude_total_after_taxes")
    private String invoiceItemWiseExcludeTotalAfterTaxes;
    @SerializedName("invoice_items_total_discounts")
    private String invoiceItemsTotalDiscounts;
    /**
     * Item-level discount totals and invoice-level discounts go under separate keys; neither is
     * subtracted from any total here.
     */
    @SerializedName("invoicewise_discounts")
    private String invoiceWiseDiscounts;
    @SerializedName("invoice_fixed_charges")
    private String invoiceFixedCharges;
    /**
     * Both product counts are text and neither is computed from invoiceItems; nothing here keeps
     * them consistent with the item list.
     */
    @SerializedName("qty_of_invoice_products")
    private String qtyOfInvoiceProducts;
    @SerializedName("no_of_invoice_products")
    private String noOfInvoiceProducts;
    @SerializedName("invoice_multi_payments")
    private String invoiceMultiPayments;
    @SerializedName("invoice_net_total")
    private String invoiceNetTotal;
    /**
     * Cash received and change are stored independently, so change is whatever the caller
     * computed; no arithmetic links them to each other or to the totals.
     */
    @SerializedName("invoice_cash_received")
    private String invoiceCashReceived;
    @SerializedName("invoice_cash_change")
    private String invoiceCashChange;
    @SerializedName("invoice_total")
    private String invoiceTotal;
    @SerializedName("invoice_cash_discount")
    private String invoiceCashDiscount;
    @SerializedName("amount_saved")
    private String amountSaved;
    @SerializedName("ecommerce_reference_no")
    private String ecommerceReferenceNo;
    /**
     * Sent under employee_name, which is not the key employeeName uses; a maintainer matching
     * server keys must go by the annotations, not the field names.
     */
    @SerializedName("employee_name")
    private String otherStaffName;

    /**
     * Leaves every String null and every int 0 until setters run; Gson can also create instances
     * through this no-argument constructor when reading JSON.
     */
    public CustomerReceiptEmailRequest1() {
    }

    /**
     * All accessors copy references straight in and out with no defaulting, so a getter for an
     * unset String returns null, unlike the action and key getters of the download request
     * classes, which substitute an empty string.
     */
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public String getCustomerBusinessName() {
        return customerBusinessName;
    }

    public void setCustomerBusinessName(String customerBusinessName) {
        this.customerBusinessName = customerBusinessName;
    }

    public String getCustomerNotes() {
        return customerNotes;
    }

    public void setCustomerNotes(String customerNotes) {
        this.customerNotes = customerNotes;
    }

    public String getCustomerBillingName() {
        return customerBillingName;
    }

    public void setCustomerBillingName(String customerBillingName) {
        this.customerBillingName = customerBillingName;
    }

    public String getCustomerBillingAddress() {
        return customerBillingAddress;
    }

    public void setCustomerBillingAddress(String customerBillingAddress) {
        this.customerBillingAddress = customerBillingAddress;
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

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getInvoiceNumberReference() {
        return invoiceNumberReference;
    }

    public void setInvoiceNumberReference(String invoiceNumberReference) {
        this.invoiceNumberReference = invoiceNumberReference;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getInvoiceTime() {
        return invoiceTime;
    }

    public void setInvoiceTime(String invoiceTime) {
        this.invoiceTime = invoiceTime;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getReceiptComment() {
        return receiptComment;
    }

    public void setReceiptComment(String receiptComment) {
        this.receiptComment = receiptComment;
    }

    public String getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(String paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public String getSplitPaymentDueAmount() {
        return splitPaymentDueAmount;
    }

    public void setSplitPaymentDueAmount(String splitPaymentDueAmount) {
        this.splitPaymentDueAmount = splitPaymentDueAmount;
    }

    public String getInvoiceItems() {
        return invoiceItems;
    }

    public void setInvoiceItems(String invoiceItems) {
        this.invoiceItems = invoiceItems;
    }

    public String getInvoiceItemWiseIncludeTotalTaxes() {
        return invoiceItemWiseIncludeTotalTaxes;
    }

    public void setInvoiceItemWiseIncludeTotalTaxes(String invoiceItemWiseIncludeTotalTaxes) {
        this.invoiceItemWiseIncludeTotalTaxes = invoiceItemWiseIncludeTotalTaxes;
    }

    public String getInvoiceItemWiseExcludeTotalTaxes() {
        return invoiceItemWiseExcludeTotalTaxes;
    }

    public void setInvoiceItemWiseExcludeTotalTaxes(String invoiceItemWiseExcludeTotalTaxes) {
        this.invoiceItemWiseExcludeTotalTaxes = invoiceItemWiseExcludeTotalTaxes;
    }

    public String getInvoiceItemWiseExcludeTotalAfterTaxes() {
        return invoiceItemWiseExcludeTotalAfterTaxes;
    }

    public void setInvoiceItemWiseExcludeTotalAfterTaxes(String invoiceItemWiseExcludeTotalAfterTaxes) {
        this.invoiceItemWiseExcludeTotalAfterTaxes = invoiceItemWiseExcludeTotalAfterTaxes;
    }

    public String getInvoiceItemsTotalDiscounts() {
        return invoiceItemsTotalDiscounts;
    }

    public void setInvoiceItemsTotalDiscounts(String invoiceItemsTotalDiscounts) {
        this.invoiceItemsTotalDiscounts = invoiceItemsTotalDiscounts;
    }

    public String getInvoiceWiseDiscounts() {
        return invoiceWiseDiscounts;
    }

    public void setInvoiceWiseDiscounts(String invoiceWiseDiscounts) {
        this.invoiceWiseDiscounts = invoiceWiseDiscounts;
    }

    public String getInvoiceFixedCharges() {
        return invoiceFixedCharges;
    }

    public void setInvoiceFixedCharges(String invoiceFixedCharges) {
        this.invoiceFixedCharges = invoiceFixedCharges;
    }

    public String getInvoiceMultiPayments() {
        return invoiceMultiPayments;
    }

    public void setInvoiceMultiPayments(String invoiceMultiPayments) {
        this.invoiceMultiPayments = invoiceMultiPayments;
    }

    public String getNoOfInvoiceProducts() {
        return noOfInvoiceProducts;
    }

    public void setNoOfInvoiceProducts(String noOfInvoiceProducts) {
        this.noOfInvoiceProducts = noOfInvoiceProducts;
    }

    public String getQtyOfInvoiceProducts() {
        return qtyOfInvoiceProducts;
    }

    public void setQtyOfInvoiceProducts(String qtyOfInvoiceProducts) {
        this.qtyOfInvoiceProducts = qtyOfInvoiceProducts;
    }

    /**
     * The flag getters return the raw int; nothing in the class limits the value to 0 or 1.
     */
    public int getIsShareFileGenerateOnly() {
        return isShareFileGenerateOnly;
    }

    public void setIsShareFileGenerateOnly(int isShareFileGenerateOnly) {
        this.isShareFileGenerateOnly = isShareFileGenerateOnly;
    }

    public int getIsShareReceiptLinkOnly() {
        return isShareReceiptLinkOnly;
    }

    public void setIsShareReceiptLinkOnly(int isShareReceiptLinkOnly) {
        this.isShareReceiptLinkOnly = isShareReceiptLinkOnly;
    }

    public String getCustomerSignatureImgName() {
        return customerSignatureImgName;
    }

    public void setCustomerSignatureImgName(String customerSignatureImgName) {
        this.customerSignatureImgName = customerSignatureImgName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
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

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getProductCodePrintEnable() {
        return productCodePrintEnable;
    }

    public void setProductCodePrintEnable(int productCodePrintEnable) {
        this.productCodePrintEnable = productCodePrintEnable;
    }

    public int getProductNamePrintEnable() {
        return productNamePrintEnable;
    }

    public void setProductNamePrintEnable(int productNamePrintEnable) {
        this.productNamePrintEnable = productNamePrintEnable;
    }

    /**
     * amountSaved is not derived from the total or discount fields; it holds only what
     * setAmountSaved was given.
     */
    public String getAmountSaved() { return amountSaved; }

    public void setAmountSaved(String amountSaved) {
        this.amountSaved = amountSaved;
    }

    public String getInvoiceNetTotal() {
        return invoiceNetTotal;
    }

    public void setInvoiceNetTotal(String invoiceNetTotal) {
        this.invoiceNetTotal = invoiceNetTotal;
    }

    public String getInvoiceCashReceived() {
        return invoiceCashReceived;
    }

    public void setInvoiceCashReceived(String invoiceCashReceived) {
        this.invoiceCashReceived = invoiceCashReceived;
    }

    public String getInvoiceCashChange() {
        return invoiceCashChange;
    }

    public void setInvoiceCashChange(String invoiceCashChange) {
        this.invoiceCashChange = invoiceCashChange;
    }

    public String getInvoiceTotal() {
        return invoiceTotal;
    }

    public void setInvoiceTotal(String invoiceTotal) {
        this.invoiceTotal = invoiceTotal;
    }

    public String getInvoiceCashDiscount() {
        return invoiceCashDiscount;
    }

    public void setInvoiceCashDiscount(String invoiceCashDiscount) {
        this.invoiceCashDiscount = invoiceCashDiscount;
    }

    /**
     * Like the other int flags, this reads 0 when never set, and that 0 is still serialized.
     */
    public int getIsRestructuring() {
        return isRestructuring;
    }

    public void setIsRestructuring(int isRestructuring) {
        this.isRestructuring = isRestructuring;
    }
    public String getEcommerceReferenceNo() {
        return ecommerceReferenceNo;
    }

    public void setEcommerceReferenceNo(String ecommerceReferenceNo) {
        this.ecommerceReferenceNo = ecommerceReferenceNo;
    }

    /**
     * Reads the value that is serialized as employee_name.
     */
    public String getOtherStaffName() {
        return otherStaffName;
    }

    public void setOtherStaffName(String otherStaffName) {
        this.otherStaffName = otherStaffName;
    }
}
