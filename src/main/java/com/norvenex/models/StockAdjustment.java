/*
 * Holds one stock adjustment's header as public fields: ids and number, type and reason, location,
 * user names, dates, comment, total quantity, amount and a Supplier.
 */
package com.norvenex.models;

public class StockAdjustment {
    public String stockAdjustmentId;
    public String saNumber;
    public double amount;
    public String typeId;
    public String typeName;
    public String reasonId;
    public String reasonName;
    public String date;
    public String comment;
    public double totalQty;
    public String locationId;
    public String locationName;
    public String locationAddress;
    public String transferStatus;
    public String masterUserName;
    public String createUser;
    public String lastUpdate;
    public String createDate;
    public Supplier supplier;

    /**
     * Every string starts empty, both numbers start at zero, and supplier is a new Supplier, so a
     * fresh object has no null fields.
     */
    public StockAdjustment() {
        this.stockAdjustmentId = "";
        this.saNumber = "";
        this.amount = 0;
        this.typeId = "";
        this.typeName = "";
        this.reasonId = "";
        this.reasonName = "";
        this.date = "";
        this.comment = "";
        this.totalQty = 0;
        this.locationId = "";
        this.locationName = "";
        this.locationAddress = "";
        this.transferStatus = "";
        this.masterUserName = "";
        this.createUser = "";
        this.lastUpdate = "";
        this.createDate = "";
        this.supplier = new Supplier();
    }
}
