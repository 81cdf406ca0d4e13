/*
 * Holds a receipt and printer settings. Each print() builds a fresh TCP connection and runs one
 * AsyncPlainTextPrinting job, passing the outcome to printFinish. The constructor only stores
 * values, so nothing is sent until print() runs.
 */
package com.norvenex.printers;

import android.content.Context;
import android.graphics.Bitmap;

import com.dantsu.escposprinter.connection.tcp.TcpConnection;
import com.norvenex.adapter.ExternalPrinterAdapter;
import com.norvenex.printers.dantsu_printer.async.AsyncPlainTextPrinting;
import com.norvenex.printers.dantsu_printer.common.PrinterConstant;
import com.norvenex.util.Constant;

import java.util.ArrayList;

/**
 * Prints a receipt as plain text on a network printer: raw TCP to the printer's address on port
 * 9100. The result arrives once through printFinish on the main thread.
 */
public abstract class CommonNetworkPrinter {
    private Context context;
    private ArrayList<String> rInfoList;
    private String hPath;
    private ExternalPrinterAdapter externalPrinter;
    private Bitmap qrCode;
    private int cashDrawer;

    /**
     * The footer lines, when given, are printed after the body.
     */
    public CommonNetworkPrinter(Context context, ArrayList<String> rInfoList, String hPath, ExternalPrinterAdapter externalPrinter,
                                Bitmap qrCode, ArrayList<String> footer, int cashDrawer) {
        this.context = context;
        // Copied, so the footer is added without touching the caller's list.
        this.rInfoList = new ArrayList<>(rInfoList);
        if (footer != null) {
            this.rInfoList.addAll(footer);
        }
        this.hPath = hPath;
        this.externalPrinter = externalPrinter;
        this.qrCode = qrCode;
        // Only the value 1 opens the drawer; 0 or any other number prints without it.
        this.cashDrawer = cashDrawer;
    }

    public void print() {
        // Port 9100 is fixed and only the host comes from the printer settings; the connection
        // itself is opened inside the background job.
        AsyncPlainTextPrinting printing = new AsyncPlainTextPrinting(new TcpConnection(externalPrinter.getDeviceAddress(), 9100, PrinterConstant.NETWORK_TIME_OUT), rInfoList, hPath,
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
        // A null qrCode prints no QR.
        printing.setQR(qrCode);
        printing.execute();
    }

    public abstract void printFinish(Boolean status);
}
