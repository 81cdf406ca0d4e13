/*
 * Passes its arguments to CommonBlutoothPrinter, reading the address from externalPrinter at
 * construction; nothing prints until print() is called.
 */
package com.norvenex.printers;

import android.content.Context;
import android.graphics.Bitmap;

import com.norvenex.adapter.ExternalPrinterAdapter;

import java.util.ArrayList;

/**
 * The Bluetooth printer of the Z91 model, at the external printer's address.
 */
public abstract class Z91Printer extends CommonBlutoothPrinter {

    public Z91Printer(Context context, ArrayList<String> rInfoList, String hPath, Bitmap qrCode, ArrayList<String> footer,
                      ExternalPrinterAdapter externalPrinter) {
        // externalPrinter must not be null, since its address is read before the super call
        // completes.
        super(context, externalPrinter.getDeviceAddress(), rInfoList, hPath, qrCode, footer, externalPrinter);
    }
}
