/*
 * Holds one KOT bill as text along with where it goes and its state: printer id and name, a device
 * type and two status ints. The accessors only read and assign. The defaults for deviceType and
 * kotBillStatus come from shared constants in Constant, so changing those constants changes what a
 * new object starts with.
 */
package com.norvenex.models;

import com.norvenex.util.Constant;

public class KOTPrinterText {

    private String id, kotNumber, invoiceNumber, kotBillString, dateTime, printerName;
    private int printerId, status, deviceType, kotBillStatus;

    /**
     * Strings start empty, and printerId and status start at 0. deviceType and kotBillStatus take
     * Constant.PRINTER and Constant.KOT_PRINT_LAST as they stand when the constructor runs.
     */
    public KOTPrinterText() {
        this.id = "";
        this.kotNumber = "";
        this.invoiceNumber = "";
        this.printerId = 0;
        this.printerName = "";
        this.kotBillString = "";
        this.dateTime = "";
        this.deviceType = Constant.PRINTER;
        this.status = 0;
        this.kotBillStatus = Constant.KOT_PRINT_LAST;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKotNumber() {
        return kotNumber;
    }

    public void setKotNumber(String kotNumber) {
        this.kotNumber = kotNumber;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public int getPrinterId() {
        return printerId;
    }

    public void setPrinterId(int printerId) {
        this.printerId = printerId;
    }

    public String getKotBillString() {
        return kotBillString;
    }

    /**
     * The bill text is stored whole as given; nothing here formats, trims or checks it, and it
     * starts as an empty string.
     */
    public void setKotBillString(String kotBillString) {
        this.kotBillString = kotBillString;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public int getKotBillStatus() {
        return kotBillStatus;
    }

    public void setKotBillStatus(int kotBillStatus) {
        this.kotBillStatus = kotBillStatus;
    }
}
