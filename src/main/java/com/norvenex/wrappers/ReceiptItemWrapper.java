/*
 * Wraps a receipt item with a remembered previous selected quantity and one optional listener that
 * is told when the selected quantity changes.
 */
package com.norvenex.wrappers;

import com.norvenex.models.ReceiptItem1;

/**
 * Wrapper for receipt item
 */
public class ReceiptItemWrapper extends Wrapper {

    private static final String TAG = "ReceiptItemWrapper";

    private ReceiptItem1 receiptItem;
    /**
     * Starts at 0 and returns to 0 through clearPreviousSelectedQTY; itemSelectedQTYChange does
     * not update it, so callers set it themselves.
     */
    private double previousSelectedQTY;
    private ItemQTYChangeListener itemQTYChangeListener;

    public ReceiptItemWrapper(ReceiptItem1 receiptItem) {
        this.receiptItem = receiptItem;
    }

    public double getPreviousSelectedQTY() {
        return previousSelectedQTY;
    }

    public void clearPreviousSelectedQTY() {
        previousSelectedQTY = 0;
    }

    public void setPreviousSelectedQTY(double previousSelectedQTY) {
        this.previousSelectedQTY = previousSelectedQTY;
    }

    /**
     * Forwards both values unchanged to the listener; with no listener set the call does nothing.
     */
    public void itemSelectedQTYChange(double newValue, double oldValue) {
        if (itemQTYChangeListener != null) {
            itemQTYChangeListener.onSelectedQTYChange(newValue, oldValue);
        }
    }

    public ItemQTYChangeListener getItemQTYChangeListener() {
        return itemQTYChangeListener;
    }

    public void setItemQTYChangeListener(ItemQTYChangeListener itemQTYChangeListener) {
        this.itemQTYChangeListener = itemQTYChangeListener;
    }

    public interface ItemQTYChangeListener{
        void onSelectedQTYChange(double newValue, double oldValue);
    }
}
