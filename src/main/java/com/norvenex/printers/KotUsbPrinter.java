/*
 * Prepares a USB kitchen printer by making sure the app has USB permission for it; it sends no
 * data itself.
 */
package com.norvenex.printers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.norvenex.printers.dantsu_printer.connect.Connect;

/**
 * USB kitchen printer, found by the device id the KOT setup saved ("productId-vendorId"); the
 * address is not needed for USB.
 */
public class KotUsbPrinter {
    private static final String ACTION_USB_PERMISSION = "dranetia.norvenexUSB_PERMISSION";
    private Context context;
    private String deviceId;

    public KotUsbPrinter(Context context, String ip, String deviceId) {
        this.context = context;
        this.deviceId = deviceId;
    }

    /**
     * Asks for the permission to use the attached printer, so the tickets sent to it later can
     * print; a printer not attached is left alone.
     */
    public void connectPrinter() {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbDevice usbDevice = Connect.getUSBDevice(context, deviceId);
        // Nothing happens when the service is missing, the device is not found, or permission is
        // already held, so repeated calls ask only while permission is missing.
        if (usbManager != null && usbDevice != null && !usbManager.hasPermission(usbDevice)) {
            Intent permissionResult = new Intent(ACTION_USB_PERMISSION);
            permissionResult.setPackage(context.getPackageName());
            // Uses the same action, package and request code as CommonUsbPrinter, so the answer
            // arrives as the same broadcast.
            usbManager.requestPermission(usbDevice, PendingIntent.getBroadcast(context, 123, permissionResult, PendingIntent.FLAG_IMMUTABLE));
        }
    }
}
