/*
 * Carries one product line of a stock adjustment: product name and code, in-hand quantities, unit
 * costs, adjusted quantity, owning adjustment and location ids, timestamps, and two list-row
 * flags.
 */
package com.norvenex.models;

public class StockAdjustmentItem {
    public String id ;
    public String productName ;
    public String productCode ;
    public double currentInHandQty ;
    public double newUnitCost ;
    public double newInHandQty ;
    public double averageUnitCost ;
    public double adjustQty ;
    public boolean checkBoxVisible;
    public boolean isSelect;
    public long saveTime;
    public String locationId;
    public String saId;
    public String createDate;
    public String lastUpdate;

    /**
     * Starts with empty strings, zero quantities and costs, saveTime 0, and both flags off.
     */
    public StockAdjustmentItem() {
        this.id ="";
        this.productName ="";
        this.productCode ="";
        this.currentInHandQty =0;
        this.newUnitCost =0;
        this.newInHandQty =0;
        this.averageUnitCost =0;
        this.adjustQty =0;
        this.checkBoxVisible = false;
        this.isSelect = false;
        this.saveTime = 0;
        this.locationId = "";
        this.saId = "";
        this.createDate = "";
        this.lastUpdate = "";
    }
}
