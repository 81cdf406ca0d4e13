/*
 * Collects the data of a hold-receipt and customer-order upload into one Gson-mapped object whose
 * fields become the JSON keys named in their annotations. Apart from the two int flags, every
 * field is a String, so any table, list or nested record must already be turned into text by the
 * caller before it is set here. Nothing in the class builds, parses or checks that text. Setters
 * store what they get, null included, and getters hand it back unchanged.
 */
package com.norvenex.api.model.request.HoldReceiptCustomerOrder;

import com.google.gson.annotations.SerializedName;

public class UploadHoldReceiptCustomerOrderRequest {

    @SerializedName("action")
    private String action;

    /**
     * Java name key, wire name "key_id"; the annotation, not the field name, decides what the
     * server sees.
     */
    @SerializedName("key_id")
    private String key;

    @SerializedName("location_id")
    private String locationID;

    @SerializedName("app_version")
    private String appVersion;

    @SerializedName("app_type")
    private String appType;

    /**
     * Held as a String, so the format of the time is whatever the caller writes; nothing here
     * parses or validates it.
     */
    @SerializedName("device_time")
    private String deviceTime;

    @SerializedName("kot_main_invoice_numbers")
    private String kotMainInvoiceNumbers;

    @SerializedName("customerorder_main_invoice_numbers")
    private String customerOrderMainInvoiceNumbers;

    /**
     * From here to selectedAdvanceTempComboItem each field is one text payload sent as-is under
     * its key; Gson writes the string value, so a JSON document stored here arrives as a quoted,
     * escaped string inside the request rather than as a nested object.
     */
    @SerializedName("kottemp")
    private String kotTemp;

    @SerializedName("customerorder")
    private String customerOrder;

    @SerializedName("invoicediscount")
    private String invoiceDiscount;

    @SerializedName("payment")
    private String payment;

    @SerializedName("kot_numbers")
    private String kotNumbers;

    @SerializedName("invoice_addons")
    private String invoiceAddons;

    @SerializedName("invoice_tax")
    private String invoiceTax;

    @SerializedName("queuelist")
    private String queueList;

    @SerializedName("queuemanagement")
    private String queueManagement;

    @SerializedName("combo_sale")
    private String comboSale;

    @SerializedName("selected_table")
    private String selectedTable;

    @SerializedName("invoicelineno")
    private String invoiceLineNo;

    /**
     * invoiceId and invoiceLineNo are Strings too, so numeric ids travel as text and any number
     * formatting is up to the caller.
     */
    @SerializedName("invoiceid")
    private String invoiceId;

    @SerializedName("composite_sale")
    private String compositeSale;

    @SerializedName("selectedadvancetempcomboitem")
    private String selectedAdvanceTempComboItem;

    /**
     * The Java name differs from the key "order_number_table"; match this value to server-side
     * data by the annotation, not by the field name.
     */
    @SerializedName("order_number_table")
    private String encodedCustomerOrderNumberObject;

    /**
     * Likewise sent as "archive_data" while the Java side calls it encodeArchiveTempData.
     */
    @SerializedName("archive_data")
    private String encodeArchiveTempData;

    /**
     * Both int flags default to 0 if never set, and Gson writes them even then, so the server
     * receives 0 rather than a missing key.
     */
    @SerializedName("is_data_sync_enable")
    private int is_data_sync_enable;

    @SerializedName("is_archive_table_id_validation")
    private int is_archive_table_id_validation;

    /**
     * The no-argument constructor leaves every String null and both ints 0; Gson can also use it
     * when reading JSON back into this type.
     */
    public UploadHoldReceiptCustomerOrderRequest() {
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getKey() {
        return key;
    }

    /**
     * Stores the value as given, null included; nothing trims or checks it before it is
     * serialized.
     */
    public void setKey(String key) {
        this.key = key;
    }

    public String getLocationID() {
        return locationID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getDeviceTime() {
        return deviceTime;
    }

    public void setDeviceTime(String deviceTime) {
        this.deviceTime = deviceTime;
    }

    public String getKotMainInvoiceNumbers() {
        return kotMainInvoiceNumbers;
    }

    public void setKotMainInvoiceNumbers(String kotMainInvoiceNumbers) {
        this.kotMainInvoiceNumbers = kotMainInvoiceNumbers;
    }

    public String getCustomerOrderMainInvoiceNumbers() {
        return customerOrderMainInvoiceNumbers;
    }

    public void setCustomerOrderMainInvoiceNumbers(String customerOrderMainInvoiceNumbers) {
        this.customerOrderMainInvoiceNumbers = customerOrderMainInvoiceNumbers;
    }

    public String getKotTemp() {
        return kotTemp;
    }

    public void setKotTemp(String kotTemp) {
        this.kotTemp = kotTemp;
    }

    public String getCustomerOrder() {
        return customerOrder;
    }

    public void setCustomerOrder(String customerOrder) {
        this.customerOrder = customerOrder;
    }

    public String getInvoiceDiscount() {
        return invoiceDiscount;
    }

    public void setInvoiceDiscount(String invoiceDiscount) {
        this.invoiceDiscount = invoiceDiscount;
    }

    public String getPayment() {
        return payment;
    }

    public void setPayment(String payment) {
        this.payment = payment;
    }

    public String getKotNumbers() {
        return kotNumbers;
    }

    public void setKotNumbers(String kotNumbers) {
        this.kotNumbers = kotNumbers;
    }

    public String getInvoiceAddons() {
        return invoiceAddons;
    }

    public void setInvoiceAddons(String invoiceAddons) {
        this.invoiceAddons = invoiceAddons;
    }

    public String getInvoiceTax() {
        return invoiceTax;
    }

    public void setInvoiceTax(String invoiceTax) {
        this.invoiceTax = invoiceTax;
    }

    public String getQueueList() {
        return queueList;
    }

    public void setQueueList(String queueList) {
        this.queueList = queueList;
    }

    public String getQueueManagement() {
        return queueManagement;
    }

    public void setQueueManagement(String queueManagement) {
        this.queueManagement = queueManagement;
    }

    public String getComboSale() {
        return comboSale;
    }

    public void setComboSale(String comboSale) {
        this.comboSale = comboSale;
    }

    public String getSelectedTable() {
        return selectedTable;
    }

    public void setSelectedTable(String selectedTable) {
        this.selectedTable = selectedTable;
    }

    public String getInvoiceLineNo() {
        return invoiceLineNo;
    }

    public void setInvoiceLineNo(String invoiceLineNo) {
        this.invoiceLineNo = invoiceLineNo;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getCompositeSale() {
        return compositeSale;
    }

    public void setCompositeSale(String compositeSale) {
        this.compositeSale = compositeSale;
    }

    public String getSelectedAdvanceTempComboItem() {
        return selectedAdvanceTempComboItem;
    }

    public void setSelectedAdvanceTempComboItem(String selectedAdvanceTempComboItem) {
        this.selectedAdvanceTempComboItem = selectedAdvanceTempComboItem;
    }

    public String getEncodedCustomerOrderNumberObject() {
        return encodedCustomerOrderNumberObject;
    }

    public void setEncodedCustomerOrderNumberObject(String encodedCustomerOrderNumberObject) {
        this.encodedCustomerOrderNumberObject = encodedCustomerOrderNumberObject;
    }

    public String getEncodeArchiveTempData() {
        return encodeArchiveTempData;
    }

    public void setEncodeArchiveTempData(String encodeArchiveTempData) {
        this.encodeArchiveTempData = encodeArchiveTempData;
    }

    public int getIs_data_sync_enable() {
        return is_data_sync_enable;
    }

    public void setIs_data_sync_enable(int is_data_sync_enable) {
        this.is_data_sync_enable = is_data_sync_enable;
    }

    public int getIs_archive_table_id_validation() {
        return is_archive_table_id_validation;
    }

    public void setIs_archive_table_id_validation(int is_archive_table_id_validation) {
        this.is_archive_table_id_validation = is_archive_table_id_validation;
    }
}
