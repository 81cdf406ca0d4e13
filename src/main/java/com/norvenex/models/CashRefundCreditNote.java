/*
 * Holds one credit-note or cash-refund record: its identifiers, total, timestamps, customer,
 * terminal and the receipt lines it covers. Access is through plain getters and setters with no
 * logic or checks. Most fields are also public, so callers can bypass the accessors, and both
 * routes change the same state. Nothing here derives or cross-checks values, so keeping type,
 * total and item list consistent is up to the callers.
 */
package com.norvenex.models;

import com.norvenex.adapter.Terminal;
import com.norvenex.util.Constant;

import java.util.ArrayList;
import java.util.List;

public class CashRefundCreditNote {

    /**
     * These are the two values the type field's remark names; setType accepts any string, so
     * nothing here enforces them.
     */
    public static final String CN = "CN";
    public static final String CR = "CR";
    public int creditNoteCreditsReverse;
    public String creditNoteCustomerId;
    public int isCreditInvoice;
    /**
     * Text fields start empty rather than null, so a fresh note can be read without null checks;
     * creditNoteCustomerId is the exception and starts null.
     */
    public String CN_CRId = "";
    public String invoiceNumber = "";
    public String dateTime = "";
    public double total = 0;
    public String date = "";
    public String type = "";//CN or CR
    private String user = "";
    private String licenseKey = "";
    /**
     * Starts at the not-finished constant and changes only when a caller assigns it.
     */
    public int isFinished = Constant.CN_NOT_FINISHED;
    /**
     * Each note gets its own empty customer, so getCustomer returns non-null unless setCustomer
     * was given null.
     */
    private Customer1 customer = new Customer1();

    /**
     * The list is handed out and replaced by reference, so adding to the getter's result changes
     * this note's items directly.
     */
    private List<ReceiptItem1> receiptItemList = new ArrayList<>();
    /**
     * No default: stays null until setTerminal is called.
     */
    private Terminal terminal;

    public List<ReceiptItem1> getReceiptItemList() {
        return receiptItemList;
    }

    public void setReceiptItemList(List<ReceiptItem1> receiptItemList) {
        this.receiptItemList = receiptItemList;
    }

    public String getCN_CRId() {
        return CN_CRId;
    }

    public void setCN_CRId(String CN_CRId) {
        this.CN_CRId = CN_CRId;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIsCreditInvoice() {
        return isCreditInvoice;
    }

    public void setIsCreditInvoice(int isCreditInvoice) {
        this.isCreditInvoice = isCreditInvoice;
    }

    public int getCreditNoteCreditsReverse() {
        return creditNoteCreditsReverse;
    }

    public void setCreditNoteCreditsReverse(int creditNoteCreditsReverse) {
        this.creditNoteCreditsReverse = creditNoteCreditsReverse;
    }

    public String getCreditNoteCustomerId() {
        return creditNoteCustomerId;
    }

    public void setCreditNoteCustomerId(String creditNoteCustomerId) {
        this.creditNoteCustomerId = creditNoteCustomerId;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public Customer1 getCustomer() {
        return customer;
    }

    public void setCustomer(Customer1 customer) {
        this.customer = customer;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public Terminal getTerminal() {
        return terminal;
    }

    public void setTerminal(Terminal terminal) {
        this.terminal = terminal;
    }
}
