/*
 * Carries one stock change record: the terminal, action, reference, product, quantity, stock
 * entry, user and data type it concerns. Every value comes in through the single constructor and
 * can be replaced through setters. The fields are package-private, so classes in this package can
 * also read and write them directly.
 */
package com.norvenex.adapter;

public class UpdatedStock {

    int id;
    String terminal_key;
    String action_type;
    String ref_number;
    String product_code;
    /**
     * Quantity is kept as text, so any arithmetic on it needs parsing by the caller, which must
     * then handle text that is not a number.
     */
    String qty;
    String stock_id;
    String user;
    String data_type;

    /**
     * Arguments are stored in the order given with no checks, so null or empty strings pass
     * through unchanged.
     */
    public UpdatedStock(int id, String terminal_key, String action_type, String ref_number, String product_code, String qty, String stock_id, String user, String data_type) {
        this.id = id;
        this.terminal_key = terminal_key;
        this.action_type = action_type;
        this.ref_number = ref_number;
        this.product_code = product_code;
        this.qty = qty;
        this.stock_id = stock_id;
        this.user = user;
        this.data_type = data_type;
    }


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTerminal_key() {
        return terminal_key;
    }

    public void setTerminal_key(String terminal_key) {
        this.terminal_key = terminal_key;
    }

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public String getRef_number() {
        return ref_number;
    }

    public void setRef_number(String ref_number) {
        this.ref_number = ref_number;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getStock_id() {
        return stock_id;
    }

    public void setStock_id(String stock_id) {
        this.stock_id = stock_id;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }
}
