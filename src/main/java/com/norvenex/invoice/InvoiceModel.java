/*
 * Carries invoice data as plain mutable fields, each with a getter and a setter, plus three lists
 * for products, line discounts and item addons. No method computes or checks anything: each setter
 * stores its argument as given and each getter returns the stored value. So any total, tax or
 * balance here is whatever a caller last wrote. A new instance starts with empty strings, "0.0"
 * for the amounts kept as text, zero for numbers, an empty product list and null for the other two
 * lists.
 */
package com.norvenex.invoice;

import com.norvenex.adapter.Addons;
import com.norvenex.adapter.InvoiceDiscount;
import com.norvenex.adapter.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * Has only the implicit no-argument constructor, so every field begins at the initializer written
 * below or at the Java default of 0 for int and 0.0 for double.
 */
public class InvoiceModel {

    /**
     * id and invoiceNumber are ints, so they cannot exceed 2,147,483,647, and both start at 0,
     * which reads the same as a value explicitly set to 0.
     */
    private int id;
    private int invoiceNumber;
    /**
     * String fields start at the empty string rather than null, so reading one before any set
     * returns "" and calls such as length() succeed. A setter given null replaces that default
     * with null.
     */
    private String itemCode = "";
    /**
     * Quantities are doubles, so a fractional amount such as 0.5 is kept exactly as given.
     * previousQty is an independent value that setQty never touches.
     */
    private double qty;
    private double previousQty;
    private double itemPrice;
    /**
     * Some money amounts, such as itemCost, invoiceTotal and the charge totals, are strings
     * starting at "0.0". Others, such as itemPrice and discount, are doubles. Code that adds them
     * together has to parse the strings first; for example, Double.parseDouble("0.0") gives 0.0.
     */
    private String itemCost = "0.0";
    private String invoiceTotal = "0.0";
    private double discount;
    /**
     * Date and time values are stored as text with no format check. Comparing two of them as
     * strings orders them correctly only if every caller writes the same fixed-width format.
     */
    private String invoiceDate = "";
    private String invoiceTime = "";
    private String customerId = "";
    private String supplierId = "";
    private String payMethod = "";
    private double totalDiscount;
    private String chequeNo = "";
    /**
     * cardNo is an int, so it holds at most ten digits and cannot keep leading zeros. For example,
     * a value written as 0042 is stored and returned as 42.
     */
    private int cardNo;
    private int creditDays;
    /**
     * The flag fields are plain ints, not booleans, so nothing here limits them to 0 and 1. The
     * same holds for isBackup, isComposite, isCombo and isProduction below.
     */
    private int flagDelete;
    private int flagUpload;
    private double taxValue;
    private int stockId;
    private String customizeTime = "";
    private String mainInvoiceNumber = "";
    private int typeNumber;
    private String valueType = "";
    private String chargeTotalTax = "0.0";
    private String chargeTotalCharge = "0.0";
    private int linNo;
    /**
     * finalTotalDiscount is text while totalDiscount is a double. The two are separate fields, and
     * setting either one leaves the other unchanged.
     */
    private String finalTotalDiscount = "0.0";
    private String reference = "";
    /**
     * customerCash and customerBalance start empty rather than at "0.0" like the other amounts
     * kept as text, so code reading them as numbers must handle the unset case.
     */
    private String customerCash = "";
    private String customerBalance = "";
    private String cashierName = "";
    private int isBackup;
    private int stControlMode;
    private int creditNote;
    /**
     * creditNoteQty and creditNoteValue are ints, unlike qty and the double amounts. A fractional
     * quantity or value such as 2.5 has to be rounded or truncated by the caller before it can be
     * stored.
     */
    private int creditNoteQty;
    private String taxMode = "";
    private int creditNoteValue;
    private String crnId = "";
    private int crnItem;
    private String tableCode = "";
    private String orderType = "";
    private String empId = "";
    private String kotNumber = "";
    private double creditAmount;
    private double creditComplete;
    private int isComposite;
    private int kotTarget;
    /**
     * itemAddons is a single string kept apart from invoiceItemAddonList, and setting one does not
     * change the other.
     */
    private String itemAddons = "";
    private String orderNumber ="";
    private String productTax = "";
    private String itemRemark = "";
    private int isCombo;
    private String invoiceCentralizeId = "";
    private String invoiceLastAction = "";
    private String pickupDetails = "";
    private String channel = "";
    private String billNote = "";
    /**
     * startDateTime is stored separately from startTime and endTime, and setting any one of them
     * leaves the others as they were.
     */
    private String startDateTime = "";
    private int invoiceCompleteDisable;
    private String startTime = "";
    private String endTime = "";
    private String licenceKey = "";
    private String uniqueId = "";
    private int isProduction;

    /**
     * The product list is created empty with the object, so adding to getItemsDataList() works at
     * once. Because the field is typed as ArrayList, setItemsDataList accepts only an ArrayList
     * and not another List implementation.
     */
    private ArrayList<Product> itemsDataList = new ArrayList<>();
    /**
     * The discount and addon lists have no initializer and stay null until their setters run, so a
     * caller must set them or check for null before adding to or iterating over them.
     */
    private List<com.norvenex.adapter.InvoiceDiscount> invoiceLineDiscountList;
    private List<Addons> invoiceItemAddonList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(int invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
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
     * Stores any double, including zero, negative or NaN values, without a check, and previousQty
     * is left as it was. A caller that tracks the old quantity must call setPreviousQty itself,
     * for example before changing qty from 2 to 3.
     */
    public void setQty(double qty) {
        this.qty = qty;
    }

    public double getPreviousQty() {
        return previousQty;
    }

    public void setPreviousQty(double previousQty) {
        this.previousQty = previousQty;
    }

    public double getItemPrice() {
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public String getItemCost() {
        return itemCost;
    }

    /**
     * Keeps the cost as unparsed text, so "abc" is stored as readily as "12.50", and passing null
     * replaces the "0.0" default with null.
     */
    public void setItemCost(String itemCost) {
        this.itemCost = itemCost;
    }

    public String getInvoiceTotal() {
        return invoiceTotal;
    }

    /**
     * The total is never recomputed from itemsDataList, prices or discounts. It changes only
     * through this setter, so it can differ from the sum of the products held.
     */
    public void setInvoiceTotal(String invoiceTotal) {
        this.invoiceTotal = invoiceTotal;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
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

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getSupplierId() {
        return supplierId;
    }

    public void setSupplierId(String supplierId) {
        this.supplierId = supplierId;
    }

    public String getPayMethod() {
        return payMethod;
    }

    public void setPayMethod(String payMethod) {
        this.payMethod = payMethod;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }

    public String getChequeNo() {
        return chequeNo;
    }

    public void setChequeNo(String chequeNo) {
        this.chequeNo = chequeNo;
    }

    public int getCardNo() {
        return cardNo;
    }

    public void setCardNo(int cardNo) {
        this.cardNo = cardNo;
    }

    public int getCreditDays() {
        return creditDays;
    }

    public void setCreditDays(int creditDays) {
        this.creditDays = creditDays;
    }

    public int getFlagDelete() {
        return flagDelete;
    }

    public void setFlagDelete(int flagDelete) {
        this.flagDelete = flagDelete;
    }

    public int getFlagUpload() {
        return flagUpload;
    }

    public void setFlagUpload(int flagUpload) {
        this.flagUpload = flagUpload;
    }

    public double getTaxValue() {
        return taxValue;
    }

    /**
     * taxValue is a double kept separate from the text fields chargeTotalTax and productTax, and
     * setting it leaves those unchanged.
     */
    public void setTaxValue(double taxValue) {
        this.taxValue = taxValue;
    }

    public int getStockId() {
        return stockId;
    }

    public void setStockId(int stockId) {
        this.stockId = stockId;
    }

    public String getCustomizeTime() {
        return customizeTime;
    }

    public void setCustomizeTime(String customizeTime) {
        this.customizeTime = customizeTime;
    }

    public String getMainInvoiceNumber() {
        return mainInvoiceNumber;
    }

    public void setMainInvoiceNumber(String mainInvoiceNumber) {
        this.mainInvoiceNumber = mainInvoiceNumber;
    }

    public int getTypeNumber() {
        return typeNumber;
    }

    public void setTypeNumber(int typeNumber) {
        this.typeNumber = typeNumber;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public String getChargeTotalTax() {
        return chargeTotalTax;
    }

    public void setChargeTotalTax(String chargeTotalTax) {
        this.chargeTotalTax = chargeTotalTax;
    }

    public String getChargeTotalCharge() {
        return chargeTotalCharge;
    }

    public void setChargeTotalCharge(String chargeTotalCharge) {
        this.chargeTotalCharge = chargeTotalCharge;
    }

    public int getLinNo() {
        return linNo;
    }

    /**
     * Stores the number as given; nothing here keeps linNo unique or in step with a product's
     * position in itemsDataList.
     */
    public void setLinNo(int linNo) {
        this.linNo = linNo;
    }

    public String getFinalTotalDiscount() {
        return finalTotalDiscount;
    }

    public void setFinalTotalDiscount(String finalTotalDiscount) {
        this.finalTotalDiscount = finalTotalDiscount;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getCustomerCash() {
        return customerCash;
    }

    public void setCustomerCash(String customerCash) {
        this.customerCash = customerCash;
    }

    public String getCustomerBalance() {
        return customerBalance;
    }

    /**
     * The balance is not derived here from customerCash and invoiceTotal. After
     * setCustomerCash("100") with a total of "80.0", it still holds whatever was last set, not
     * "20.0".
     */
    public void setCustomerBalance(String customerBalance) {
        this.customerBalance = customerBalance;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public int getIsBackup() {
        return isBackup;
    }

    public void setIsBackup(int isBackup) {
        this.isBackup = isBackup;
    }

    public int getStControlMode() {
        return stControlMode;
    }

    public void setStControlMode(int stControlMode) {
        this.stControlMode = stControlMode;
    }

    public int getCreditNote() {
        return creditNote;
    }

    public void setCreditNote(int creditNote) {
        this.creditNote = creditNote;
    }

    public int getCreditNoteQty() {
        return creditNoteQty;
    }

    public void setCreditNoteQty(int creditNoteQty) {
        this.creditNoteQty = creditNoteQty;
    }

    public String getTaxMode() {
        return taxMode;
    }

    public void setTaxMode(String taxMode) {
        this.taxMode = taxMode;
    }

    public int getCreditNoteValue() {
        return creditNoteValue;
    }

    public void setCreditNoteValue(int creditNoteValue) {
        this.creditNoteValue = creditNoteValue;
    }

    public String getCrnId() {
        return crnId;
    }

    public void setCrnId(String crnId) {
        this.crnId = crnId;
    }

    public int getCrnItem() {
        return crnItem;
    }

    public void setCrnItem(int crnItem) {
        this.crnItem = crnItem;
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

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getKotNumber() {
        return kotNumber;
    }

    public void setKotNumber(String kotNumber) {
        this.kotNumber = kotNumber;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        this.creditAmount = creditAmount;
    }

    public double getCreditComplete() {
        return creditComplete;
    }

    public void setCreditComplete(double creditComplete) {
        this.creditComplete = creditComplete;
    }

    public int getIsComposite() {
        return isComposite;
    }

    public void setIsComposite(int isComposite) {
        this.isComposite = isComposite;
    }

    public int getKotTarget() {
        return kotTarget;
    }

    public void setKotTarget(int kotTarget) {
        this.kotTarget = kotTarget;
    }

    public String getItemAddons() {
        return itemAddons;
    }

    public void setItemAddons(String itemAddons) {
        this.itemAddons = itemAddons;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getProductTax() {
        return productTax;
    }

    public void setProductTax(String productTax) {
        this.productTax = productTax;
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

    public String getInvoiceCentralizeId() {
        return invoiceCentralizeId;
    }

    public void setInvoiceCentralizeId(String invoiceCentralizeId) {
        this.invoiceCentralizeId = invoiceCentralizeId;
    }

    public String getInvoiceLastAction() {
        return invoiceLastAction;
    }

    public void setInvoiceLastAction(String invoiceLastAction) {
        this.invoiceLastAction = invoiceLastAction;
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

    public String getBillNote() {
        return billNote;
    }

    public void setBillNote(String billNote) {
        this.billNote = billNote;
    }

    public String getStartDateTime() {
        return startDateTime;
    }

    public void setStartDateTime(String startDateTime) {
        this.startDateTime = startDateTime;
    }

    public int getInvoiceCompleteDisable() {
        return invoiceCompleteDisable;
    }

    public void setInvoiceCompleteDisable(int invoiceCompleteDisable) {
        this.invoiceCompleteDisable = invoiceCompleteDisable;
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

    public String getLicenceKey() {
        return licenceKey;
    }

    public void setLicenceKey(String licenceKey) {
        this.licenceKey = licenceKey;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public int getIsProduction() {
        return isProduction;
    }

    public void setIsProduction(int isProduction) {
        this.isProduction = isProduction;
    }

    /**
     * Returns the stored list itself, not a copy, so products added or removed through the
     * returned reference change this model's list directly.
     */
    public ArrayList<Product> getItemsDataList() {
        return itemsDataList;
    }

    /**
     * Keeps the caller's list by reference, so later changes the caller makes to it show up here.
     * Null is accepted and makes getItemsDataList return null afterwards.
     */
    public void setItemsDataList(ArrayList<Product> itemsDataList) {
        this.itemsDataList = itemsDataList;
    }

    /**
     * Returns the shared list itself, or null on a new model. A caller adding the first line
     * discount has to create a list and pass it to the setter.
     */
    public List<com.norvenex.adapter.InvoiceDiscount> getInvoiceLineDiscountList() {
        return invoiceLineDiscountList;
    }

    /**
     * Stores the reference without copying, so the model and the caller share one list from then
     * on.
     */
    public void setInvoiceLineDiscountList(List<com.norvenex.adapter.InvoiceDiscount> invoiceLineDiscountList) {
        this.invoiceLineDiscountList = invoiceLineDiscountList;
    }

    /**
     * Like the discount list, this returns null on a new model and otherwise the shared list
     * itself.
     */
    public List<Addons> getInvoiceItemAddonList() {
        return invoiceItemAddonList;
    }

    /**
     * Replaces the stored list reference; the string itemAddons is not updated from the new list.
     */
    public void setInvoiceItemAddonList(List<Addons> invoiceItemAddonList) {
        this.invoiceItemAddonList = invoiceItemAddonList;
    }
}
