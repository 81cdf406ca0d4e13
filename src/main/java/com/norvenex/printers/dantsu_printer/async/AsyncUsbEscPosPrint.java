/*
 * Subclass of AsyncEscPosPrint that adds no behaviour of its own; its constructor hands the
 * context, completion callback and printer adapter straight to the parent.
 */
package com.norvenex.printers.dantsu_printer.async;

import android.content.Context;

import com.norvenex.adapter.ExternalPrinterAdapter;

public class AsyncUsbEscPosPrint extends AsyncEscPosPrint{

    public AsyncUsbEscPosPrint(Context context, OnPrintFinished onPrintFinished, ExternalPrinterAdapter externalPrinterAdapter) {
        super(context, onPrintFinished, externalPrinterAdapter);
    }
}
