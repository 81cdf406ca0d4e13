/*
 * Records one stock movement: the item, location, quantity, movement type, reference, date, user,
 * average cost and a table id. The fields are public and also exposed through accessors, so code
 * can bypass the setters, and both routes see the same value. The quantity is a double, while the
 * average cost and the date stay unparsed strings.
 */
package com.norvenex.models;

public class StockTransaction {
    public String tableId = "";
    public String locationId = "";
    public String itemCode = "";
    /**
     * No sign rule is enforced, so a zero or negative quantity is stored exactly as given.
     */
    public double quantity;
    public String type = "";
    public String reference = "";
    public String date = "";
    public String user = "";
    public String averageCost = "";

    public String getTableId() {
        return tableId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public double getQuantity() {
        return quantity;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getAverageCost() {
        return averageCost;
    }
}
