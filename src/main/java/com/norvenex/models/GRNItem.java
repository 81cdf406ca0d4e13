/*
 * Public-field record of one GRN line: product, quantity, cost figures, expiry data and two UI
 * flags. Nothing here derives totalUnitCost from quantity and unitCost; callers set each one
 * themselves.
 */
package com.norvenex.models;

public class GRNItem {

    public long saveTime;
    public String productCode, productName, grnId, expireDate;
    public double quantity, unitCost, averageCost, totalUnitCost;
    public String locationId;
    public String expireMode, createDate, lastUpdate;
    /**
     * Both start false: the checkbox is hidden and the item is unselected.
     */
    public boolean checkBoxVisible,isSelect;

    public GRNItem() {
        this.saveTime = 0;
        this.productCode = "";
        this.productName = "";
        this.expireDate = "";
        this.quantity = 0.00;
        this.unitCost = 0.00;
        this.totalUnitCost = 0.00;
        this.locationId = "";
        this.grnId = "";
        this.averageCost = 0.00;
        this.expireMode = "";
        this.createDate = "";
        this.lastUpdate = "";
        this.checkBoxVisible = false;
        this.isSelect = false;
    }
}
