/*
 * A flat record for one item line of an invoice, kept as public fields with no accessors. Each row
 * repeats invoice-level values such as totals, payment details, customer cash and balance, and the
 * cashier next to its item data. Every field defaults to an empty string or zero, so none starts
 * null.
 */
package com.norvenex.models;

public class ReceiptItem {

    public String invoiceId = "";
    public String invoiceNumber = "";
    public String mainInvoiceNumber = "";
    public String itemCode = "";
    public String productName = "";
    /**
     * Quantity, price and cost are doubles, so fractional quantities such as 0.25 fit.
     */
    public double itemQuantity = 0.0;
    public double itemPrice = 0.0;
    public double itemCost = 0.0;
    public double invoiceTotal = 0.0;
    public double invoiceDiscount = 0.0;
    public String invoiceDate = "";
    public String invoiceTime = "";
    public String customerId = "";
    public String paymentMethod = "";
    public double totalDiscount = 0.0;
    public String chequeNumber = "";
    public String cardNumber = "";
    /**
     * Credit days is held as a string, not a number.
     */
    public String creditDays = "";
    public String dateTime = "";
    /**
     * The delete marker is an int, starting at 0.
     */
    public int deleteFlag = 0;
    public double taxValue = 0.0;
    public String supplierId = "";
    public String stockId = "";
    public String itemTypeNumber = "";
    public String valueType = "";
    public double totalTax = 0.0;
    public double totalCharge = 0.0;
    public double totalInvoiceDiscount = 0.0;
    public String lineNumber = "";
    public String reference = "";
    public double customerCash = 0.0;
    public double customerBalance = 0.0;
    public String cashier = "";
    public String crItem = "";
    public int stockControlMode = 0;
    /**
     * The credit-note marker is an int, while creditNoteId holds the note's identifier as a
     * string.
     */
    public int creditNote = 0;
    public double creditAmount = 0.0;
    public double creditNoteItemQty = 0.0;
    public String taxMode = "";
    public double creditNoteValue = 0.0;
    public String creditNoteId = "";
    public double creditNoteItem = 0.0;
    public String empId = "";
    public String crnId = "";
    public String orderType = "";
    public String addons = "";

}
