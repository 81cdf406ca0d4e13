/*
 * Holds one credit-note record as public fields with matching getters and setters. The record can
 * be a header (number, date, total, type) or an item line (item code, quantity, prices). Each
 * constructor fills only its own subset of fields and leaves the rest at their defaults: null for
 * most strings, empty text for itemName, payment_invoice and originalLineNumber, 0.0 for qty and 0
 * for is_delete. Prices and totals are kept as text, so readers such as
 * CreditNoteCashRefundItemAdapter parse them themselves.
 */
package com.norvenex.adapter;

public class CreditNoteAdapter {

    public String Id = null;
    public String cnId = null;
    public String InvoiceNumber = null;
    public String itemcode = null;
    /**
     * Has no getter or setter, so it is read straight from the field. It starts as empty text, so
     * a bound row shows blank rather than null when no name was set.
     */
    public String itemName = "";
    /**
     * Stored as a primitive, so it reads 0.0 until set. The Double-typed constructor and setQty
     * unbox their argument, so passing null throws a NullPointerException.
     */
    public double qty = 0.0;
    /**
     * Kept as text; CreditNoteCashRefundItemAdapter parses it with Double.parseDouble, so a null
     * or non-numeric value throws when that row is bound.
     */
    public String itemprice = null;
    public String cnPrice = null;
    public String user = null;
    public String date = null;
    public String comment = null;
    public String isfinish = null;
    public String crnTotal = null;
    public String flag_delete = null;
    public String type = null;
    public String payment_invoice = "";
    /**
     * Integer delete marker kept alongside the text flag_delete; nothing here keeps the two in
     * step, so each has to be set on its own.
     */
    public int is_delete = 0;
    /**
     * No initializer and no constructor sets these two, so they stay null unless their setters are
     * called.
     */
    public String terminal_id;
    public String centralized_unique_id;

    public String originalLineNumber = "";

    public CreditNoteAdapter() {
    }

    /**
     * Header form: every item-line field keeps its default.
     */
    public CreditNoteAdapter(String cnId, String date, String crnTotal) {
        this.cnId = cnId;
        this.date = date;
        this.crnTotal = crnTotal;
    }

    /**
     * Fills only Id and cnId. Because it takes two strings and the header form takes three, the
     * argument count alone decides which fields get filled.
     */
    public CreditNoteAdapter(String Id, String cnId) {
        this.Id = Id;
        this.cnId = cnId;
    }

    public CreditNoteAdapter(String cnId, String date, String crnTotal, String type) {
        this.cnId = cnId;
        this.date = date;
        this.crnTotal = crnTotal;
        this.type = type;
    }

    /**
     * Fills every field except itemName, payment_invoice, is_delete, terminal_id,
     * centralized_unique_id and originalLineNumber. The qty argument is unboxed, so a null
     * quantity throws here.
     */
    public CreditNoteAdapter(String id, String cnId, String invoiceNumber, String itemcode, Double qty, String itemprice, String cnPrice, String user, String date, String comment, String isfinish, String crnTotal, String flag_delete, String type) {
        this.Id = id;
        this.cnId = cnId;
        this.InvoiceNumber = invoiceNumber;
        this.itemcode = itemcode;
        this.qty = qty;
        this.itemprice = itemprice;
        this.cnPrice = cnPrice;
        this.user = user;
        this.date = date;
        this.comment = comment;
        this.isfinish = isfinish;
        this.crnTotal = crnTotal;
        this.flag_delete = flag_delete;
        this.type = type;
    }

    /**
     * After the three header values this takes invoiceNumber, then user, then comment. In the full
     * constructor the invoice number comes third, so callers switching between the two must
     * reorder their arguments.
     */
    public CreditNoteAdapter(String cnId, String date, String crnTotal, String invoiceNumber, String user, String comment) {
        this.cnId = cnId;
        this.date = date;
        this.crnTotal = crnTotal;
        this.InvoiceNumber = invoiceNumber;
        this.comment = comment;
        this.user = user;
    }

    public String getOriginalLineNumber() {
        return originalLineNumber;
    }

    public void setOriginalLineNumber(String originalLineNumber) {
        this.originalLineNumber = originalLineNumber;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        this.Id = id;
    }

    public String getCnId() {
        return cnId;
    }

    public void setCnId(String cnId) {
        this.cnId = cnId;
    }

    public String getInvoiceNumber() {
        return InvoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.InvoiceNumber = invoiceNumber;
    }

    public String getItemcode() {
        return itemcode;
    }

    public void setItemcode(String itemcode) {
        this.itemcode = itemcode;
    }

    /**
     * Boxes the primitive field, so this never returns null.
     */
    public Double getQty() {
        return qty;
    }

    public void setQty(Double qty) {
        this.qty = qty;
    }

    public String getItemprice() {
        return itemprice;
    }

    public void setItemprice(String itemprice) {
        this.itemprice = itemprice;
    }

    public String getCnPrice() {
        return cnPrice;
    }

    public void setCnPrice(String cnPrice) {
        this.cnPrice = cnPrice;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getIsfinish() {
        return isfinish;
    }

    public void setIsfinish(String isfinish) {
        this.isfinish = isfinish;
    }

    public String getCrnTotal() {
        return crnTotal;
    }

    public void setCrnTotal(String crnTotal) {
        this.crnTotal = crnTotal;
    }

    public String getFlag_delete() {
        return flag_delete;
    }

    public void setFlag_delete(String flag_delete) {
        this.flag_delete = flag_delete;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }

    public String getPayment_invoice() {
        return payment_invoice;
    }

    public void setPayment_invoice(String payment_invoice) {
        this.payment_invoice = payment_invoice;
    }

    public String getTerminal_id() {
        return terminal_id;
    }

    public void setTerminal_id(String terminal_id) {
        this.terminal_id = terminal_id;
    }

    public String getCentralized_unique_id() {
        return centralized_unique_id;
    }

    public void setCentralized_unique_id(String centralized_unique_id) {
        this.centralized_unique_id = centralized_unique_id;
    }
}
