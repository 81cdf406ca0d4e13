/*
 * Builds a receipt print job from the profile's external printer inside its own constructor. It
 * chooses the USB, Bluetooth or TCP printer class and forwards that printer's single result to
 * this object's printFinish.
 */
package com.norvenex.printers;

import android.content.Context;

import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.util.ProfileData;

import java.util.ArrayList;

/**
 * Dot-matrix receipt printer of the configured external printer. Printing starts as soon as it
 * is made, over the given connection type; the text goes without QR code or cash drawer. Any
 * connection type other than USB, Bluetooth, Network or Wifi prints nothing.
 */
public abstract class DotMatrix {

    public DotMatrix(Context context, ArrayList<String> rInfoList, String connectionType, String hPath, String device_type) {
        ExternalPrinterAdapter externalPrinter = ProfileData.getInstance().getExternalPrinter();
        // Matching is exact and case-sensitive, and connectionType must not be null. "usb" matches
        // no branch, so nothing prints and printFinish is never called.
        if (connectionType.equals("USB")) {
            new CommonUsbPrinter(context, rInfoList, hPath, externalPrinter, 0, null, null) {
                @Override
                public void printFinish(Boolean status) {
                    DotMatrix.this.printFinish(status);
                }
            }.print();
        } else if (connectionType.equals("Bluetooth")) {
            // Only this branch passes device_type on, and it is used just for the log line.
            CommonBlutoothPrinter printer = new CommonBlutoothPrinter(context, externalPrinter.getDeviceAddress(), rInfoList, hPath, null, null, externalPrinter) {
                @Override
                public void printFinish(Boolean status) {
                    DotMatrix.this.printFinish(status);
                }
            };
            printer.setDevice_name(device_type);
            printer.print();
        } else if (connectionType.equals("Network") || connectionType.equals("Wifi")) {
            // Network and Wifi take the same TCP path to port 9100.
            new CommonNetworkPrinter(context, rInfoList, hPath, externalPrinter, null, null, 0) {
                @Override
                public void printFinish(Boolean status) {
                    DotMatrix.this.printFinish(status);
                }
            }.print();
        }
    }

    public abstract void printFinish(Boolean status);
}
