/*
 * Public-field record for a printer: name, type, KOT type, address, paper size and device details.
 */
package com.norvenex.models;

import com.norvenex.util.Constant;

public class ReceiptKOTPrinter {
    public int id;
    public String name = "";
    public int status = 0;
    public String printerType = "";
    public String kotType = "";
    public String printerAddress = "";
    public String dateTime = "";
    public String createUser = "";
    public String deviceId = "";

    public int paperSize = 0;
    /**
     * An instance field that starts at Constant.receipts_printer for each new object.
     */
    public int BILL_OR_KOT = Constant.receipts_printer;
}
