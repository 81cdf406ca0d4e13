/*
 * Holds, as one shared instance, the state of the receipt being built: type codes, edit mode,
 * invoice, KOT and order identifiers, customer, employee, redeem points, license key, e-commerce
 * order and a floor map. Callers share it through plain getters and setters. The invoice, KOT and
 * order getters fetch a new identifier from DataBase2 when none is stored, and the KOT getter also
 * switches billType to KOT. setDefault resets most fields before the next receipt.
 */
package com.norvenex.util;

import android.util.Log;

import com.norvenex.models.COId;
import com.norvenex.models.EComOrder;
import com.norvenex.models.KOTId;
import com.norvenex.models.MainInvoiceId;
import com.norvenex.models.OpenBillReceipt;

import java.util.HashMap;

public class ReceiptDynamicData {

    private static final String TAG = "ReceiptDynamicData";

    private static ReceiptDynamicData INSTANCE;

    /**
     * In edit mode the stored invoice number is reused instead of a new one being generated.
     */
    private boolean isEditReceipt = false;

    private int receiptPaymentProcessingType = 1;
    private int receiptType = Constant.BILL_TYPE_RECEIPT;
    private int receiptPrintingType = 1;
    private String billType = OpenBillReceipt.BILL_TYPE_HOLD;

    private String tempMainInvoiceNumber = "";  // temporally use when run the receipt
    private int invoiceNumber = 0;
    private MainInvoiceId mainInvoiceId = null;

    private String kotNumber = "";              // temporally use when run the receipt
    private KOTId kotId = null;

    private String orderNumber = "";
    private COId coId = null;
    private String orderType = "";

    private String customerId = "COM1";
    private String selectedReservation = "";
    private String employeeId = "";
    private double redeemPint = 0.0;

    /**
     * Read from ProfileData when the instance is first created, so ProfileData must be usable by
     * the first getInstance call.
     */
    private String originalLicenseKey = ProfileData.getInstance().getAppKey();

    private EComOrder eComOrder = new EComOrder();

    private HashMap<String, String> floorIDHashMap = new HashMap<>();

    private ReceiptDynamicData() {
        // to prevent the access for the INSTANCE from outside.
    }

    /**
     * Created on the first call; the lock is taken only while no instance exists yet.
     */
    public static ReceiptDynamicData getInstance() {
        if (INSTANCE == null) {
            synchronized (ReceiptDynamicData.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ReceiptDynamicData();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Leaves mainInvoiceId, eComOrder and floorIDHashMap as they are, so those carry over to the
     * next receipt until set again.
     */
    public void setDefault() {
        isEditReceipt = false;
        receiptPaymentProcessingType = 1;
        receiptType = Constant.BILL_TYPE_RECEIPT;
        receiptPrintingType = 1;
        billType = OpenBillReceipt.BILL_TYPE_HOLD;

        tempMainInvoiceNumber = "";
        invoiceNumber = 0;

        kotNumber = "";

        orderNumber = "";
        orderType = "";

        customerId = "COM1";
        selectedReservation = "";
        employeeId = "";
        redeemPint = 0.0;
        originalLicenseKey = ProfileData.getInstance().getAppKey();

        kotId = null;

        coId = null;
    }

    public int getReceiptPaymentProcessingType() {
        return receiptPaymentProcessingType;
    }

    public void setReceiptPaymentProcessingType(int receiptPaymentProcessingType) {
        this.receiptPaymentProcessingType = receiptPaymentProcessingType;
    }

    public int getReceiptType() {
        return receiptType;
    }

    public void setReceiptType(int receiptType) {
        this.receiptType = receiptType;
    }

    public int getReceiptPrintingType() {
        return receiptPrintingType;
    }

    public void setReceiptPrintingType(int receiptPrintingType) {
        this.receiptPrintingType = receiptPrintingType;
    }

    public boolean isEditReceipt() {
        return isEditReceipt;
    }

    public void setEditReceipt(boolean editReceipt) {
        isEditReceipt = editReceipt;
    }

    /**
     * Outside edit mode, every call asks DataBase2 for a temporary invoice number and stores both
     * the id object and its number. In edit mode the stored string, possibly empty, is returned.
     */
    public String getTempMainInvoiceNumber() {
        if (isEditReceipt) {
            return tempMainInvoiceNumber;
        } else {
            mainInvoiceId = DataBase2.makeTempInvoiceNumber();
            tempMainInvoiceNumber = mainInvoiceId.getMainInvoiceNumber();
            return tempMainInvoiceNumber;
        }
    }

    public void setTempMainInvoiceNumber(String tempMainInvoiceNumber) {
        this.tempMainInvoiceNumber = tempMainInvoiceNumber;
    }

    public int getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(int invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    /**
     * Null until getKotNumber fetches an id, and null again after setDefault.
     */
    public KOTId getKotId() {
        return kotId;
    }

    /**
     * With no stored number, DataBase2 is asked whether KOT items exist. If they do, a KOTId is
     * fetched into kotId and its number is returned, but kotNumber is not set, so the next call
     * fetches again. With no items, "" is returned and billType is unchanged.
     */
    public String getKotNumber() {
        if (kotNumber == null || kotNumber.equals("")) {
            if (DataBase2.checkKOTItemAvailable()) {
                kotId = DataBase2.getKOTNumber();
                billType = OpenBillReceipt.BILL_TYPE_KOT;
                return kotId.getKOTNumber();
            } else {
                return "";
            }
        } else {
            billType = OpenBillReceipt.BILL_TYPE_KOT;
            return kotNumber;
        }
    }

    public void setKotNumber(String kotNumber) {
        this.kotNumber = kotNumber;
    }

    public COId getCoId() {
        return coId;
    }

    /**
     * Same lazy fetch as the KOT number but without an item check. The fetched COId is kept in
     * coId while orderNumber stays empty.
     */
    public String getOrderNumber() {
        if (orderNumber == null || orderNumber.equals("")) {
            coId = DataBase2.getCONumber();
            return coId.getOrderNumber();
        } else {
            return orderNumber;
        }
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }


    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getSelectedReservation() {
        return selectedReservation;
    }

    public void setSelectedReservation(String selectedReservation) {
        this.selectedReservation = selectedReservation;
    }

    public String getEmployeeId() {
        return employeeId;
    }

    public void setEmployeeId(String employeeId) {
        this.employeeId = employeeId;
    }

    public double getRedeemPint() {
        return redeemPint;
    }

    public void setRedeemPint(double redeemPint) {
        this.redeemPint = redeemPint;
    }

    public MainInvoiceId getMainInvoiceId() {
        return mainInvoiceId;
    }

    public String getOriginalLicenseKey() {
        return originalLicenseKey;
    }

    public void setOriginalLicenseKey(String originalLicenseKey) {
        this.originalLicenseKey = originalLicenseKey;
        Log.d(TAG, "_setOriginalLicenseKey_ " + originalLicenseKey);
    }

    public EComOrder getEComOrder() {
        return eComOrder;
    }

    public void setEComOrder(EComOrder eComOrder) {
        this.eComOrder = eComOrder;
    }

    /**
     * If the map was set to null, a new empty map is returned each time and not stored, so entries
     * put into it are lost.
     */
    public HashMap<String, String> getFloorIDHashMap() {
        if (floorIDHashMap == null) {
            return new HashMap<>();
        }
        return floorIDHashMap;
    }

    public void setFloorIDHashMap(HashMap<String, String> floorIDHashMap) {
        this.floorIDHashMap = floorIDHashMap;
    }
}
