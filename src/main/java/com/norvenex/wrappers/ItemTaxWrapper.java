/*
 * Computes one item tax's amount for a receipt line, picking a formula from tax mode and apply
 * time and delegating most arithmetic to the receipt's wrapper.
 */
package com.norvenex.wrappers;

import android.util.Log;

import com.norvenex.models.ItemTax;
import com.norvenex.models.Receipt1;
import com.norvenex.models.ReceiptItem1;

/**
 * wrapper for item tax
 */
public class ItemTaxWrapper extends Wrapper {

    private static final String TAG = "ItemTaxWrapper";

    private ItemTax itemTax;

    public ItemTaxWrapper(ItemTax itemTax) {
        this.itemTax = itemTax;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
    }

    public double getCalculatedTaxValue(Receipt1 receipt1, ReceiptItem1 receiptItem, double itemSubtotal, double itemDiscountTotal, double receiptTotalWithoutTax) {
        double calculatedValue;
        // tax mode 1: tax added to the price; otherwise tax included in the price
        if (itemTax.getTaxMode() == 1) {

            Log.d(TAG, "_getCalculatedTaxValue_ "+itemTax.getTaxPercentage()+" - "+itemTax.getTaxName()+" - "+itemTax.getTaxApplyTime());

            if (itemTax.getTaxApplyTime() == 0) {
                // Passes the rate as a fraction, so 5 percent becomes 0.05, together with the
                // subtotal and the item's discount total.
                calculatedValue = receipt1.getReceiptWrapper().getAddedToThePriceTaxTotal(itemTax.getTaxPercentage() / 100, itemSubtotal, itemDiscountTotal);

            } else {
                // Rate times the item's after-taxable total over 100: 5 percent of 200 gives 10.
                calculatedValue =  itemTax.getTaxPercentage() *  (receipt1.getReceiptWrapper().getItemCalculation(receiptItem).getItemAfterTaxableTotal() / 100);
            }

        } else {
            // Unlike the added-to-price path at apply time 0, this call receives the whole rate,
            // not a fraction.
            calculatedValue = receipt1.getReceiptWrapper().getIncludeTaxTotal(itemSubtotal, itemTax.getTaxPercentage(), receiptTotalWithoutTax);
        }
        return calculatedValue;
    }

}
