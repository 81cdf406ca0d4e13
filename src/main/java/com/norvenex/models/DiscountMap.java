/*
 * Pairs a map from string keys to discount amounts with a separate total; nothing here recomputes
 * the total from the map, so callers must keep both in step.
 */
package com.norvenex.models;

import java.util.HashMap;

public class DiscountMap {
    private HashMap<String, Double> discountMap = new HashMap<>();
    private double totalDiscount = 0.0;

    public HashMap<String, Double> getDiscountMap() {
        return discountMap;
    }

    public void setDiscountMap(HashMap<String, Double> discountMap) {
        this.discountMap = discountMap;
    }

    public double getTotalDiscount() {
        return totalDiscount;
    }

    public void setTotalDiscount(double totalDiscount) {
        this.totalDiscount = totalDiscount;
    }
}
