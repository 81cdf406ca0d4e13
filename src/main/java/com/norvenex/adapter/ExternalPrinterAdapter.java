/*
 * Carries one external printer's settings, mostly as public fields with defaults, plus getters and
 * setters for some of them. The three filling constructors set progressively larger groups of
 * fields and leave the rest at their declared defaults, so an object from the short constructor
 * still has paperSize 1, autoPrint 1 and deviceType Constant.PRINTER. Several settings are int
 * flags rather than booleans.
 */
package com.norvenex.adapter;

import com.norvenex.util.Constant;

public class ExternalPrinterAdapter {
    public int id = 0;
    public String printerModel = "";
    public String printerDisplayName = "";
    public String printerConnectionMethod = "";
    public String deviceAddress = "";
    public String deviceId = "";
    public int isEnable = 0;
    public String dateTime = "";
    public String user = "";
    public boolean isSend;
    /**
     * These four are set only by the ten-argument constructor or by direct field access; the other
     * constructors keep 1, 0, 0 and 0.
     */
    public int paperSize = 1;
    public int textOrGraphic = 0;
    public int printingMethod = 0;
    public int stringArrayPrint = 0;
    /**
     * The charset name and charSetPosition are separate fields with no link enforced, so changing
     * one does not update the other.
     */
    public String charSet = "GB18030";
    public int charSetPosition = 17;
    public float textSize = 24;
    public int deviceType = Constant.PRINTER;
    public int printReceipts = 1;
    public int printOrders = 0;
    public String kotTargetId = "";
    /**
     * Defaults differ across these flags: 2 here, 1 for the styled header, 0 for the cash drawer;
     * they have getters but no setters, so they change only through the public fields.
     */
    public int isStyledKOTEnable = 2;
    public int feed = 0;
    public int isStyledHeaderReceiptEnable = 1;
    public int isCashDrawerEnable = 0;
    public int autoPrint = 1;
    public int itemWiseKotReceipt = 0;
    public String KOTGroupName = "";
    /**
     * Every new object starts as "Not Send"; nothing in this class changes it.
     */
    public String printingStatus = "Not Send";

    public boolean isAtachedData;
    public String body = "";
    public int kotGroupID = 0;


    /**
     * Leaves every field at its declared default.
     */
    public ExternalPrinterAdapter() {
    }

    /**
     * Sets only id, model, connection method, address and enable flag; the connection method comes
     * before the address.
     */
    public ExternalPrinterAdapter(int id, String printerModel, String connectionMethod, String addr, int isEnable) {
        this.id = id;
        this.printerModel = printerModel;
        this.printerConnectionMethod = connectionMethod;
        this.deviceAddress = addr;
        this.isEnable = isEnable;
    }

    /**
     * Same as the five-argument form, plus the timestamp string and user name.
     */
    public ExternalPrinterAdapter(int id, String printerModel, String connectionMethod, String addr, int isEnable, String dateTime, String user) {
        this.id = id;
        this.printerModel = printerModel;
        this.printerConnectionMethod = connectionMethod;
        this.deviceAddress = addr;
        this.isEnable = isEnable;
        this.dateTime = dateTime;
        this.user = user;
    }

    /**
     * deviceId comes third, between the model and the connection method; every other argument goes
     * to the field it names.
     */
    public ExternalPrinterAdapter(int id, String printerModel, String deviceId, String connectionMethod, String addr, int isEnable,
                                    int paperSize, int textOrGraphic, int printingMethod, int stringArrayPrint) {
        this.id = id;
        this.printerModel = printerModel;
        this.printerConnectionMethod = connectionMethod;
        this.deviceAddress = addr;
        this.isEnable = isEnable;
        this.paperSize = paperSize;
        this.deviceId = deviceId;
        this.textOrGraphic = textOrGraphic;
        this.printingMethod = printingMethod;
        this.stringArrayPrint = stringArrayPrint;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPrinterModel() {
        return printerModel;
    }

    public void setPrinterModel(String model) {
        this.printerModel = model;
    }

    public String getPrinterConnectionMethod() {
        return printerConnectionMethod;
    }

    public void setPrinterConnectionMethod(String connectionMethod) {
        this.printerConnectionMethod = connectionMethod;
    }

    public String getDeviceAddress() {
        return deviceAddress;
    }

    public void setDeviceAddress(String address) {
        this.deviceAddress = address;
    }

    public int getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(int isEnable) {
        this.isEnable = isEnable;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public int getPaperSize() {
        return paperSize;
    }

    public void setPaperSize(int paperSize) {
        this.paperSize = paperSize;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getIsStyledKOTEnable() {
        return isStyledKOTEnable;
    }

    public int getIsStyledHeaderReceiptEnable() {
        return isStyledHeaderReceiptEnable;
    }

    public int getIsCashDrawerEnable() {
        return isCashDrawerEnable;
    }

    public int getAutoPrint() {
        return autoPrint;
    }

    public int getItemWiseKotReceipt() {
        return itemWiseKotReceipt;
    }

    public void setItemWiseKotReceipt(int itemWiseKotReceipt) {
        this.itemWiseKotReceipt = itemWiseKotReceipt;
    }
}
