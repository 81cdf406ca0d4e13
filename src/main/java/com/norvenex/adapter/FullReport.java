/*
 * Holds report totals as doubles (sales, cost, advance, charge, charge tax and discount), all
 * starting at zero.
 */
package com.norvenex.adapter;

public class FullReport {
    public double totalSales = 0;
    public double totalCost = 0;
    public double total_advance = 0;
    public double ChargeTotalCharge = 0;
    public double ChargeTotalTax = 0;
    public double FinalTotalDiscount = 0;
}
