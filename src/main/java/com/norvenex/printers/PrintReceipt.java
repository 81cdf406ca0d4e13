/*
 * Adds no state or printing logic of its own; everything else is inherited from
 * ReceiptStringUtils.
 */
package com.norvenex.printers;

import android.content.Context;

import com.norvenex.models.OpenBillReceipt;
import com.norvenex.printers.print_string_utils.ReceiptStringUtils;

/**
 * Receipt printer for screens that need no follow-up once printing ends: the abstract
 * end-of-printing callback is supplied with no action.
 */
public class PrintReceipt extends ReceiptStringUtils {

    public PrintReceipt(Context context, OpenBillReceipt receipt) {
        super(context, receipt);
    }

    /**
     * printerName is ignored, so callers get no signal when printing ends.
     */
    @Override
    public void receiptStringUtilsPrintingEnd(String printerName) {

    }
}
