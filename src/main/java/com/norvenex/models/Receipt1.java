/*
 * Holds one order's receipt as a mutable bean built on EComOrder. It carries invoice numbering,
 * date and time text, table and staff labels, and totals, plus lists of items, discounts, taxes
 * and charges, payments, reservations and tips. Some getters fill in defaults lazily: the wrapper
 * and the CO time object are created once and kept, while the employee, terminal, point and
 * signature getters hand back a fresh empty object without storing it. Date and time are derived
 * from dateTime on first read and then cached, so set dateTime before either is read.
 */
package com.norvenex.models;

import com.google.gson.annotations.Expose;
import com.norvenex.DTOs.COTimeDTO;
import com.norvenex.adapter.Employe;
import com.norvenex.adapter.Terminal;
import com.norvenex.util.Constant;
import com.norvenex.util.Utility;
import com.norvenex.wrappers.ReceiptWrapper;

import java.util.ArrayList;
import java.util.List;

public class Receipt1 extends EComOrder {

    /**
     * Receipt stage codes 0, 1, 3 and 4, with 2 not among them; no setter in this class checks an
     * int against these values.
     */
    public static final int E_COMMERCE_KOT_TEMP = 0;
    public static final int KOT_TEMP = 1;
    public static final int CO = 3;
    public static final int INVOICE = 4;

    /**
     * The dine-in constant holds the text "Dine in", with a space, so compare orderType against
     * the constant rather than a hand-typed string.
     */
    public static final String Delivery = "Delivery";
    public static final String Takeaway = "Takeaway";
    public static final String Dinning = "Dine in";

    /**
     * These codes combine like bit flags: RECEIPT_HAS_CN (1) OR RECEIPT_HAS_CR (2) gives 3, the
     * value of RECEIPT_HAS_CN_AND_CR, and 0 means neither.
     */
    public static final int RECEIPT_HAS_NOT_CN_CR = 0;
    public static final int RECEIPT_HAS_CN = 1;
    public static final int RECEIPT_HAS_CR = 2;
    public static final int RECEIPT_HAS_CN_AND_CR = 3;

    // Receipt addOns
    private int receiptPaymentProcessingType = 1;
    /**
     * A new receipt starts as Constant.BILL_TYPE_RECEIPT until setReceiptType changes it.
     */
    private int receiptType = Constant.BILL_TYPE_RECEIPT;
    /**
     * Left at the int default of 0, which is the same number as RECEIPT_HAS_NOT_CN_CR.
     */
    private int creditNoteStatus;
    private int receiptPrintingType = 1;

    // Receipt Meta data list
    @Expose(deserialize = false, serialize = false)
    private ReceiptWrapper receiptWrapper;

    // Receipt
    private String mainInvoiceNumber = "";
    /**
     * Numeric invoice number, 0 until assigned; it is kept apart from the string forms in
     * mainInvoiceNumber and tempInvoiceNumber.
     */
    private int invoiceNumber = 0;
    private String tempInvoiceNumber = "";
    private String invoiceNumberReference = "";
    private String kotNumber = "";
    /**
     * getDate and getTime parse this field with the pattern "yyyy-MM-dd HH:mm:ss".
     */
    private String dateTime = "";
    /**
     * An empty string here means getDate has not derived the date yet.
     */
    private String date = "";
    private String time = "";
    private String invoiceLastAction = "";
    private String billNote = "";
    private String originalLicenseKey = "";
    private String locationId = "";

    // Order data
    private String tableCodes = "";
    private String tableNames = "";
    private String cashier = "";
    private String assignEmployee = "";
    private String orderType = "";
    private double receiptTotal = 0.0;
    private double receiptPaidValue = 0.0;
    /**
     * Both counts are doubles, so fractional quantities such as 1.5 can be held.
     */
    private double numberOfItem = 0.0;
    private double numberOfQty = 0.0;

    private boolean isSplitPayment = false;
    private boolean isSplit = false;

    /**
     * A backup marker stored as an int rather than a boolean.
     */
    private int isBackup = 0;


    // Order created employee and terminal
    private Employe employeeAssigned;
    private Terminal terminal;

    // Receipt Document point
    private ReceiptPoint receiptPoint;

    // Receipt signature point
    private ReceiptSignature receiptSignature;

    // CO DTO
    private COTimeDTO coTimeDTO;

    // Main data list
    private Customer1 customer = new Customer1();
    /**
     * Each list starts as an empty ArrayList, so a new receipt can be appended to at once; each
     * list setter stores the given list object itself.
     */
    private List<Discount1> discountList = new ArrayList<>();
    private List<ReceiptTaxAndCharge> receiptTaxAndChargeList = new ArrayList<>();
    private List<ReceiptItem1> receiptItemList = new ArrayList<>();
    /**
     * Kept separately from receiptItemList, and nothing in this class keeps the two lists in step.
     */
    private List<ReceiptItem1> receiptShrinkItemList = new ArrayList<>();
    private List<PaymentMethod> paymentMethodList = new ArrayList<>();
    private List<PaymentMethod> advancePaymentList = new ArrayList<>();
    private List<SelectedReservationModel> selectedReservationList = new ArrayList<>();
    private List<ItemTax> fixedCharges = new ArrayList<>();
    private List<TipTransaction> tipTransactionList = new ArrayList<>();

    private double creditAmount;

    /**
     * Starts at 1 unless set.
     */
    private int dataTable = 1;

    private boolean openCashDrawer = false;


    /**
     * Builds a ReceiptWrapper around this receipt on the first call and keeps it, so later calls
     * return that same wrapper. After setReceiptWrapper(null), the next call builds a new one.
     */
    public ReceiptWrapper getReceiptWrapper() {
        if (receiptWrapper == null) {
            receiptWrapper = new ReceiptWrapper(this);
        }
        return receiptWrapper;
    }

    public int getCreditNoteStatus() {
        return creditNoteStatus;
    }

    public void setCreditNoteStatus(int creditNoteStatus) {
        this.creditNoteStatus = creditNoteStatus;
    }

    public String getMainInvoiceNumber() {
        // Returns "" instead of null, so callers can concatenate or compare the value without a
        // null check.
        return mainInvoiceNumber == null ? "" : mainInvoiceNumber;
    }

    public void setMainInvoiceNumber(String mainInvoiceNumber) {
        this.mainInvoiceNumber = mainInvoiceNumber;
    }

    public int getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(int invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getTempInvoiceNumber() {
        return tempInvoiceNumber;
    }

    public void setTempInvoiceNumber(String tempInvoiceNumber) {
        this.tempInvoiceNumber = tempInvoiceNumber;
    }

    public String getInvoiceNumberReference() {
        return invoiceNumberReference;
    }

    public void setInvoiceNumberReference(String invoiceNumberReference) {
        this.invoiceNumberReference = invoiceNumberReference;
    }

    public String getKotNumber() {
        return kotNumber;
    }

    public void setKotNumber(String kotNumber) {
        this.kotNumber = kotNumber;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getInvoiceLastAction() {
        return invoiceLastAction;
    }

    public void setInvoiceLastAction(String invoiceLastAction) {
        this.invoiceLastAction = invoiceLastAction;
    }

    public String getBillNote() {
        return billNote;
    }

    public void setBillNote(String billNote) {
        this.billNote = billNote;
    }

    public String getOriginalLicenseKey() {
        return originalLicenseKey;
    }

    public void setOriginalLicenseKey(String originalLicenseKey) {
        this.originalLicenseKey = originalLicenseKey;
    }

    public Customer1 getCustomer() {
        return customer;
    }

    public void setCustomer(Customer1 customer) {
        this.customer = customer;
    }

    public List<Discount1> getDiscountList() {
        return discountList;
    }

    public void setDiscountList(List<Discount1> discountList) {
        this.discountList = discountList;
    }

    public List<ReceiptTaxAndCharge> getReceiptTaxAndChargeList() {
        return receiptTaxAndChargeList;
    }

    public void setReceiptTaxAndChargeList(List<ReceiptTaxAndCharge> receiptTaxAndChargeList) {
        this.receiptTaxAndChargeList = receiptTaxAndChargeList;
    }

    public String getTableCodes() {
        return tableCodes;
    }

    public void setTableCodes(String tableCodes) {
        // A null argument is ignored and the previous codes stay. Other input is trimmed, so "
        // T1,T2 " is stored as "T1,T2".
        if (tableCodes == null) return;
        this.tableCodes = tableCodes.trim();
    }

    public List<ReceiptItem1> getReceiptItemList() {
        return receiptItemList;
    }

    public void setReceiptItemList(List<ReceiptItem1> receiptItemList) {
        this.receiptItemList = receiptItemList;
    }

    public List<ReceiptItem1> getReceiptShrinkItemList() {
        return receiptShrinkItemList;
    }

    public void setReceiptShrinkItemList(List<ReceiptItem1> receiptShrinkItemList) {
        this.receiptShrinkItemList = receiptShrinkItemList;
    }

    public String getCashier() {
        return cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public double getReceiptTotal() {
        return receiptTotal;
    }

    public void setReceiptTotal(double receiptTotal) {
        this.receiptTotal = receiptTotal;
    }

    public String getAssignEmployee() {
        return assignEmployee;
    }

    public void setAssignEmployee(String assignEmployee) {
        this.assignEmployee = assignEmployee;
    }

    public double getNumberOfItem() {
        return numberOfItem;
    }

    public void setNumberOfItem(double numberOfItem) {
        this.numberOfItem = numberOfItem;
    }

    public double getNumberOfQty() {
        return numberOfQty;
    }

    public void setNumberOfQty(double numberOfQty) {
        this.numberOfQty = numberOfQty;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public List<PaymentMethod> getPaymentMethodList() {
        return paymentMethodList;
    }

    public void setPaymentMethodList(List<PaymentMethod> paymentMethodList) {
        this.paymentMethodList = paymentMethodList;
    }

    public List<PaymentMethod> getAdvancePaymentList() {
        return advancePaymentList;
    }

    public void setAdvancePaymentList(List<PaymentMethod> advancePaymentList) {
        this.advancePaymentList = advancePaymentList;
    }

    public List<SelectedReservationModel> getSelectedReservationList() {
        return selectedReservationList;
    }

    public void setSelectedReservationList(List<SelectedReservationModel> selectedReservationList) {
        this.selectedReservationList = selectedReservationList;
    }

    public int getReceiptPaymentProcessingType() {
        return receiptPaymentProcessingType;
    }

    public void setReceiptPaymentProcessingType(int receiptPaymentProcessingType) {
        this.receiptPaymentProcessingType = receiptPaymentProcessingType;
    }

    public void setReceiptWrapper(ReceiptWrapper receiptWrapper) {
        this.receiptWrapper = receiptWrapper;
    }

    public Employe getEmployeeAssigned() {
        // With no employee set, each call returns a new empty Employe that is not stored, so edits
        // to it are lost; use setEmployeeAssigned to keep one.
        return employeeAssigned == null ? new Employe() : employeeAssigned;
    }

    public void setEmployeeAssigned(Employe employeeAssigned) {
        this.employeeAssigned = employeeAssigned;
    }

    public Terminal getTerminal() {
        // Like getEmployeeAssigned, this returns an unstored empty Terminal each call until one is
        // set.
        return terminal == null ? new Terminal() : terminal;
    }

    public void setTerminal(Terminal terminal) {
        this.terminal = terminal;
    }

    public int getReceiptPrintingType() {
        return receiptPrintingType;
    }

    public void setReceiptPrintingType(int receiptPrintingType) {
        this.receiptPrintingType = receiptPrintingType;
    }

    public ReceiptPoint getReceiptPoint() {
        // Returns a fresh, unstored ReceiptPoint while the field is null.
        return receiptPoint == null ? new ReceiptPoint() : receiptPoint;
    }

    public void setReceiptPoint(ReceiptPoint receiptPoint) {
        this.receiptPoint = receiptPoint;
    }

    public ReceiptSignature getReceiptSignature() {
        // Returns a fresh, unstored ReceiptSignature while the field is null.
        return receiptSignature == null ? new ReceiptSignature() : receiptSignature;
    }

    public void setReceiptSignature(ReceiptSignature receiptSignature) {
        this.receiptSignature = receiptSignature;
    }

    public String getDate() {
        // Derives the date once from dateTime and caches it, so "2020-01-05 14:30:00" gives
        // "2020-01-05". A later setDateTime does not refresh the date unless setDate("") clears it
        // first.
        if (date.isEmpty()) {
            date = Utility.formatDate("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", getDateTime());
        }
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        // Null and empty both trigger derivation, and the result is cached. Clear it with
        // setTime("") after changing dateTime.
        if (time == null || time.isEmpty()) {
            // "hh:mm a" is a 12-hour clock with its AM/PM marker, the shape the order screens set.
            // For example, "2020-01-05 14:30:00" gives "02:30 PM".
            time = Utility.formatDate("yyyy-MM-dd HH:mm:ss", "hh:mm a", getDateTime());
        }
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * The split-payment flag is separate from the isSplit flag below; setting one leaves the other
     * as it was.
     */
    public boolean isSplitPayment() {
        return isSplitPayment;
    }

    public void setSplitPayment(boolean splitPayment) {
        isSplitPayment = splitPayment;
    }

    public boolean isSplit() {
        return isSplit;
    }

    public void setSplit(boolean split) {
        isSplit = split;
    }

    public COTimeDTO getCoTimeDTO() {
        // Unlike the point and signature getters, this one stores the new COTimeDTO, so edits to
        // the returned object persist.
        if (coTimeDTO == null) coTimeDTO = new COTimeDTO();
        return coTimeDTO;
    }

    public void setCoTimeDTO(COTimeDTO coTimeDTO) {
        this.coTimeDTO = coTimeDTO;
    }

    public double getReceiptPaidValue() {
        return receiptPaidValue;
    }

    public void setReceiptPaidValue(double receiptPaidValue) {
        this.receiptPaidValue = receiptPaidValue;
    }

    public int getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(int receiptType) {
        this.receiptType = receiptType;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        this.creditAmount = creditAmount;
    }

    public int getIsBackup() {
        return isBackup;
    }

    public void setIsBackup(int isBackup) {
        this.isBackup = isBackup;
    }

    public List<ItemTax> getFixedCharges() {
        return fixedCharges;
    }

    public void setFixedCharges(List<ItemTax> fixedCharges) {
        this.fixedCharges = fixedCharges;
    }

    public List<TipTransaction> getTipTransactionList() {
        return tipTransactionList;
    }

    public void setTipTransactionList(List<TipTransaction> tipTransactionList) {
        this.tipTransactionList = tipTransactionList;
    }

    public int getDataTable() {
        return dataTable;
    }

    public void setDataTable(int dataTable) {
        this.dataTable = dataTable;
    }

    public boolean getOpenCashDrawer() {
        return openCashDrawer;
    }

    public void setOpenCashDrawer(boolean openCashDrawer) {
        this.openCashDrawer = openCashDrawer;
    }

    public String getTableNames() {
        // Returns "" when the field holds null, which setTableNames itself never stores.
        return tableNames == null ? "" : tableNames;
    }

    public void setTableNames(String tableNames) {
        // Same rule as setTableCodes: null keeps the old names, and other input is trimmed.
        if (tableNames == null) return;
        this.tableNames = tableNames.trim();
    }

}
