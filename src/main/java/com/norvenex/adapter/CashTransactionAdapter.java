/*
 * Holds one cash drawer transaction as plain fields with getters and setters, so it is a data
 * record and not a view adapter. The constructors differ only in which fields they fill. Every
 * field a constructor leaves out keeps its declared default: amount and balance 0.0, title empty,
 * id and is_delete 0, and the remaining strings null.
 */
package com.norvenex.adapter;

public class CashTransactionAdapter {
    int id;
    String type = null;
    String reason = null;
    String description = null;
    Double amount = 0.0;
    String dateTime = null;
    String cashier = null;
    /**
     * Balance figure that no constructor sets, so it stays 0.0 until setBlance is called.
     */
    Double blance = 0.0;
    String title = "";
    String deleted_date, deleted_by;
    /**
     * Only the setters fill these. The deletion fields are also set by the ten-argument
     * constructor, while day_end_id is set only through its setter.
     */
    String day_end_id;

    /**
     * No constructor sets this, so it reads 0 until setIs_delete is called.
     */
    int is_delete = 0;
    int drawerId;

    /**
     * Leaves id and drawerId at the int default of 0.
     */
    public CashTransactionAdapter(String type, String reason, String description, Double amount, String dateTime, String cashier) {
        this.type = type;
        this.description = description;
        this.amount = amount;
        this.dateTime = dateTime;
        this.cashier = cashier;
        this.reason = reason;
    }

    /**
     * Fills the same fields as the id-last constructor below. Only the position of the id argument
     * differs.
     */
    public CashTransactionAdapter(int id, String type, String reason, String description, Double amount, String dateTime, String cashier) {
        this.id = id;
        this.type = type;
        this.description = description;
        this.amount = amount;
        this.dateTime = dateTime;
        this.cashier = cashier;
        this.reason = reason;
    }

    public CashTransactionAdapter(String type, String reason, String description, Double amount, String dateTime, String cashier, int id) {
        this.type = type;
        this.description = description;
        this.amount = amount;
        this.dateTime = dateTime;
        this.cashier = cashier;
        this.reason = reason;
        this.id = id;
    }

    /**
     * The only constructor that fills the deletion date, the deleting user and the drawer id.
     */
    public CashTransactionAdapter(String type, String reason, String description, Double amount, String dateTime, String cashier, int id, String deleted_date, String deleted_by, int drawerId) {
        this.type = type;
        this.description = description;
        this.amount = amount;
        this.dateTime = dateTime;
        this.cashier = cashier;
        this.reason = reason;
        this.id = id;
        this.deleted_date = deleted_date;
        this.deleted_by = deleted_by;
        this.drawerId = drawerId;
    }

    /**
     * Leaves every field at its declared default for the setters to fill.
     */
    public CashTransactionAdapter() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getCashier() {
        return cashier;
    }

    public void setCashier(String cashier) {
        this.cashier = cashier;
    }

    public Double getBlance() {
        return blance;
    }

    public void setBlance(Double blance) {
        this.blance = blance;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDeleted_date() {
        return deleted_date;
    }

    public void setDeleted_date(String deleted_date) {
        this.deleted_date = deleted_date;
    }

    public String getDeleted_by() {
        return deleted_by;
    }

    public void setDeleted_by(String deleted_by) {
        this.deleted_by = deleted_by;
    }

    /**
     * drawerId is a primitive int that is boxed on return, so this never returns null. A drawer
     * that was never set reads as 0.
     */
    public Integer getDrawerId() {
        return drawerId;
    }

    /**
     * The Integer argument is unboxed into the int field, so passing null throws
     * NullPointerException.
     */
    public void setDrawerId(Integer drawerId) {
        this.drawerId = drawerId;
    }

    public String getDay_end_id() {
        return day_end_id;
    }

    public void setDay_end_id(String day_end_id) {
        this.day_end_id = day_end_id;
    }

    public int getIs_delete() {
        return is_delete;
    }

    public void setIs_delete(int is_delete) {
        this.is_delete = is_delete;
    }
}
