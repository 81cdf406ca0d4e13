/*
 * Collects a receipt's text, logo path, QR image and printer settings. print() hands them to one
 * AsyncPlainTextPrinting job over a Bluetooth connection and relays the result to the subclass.
 * The constructor only stores values; nothing is sent until print() is called, and each call
 * starts a new job. No cash drawer is opened on this path.
 */
package com.norvenex.printers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.printers.dantsu_printer.async.AsyncPlainTextPrinting;
import com.norvenex.printers.dantsu_printer.connect.Connect;
import com.norvenex.util.Constant;

import java.util.ArrayList;

/**
 * Prints a receipt as plain text on the paired Bluetooth printer with the given address. A
 * printer that is not paired fails the job. The result arrives once through printFinish on the
 * main thread.
 */
public abstract class CommonBlutoothPrinter {
    private static final String TAG = "CommonBlutoothPrinter";
    private Context context;
    private String address;
    private ArrayList<String> rInfoList;
    private String hPath;
    private Bitmap qrCode;
    private ExternalPrinterAdapter externalPrinter;
    /**
     * Starts empty, so the log line shows no name unless setDevice_name ran first.
     */
    private String device_name = "";

    /**
     * The footer lines, when given, are printed after the body.
     */
    public CommonBlutoothPrinter(Context context, String address, ArrayList<String> rInfoList, String hPath, Bitmap qrCode,
                                 ArrayList<String> footer, ExternalPrinterAdapter externalPrinter) {
        this.context = context;
        this.address = address;
        // Copies the list, so adding the footer never changes the caller's list, and later changes
        // to it do not reach the job.
        this.rInfoList = new ArrayList<>(rInfoList);
        if (footer != null) {
            this.rInfoList.addAll(footer);
        }
        this.hPath = hPath;
        this.qrCode = qrCode;
        this.externalPrinter = externalPrinter;
    }

    public void print() {
        // device_name is used only in this log line.
        Log.d(TAG, "_print_ " + device_name + " " + address);
        AsyncPlainTextPrinting printing = new AsyncPlainTextPrinting(Connect.getBluetoothDevice(context, address), rInfoList, hPath,
                context, externalPrinter.paperSize, false, Constant.receipts_printer, externalPrinter) {
            @Override
            public void onSuccess() {
                printFinish(true);
            }

            @Override
            public void onError() {
                printFinish(false);
            }
        };
        // A null qrCode prints no QR.
        printing.setQR(qrCode);
        printing.execute();
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public abstract void printFinish(Boolean status);
}
