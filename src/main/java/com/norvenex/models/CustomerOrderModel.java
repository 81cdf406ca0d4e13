/*
 * Holds one line of a customer order as a flat record. It covers order and invoice numbers, the
 * item with its price, cost, quantity and discounts, charges and tax, table and kitchen-ticket
 * details, appointment times, and a set of integer state flags. Every field has a matching getter
 * and setter, and none of them converts, validates or derives anything. Amounts are held as text
 * beside one double subtotal, so any arithmetic requires callers to parse them first.
 */
package com.norvenex.models;

public class CustomerOrderModel {
    /**
     * Defaults to 0; nothing in this class assigns or checks identifiers.
     */
    private int id;
    /**
     * All these String fields come from one declaration without initialisers, so each starts as
     * null rather than empty, and callers must allow for null on any field never set. Several
     * carry numbers or dates as text, for example ItemPrice, InvoiceTotal and InvoiceDate. No
     * parsing or format check happens here. Names starting with a capital are still private
     * instance fields, reached only through their accessors.
     */
    private String orderNumber, InvoiceNumber, itemCode, InvoiceDate, InvoiceTime, CustomerID,
            SupplierID,PayMethod,TotalDiscount,taxValue,stockID,MainInvoiceNumber, Discount,
            ItemPrice,ItemCost,InvoiceTotal, ValueType, ChargeTotalTax,ChargeTotalCharge, cashierName,
            FinalTotalDiscount,Reference, comment, orderType, tableCode,taxMode, kotNo, kotNote,
            deviceIP, kotTarget, itemAddons, createBy, itemRemark, tableUniqueID, originalLineNo,dueDateTime,
            appointmentDuration,endDateTime,hourList,channel,pickupDetails;

    /**
     * A free-form string kept separately from tableUniqueID and originalLineNo; each is stored
     * exactly as given.
     */
    private String uniqueID;
    /**
     * These counters and flags are ints defaulting to 0, so an order built without setters reads 0
     * for each. The setters accept any int, negative included, and give no value a meaning of
     * their own.
     */
    private int qty, status, stControlMode,TypeNumber, isKot, itemStatus, isCombo, isFinish, orderDeleteFlag, isBackup;
    private String empID;
    private int versionCode;
    /**
     * Unlike the shared declaration above, this field and lastEditPOSKey start as empty text, so
     * their getters return empty text rather than null when unset.
     */
    private String locationID = "";
    /**
     * Starts null, unlike licenseKey in ComboItem, CompositeItemSale and Discount1, which start as
     * empty text.
     */
    private String licenseKey;
    private String lastEditPOSKey = "";
    private int isEditBill;
    private int customerOrderType;
    private int isNewCustomerOrder;
    /**
     * A combined timestamp kept apart from InvoiceDate and InvoiceTime; setting one never updates
     * the others.
     */
    private String dateTime;
    private int isRestructuring;
    private int isCustomerOrderComplete;
    /**
     * The only floating-point amount here; ItemPrice, InvoiceTotal and the discount fields stay as
     * strings, so comparing subTotal with them needs a parse first.
     */
    private double subTotal;

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public String getPickupDetails() {
        return pickupDetails;
    }

    public void setPickupDetails(String pickupDetails) {
        this.pickupDetails = pickupDetails;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getHourList() {
        return hourList;
    }

    public void setHourList(String hourList) {
        this.hourList = hourList;
    }

    public String getEndDateTime() {
        return endDateTime;
    }

    public void setEndDateTime(String endDateTime) {
        this.endDateTime = endDateTime;
    }

    public String getAppointmentDuration() {
        return appointmentDuration;
    }

    public void setAppointmentDuration(String appointmentDuration) {
        this.appointmentDuration = appointmentDuration;
    }

    public String getDueDateTime() {
        return dueDateTime;
    }

    public void setDueDateTime(String dueDateTime) {
        this.dueDateTime = dueDateTime;
    }

    public int getIsCombo() {
        return isCombo;
    }

    public void setIsCombo(int isCombo) {
        this.isCombo = isCombo;
    }

    public String getItemRemark() {
        return itemRemark;
    }

    public void setItemRemark(String itemRemark) {
        this.itemRemark = itemRemark;
    }

    public String getCreateBy() {
        return createBy;
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getItemAddons() {
        return itemAddons;
    }

    public void setItemAddons(String itemAddons) {
        this.itemAddons = itemAddons;
    }

    public String getKotTarget() {
        return kotTarget;
    }

    public void setKotTarget(String kotTarget) {
        this.kotTarget = kotTarget;
    }

    public String getDeviceIP() {
        return deviceIP;
    }

    public void setDeviceIP(String deviceIP) {
        this.deviceIP = deviceIP;
    }

    public String getKotNote() {
        return kotNote;
    }

    public void setKotNote(String kotNote) {
        this.kotNote = kotNote;
    }

    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public String getKotNo() {
        return kotNo;
    }

    /**
     * kotNo is text while isKot is a separate int flag; both are set independently, so a ticket
     * number can be present while isKot still reads 0.
     */
    public void setKotNo(String kotNo) {
        this.kotNo = kotNo;
    }

    public String getEmpID() {
        return empID;
    }

    public void setEmpID(String empID) {
        this.empID = empID;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    public int getIsKot() {
        return isKot;
    }

    public void setIsKot(int isKot) {
        this.isKot = isKot;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getTableCode() {
        return tableCode;
    }

    public void setTableCode(String tableCode) {
        this.tableCode = tableCode;
    }

    public String getTaxMode() {
        return taxMode;
    }

    public void setTaxMode(String taxMode) {
        this.taxMode = taxMode;
    }

    public int getStControlMode() {
        return stControlMode;
    }

    public void setStControlMode(int stControlMode) {
        this.stControlMode = stControlMode;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public String getReference() {
        return Reference;
    }

    public void setReference(String reference) {
        Reference = reference;
    }

    public String getFinalTotalDiscount() {
        return FinalTotalDiscount;
    }

    public void setFinalTotalDiscount(String finalTotalDiscount) {
        FinalTotalDiscount = finalTotalDiscount;
    }

    public String getChargeTotalCharge() {
        return ChargeTotalCharge;
    }

    public void setChargeTotalCharge(String chargeTotalCharge) {
        ChargeTotalCharge = chargeTotalCharge;
    }

    public String getChargeTotalTax() {
        return ChargeTotalTax;
    }

    public void setChargeTotalTax(String chargeTotalTax) {
        ChargeTotalTax = chargeTotalTax;
    }

    public String getValueType() {
        return ValueType;
    }

    public void setValueType(String valueType) {
        ValueType = valueType;
    }

    public int getTypeNumber() {
        return TypeNumber;
    }

    public void setTypeNumber(int typeNumber) {
        TypeNumber = typeNumber;
    }

    public String getMainInvoiceNumber() {
        return MainInvoiceNumber;
    }

    public void setMainInvoiceNumber(String mainInvoiceNumber) {
        MainInvoiceNumber = mainInvoiceNumber;
    }

    public String getStockID() {
        return stockID;
    }

    public void setStockID(String stockID) {
        this.stockID = stockID;
    }

    public String getTaxValue() {
        return taxValue;
    }

    public void setTaxValue(String taxValue) {
        this.taxValue = taxValue;
    }

    public String getTotalDiscount() {
        return TotalDiscount;
    }

    public void setTotalDiscount(String totalDiscount) {
        TotalDiscount = totalDiscount;
    }

    public String getPayMethod() {
        return PayMethod;
    }

    public void setPayMethod(String payMethod) {
        PayMethod = payMethod;
    }

    public String getSupplierID() {
        return SupplierID;
    }

    public void setSupplierID(String supplierID) {
        SupplierID = supplierID;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getInvoiceTime() {
        return InvoiceTime;
    }

    public void setInvoiceTime(String invoiceTime) {
        InvoiceTime = invoiceTime;
    }

    public String getInvoiceDate() {
        return InvoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        InvoiceDate = invoiceDate;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getInvoiceTotal() {
        return InvoiceTotal;
    }

    public void setInvoiceTotal(String invoiceTotal) {
        InvoiceTotal = invoiceTotal;
    }

    public String getItemCost() {
        return ItemCost;
    }

    public void setItemCost(String itemCost) {
        ItemCost = itemCost;
    }

    public String getItemPrice() {
        return ItemPrice;
    }

    public void setItemPrice(String itemPrice) {
        ItemPrice = itemPrice;
    }

    /**
     * qty is an int, unlike the double quantities in ComboItem and CompositeItemSale, so a
     * fractional amount cannot be held here; a cast such as (int) 0.5 gives 0.
     */
    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getInvoiceNumber() {
        return InvoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        InvoiceNumber = invoiceNumber;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCustomerOrderType() {
        return customerOrderType;
    }

    public void setCustomerOrderType(int customerOrderType) {
        this.customerOrderType = customerOrderType;
    }

    public int getIsNewCustomerOrder() {
        return isNewCustomerOrder;
    }

    public void setIsNewCustomerOrder(int isNewCustomerOrder) {
        this.isNewCustomerOrder = isNewCustomerOrder;
    }

    /**
     * orderDeleteFlag, isBackup, isFinish, status and isCustomerOrderComplete are each stored as
     * given; no setter clears or adjusts another, so any combination can be held.
     */
    public int getOrderDeleteFlag() {
        return orderDeleteFlag;
    }

    public void setOrderDeleteFlag(int orderDeleteFlag) {
        this.orderDeleteFlag = orderDeleteFlag;
    }

    public int getIsBackup() {
        return isBackup;
    }

    public void setIsBackup(int isBackup) {
        this.isBackup = isBackup;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public String getTableUniqueID() {
        return tableUniqueID;
    }

    public void setTableUniqueID(String tableUniqueID) {
        this.tableUniqueID = tableUniqueID;
    }

    public int getIsCustomerOrderComplete() {
        return isCustomerOrderComplete;
    }

    public void setIsCustomerOrderComplete(int isCustomerOrderComplete) {
        this.isCustomerOrderComplete = isCustomerOrderComplete;
    }

    public String getLocationID() {
        return locationID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public String getOriginalLineNo() {
        return originalLineNo;
    }

    public void setOriginalLineNo(String originalLineNo) {
        this.originalLineNo = originalLineNo;
    }

    /**
     * Overwritten whole by the setter; no earlier value is kept.
     */
    public String getLastEditPOSKey() {
        return lastEditPOSKey;
    }

    public void setLastEditPOSKey(String lastEditPOSKey) {
        this.lastEditPOSKey = lastEditPOSKey;
    }

    public int getIsEditBill() {
        return isEditBill;
    }

    public void setIsEditBill(int isEditBill) {
        this.isEditBill = isEditBill;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getIsRestructuring() {
        return isRestructuring;
    }

    public void setIsRestructuring(int isRestructuring) {
        this.isRestructuring = isRestructuring;
    }

    /**
     * Defaults to 0 and is never incremented here, so it changes only when a caller sets it.
     */
    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }
}
