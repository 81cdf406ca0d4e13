/*
 * Builds a Bluetooth receipt printer for the profile's external printer and starts the print job
 * from its own constructor.
 */
package com.norvenex.printers;

import android.content.Context;
import android.graphics.Bitmap;

import com.norvenex.util.ProfileData;

import java.util.ArrayList;

/**
 * Bluetooth printer of the configured external printer that starts printing as soon as it is
 * made.
 */
public abstract class CommonBluetoothPrinterTwo extends CommonBlutoothPrinter {

    public CommonBluetoothPrinterTwo(Context context, ArrayList<String> rInfoList, String hPath, String device_type, Bitmap qrCode,
                                     ArrayList<String> footer) {
        super(context, ProfileData.getInstance().getExternalPrinter().getDeviceAddress(), rInfoList, hPath, qrCode, footer,
                ProfileData.getInstance().getExternalPrinter());
        // Set before print() so the job's log line carries this name.
        setDevice_name(device_type);
        // Calling print() again on this object would start a second job.
        print();
    }
}
