/*
 * Holds one row of order and invoice data as a plain mutable bean. Every field is private except
 * originalLineNo, and each field has a matching getter and setter that reads or assigns it
 * directly. None of them parses, validates or derives a value. Callers fill an instance through
 * the setters and read it back through the getters, and the class keeps no shared state and needs
 * no call order. Amounts such as price, cost, totals, discounts and tax are kept as Strings, qty
 * and subTotal are doubles, and the remaining numeric fields are ints.
 */
package com.norvenex.models;

/**
 * Has only the implicit no-argument constructor, so a new instance starts with Java defaults: null
 * for Strings without an initializer, the empty string for those with one, 0 for ints and 0.0 for
 * doubles.
 */
public class KOTTempModel {
    /**
     * id and status are ints that start at 0 until their setters run; status and itemStatus are
     * separate fields, so changing one never affects the other.
     */
    private int id,status;
    /**
     * These Strings have no initializer, so their getters return null until set, and any caller
     * comparing them must allow for null.
     */
    private String KotNumber,InvoiceNumber,itemCode;
    /**
     * qty is a double, so a fractional amount such as 0.5 is stored exactly as passed; nothing
     * here rounds it or ties it to a price.
     */
    private double qty;
    /**
     * Price, cost, total and discount are Strings, so any arithmetic on them needs the caller to
     * parse them first; a value like "12.50" is stored and returned exactly as set, and so is text
     * that is not a number.
     */
    private String ItemPrice,ItemCost,InvoiceTotal,Discount;
    /**
     * Dates and times are kept as text in whatever format the caller passes, and the ids, taxValue
     * and stockID are plain Strings too; none of them is checked or normalised, and all start
     * null.
     */
    private String InvoiceDate,InvoiceTime,CustomerID,SupplierID,
            PayMethod,TotalDiscount,taxValue,stockID,MainInvoiceNumber;
    /**
     * These charge, discount and reference values follow the same rule as the amounts above:
     * Strings that start null and come back exactly as set.
     */
    private String ValueType,ChargeTotalTax,ChargeTotalCharge,FinalTotalDiscount,Reference;
    /**
     * This group also starts null; notes, remarks, add-ons and times are stored as free text with
     * no length or format check.
     */
    private String cashierName,tableCode,empID,orderType,itemAddons,itemRemark,comment,kotNote,startTime,endTime,
            billType,licenseKey,uniqueID;
    /**
     * Unlike the groups above, these Strings start as the empty string, so on a fresh instance
     * getSplitInvoiceNumber() gives "" while getInvoiceNumber() gives null; passing null to a
     * setter replaces the "" with null.
     */
    private String splitInvoiceNumber = "", locationID = "",lastEditPOSKey = "",dateTime = "",
            orderChannel = "",systemUniqueID = "",channelOrderReferenceNumber = "",channelOrderReferenceID = "";
    /**
     * Public as well as reachable through getOriginalLineNo and setOriginalLineNo, so code can
     * change it either way and both paths see the same field.
     */
    public String originalLineNo = "";
    /**
     * Starts at 0.0 and is numeric, so unlike the String amounts it needs no parsing before use.
     */
    private double subTotal = 0.0;
    /**
     * All of these are ints that start at 0; the is-prefixed ones are plain ints, so values other
     * than 0 and 1 are accepted and returned unchanged.
     */
    private int TypeNumber,itemStatus,stControlMode,isCombo,isKot,isBackup,isCompleteInvoice,holdInvoiceDeleteFlag,isNewHoldReceipt,isFinish,isEditBill,isRestructuring,versionCode,isChannelWiseOrder;
    /**
     * These merge, receipt and split references also default to "" rather than null, and each is
     * set on its own; setting mergePosKey, for example, leaves mergeInvoiceNumber unchanged.
     */
    private String mergePosKey = "",mergeInvoiceNumber = "",receiptName = "",originalReceiptNumber = "",splitPOSKey = "";

    /**
     * taxMode is declared after these accessors, which Java permits because a field is in scope
     * throughout the class body.
     */
    public String getTaxMode() {
        return taxMode;
    }

    public void setTaxMode(String taxMode) {
        this.taxMode = taxMode;
    }

    /**
     * No initializer, so getTaxMode returns null until setTaxMode runs.
     */
    private String taxMode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getKotNumber() {
        return KotNumber;
    }

    public void setKotNumber(String kotNumber) {
        KotNumber = kotNumber;
    }

    public String getInvoiceNumber() {
        return InvoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        InvoiceNumber = invoiceNumber;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public double getQty() {
        return qty;
    }

    /**
     * Accepts any double, including 0 or a negative value; nothing here rejects or adjusts it.
     */
    public void setQty(double qty) {
        this.qty = qty;
    }

    public String getItemPrice() {
        return ItemPrice;
    }

    public void setItemPrice(String itemPrice) {
        ItemPrice = itemPrice;
    }

    public String getItemCost() {
        return ItemCost;
    }

    public void setItemCost(String itemCost) {
        ItemCost = itemCost;
    }

    public String getInvoiceTotal() {
        return InvoiceTotal;
    }

    public void setInvoiceTotal(String invoiceTotal) {
        InvoiceTotal = invoiceTotal;
    }

    public String getDiscount() {
        return Discount;
    }

    public void setDiscount(String discount) {
        Discount = discount;
    }

    public String getInvoiceDate() {
        return InvoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        InvoiceDate = invoiceDate;
    }

    public String getInvoiceTime() {
        return InvoiceTime;
    }

    public void setInvoiceTime(String invoiceTime) {
        InvoiceTime = invoiceTime;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getSupplierID() {
        return SupplierID;
    }

    public void setSupplierID(String supplierID) {
        SupplierID = supplierID;
    }

    public String getPayMethod() {
        return PayMethod;
    }

    public void setPayMethod(String payMethod) {
        PayMethod = payMethod;
    }

    public String getTotalDiscount() {
        return TotalDiscount;
    }

    public void setTotalDiscount(String totalDiscount) {
        TotalDiscount = totalDiscount;
    }

    public String getTaxValue() {
        return taxValue;
    }

    public void setTaxValue(String taxValue) {
        this.taxValue = taxValue;
    }

    public String getStockID() {
        return stockID;
    }

    public void setStockID(String stockID) {
        this.stockID = stockID;
    }

    public String getMainInvoiceNumber() {
        return MainInvoiceNumber;
    }

    public void setMainInvoiceNumber(String mainInvoiceNumber) {
        MainInvoiceNumber = mainInvoiceNumber;
    }

    public int getTypeNumber() {
        return TypeNumber;
    }

    public void setTypeNumber(int typeNumber) {
        TypeNumber = typeNumber;
    }

    public String getValueType() {
        return ValueType;
    }

    public void setValueType(String valueType) {
        ValueType = valueType;
    }

    public String getChargeTotalTax() {
        return ChargeTotalTax;
    }

    public void setChargeTotalTax(String chargeTotalTax) {
        ChargeTotalTax = chargeTotalTax;
    }

    public String getChargeTotalCharge() {
        return ChargeTotalCharge;
    }

    public void setChargeTotalCharge(String chargeTotalCharge) {
        ChargeTotalCharge = chargeTotalCharge;
    }

    public String getFinalTotalDiscount() {
        return FinalTotalDiscount;
    }

    public void setFinalTotalDiscount(String finalTotalDiscount) {
        FinalTotalDiscount = finalTotalDiscount;
    }

    public String getReference() {
        return Reference;
    }

    public void setReference(String reference) {
        Reference = reference;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public int getStControlMode() {
        return stControlMode;
    }

    public void setStControlMode(int stControlMode) {
        this.stControlMode = stControlMode;
    }

    public String getTableCode() {
        return tableCode;
    }

    public void setTableCode(String tableCode) {
        this.tableCode = tableCode;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }


    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    public String getEmpID() {
        return empID;
    }

    public void setEmpID(String empID) {
        this.empID = empID;
    }

    public String getItemAddons() {
        return itemAddons;
    }

    public void setItemAddons(String itemAddons) {
        this.itemAddons = itemAddons;
    }

    public String getItemRemark() {
        return itemRemark;
    }

    public void setItemRemark(String itemRemark) {
        this.itemRemark = itemRemark;
    }

    public int getIsCombo() {
        return isCombo;
    }

    public void setIsCombo(int isCombo) {
        this.isCombo = isCombo;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getKotNote() {
        return kotNote;
    }

    public void setKotNote(String kotNote) {
        this.kotNote = kotNote;
    }

    public int getIsKot() {
        return isKot;
    }

    public void setIsKot(int isKot) {
        this.isKot = isKot;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    /**
     * uniqueID defaults to null while systemUniqueID defaults to "", so code that treats the two
     * alike must allow for that difference on a fresh instance.
     */
    public String getUniqueID() {
        return uniqueID;
    }

    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    public int getIsBackup() {
        return isBackup;
    }

    public void setIsBackup(int isBackup) {
        this.isBackup = isBackup;
    }

    public int getIsCompleteInvoice() {
        return isCompleteInvoice;
    }

    public void setIsCompleteInvoice(int isCompleteInvoice) {
        this.isCompleteInvoice = isCompleteInvoice;
    }

    public int getHoldInvoiceDeleteFlag() {
        return holdInvoiceDeleteFlag;
    }

    public void setHoldInvoiceDeleteFlag(int holdInvoiceDeleteFlag) {
        this.holdInvoiceDeleteFlag = holdInvoiceDeleteFlag;
    }

    public int getIsNewHoldReceipt() {
        return isNewHoldReceipt;
    }

    public void setIsNewHoldReceipt(int isNewHoldReceipt) {
        this.isNewHoldReceipt = isNewHoldReceipt;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public String getMergePosKey() {
        return mergePosKey;
    }

    public void setMergePosKey(String mergePosKey) {
        this.mergePosKey = mergePosKey;
    }

    public String getMergeInvoiceNumber() {
        return mergeInvoiceNumber;
    }

    public void setMergeInvoiceNumber(String mergeInvoiceNumber) {
        this.mergeInvoiceNumber = mergeInvoiceNumber;
    }

    public String getReceiptName() {
        return receiptName;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    public String getOriginalReceiptNumber() {
        return originalReceiptNumber;
    }

    public void setOriginalReceiptNumber(String originalReceiptNumber) {
        this.originalReceiptNumber = originalReceiptNumber;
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

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public int getIsChannelWiseOrder() {
        return isChannelWiseOrder;
    }

    public void setIsChannelWiseOrder(int isChannelWiseOrder) {
        this.isChannelWiseOrder = isChannelWiseOrder;
    }

    /**
     * orderChannel, systemUniqueID and the two channel reference fields start as "", so they are
     * never null unless a caller passes null; isChannelWiseOrder is a separate int and setting it
     * does not change them.
     */
    public String getOrderChannel() {
        return orderChannel;
    }

    public void setOrderChannel(String orderChannel) {
        this.orderChannel = orderChannel;
    }

    public String getSystemUniqueID() {
        return systemUniqueID;
    }

    public void setSystemUniqueID(String systemUniqueID) {
        this.systemUniqueID = systemUniqueID;
    }

    public String getChannelOrderReferenceNumber() {
        return channelOrderReferenceNumber;
    }

    public void setChannelOrderReferenceNumber(String channelOrderReferenceNumber) {
        this.channelOrderReferenceNumber = channelOrderReferenceNumber;
    }

    public String getChannelOrderReferenceID() {
        return channelOrderReferenceID;
    }

    public void setChannelOrderReferenceID(String channelOrderReferenceID) {
        this.channelOrderReferenceID = channelOrderReferenceID;
    }

    public double getSubTotal() {
        return subTotal;
    }

    /**
     * Accepts any double, including NaN or a negative value, and recomputes nothing from qty or
     * the item price.
     */
    public void setSubTotal(double subTotal) {
        this.subTotal = subTotal;
    }
}
