/*
 * Holds the state of one selected table or reservation entry. This includes its id, code and
 * description, its use flag and selection flag, and invoice and bill details. It also keeps start
 * and end times, the customer name, the invoice total, KOT data, and location, license and floor
 * ids. Every member is a plain getter or setter with no checks. Most strings start empty and the
 * ints start at zero. The exceptions are code, which starts null, isUse, which starts as
 * Utility.TABLE_NOT_USE, and the KotDataAdapter, which stays null until it is set.
 */
package com.norvenex.models;

import com.norvenex.adapter.KotDataAdapter;
import com.norvenex.util.Utility;

public class SelectedReservationModel {
    /**
     * kot and id start at 0 because they have no initializer.
     */
    private int kot;
    private int id;
    /**
     * Unlike the other strings, code starts null, so callers must check for null before using it.
     */
    private String code = null;
    private String description = "";
    /**
     * A new entry starts marked as not in use.
     */
    private int isUse = Utility.TABLE_NOT_USE;
    /**
     * Starts at 0; setTableSelect stores any int with no range check.
     */
    private int tableSelect = 0;
    private String invNo = "";
    private String billType = "";
    /**
     * Start and end times are plain strings; nothing here parses them or checks their order.
     */
    private String start_time = "";
    private String end_time = "";
    private String customerName = "";
    /**
     * The invoice total is stored as text, so callers must parse it before doing arithmetic.
     */
    private String invoiceTotal = "";
    private String kotNumber = "";
    private String note = "";

    /**
     * The location, license key and floor ids all start empty and are stored exactly as given.
     */
    private String locationID = "";
    private String licenseKey = "";
    private String floorID = "";

    public KotDataAdapter getKotDataAdapter() {
        return kotDataAdapter;
    }

    public void setKotDataAdapter(KotDataAdapter kotDataAdapter) {
        this.kotDataAdapter = kotDataAdapter;
    }

    /**
     * Declared after its accessors and never initialized, so getKotDataAdapter returns null until
     * setKotDataAdapter is called.
     */
    private KotDataAdapter kotDataAdapter;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getIsUse() {
        return isUse;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public int getTableSelect() {
        return tableSelect;
    }

    public void setTableSelect(int tableSelect) {
        this.tableSelect = tableSelect;
    }

    public String getInvNo() {
        return invNo;
    }

    public void setInvNo(String invNo) {
        this.invNo = invNo;
    }

    public String getBillType() {
        return billType;
    }

    public void setBillType(String billType) {
        this.billType = billType;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getInvoiceTotal() {
        return invoiceTotal;
    }

    public void setInvoiceTotal(String invoiceTotal) {
        this.invoiceTotal = invoiceTotal;
    }

    public int getKot() {
        return kot;
    }

    public void setKot(int kot) {
        this.kot = kot;
    }

    public String getKotNumber() {
        return kotNumber;
    }

    public void setKotNumber(String kotNumber) {
        this.kotNumber = kotNumber;
    }

    public String getLocationID() {
        return locationID;
    }

    public void setLocationID(String locationID) {
        this.locationID = locationID;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public void setLicenseKey(String licenseKey) {
        this.licenseKey = licenseKey;
    }

    public String getFloorID() {
        return floorID;
    }

    public void setFloorID(String floorID) {
        this.floorID = floorID;
    }
}
