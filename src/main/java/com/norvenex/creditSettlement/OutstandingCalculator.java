/*
 * Keeps a running total and count of selected items. Each statusChange call fires the count
 * callback first and then totalChanged. A deselect must pass the price used when that item was
 * selected, because nothing stops either value from going below zero.
 */
package com.norvenex.creditSettlement;

public abstract class OutstandingCalculator {
    private double total = 0;
    private int selectCount = 0;

    public void statusChange(boolean isSelected, double price) {
        if (isSelected) {
            total += price;
            selectCount++;
            selectedItemCountIncreased(selectCount);
        } else {
            total -= price;
            selectCount--;
            selectedItemCountDecreased(selectCount);
        }
        totalChanged(total);
    }

    public abstract void totalChanged(double value);
    public abstract void selectedItemCountIncreased(int value);
    public abstract void selectedItemCountDecreased(int value);

}
