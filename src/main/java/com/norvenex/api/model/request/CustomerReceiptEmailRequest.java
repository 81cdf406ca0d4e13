/*
 * Holds every value a receipt email request carries (routing fields, credentials, customer and
 * business details, invoice totals, line items and print options) as a flat bean whose fields Gson
 * maps to snake_case JSON keys through @SerializedName. Callers fill it with setters and hand it
 * to Gson, which reads and writes the fields directly by reflection rather than through the
 * accessors. So the annotation string, not the Java field or getter name, decides each wire key.
 * Almost every value is a String, so amounts, dates and nested lists arrive already formatted and
 * Gson does no numeric or date conversion on them.
 */
package com.norvenex.api.model.request;

import com.google.gson.annotations.SerializedName;

/**
 * No constructor is declared, so Java supplies the public no-argument one that Gson can use on
 * deserialization. A freshly built request holds null in every String field and 0 in each of the
 * three int fields until setters run.
 */
public class CustomerReceiptEmailRequest {
    /**
     * The data_type and action values are passed through exactly as set. Nothing in this class
     * restricts them to a fixed set of strings.
     */
    @SerializedName("data_type")
    private String dataType;
    @SerializedName("action")
    private String action;
    /**
     * The key id and app key are sent as ordinary body fields under key_id and app_key, serialized
     * together with the receipt content in the same JSON object.
     */
    @SerializedName("key_id")
    private String keyId;
    @SerializedName("app_key")
    private String appKey;
    /**
     * invoice_number is independent of invoice_number_reference further down, which has its own
     * key, so setting one leaves the other untouched.
     */
    @SerializedName("invoice_number")
    private String invoiceNumber;
    @SerializedName("customer_name")
    private String customerName;
    @SerializedName("customer_billing_name")
    private String customerBillingName;
    @SerializedName("customer_billing_address")
    private String customerBillingAddress;
    @SerializedName("customer_business_name")
    private String customerBusinessName;
    @SerializedName("customer_notes")
    private String customerNotes;
    @SerializedName("customer_email")
    private String customerEmail;
    @SerializedName("business_name")
    private String businessName;
    @SerializedName("business_address")
    private String businessAddress;
    @SerializedName("business_tel_number")
    private String businessTelNumber;
    @SerializedName("invoice_date")
    private String invoiceDate;
    @SerializedName("invoice_time")
    private String invoiceTime;
    /**
     * Money values such as invoice_amount, pay_value and balance are Strings, so the JSON carries
     * them as quoted text. For example, setInvoiceAmount("12.50") yields "invoice_amount":"12.50".
     * Any rounding or currency formatting must happen before the setter is called.
     */
    @SerializedName("invoice_amount")
    private String invoiceAmount;
    /**
     * The Java field is invoiceAllTax but the wire key is invoice_total_taxes. It is distinct from
     * total_tax_value and total_tax_names below, so filling one leaves the others null.
     */
    @SerializedName("invoice_total_taxes")
    private String invoiceAllTax;
    @SerializedName("currency_code")
    private String currencyCode;
    @SerializedName("invoice_cashier_name")
    private String invoiceCashierName;
    @SerializedName("pay_value")
    private String payValue;
    @SerializedName("balance")
    private String balance;
    @SerializedName("table_name")
    private String tableName;
    @SerializedName("split_payment_due_amount")
    private String splitPaymentDueAmount;
    @SerializedName("order_type")
    private String orderType;
    @SerializedName("employee_name")
    private String employeeName;
    @SerializedName("total_discount")
    private String totalDiscount;
    @SerializedName("total_discount_percentage")
    private String totalDiscountPercentage;
    /**
     * payment_methods, invoice_items, invoice_other_charges and invoice_multi_payments are typed
     * as String. If a caller stores a JSON array here, Gson emits it as one escaped string value
     * such as "[{\"name\":...}]" rather than as a nested array, and the receiver has to parse it a
     * second time.
     */
    @SerializedName("payment_methods")
    private String paymentMethods;
    @SerializedName("invoice_items")
    private String invoiceItems;
    @SerializedName("invoice_other_charges")
    private String invoiceOtherCharges;
    @SerializedName("invoice_multi_payments")
    private String invoiceMultiPayments;
    @SerializedName("customer_total_outstanding")
    private String customerTotalOutstanding;
    @SerializedName("order_number")
    private String orderNumber;
    @SerializedName("total_tax_value")
    private String totalTaxValue;
    @SerializedName("total_tax_names")
    private String totalTaxNames;
    /**
     * Because this flag is an int, Gson writes it even when it was never set, as 0. String fields
     * left null are dropped from the output under Gson's default settings. When JSON lacking this
     * key is read, the field stays 0.
     */
    @SerializedName("is_share_file_generate_only")
    private int isShareFileGenerateOnly;
    @SerializedName("customer_signature_img_name")
    private String customerSignatureImgName;
    @SerializedName("receipt_comment ")
    private String receiptComment;
    /**
     * Unlike the int flag above, this flag is a String. It is sent quoted, for instance "1" rather
     * than 1, and it is omitted entirely while null.
     */
    @SerializedName("is_share_receipt_link_only")
    private String isShareReceiptLinkOnly;
    @SerializedName("invoice_number_reference")
    private String invoiceNumberReference;

    /**
     * start_date, end_date and duration are plain text with no format enforced here, so the caller
     * decides how they are written.
     */
    @SerializedName("start_date")
    private String startDate;

    @SerializedName("end_date")
    private String endDate;

    @SerializedName("duration")
    private String duration;

    /**
     * The two print-enable flags are ints like is_share_file_generate_only, so each is serialized
     * as 0 unless a setter gives it another value.
     */
    @SerializedName("product_code_print_enable")
    private int productCodePrintEnable;

    @SerializedName("product_name_print_enable")
    private int productNamePrintEnable;

    /**
     * All accessors are plain field reads and writes with no validation, trimming or null checks.
     * A null passed to a String setter simply drops that key from default Gson output.
     */
    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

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

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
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

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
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


    public String getInvoiceCashierName() {
        return invoiceCashierName;
    }

    public void setInvoiceCashierName(String invoiceCashierName) {
        this.invoiceCashierName = invoiceCashierName;
    }

    public String getPayValue() {
        return payValue;
    }

    public void setPayValue(String payValue) {
        this.payValue = payValue;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getSplitPaymentDueAmount() {
        return splitPaymentDueAmount;
    }

    public void setSplitPaymentDueAmount(String splitPaymentDueAmount) {
        this.splitPaymentDueAmount = splitPaymentDueAmount;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getEmployeeName() {
        return employeeName;
    }

    public void setEmployeeName(String employeeName) {
        this.employeeName = employeeName;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(String totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public String getTotalDiscountPercentage() {
        return totalDiscountPercentage;
    }

    public void setTotalDiscountPercentage(String totalDiscountPercentage) {
        this.totalDiscountPercentage = totalDiscountPercentage;
    }

    public String getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(String paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public String getInvoiceItems() {
        return invoiceItems;
    }

    public void setInvoiceItems(String invoiceItems) {
        this.invoiceItems = invoiceItems;
    }

    public String getInvoiceOtherCharges() {
        return invoiceOtherCharges;
    }

    public void setInvoiceOtherCharges(String invoiceOtherCharges) {
        this.invoiceOtherCharges = invoiceOtherCharges;
    }

    public String getInvoiceMultiPayments() {
        return invoiceMultiPayments;
    }

    public void setInvoiceMultiPayments(String invoiceMultiPayments) {
        this.invoiceMultiPayments = invoiceMultiPayments;
    }

    public String getCustomerTotalOutstanding() {
        return customerTotalOutstanding;
    }

    public void setCustomerTotalOutstanding(String customerTotalOutstanding) {
        this.customerTotalOutstanding = customerTotalOutstanding;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getTotalTaxNames() {
        return totalTaxNames;
    }

    public void setTotalTaxNames(String totalTaxNames) {
        this.totalTaxNames = totalTaxNames;
    }

    public String getTotalTaxValue() {
        return totalTaxValue;
    }

    public void setTotalTaxValue(String totalTaxValue) {
        this.totalTaxValue = totalTaxValue;
    }

    /**
     * This accessor pair backs the invoice_total_taxes key, even though its name differs from that
     * wire key.
     */
    public String getInvoiceAllTax() {
        return invoiceAllTax;
    }

    public void setInvoiceAllTax(String invoiceAllTax) {
        this.invoiceAllTax = invoiceAllTax;
    }

    /**
     * Returns the raw int. The class does not limit it to 0 or 1, so any value set is serialized
     * unchanged.
     */
    public int getIsShareFileGenerateOnly() {
        return isShareFileGenerateOnly;
    }

    public void setIsShareFileGenerateOnly(int isShareFileGenerateOnly) {
        this.isShareFileGenerateOnly = isShareFileGenerateOnly;
    }

    public String getCustomerSignatureImgName() {
        return customerSignatureImgName;
    }

    public void setCustomerSignatureImgName(String customerSignatureImgName) {
        this.customerSignatureImgName = customerSignatureImgName;
    }

    public String getReceiptComment() {
        return receiptComment;
    }

    public void setReceiptComment(String receiptComment) {
        this.receiptComment = receiptComment;
    }

    /**
     * Returns the String form of the link-only flag, which is null if it was never set.
     */
    public String getIsShareReceiptLinkOnly() {
        return isShareReceiptLinkOnly;
    }

    public void setIsShareReceiptLinkOnly(String isShareReceiptLinkOnly) {
        this.isShareReceiptLinkOnly = isShareReceiptLinkOnly;
    }

    public String getInvoiceNumberReference() {
        return invoiceNumberReference;
    }

    public void setInvoiceNumberReference(String invoiceNumberReference) {
        this.invoiceNumberReference = invoiceNumberReference;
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

    /**
     * Like every other setter, this one only stores the value, so the JSON reflects whatever the
     * object holds at the moment Gson serializes it.
     */
    public void setProductNamePrintEnable(int productNamePrintEnable) {
        this.productNamePrintEnable = productNamePrintEnable;
    }
}
