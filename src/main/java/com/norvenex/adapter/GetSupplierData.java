/*
 * Carries one supplier's details as a mutable bean. One of two constructors fills it, then plain
 * getters and setters read or change each field without checks.
 */
package com.norvenex.adapter;

public class GetSupplierData {
    /**
     * id is the only field the seven-argument constructor skips. A record built that way returns
     * null from getId until setId assigns it.
     */
    String id = null;
    String supplierID;
    String supplierName;
    String supplierPhone;
    String supplierAddress;
    String supplierEmail;
    String supplierNote;

    String supplier_type;

    /**
     * Sets every field, id included.
     */
    public GetSupplierData(String id, String supplierID, String supplierName, String supplierPhone, String supplierAddress, String supplierEmail, String supplierNote,String supplier_type) {
        this.id = id;
        this.supplierID = supplierID;
        this.supplierName = supplierName;
        this.supplierPhone = supplierPhone;
        this.supplierAddress = supplierAddress;
        this.supplierEmail = supplierEmail;
        this.supplierNote = supplierNote;
        this.supplier_type = supplier_type;

    }

    /**
     * Takes the same arguments in the same order as the eight-argument form, minus the leading id.
     * The two overloads differ only by that id.
     */
    public GetSupplierData(String supplierID, String supplierName, String supplierPhone, String supplierAddress, String supplierEmail, String supplierNote,String supplier_type){
        this.supplierID = supplierID;
        this.supplierName = supplierName;
        this.supplierPhone = supplierPhone;
        this.supplierAddress = supplierAddress;
        this.supplierEmail = supplierEmail;
        this.supplierNote = supplierNote;
        this.supplier_type = supplier_type;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Most accessor names keep the lowercase field name after get or set, as in getsupplierID.
     * getSupplier_type follows another pattern, so any code finding accessors by name must use
     * these exact spellings.
     */
    public String getsupplierID() {
        return supplierID;
    }

    public void setsupplierID(String supplierID) {
        this.supplierID = supplierID;
    }

    public String getsupplierName() {
        return supplierName;
    }

    public void setsupplierName(String supplierName) {
        this.supplierName = supplierName;
    }

    public String getsupplierPhone() {
        return supplierPhone;
    }

    public void setsupplierPhone(String supplierPhone) {
        this.supplierPhone = supplierPhone;
    }

    public String getsupplierAddress() {
        return supplierAddress;
    }

    public void setsupplierAddress(String supplierAddress) {
        this.supplierAddress = supplierAddress;
    }

    public String getsupplierEmail() {
        return supplierEmail;
    }

    public void setsupplierEmail(String supplierEmail) {
        this.supplierEmail = supplierEmail;
    }

    public String getsupplierNote() {
        return supplierNote;
    }

    public void setsupplierNote(String supplierNote) {
        this.supplierNote = supplierNote;
    }

    public String getSupplier_type() {
        return supplier_type;
    }

    public void setSupplier_type(String supplier_type) {
        this.supplier_type = supplier_type;
    }
}
