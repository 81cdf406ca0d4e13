/*
 * Holds a supplier's id, supplier code, name, phone, address, email, note and type as strings.
 */
package com.norvenex.models;

public class Supplier {
    public String id;
    public String supplierID;
    public String supplierName;
    public String supplierPhone;
    public String supplierAddress;
    public String supplierEmail;
    public String supplierNote;
    public String supplierType;

    /**
     * All fields start empty rather than null; StockAdjustment builds its default supplier with
     * this constructor.
     */
    public Supplier() {
        this.id = "";
        this.supplierID = "";
        this.supplierName = "";
        this.supplierPhone = "";
        this.supplierAddress = "";
        this.supplierEmail = "";
        this.supplierNote = "";
        this.supplierType = "";
    }
}
