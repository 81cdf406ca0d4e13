/*
 * Pairs a map of tax amounts keyed by string with a separate total. The class never derives
 * totalTax from the map, so callers keep the two in step.
 */
package com.norvenex.models;

import java.util.HashMap;

public class TaxMap {
    private HashMap<String, Double> taxMap = new HashMap<>();
    private double totalTax = 0.0;

    public HashMap<String, Double> getTaxMap() {
        return taxMap;
    }

    /**
     * Stores the given map reference itself, so later changes by the caller show through
     * getTaxMap.
     */
    public void setTaxMap(HashMap<String, Double> taxMap) {
        this.taxMap = taxMap;
    }

    public double getTotalTax() {
        return totalTax;
    }

    public void setTotalTax(double totalTax) {
        this.totalTax = totalTax;
    }
}
