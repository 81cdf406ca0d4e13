/*
 * A plain data holder for one payment record tied to an invoice: amount, payment method, email,
 * user, a date-time string, delete and status flags, plus terminal and centrally unique ids. It
 * has no logic; three constructors fill growing subsets of the fields and every field has a direct
 * getter and setter.
 */
package com.norvenex.adapter;

public class SplitPaymentAdapter {
    /**
     * These fields have no access modifier, so other classes in this package can read and write
     * them directly as well as through the getters and setters.
     */
    int id;
    String invoice_number;
    String pay_method;
    /**
     * Boxed Double, so the amount can be null if a setter stores null; unboxing a null result from
     * getAmount into a double would throw.
     */
    Double amount;
    String email;
    String user;
    String date_time;
    /**
     * int flags default to 0 when the chosen constructor does not take them.
     */
    int delete_flag;
    int status;

    /**
     * No constructor sets these four fields, so they stay null or 0 until their setters are
     * called.
     */
    String terminal_id;
    String centralizes_unique_id;
    private int isRestructuring;
    private int versionCode;

    // constructor
    public SplitPaymentAdapter(int id, String invoice_number, String pay_method, Double amount, String email) {
        this.id = id;
        this.invoice_number = invoice_number;
        this.pay_method = pay_method;
        this.amount = amount;
        this.email = email;
    }

    // constructor
    public SplitPaymentAdapter(int id, String invoice_number, String pay_method, Double amount, String email, String date_time, String user, int delete_flag) {
        this.id = id;
        this.invoice_number = invoice_number;
        this.pay_method = pay_method;
        this.amount = amount;
        this.email = email;
        this.user = user;
        this.delete_flag = delete_flag;
        this.date_time = date_time;
    }

    // constructor
    public SplitPaymentAdapter(int id, String invoice_number, String pay_method, Double amount, String email, String date_time, String user, int delete_flag, int status) {
        this.id = id;
        this.invoice_number = invoice_number;
        this.pay_method = pay_method;
        this.amount = amount;
        this.email = email;
        this.user = user;
        this.delete_flag = delete_flag;
        this.date_time = date_time;
        this.status = status;
    }
// getting ID

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInvoice_number() {
        return this.invoice_number;
    }
    public void setInvoice_number(String invoice_number) {
        this.invoice_number = invoice_number;
    }

    public String getPay_method() {
        return this.pay_method;
    }
    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public Double getAmount() {
        return this.amount;
    }
    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getEmail() {
        return this.email;
    }
    public void setEmail(String email) {
        this.email = email;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public int getDelete_flag() {
        return delete_flag;
    }

    public void setDelete_flag(int delete_flag) {
        this.delete_flag = delete_flag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTerminal_id() {
        return terminal_id;
    }

    public void setTerminal_id(String terminal_id) {
        this.terminal_id = terminal_id;
    }

    public String getCentralizes_unique_id() {
        return centralizes_unique_id;
    }

    public void setCentralizes_unique_id(String centralizes_unique_id) {
        this.centralizes_unique_id = centralizes_unique_id;
    }

    public int getIsRestructuring() {
        return isRestructuring;
    }
    public void setIsRestructuring(int isRestructuring) {
        this.isRestructuring = isRestructuring;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
