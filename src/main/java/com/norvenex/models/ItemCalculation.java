/*
 * Holds the per-item figures of one price calculation: subtotals, line and receipt discounts, tax
 * totals by kind and a grand total. It also holds maps that store one Double per string key for
 * taxes and discounts. The class computes nothing itself. Whatever code fills it must store each
 * step's result through the setters, and readers take the values back through the getters. The
 * figures agree with each other only if that filling code keeps them consistent.
 */
package com.norvenex.models;

import java.util.HashMap;

public class ItemCalculation {
    /**
     * The constructor sets all twelve doubles to 0.00, so an unset figure reads as zero rather
     * than as missing.
     */
    private double itemSubtotal, lineDiscount, itemTotalDiscount, totalIncludeTaxValue,
            totalAddedToTheTaxValue, itemAfterTaxableTotal, itemModifierSubtotal, itemGrandTotal,
            itemTaxableTotal, receiptDiscountPortion, itemSubtotalWithLineDiscount, totalAfterTaxValue;

    /**
     * The constructor does not create these maps, so each getter returns null until its setter has
     * run. Callers must check for null or set the map first.
     */
    private HashMap<String, Double> addedToThePriceTaxMap, taxAfterTaxMap, includeInThePriceTaxMap, lineDiscountMap;

    private HashMap<String, Double> receiptDiscountMap;

    /**
     * Only the doubles are reset here; no map is created.
     */
    public ItemCalculation() {
        itemSubtotal = 0.00;
        itemTaxableTotal = 0.00;
        itemAfterTaxableTotal = 0.00;
        itemSubtotalWithLineDiscount = 0.00;
        lineDiscount = 0.00;
        receiptDiscountPortion = 0.00;
        itemTotalDiscount = 0.00;
        totalIncludeTaxValue = 0.00;
        totalAddedToTheTaxValue = 0.00;
        totalAfterTaxValue = 0.00;
        itemModifierSubtotal = 0.00;
        itemGrandTotal = 0.00;
    }

    public double getItemSubtotal() {
        return itemSubtotal;
    }

    public void setItemSubtotal(double itemSubtotal) {
        this.itemSubtotal = itemSubtotal;
    }

    public double getLineDiscount() {
        return lineDiscount;
    }

    public void setLineDiscount(double lineDiscount) {
        this.lineDiscount = lineDiscount;
    }

    public double getItemTotalDiscount() {
        return itemTotalDiscount;
    }

    public void setItemTotalDiscount(double itemTotalDiscount) {
        this.itemTotalDiscount = itemTotalDiscount;
    }

    public double getTotalIncludeTaxValue() {
        return totalIncludeTaxValue;
    }

    public void setTotalIncludeTaxValue(double totalIncludeTaxValue) {
        this.totalIncludeTaxValue = totalIncludeTaxValue;
    }

    public double getTotalAddedToTheTaxValue() {
        return totalAddedToTheTaxValue;
    }

    public void setTotalAddedToTheTaxValue(double totalAddedToTheTaxValue) {
        this.totalAddedToTheTaxValue = totalAddedToTheTaxValue;
    }

    public double getItemAfterTaxableTotal() {
        return itemAfterTaxableTotal;
    }

    public void setItemAfterTaxableTotal(double itemAfterTaxableTotal) {
        this.itemAfterTaxableTotal = itemAfterTaxableTotal;
    }

    public double getItemModifierSubtotal() {
        return itemModifierSubtotal;
    }

    public void setItemModifierSubtotal(double itemModifierSubtotal) {
        this.itemModifierSubtotal = itemModifierSubtotal;
    }

    public double getItemGrandTotal() {
        return itemGrandTotal;
    }

    /**
     * Overwrites the total with whatever is passed. Nothing here recomputes it when the subtotal,
     * discounts or taxes change, so set it after them.
     */
    public void setItemGrandTotal(double itemGrandTotal) {
        this.itemGrandTotal = itemGrandTotal;
    }

    public double getItemTaxableTotal() {
        return itemTaxableTotal;
    }

    public void setItemTaxableTotal(double itemTaxableTotal) {
        this.itemTaxableTotal = itemTaxableTotal;
    }

    /**
     * Returns the stored map itself, not a copy, so a caller that adds entries changes this
     * object's state.
     */
    public HashMap<String, Double> getAddedToThePriceTaxMap() {
        return addedToThePriceTaxMap;
    }

    /**
     * Stores the caller's map reference as is. Later changes the caller makes to that map show
     * through the getter, and changes made through the getter show in the caller's map.
     */
    public void setAddedToThePriceTaxMap(HashMap<String, Double> addedToThePriceTaxMap) {
        this.addedToThePriceTaxMap = addedToThePriceTaxMap;
    }

    public HashMap<String, Double> getTaxAfterTaxMap() {
        return taxAfterTaxMap;
    }

    public void setTaxAfterTaxMap(HashMap<String, Double> taxAfterTaxMap) {
        this.taxAfterTaxMap = taxAfterTaxMap;
    }

    public HashMap<String, Double> getIncludeInThePriceTaxMap() {
        return includeInThePriceTaxMap;
    }

    public void setIncludeInThePriceTaxMap(HashMap<String, Double> includeInThePriceTaxMap) {
        this.includeInThePriceTaxMap = includeInThePriceTaxMap;
    }

    public double getReceiptDiscountPortion() {
        return receiptDiscountPortion;
    }

    /**
     * Stored as given, with no rounding or range check, so a negative value or a fraction of a
     * cent is kept unchanged.
     */
    public void setReceiptDiscountPortion(double receiptDiscountPortion) {
        this.receiptDiscountPortion = receiptDiscountPortion;
    }

    public HashMap<String, Double> getLineDiscountMap() {
        return lineDiscountMap;
    }

    /**
     * Shares the map reference just as the tax map setters do; the map is stored, not copied.
     */
    public void setLineDiscountMap(HashMap<String, Double> lineDiscountMap) {
        this.lineDiscountMap = lineDiscountMap;
    }

    public HashMap<String, Double> getReceiptDiscountMap() {
        return receiptDiscountMap;
    }

    public double getItemSubtotalWithLineDiscount() {
        return itemSubtotalWithLineDiscount;
    }

    public void setItemSubtotalWithLineDiscount(double itemSubtotalWithLineDiscount) {
        this.itemSubtotalWithLineDiscount = itemSubtotalWithLineDiscount;
    }

    public double getTotalAfterTaxValue() {
        return totalAfterTaxValue;
    }

    public void setTotalAfterTaxValue(double totalAfterTaxValue) {
        this.totalAfterTaxValue = totalAfterTaxValue;
    }
}
