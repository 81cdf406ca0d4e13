/*
 * Adds nothing to CommonBlutoothPrinter: arguments pass through unchanged, print() must still be
 * called, and the subclass must supply printFinish.
 */
package com.norvenex.printers;

import android.content.Context;
import android.graphics.Bitmap;

import com.norvenex.adapter.ExternalPrinterAdapter;

import java.util.ArrayList;

/**
 * The Bluetooth printers of the Star mPOP and ZEBRA ZQ110 models.
 */
public abstract class StarmPopPrinter extends CommonBlutoothPrinter {

    public StarmPopPrinter(Context context, String address, ArrayList<String> rInfoList, String hPath, Bitmap qrCode,
                           ArrayList<String> footer, ExternalPrinterAdapter externalPrinter) {
        // The address is taken from the caller, not from the profile.
        super(context, address, rInfoList, hPath, qrCode, footer, externalPrinter);
    }
}
