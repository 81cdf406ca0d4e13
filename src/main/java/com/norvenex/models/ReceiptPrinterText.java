/*
 * Bundles one printable bill for a printer: the invoice number, printer id and name, bill type,
 * the bill text, a status int, a date-time string and an id. Values go in through the setters and,
 * apart from the id, come back out through the getters unchanged; nothing here formats, checks or
 * sends anything.
 */
package com.norvenex.models;

public class ReceiptPrinterText {
    private String invoiceNumber = "";
    private int printerId;
    private String printerName = "";
    private String billType = "";
    /**
     * Holds the whole text to print as one string, stored as given with no size limit or encoding
     * applied here.
     */
    private String billString = "";
    private int receiptBillStatus;
    private String dateTime = "";
    private String id = "";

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

    public String getPrinterName() {
        return printerName;
    }

    public void setPrinterName(String printerName) {
        this.printerName = printerName;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getBillString() {
        return billString;
    }

    public void setBillString(String billString) {
        this.billString = billString;
    }

    public int getReceiptBillStatus() {
        return receiptBillStatus;
    }

    public void setReceiptBillStatus(int receiptBillStatus) {
        this.receiptBillStatus = receiptBillStatus;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setId(String id) {
        this.id = id;
    }
}
