/*
 * Data holder for one packed item on an invoice, with a row id, the invoice number, item and
 * product codes, a quantity, sup_id and stock ids, a line number, a group id and a finish flag. It
 * holds plain getters and setters only. The constructor takes its arguments in a different order
 * from the fields, so callers must match the parameter list and not the field order.
 */
package com.norvenex.adapter;

public class InvoicePackItem {
    int id;
    String invoice_number;
    String product_code;
    String item_code;
    /**
     * A boxed Double, so it can be null, and reading it as a primitive would then throw.
     */
    Double item_qty;
    String sup_id;
    int lineNo;
    String stock_id;
    /**
     * Stored as an int, not a boolean; the shown code gives no meaning to its values.
     */
    int isFinish;
    int group_id;

    /**
     * Argument order differs from the fields: item_code comes before product_code, stock_id before
     * lineNo, and group_id before isFinish. Swapped strings still compile, so a wrong order goes
     * unnoticed.
     */
    public InvoicePackItem(int id, String invoice_number, String item_code, String product_code, Double item_qty, String sup_id, String stock_id, int lineNo, int group_id, int isFinish) {
        this.id = id;
        this.invoice_number = invoice_number;
        this.product_code = product_code;
        this.item_code = item_code;
        this.item_qty = item_qty;
        this.sup_id = sup_id;
        this.lineNo = lineNo;
        this.stock_id = stock_id;
        this.isFinish = isFinish;
        this.group_id = group_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInvoice_number() {
        return invoice_number;
    }

    public void setInvoice_number(String invoice_number) {
        this.invoice_number = invoice_number;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getItem_code() {
        return item_code;
    }

    public void setItem_code(String item_code) {
        this.item_code = item_code;
    }

    public Double getItem_qty() {
        return item_qty;
    }

    public void setItem_qty(Double item_qty) {
        this.item_qty = item_qty;
    }

    public String getSup_id() {
        return sup_id;
    }

    public void setSup_id(String sup_id) {
        this.sup_id = sup_id;
    }

    public String getStock_id() {
        return stock_id;
    }

    public void setStock_id(String stock_id) {
        this.stock_id = stock_id;
    }

    public int getLineNo() {
        return lineNo;
    }

    public void setLineNo(int lineNo) {
        this.lineNo = lineNo;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }
}
