/*
 * Adds only constructors to CommonUsbPrinter; printing, drawer opening and permission handling are
 * all inherited.
 */
package com.norvenex.printers;

import android.content.Context;
import android.graphics.Bitmap;

import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.util.ProfileData;

import java.util.ArrayList;

/**
 * The USB printer of the CK710-UB71 model; it prints and opens the till as any USB printer.
 */
public abstract class USBPrinterController extends CommonUsbPrinter {

    public USBPrinterController(Context context, ArrayList<String> rInfoList, String hPath, ExternalPrinterAdapter externalPrinter, int cashDrawer,
                                Bitmap qrCode, ArrayList<String> footer) {
        super(context, rInfoList, hPath, externalPrinter, cashDrawer, qrCode, footer);
    }

    /**
     * Only for openTill, on the configured external printer.
     */
    public USBPrinterController(Context context) {
        // The profile's external printer is fetched at construction, and this object keeps that
        // reference.
        super(context, ProfileData.getInstance().getExternalPrinter());
    }
}
