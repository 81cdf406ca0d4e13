/*
 * Finds the configured USB printer by its saved device id. When this app already holds USB
 * permission for it, it prints a receipt or kicks the cash drawer through it. Both print() and
 * openTill() go through getConnection(), which returns either a ready UsbConnection or null after
 * possibly asking for permission. A null connection makes the print job fail at once, so a job
 * sent while permission is still missing fails while the permission prompt is shown.
 */
package com.norvenex.printers;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.dantsu.escposprinter.connection.usb.UsbConnection;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.printers.dantsu_printer.async.AsyncPlainTextPrinting;
import com.norvenex.printers.dantsu_printer.async.OpenDrawer;
import com.norvenex.printers.dantsu_printer.connect.Connect;
import com.norvenex.util.Constant;

import java.util.ArrayList;

/**
 * Prints a receipt as plain text on the USB printer whose id the printer setup saved, or only
 * opens its cash drawer. The print result arrives once through printFinish on the main thread.
 */
public abstract class CommonUsbPrinter {
    /**
     * Action of the intent the system sends back with the permission answer.
     */
    private static final String ACTION_USB_PERMISSION = "dranetia.norvenexUSB_PERMISSION";
    private Context context;
    private ArrayList<String> rInfoList;
    private String hPath;
    private ExternalPrinterAdapter externalPrinter;
    private int cashDrawer;
    private Bitmap qrCode;

    /**
     * The footer lines, when given, are printed after the body.
     */
    public CommonUsbPrinter(Context context, ArrayList<String> rInfoList, String hPath, ExternalPrinterAdapter externalPrinter, int cashDrawer,
                            Bitmap qrCode, ArrayList<String> footer) {
        this.context = context;
        // Copied, so appending the footer leaves the caller's list unchanged.
        this.rInfoList = new ArrayList<>(rInfoList);
        if (footer != null) {
            this.rInfoList.addAll(footer);
        }
        this.hPath = hPath;
        this.externalPrinter = externalPrinter;
        // 1 opens the drawer before printing; any other value does not.
        this.cashDrawer = cashDrawer;
        this.qrCode = qrCode;
    }

    /**
     * Only for openTill.
     */
    public CommonUsbPrinter(Context context, ExternalPrinterAdapter externalPrinter) {
        this.context = context;
        this.externalPrinter = externalPrinter;
    }

    /**
     * A printer not attached, or not yet allowed, fails the job; a missing permission is asked
     * for, so the next job can print.
     */
    public void print() {
        AsyncPlainTextPrinting printing = new AsyncPlainTextPrinting(getConnection(), rInfoList, hPath,
                context, externalPrinter.paperSize, cashDrawer == 1, Constant.receipts_printer, externalPrinter) {
            @Override
            public void onSuccess() {
                printFinish(true);
            }

            @Override
            public void onError() {
                printFinish(false);
            }
        };
        printing.setQR(qrCode);
        printing.execute();
    }

    public void openTill() {
        // Runs even when getConnection() returns null; OpenDrawer gets that null as is.
        new OpenDrawer(getConnection()).execute();
    }

    private UsbConnection getConnection() {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        UsbDevice usbDevice = Connect.getUSBDevice(context, externalPrinter.getDeviceId());
        if (usbDevice == null) {
            return null;
        }
        if (!usbManager.hasPermission(usbDevice)) {
            Intent permissionResult = new Intent(ACTION_USB_PERMISSION);
            permissionResult.setPackage(context.getPackageName());
            // The answer is sent as a broadcast to this app's own package. This method does not
            // wait for it, so the current job still gets null.
            usbManager.requestPermission(usbDevice, PendingIntent.getBroadcast(context, 123, permissionResult, PendingIntent.FLAG_IMMUTABLE));
            return null;
        }
        // The connection is only built here, not opened; the job that uses it opens it.
        return new UsbConnection(usbManager, usbDevice);
    }

    public abstract void printFinish(Boolean status);
}
