/*
 * Wraps a customer credit outstanding record with its main invoice number and a selection flag,
 * and reports selection changes to an optional OutstandingCalculator. setSelected passes the new
 * state and the record's price, parsed from text, so the calculator gets one call for each actual
 * change.
 */
package com.norvenex.models;

import android.util.Log;

import com.norvenex.creditSettlement.OutstandingCalculator;

public class WrapperCustomerCreditOutStandingDTO {

    private CustomerCreditOutStandingDTO receipt;
    private String mainInvoiceNumber;
    private boolean isSelected;

    private OutstandingCalculator outstandingCalculator;

    public CustomerCreditOutStandingDTO getReceipt() {
        return receipt;
    }

    public void setReceipt(CustomerCreditOutStandingDTO receipt) {
        this.receipt = receipt;
    }

    public String getMainInvoiceNumber() {
        return mainInvoiceNumber;
    }

    public void setMainInvoiceNumber(String mainInvoiceNumber) {
        this.mainInvoiceNumber = mainInvoiceNumber;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {

        // Only a real change reaches the calculator, so setting the current state again does not
        // count the price twice.
        if(this.isSelected != selected) {
            isSelected = selected;
            if (outstandingCalculator != null) {
                try {
                    // The price text is parsed on each change: with "12.50" and selected true,
                    // this calls statusChange(true, 12.5). A receipt must be set whenever a
                    // calculator is attached.
                    outstandingCalculator.statusChange(isSelected, Double.parseDouble(receipt.getPrice()));
                } catch (NumberFormatException e) {
                    Log.e("creditSettleAll", e.toString());
                }
            }
        }
    }

    public OutstandingCalculator getOutstandingCalculator() {
        return outstandingCalculator;
    }

    public void setOutstandingCalculator(OutstandingCalculator outstandingCalculator) {
        this.outstandingCalculator = outstandingCalculator;
    }
}
