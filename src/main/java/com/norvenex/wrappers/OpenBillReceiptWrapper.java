/*
 * Gives one open bill receipt the base wrapper behaviour; the receipt is set only by the
 * constructor.
 */
package com.norvenex.wrappers;

import com.norvenex.models.OpenBillReceipt;

public class OpenBillReceiptWrapper extends Wrapper {

    private OpenBillReceipt openBillReceipt;

    public OpenBillReceiptWrapper(OpenBillReceipt openBillReceipt) {
        this.openBillReceipt = openBillReceipt;
    }
}
