/*
 * Stores one item's stock counts at a location. Purchased, in-hand, sold and return quantities are
 * doubles, while hold, adjust and transfer quantities and average cost are strings.
 */
package com.norvenex.models;

public class StockRecord {
    public String tableId;
    public String stockId;
    public String locationId;
    public String itemCode;
    public double purchasedQty = 0;
    public double inHandQty = 0;
    public String holdQty;
    public double soldQty = 0;
    public double returnQty = 0;
    public String adjustQty;
    public String transferQty;
    public String averageCost;
    public int stockFinish = 0;
    /**
     * stockFinish is not reset here and keeps its initializer value of 0.
     */
    public StockRecord() {
        tableId = "";
        stockId = "";
        locationId = "";
        itemCode = "";
        purchasedQty = 0;
        inHandQty = 0;
        holdQty = "";
        soldQty = 0;
        returnQty = 0;
        adjustQty = "";
        transferQty = "";
        averageCost = "";
    }
}
